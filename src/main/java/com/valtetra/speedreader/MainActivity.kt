/*
 * Declares an activity that adds nothing to FlutterActivity, so FlutterActivity's default behavior
 * applies unchanged.
 */
package com.valtetra.speedreader

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
