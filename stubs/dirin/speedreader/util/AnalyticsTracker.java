// Stand-in for the analytics service (not served by Maven Central): it takes each event that
// AnalyticsApplication tracks and writes it to the log under the tag "Analytics".
package dirin.speedreader.util;

import android.util.Log;

public class AnalyticsTracker {
    public static void send(String category, String action, String label, long value) {
        Log.i("Analytics", category + " / " + action + " / " + label + " / " + value);
    }
}
