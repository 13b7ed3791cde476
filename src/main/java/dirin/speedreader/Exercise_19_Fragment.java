package dirin.speedreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Exercise_19_Fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_exercise_19, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These calls run in order after the layout has been inflated in onCreateView.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();

    } //onActivity Created_Finish

    private ArrayList<String> array5letter = new ArrayList<>(), array6letter = new ArrayList<>(),
            array7letter = new ArrayList<>(), array8letter = new ArrayList<>(), array9letter = new ArrayList<>();
    private String[] arrayAlphabet;
    private TextView
            txtWord_1_1, txtWord_1_2, txtWord_1_3, txtWord_1_4, txtWord_1_5, txtWord_1_6, txtWord_1_7, txtWord_1_8, txtWord_1_9,
            txtWord_2_1, txtWord_2_2, txtWord_2_3, txtWord_2_4, txtWord_2_5, txtWord_2_6, txtWord_2_7, txtWord_2_8, txtWord_2_9,
            txtWord_3_1, txtWord_3_2, txtWord_3_3, txtWord_3_4, txtWord_3_5, txtWord_3_6, txtWord_3_7, txtWord_3_8, txtWord_3_9,
            txtWord_4_1, txtWord_4_2, txtWord_4_3, txtWord_4_4, txtWord_4_5, txtWord_4_6, txtWord_4_7, txtWord_4_8, txtWord_4_9,
            txtWord_5_1, txtWord_5_2, txtWord_5_3, txtWord_5_4, txtWord_5_5, txtWord_5_6, txtWord_5_7, txtWord_5_8, txtWord_5_9,
            txtWord_6_1, txtWord_6_2, txtWord_6_3, txtWord_6_4, txtWord_6_5, txtWord_6_6, txtWord_6_7, txtWord_6_8, txtWord_6_9,
            txtWord_7_1, txtWord_7_2, txtWord_7_3, txtWord_7_4, txtWord_7_5, txtWord_7_6, txtWord_7_7, txtWord_7_8, txtWord_7_9,
            txtWord_8_1, txtWord_8_2, txtWord_8_3, txtWord_8_4, txtWord_8_5, txtWord_8_6, txtWord_8_7, txtWord_8_8, txtWord_8_9,
            txtWord_9_1, txtWord_9_2, txtWord_9_3, txtWord_9_4, txtWord_9_5, txtWord_9_6, txtWord_9_7, txtWord_9_8, txtWord_9_9,
            txtTimer, txtSpeedIndicator;
    private android.os.CountDownTimer longClickTimer;
    private SeekBar speedControl;
    private Activity activity;
    private View view;
    private ImageView imViewStartUp, play;
    /**
     * This CountDownTimer is the package's own class, not android.os.CountDownTimer, which is
     * written out in full for longClickTimer.
     */
    private CountDownTimer tmrMixer, tmrChecker, timer, tmrIndicator, startUpTimer;
    private int screenWidth, blColor, colNo, totalSpentTimeInSecond, speedValue, rowNo, direction,
            crossDirection, shrinkResolution, shrinkNumber, letterCount, imageSize, progressFromVolButton,
            minuteValue, secondValue, countDownSecond;
    private boolean btnPlay, autoPassMode, autoInitialize, allowSpeedoMeter, activityFinished, countDownMode;
    private Spinner spnnrBlockNumber;
    private String seekBarDirection, textSize, minuteText, secondText;

@Override
public void onPause() {
    super.onPause();
    // Clicking play while btnPlay is false runs its own handler before the timers below are
    // cancelled.
    if (!btnPlay) {
        play.callOnClick();
    }
    // All five timers are cancelled here, and none is nulled, so onResume has to restart them
    // through play.
    timer.cancel();
    startUpTimer.cancel();
    tmrMixer.cancel();
    tmrIndicator.cancel();
    tmrChecker.cancel();
}

@Override
public void onResume() {
    super.onResume();
    MainActivity.currentFragment="Exercise_19_Fragment";
    new MainActivity();
    new enterance();
    // Non-premium users may see an interstitial ad; otherwise the exercise starts or prompts the user
    if(!enterance.premium_account){
        if(MainActivity.showAdmobInterStitial) {
            // If the ad has not loaded, this falls through to the same start-up path as the other
            // branches.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // Showing the ad is blocked until the delayed runnable re-enables it, so at most
                // one ad appears per period.
                MainActivity.showAdmobInterStitial = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                }, MainActivity.showAdmobPeriodInSecond);

            } else {
                // While an ad is showing, play is neither enabled nor clicked in this pass.
                if(autoInitialize){
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    // Play is enabled and started one second (1000 ms) after resuming, not
                    // immediately.
                    handler.postDelayed(r, 1000);
                }else{
                    // Without autoInitialize, play is only enabled, and the toast asks the user to
                    // start it.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
                }
            }

        }else {
            if(autoInitialize){
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                handler.postDelayed(r, 1000);
            }else{
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }else{
        if(autoInitialize){
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            handler.postDelayed(r, 1000);
        }else{
            play.setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
        }
    }
}


}
