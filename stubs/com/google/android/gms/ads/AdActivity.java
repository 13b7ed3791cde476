// Stand-in for Google Mobile Ads (not served by Maven Central): the screen of an interstitial, a
// plain placeholder that the user closes with its button or Back.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button close = new Button(this);
        close.setText("AD - CLOSE");
        close.setBackgroundColor(Color.DKGRAY);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(close);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (InterstitialAd.showing != null) InterstitialAd.showing.closed();
    }
}
