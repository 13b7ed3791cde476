package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class Exercise_19_Fragment extends Fragment {

    private View view;

    private Activity activity;
    private int letterCount = 0;

    private int speedValue=0;
    private Spinner spnnrBlockNumber;
    private SeekBar speedControl;

    private TextView txtTimer;

    /**
     * Only cells with a row or column from 6 to 9 are held as fields. The 5x5 corner is never
     * hidden by SetVisibility.
     */
    private TextView txtWord_1_6;
    private TextView txtWord_1_7;
    private TextView txtWord_1_8;
    private TextView txtWord_1_9;
    private TextView txtWord_2_6;
    private TextView txtWord_2_7;
    private TextView txtWord_2_8;
    private TextView txtWord_2_9;
    private TextView txtWord_3_6;
    private TextView txtWord_3_7;
    private TextView txtWord_3_8;
    private TextView txtWord_3_9;
    private TextView txtWord_4_6;
    private TextView txtWord_4_7;
    private TextView txtWord_4_8;
    private TextView txtWord_4_9;
    private TextView txtWord_5_6;
    private TextView txtWord_5_7;
    private TextView txtWord_5_8;
    private TextView txtWord_5_9;
    private TextView txtWord_6_1;
    private TextView txtWord_6_2;
    private TextView txtWord_6_3;
    private TextView txtWord_6_4;
    private TextView txtWord_6_5;
    private TextView txtWord_6_6;
    private TextView txtWord_6_7;
    private TextView txtWord_6_8;
    private TextView txtWord_6_9;
    private TextView txtWord_7_1;
    private TextView txtWord_7_2;
    private TextView txtWord_7_3;
    private TextView txtWord_7_4;
    private TextView txtWord_7_5;
    private TextView txtWord_7_6;
    private TextView txtWord_7_7;
    private TextView txtWord_7_8;
    private TextView txtWord_7_9;
    private TextView txtWord_8_1;
    private TextView txtWord_8_2;
    private TextView txtWord_8_3;
    private TextView txtWord_8_4;
    private TextView txtWord_8_5;
    private TextView txtWord_8_6;
    private TextView txtWord_8_7;
    private TextView txtWord_8_8;
    private TextView txtWord_8_9;
    private TextView txtWord_9_1;
    private TextView txtWord_9_2;
    private TextView txtWord_9_3;
    private TextView txtWord_9_4;
    private TextView txtWord_9_5;
    private TextView txtWord_9_6;
    private TextView txtWord_9_7;
    private TextView txtWord_9_8;
    private TextView txtWord_9_9;

    private CountDownTimer tmrMixer;
    private CountDownTimer startUpTimer;
    private ImageView imViewStartUp;
    private int imageSize;
    private int shrinkResolution;
    private int shrinkNumber;
    private int screenWidth;
    private CountDownTimer timer;
    private String textSize;
    private int blColor;
    private int countDownSecond;
    private boolean countDownMode;

    private boolean autoPassMode; //enable With Preferences
    private boolean autoInitialize; //enable With Preferences
    private boolean allowSpeedoMeter;

    private boolean CheckForInternetConnectivity(){
        // Premium accounts skip the network check and always get true.
        if (!enterance.premium_account) {
            // The activity is looked up lazily, so this can run before the field has been set
            // elsewhere.
            if(activity==null) {
                activity=getActivity();
            }
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only a null active network counts as offline. The dialog cannot be cancelled, its OK
            // button only closes it, and the caller gets false.
            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                AlertDialog d = dlgAlert.create();
                d.show();
                return false;
            }
        }
        return true;
    }

    // Shows the whole grid, then hides the rows and columns beyond the selected block size
    private void SetVisibility() {

        // The block size is read from the spinner's item text. If nothing is selected or the text
        // is not an integer, this throws before any visibility changes.
        letterCount= Integer.parseInt(((Spinner) view.findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());
        // Every cell beyond the 5x5 corner is made visible first. This lets a larger block size
        // bring back cells that a smaller one hid earlier.
        txtWord_6_1.setVisibility(View.VISIBLE);
        txtWord_6_2.setVisibility(View.VISIBLE);
        txtWord_6_3.setVisibility(View.VISIBLE);
        txtWord_6_4.setVisibility(View.VISIBLE);
        txtWord_6_5.setVisibility(View.VISIBLE);
        txtWord_6_6.setVisibility(View.VISIBLE);
        txtWord_6_7.setVisibility(View.VISIBLE);
        txtWord_6_8.setVisibility(View.VISIBLE);
        txtWord_6_9.setVisibility(View.VISIBLE);

        txtWord_7_1.setVisibility(View.VISIBLE);
        txtWord_7_2.setVisibility(View.VISIBLE);
        txtWord_7_3.setVisibility(View.VISIBLE);
        txtWord_7_4.setVisibility(View.VISIBLE);
        txtWord_7_5.setVisibility(View.VISIBLE);
        txtWord_7_6.setVisibility(View.VISIBLE);
        txtWord_7_7.setVisibility(View.VISIBLE);
        txtWord_7_8.setVisibility(View.VISIBLE);
        txtWord_7_9.setVisibility(View.VISIBLE);

        txtWord_8_1.setVisibility(View.VISIBLE);
        txtWord_8_2.setVisibility(View.VISIBLE);
        txtWord_8_3.setVisibility(View.VISIBLE);
        txtWord_8_4.setVisibility(View.VISIBLE);
        txtWord_8_5.setVisibility(View.VISIBLE);
        txtWord_8_6.setVisibility(View.VISIBLE);
        txtWord_8_7.setVisibility(View.VISIBLE);
        txtWord_8_8.setVisibility(View.VISIBLE);
        txtWord_8_9.setVisibility(View.VISIBLE);

        txtWord_9_1.setVisibility(View.VISIBLE);
        txtWord_9_2.setVisibility(View.VISIBLE);
        txtWord_9_3.setVisibility(View.VISIBLE);
        txtWord_9_4.setVisibility(View.VISIBLE);
        txtWord_9_5.setVisibility(View.VISIBLE);
        txtWord_9_6.setVisibility(View.VISIBLE);
        txtWord_9_7.setVisibility(View.VISIBLE);
        txtWord_9_8.setVisibility(View.VISIBLE);
        txtWord_9_9.setVisibility(View.VISIBLE);

        txtWord_1_6.setVisibility(View.VISIBLE);
        txtWord_1_7.setVisibility(View.VISIBLE);
        txtWord_1_8.setVisibility(View.VISIBLE);
        txtWord_1_9.setVisibility(View.VISIBLE);

        txtWord_2_6.setVisibility(View.VISIBLE);
        txtWord_2_7.setVisibility(View.VISIBLE);
        txtWord_2_8.setVisibility(View.VISIBLE);
        txtWord_2_9.setVisibility(View.VISIBLE);

        txtWord_3_6.setVisibility(View.VISIBLE);
        txtWord_3_7.setVisibility(View.VISIBLE);
        txtWord_3_8.setVisibility(View.VISIBLE);
        txtWord_3_9.setVisibility(View.VISIBLE);

        txtWord_4_6.setVisibility(View.VISIBLE);
        txtWord_4_7.setVisibility(View.VISIBLE);
        txtWord_4_8.setVisibility(View.VISIBLE);
        txtWord_4_9.setVisibility(View.VISIBLE);

        txtWord_5_6.setVisibility(View.VISIBLE);
        txtWord_5_7.setVisibility(View.VISIBLE);
        txtWord_5_8.setVisibility(View.VISIBLE);
        txtWord_5_9.setVisibility(View.VISIBLE);

        // Sizes 5 to 8 hide every row and column numbered above the size. A size of 9, or any
        // other value, keeps the full 9x9 grid.
        switch (letterCount) {
            case 5:
                txtWord_6_1.setVisibility(View.GONE);
                txtWord_6_2.setVisibility(View.GONE);
                txtWord_6_3.setVisibility(View.GONE);
                txtWord_6_4.setVisibility(View.GONE);
                txtWord_6_5.setVisibility(View.GONE);
                txtWord_1_6.setVisibility(View.GONE);
                txtWord_2_6.setVisibility(View.GONE);
                txtWord_3_6.setVisibility(View.GONE);
                txtWord_4_6.setVisibility(View.GONE);
                txtWord_5_6.setVisibility(View.GONE);
                txtWord_6_6.setVisibility(View.GONE);

                txtWord_7_1.setVisibility(View.GONE);
                txtWord_7_2.setVisibility(View.GONE);
                txtWord_7_3.setVisibility(View.GONE);
                txtWord_7_4.setVisibility(View.GONE);
                txtWord_7_5.setVisibility(View.GONE);
                txtWord_7_6.setVisibility(View.GONE);
                txtWord_7_7.setVisibility(View.GONE);
                txtWord_1_7.setVisibility(View.GONE);
                txtWord_2_7.setVisibility(View.GONE);
                txtWord_3_7.setVisibility(View.GONE);
                txtWord_4_7.setVisibility(View.GONE);
                txtWord_5_7.setVisibility(View.GONE);
                txtWord_6_7.setVisibility(View.GONE);

                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            case 6:

                txtWord_7_1.setVisibility(View.GONE);
                txtWord_7_2.setVisibility(View.GONE);
                txtWord_7_3.setVisibility(View.GONE);
                txtWord_7_4.setVisibility(View.GONE);
                txtWord_7_5.setVisibility(View.GONE);
                txtWord_7_6.setVisibility(View.GONE);
                txtWord_7_7.setVisibility(View.GONE);
                txtWord_1_7.setVisibility(View.GONE);
                txtWord_2_7.setVisibility(View.GONE);
                txtWord_3_7.setVisibility(View.GONE);
                txtWord_4_7.setVisibility(View.GONE);
                txtWord_5_7.setVisibility(View.GONE);
                txtWord_6_7.setVisibility(View.GONE);

                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            case 7:
                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            case 8:
                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;
        }
    }

    // Start-up countdown: shrinks the 3-2-1 image each tick, then starts the exercise timers
    private void setStartUpTimer(int endValue, int periodValue){
        // The exercise timers are started only from onTick, and onFinish is empty, so endValue
        // must outlast all three shrinks. For example, screenWidth 1000 and shrinkResolution 50
        // take 20 ticks per digit, which is 60 ticks in total; at a period of 50 that is 3000.
        startUpTimer=new CountDownTimer(endValue,periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // imageSize falls by shrinkResolution on every tick. When it reaches zero or
                // below, no layout change is applied, and the digit advances on that same tick.
                imageSize = imageSize - shrinkResolution;
                if (imageSize <= 0) {
                    // shrinkNumber counts down the image that is showing: 3 switches to two, 2
                    // switches to one, and 1 ends the start-up. Each switch resets imageSize to
                    // screenWidth, so every digit starts again at full width.
                    switch (shrinkNumber) {
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            // The start-up timer is cancelled first, then its state is reset to
                            // three at full width, so the next run begins from the start. The
                            // speedometer is allowed and the text hidden before the mixer and
                            // exercise timers start.
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            hideText();
                            tmrMixer.start();
                            timer.start();
                            break;
                        case 2:
                            shrinkNumber = 1;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.one);
                            break;
                        case 3:
                            shrinkNumber = 2;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.two);
                            break;
                    }
                } else {
                    ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
                    params.width = imageSize;
                    params.height = imageSize;
                    imViewStartUp.setLayoutParams(params);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private void SetPreferences(){
        // Display settings live in the "settings" file, and exercise progress lives separately in
        // "progress".
        SharedPreferences prefs=activity.getSharedPreferences("settings",Context.MODE_PRIVATE);

        textSize=prefs.getString("textSize","15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack=(ImageView)view.findViewById(R.id.imageViewPlayBack);

        // An unknown backlight name matches no case. It leaves blColor, the playback circle and
        // the timer colour as they were.
        switch (prefs.getString("backLight","green")){
            case "orange":
                blColor=R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "green":
                blColor=R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "blue":
                blColor=R.color.blBlue;
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "pink":
                blColor=R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "red":
                blColor=R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "turquoise":
                blColor=R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "purple":
                blColor=R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "yellow":
                blColor=R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case "brown":
                blColor=R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }

        // Flags are stored as strings. Boolean.parseBoolean treats anything other than "true" in
        // any letter case as false.
        if(Boolean.parseBoolean(prefs.getString("countDown", "false"))){
            // countDownMode is only ever switched on here. A false preference leaves its earlier
            // value in place.
            countDownMode=true;
            // An unknown mode name leaves countDownSecond unchanged.
            switch (prefs.getString("countDownMode","short")){
                case "short":
                    countDownSecond=30;
                    break;
                case "medium":
                    countDownSecond=60;
                    break;
                case "long":
                    countDownSecond=120;
                    break;
            }
        }

        autoPassMode=Boolean.parseBoolean(prefs.getString("autoPassExercise","false"));
        autoInitialize=Boolean.parseBoolean(prefs.getString("autoInitialize","false"));
    }

    private void SetLevel(){
        SharedPreferences prefs=activity.getSharedPreferences("progress", Context.MODE_PRIVATE);

        // Progress is stored as a string and parsed here. A value that is not numeric throws
        // NumberFormatException, and a missing key counts as 0.
        int tmpProgress=Integer.parseInt(prefs.getString("exProgress_19","0")); //for use in set timer accessor
        speedControl.setProgress(tmpProgress);
        // The delay falls 38 per progress step, so a higher progress gives a faster pace. Progress
        // 0 gives 4000, 50 gives 2100, and 100 gives 200.
        speedValue=4000-(tmpProgress*38);
        SetTmrIndicator(speedValue,speedValue);
        // The stored value is a spinner position, not a block size. The default "0" selects the
        // first item.
        spnnrBlockNumber.setSelection(Integer.parseInt(prefs.getString("exLetterCount_19","0")));
    }

}
