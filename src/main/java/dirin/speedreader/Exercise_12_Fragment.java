/*
 * Runs a timed speed-reading drill: after a shrinking 3-2-1 intro, a repeating word timer shows
 * one to three random words in one of ten text views at a random tilt, and a clock counts up or
 * down beside it. onActivityCreated binds the views and loads the word lists by length from the
 * "vocabulary" preferences. It then builds the intro, clock and word timers, installs the
 * listeners, applies settings and restores the stored speed step. The play button switches between
 * paused (btnPlay true) and running. Changes from the speed bar, the plus and minus buttons or the
 * volume keys rebuild the word timer with a new period. The speed step and the time spent go to
 * the "progress" preferences, and buttons or auto-pass move to the neighbouring exercises.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * State lives in fields shared by the three timers, the long-press timer and the listeners. Each
 * tick or callback reads and updates those fields instead of passing values around.
 */
public class Exercise_12_Fragment extends Fragment {

    /**
     * Set false in preDefine; the play listener ignores clicks while it is true.
     */
    private boolean activityFinished;
    private ImageView play;
    /**
     * True while paused, with the play icon showing; false while the intro or the exercise runs.
     * onPause and the countdown end rely on it, because a play click pauses only when it is false.
     */
    private boolean btnPlay;
    private TextView txtTimer;
    /**
     * Elapsed minutes in normal mode. A pause does not reset it, so the clock resumes where it
     * stopped. It wraps to 0 after 59.
     */
    private int minuteValue;
    private String minuteText;
    /**
     * Seconds within the current minute in normal mode, increased after each display. Countdown
     * mode recomputes it from countDownSecond on every tick.
     */
    private int secondValue;
    private String secondText;
    /**
     * One-second clock. setTime replaces and restarts it at each full minute.
     */
    private android.os.CountDownTimer timer;
    private SeekBar speedControl;
    private int speedValue;
    private View view;
    private TextView txtSpeedIndicator;
    /**
     * Word timer, replaced whenever the speed changes. Callers cancel the old instance before
     * assigning a new one, because after replacement the old one can no longer be reached to stop
     * it.
     */
    private android.os.CountDownTimer speedoMeter;
    private Activity activity;
    private ImageView imViewStartUp;
    /**
     * Drives the intro with 20 ms ticks.
     */
    private CountDownTimer startUpTimer;
    /**
     * Current edge length in pixels of the square intro image. It goes from screenWidth down to 0
     * for each digit.
     */
    private int imageSize;
    private int screenWidth;
    /**
     * Pixels removed from imageSize on each intro tick.
     */
    private int shrinkResolution;
    /**
     * The intro digit now shown, 3, 2 or 1.
     */
    private int shrinkNumber;
    /**
     * True only from the end of the intro until the next pause. Speed-change handlers check it
     * before restarting the word timer, so changing speed while paused does not start the words.
     */
    private boolean allowSpeedoMeter;
    /**
     * Words grouped by letter count, 5 to 9, filled once in preDefine and read by fillText.
     */
    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt5;
    private TextView txt6;
    private TextView txt7;
    private TextView txt8;
    private TextView txt9;
    private TextView txt10;
    /**
     * Random picks of the latest word-timer tick: how many words, which of the ten views and the
     * rotation in degrees.
     */
    private int wordCount;
    private int wordNumber;
    private int angleNumber;
    /**
     * "plus" or "minus", set by a long press and read by longClickTimer.
     */
    private String seekBarDirection;
    private android.os.CountDownTimer longClickTimer;
    private String textSize;
    private boolean countDownMode;
    /**
     * Seconds left in countdown mode. setTime reads it, then each clock tick decrements it.
     */
    private int countDownSecond;
    private boolean autoPassMode;
    private int progressFromVolButton;
    private boolean autoInitialize;
    /**
     * Clock ticks counted since preDefine. onDestroyView adds them to the stored total.
     */
    private int totalSpentTimeInSecond;
    /**
     * Kept in a field so onPause can remove a pending auto-start runnable.
     */
    private final Handler autoStartHandler = new Handler();

    public Exercise_12_Fragment() {
        /*Required empty Constructor*/
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_exercise_12, container, false);
    }

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: preDefine binds the views, timers and the seek bar listener that the
        // later calls use. SetLevel's setProgress goes through that listener to set speedValue
        // before it rebuilds the word timer.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume(){
        super.onResume();
        MainActivity.currentFragment = "Exercise_12_Fragment"; //Inform the basic MainActivity about the current Fragment
        final MainActivity main = new MainActivity();
        final enterance main_page = new enterance();
        // Ads apply only to non-premium users while MainActivity.showAdmobInterStitial is set.
        // Showing one clears the flag, and a delayed runnable sets it back, so no further ad is
        // shown until that delay has passed.
        boolean ShowAd = MainActivity.showAdmobInterStitial;
        if (!enterance.premium_account & ShowAd){
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);

            }
            else{
                // With autoInitialize, play is enabled and clicked one second later, which starts
                // the intro without a tap. The runnable goes through autoStartHandler so onPause
                // can cancel it.
                if (autoInitialize){
                    final Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                }
                else{
                    // play starts disabled in preDefine; this enables it and shows a hint toast
                    // instead of starting.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(),getString(R.string.exercise_12_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else{
            // Same start handling for premium users or when no ad is due.
            if (autoInitialize){
                final Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }
            else{
                play.setEnabled(true);
                Toast.makeText(getActivity(),getString(R.string.exercise_12_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        // Removes a pending auto-start so it cannot click play after the fragment has paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // btnPlay false means running, so the click takes the pause branch, which stops the timers
        // and resets the intro while keeping the elapsed time.
        if(!btnPlay) {
            play.callOnClick();
        }
        // Cancelling all three here also covers the case where the fragment was already paused and
        // no click ran.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Sets up everything the other methods use: views, counters, word lists, the three timers and
     * every listener. It must run before SetPreferences, SetLevel and any timer start.
     */
    private void preDefine() {
        activity = getActivity();
        // getView is non-null here because onCreateView has already returned the layout.
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_12_activity)); //Set local Title
        activityFinished = false;
        totalSpentTimeInSecond = 0;

        // speedValue sets the word interval as 100000 / speedValue ms. The base 100 gives 1000 ms,
        // and 50 for language code "zh" gives 2000 ms.
        if(enterance.languageCode != null) {
            if(enterance.languageCode.equals("zh")) {
                speedValue = 50;
            }
            else{
                speedValue = 100;
            }
        }
        else{
            speedValue = 100; //Apply default language
        }
        imViewStartUp = view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3;
        int shrinkInTimes = 20;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The division is integer before rounding, so the step is truncated. 1080 px gives 54 px
        // and 20 ticks to reach 0, while 1050 px gives 52 px and 21 ticks.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        // The intro image starts as a screen-wide square.
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // 20 ms ticks over a 1,000,000 ms lifetime. The tick handler cancels it after the digit 1,
        // so it never runs out during an intro. At 1080 px each digit lasts about 20 ticks, or 400
        // ms.
        setStartUpTimer(1000000, Math.round(20));

        // Starts paused; play stays disabled until onResume enables it.
        btnPlay = true;
        play = view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);
        speedControl = view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = view.findViewById(R.id.txtTimer);
        // Display pieces of the clock; minuteValue and secondValue keep their default of 0.
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = view.findViewById(R.id.txtSpeedIndicator);
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);
        txt6 = view.findViewById(R.id.txt6);
        txt7 = view.findViewById(R.id.txt7);
        txt8 = view.findViewById(R.id.txt8);
        txt9 = view.findViewById(R.id.txt9);
        txt10 = view.findViewById(R.id.txt10);
        // All ten word views start hidden; the word timer shows one at a time.
        txt1.setVisibility(View.INVISIBLE);
        txt2.setVisibility(View.INVISIBLE);
        txt3.setVisibility(View.INVISIBLE);
        txt4.setVisibility(View.INVISIBLE);
        txt5.setVisibility(View.INVISIBLE);
        txt6.setVisibility(View.INVISIBLE);
        txt7.setVisibility(View.INVISIBLE);
        txt8.setVisibility(View.INVISIBLE);
        txt9.setVisibility(View.INVISIBLE);
        txt10.setVisibility(View.INVISIBLE);

        wordNumber = 0;
        angleNumber = 0;
        wordCount = 0;

        String tmpStr;
        // Words are stored under keys word_<length>_<index>, such as word_5_0 and word_5_1. Each
        // loop stops at the first missing key, read as the "-" default, or after 10000 entries.
        // Indices must therefore run without gaps from 0, and a stored "-" also ends its list.
        SharedPreferences getWord = activity.getSharedPreferences ("vocabulary", Context.MODE_PRIVATE);
        for (int i = 0; i<10000; i++){
            tmpStr = getWord.getString("word_5_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) {
                break;
            }
            else{
                array5letter.add(tmpStr);
            }
        }

        for (int i = 0; i<10000; i++){
            tmpStr = getWord.getString("word_6_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) {
                break;
            }
            else{
                array6letter.add(tmpStr);
            }
        }

        for (int i = 0; i<10000; i++){
            tmpStr = getWord.getString("word_7_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) {
                break;
            }
            else{
                array7letter.add(tmpStr);
            }
        }

        for (int i = 0; i<10000; i++){
            tmpStr = getWord.getString("word_8_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) {
                break;
            }
            else{
                array8letter.add(tmpStr);
            }
        }

        for (int i = 0; i<10000; i++){
            tmpStr = getWord.getString("word_9_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) {
                break;
            }
            else{
                array9letter.add(tmpStr);
            }
        }

        // Creates a first word timer so the listeners below always find speedoMeter set. SetLevel
        // rebuilds it with the stored speed.
        setSpeedoMeter(1000000, 1000);
        // Blocks word-timer restarts until the intro finishes.
        allowSpeedoMeter = false;
        // Builds the clock with 1000 ms ticks; it is not started until the intro ends.
        setTimer(1000000,1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p from 0 to 100 to speedValue: 50 + 8p for "zh" (50 to 850) and
                // 100 + 10p otherwise (100 to 1100). For example, p = 40 gives 500, a 200 ms word
                // interval once the timer is rebuilt.
                if(enterance.languageCode != null) {
                    if(enterance.languageCode.equals("zh")) {
                        speedValue = 50 + progress * 8;
                    }
                    else{
                        speedValue = 100 + progress * 10;
                    }
                }
                else{
                    speedValue = 100 + progress * 10; //Apply default language
                }
                ImageView needle = view.findViewById(R.id.imageViewNeedle);
                // The needle sweeps 270 degrees: 225 at 0, 360 at 50 (135 + 225) and 495 at 100.
                needle.setRotation((int) ((2.7 * progress)) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));
                SharedPreferences progress_store = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editProgress = progress_store.edit();
                // Stored on every change, including changes made through setProgress, as a string
                // that SetLevel parses back with Integer.parseInt.
                editProgress.putString("exProgress_12", String.valueOf(progress));
                editProgress.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag takes effect only on release. The old word timer is cancelled before the
                // field is replaced, and the new one starts only while the exercise is running.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                if(allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While paused, a click starts the intro, but non-premium users need a network.
                // When running, && skips CheckForInternetConnectivity and the click goes to the
                // pause branch.
                if(!activityFinished) {
                    if(btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        // Only the intro starts here; its final digit starts the word timer and
                        // the clock.
                        startUpTimer.start();
                    }
                    else {
                        // The pause branch, also reached when a start is refused for lack of
                        // network. It stops all three timers, blocks word-timer restarts and
                        // resets the intro to a full-size 3 so the next start begins from the top.
                        // minuteValue and secondValue are kept.
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }
                }

            }
        });

        final ImageView imViewForward = view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this fragment by its tag, then puts the next exercise in frameContainer
                // under its own tag. Removal works only if this fragment was added under the tag
                // "Exercise_12_Fragment".
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_12_Fragment");
                Fragment fragmentTarget = new Exercise_13_Fragment();
                if (fragmentSource !=null){
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget !=null){
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_13_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        final ImageView imViewPrevious = view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same switch, toward the previous exercise.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_12_Fragment");
                Fragment fragmentTarget = new Exercise_11_Fragment();
                if (fragmentSource !=null){
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget !=null){
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_11_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        final ImageView imViewDecrease = view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down, clamped at 0. setProgress fires onProgressChanged, which updates
                // speedValue, the needle, the label and the stored step.
                int tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if(tmpProgress <0) {
                    tmpProgress = 0;
                }
                speedControl.setProgress(tmpProgress);
            }
        });

        // Holding the button repeats steps every 100 ms through longClickTimer until release.
        // Returning true consumes the long press, so no single click follows it.
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        // On release, stops the repeat and rebuilds the word timer from the current speedValue,
        // with a lifetime of 1000 periods. For example, speedValue 200 gives a 500 ms period over
        // 500,000 ms. Returning false leaves click and long-click detection to the view.
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if(allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        final ImageView imViewIncrease = view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress++;
                // One step up, clamped at 100, the top of the speed formulas.
                if(tmpProgress >100) {
                    tmpProgress = 100;
                }
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });

        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if(allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        // Ticks every 100 ms for up to 10,000,000 ms. The ACTION_UP touch handlers and
        // onDestroyView cancel it.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                SharedPreferences progress_store = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editProgress = progress_store.edit();
                int tmpProgress;
                int direction=-1;
                // Turns the direction string into 0 for plus or 1 for minus. The long-click
                // handler sets seekBarDirection before starting this timer; any other value leaves
                // -1, which matches neither case.
                switch (seekBarDirection) {
                    case("plus"): {
                        direction = 0;
                        break;
                    }
                    case("minus"): {
                        direction = 1;
                        break;
                    }
                }
                switch (direction) {
                    case(0): {
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if(tmpProgress >100) {
                            tmpProgress = 100;
                        }
                        // Writes the step here as well; the setProgress below also triggers
                        // onProgressChanged, which stores the same value.
                        editProgress.putString("exProgress_12", String.valueOf(tmpProgress));
                        editProgress.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    }
                    case(1): {
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if(tmpProgress <0) {
                            tmpProgress = 0;
                        }
                        editProgress.putString("exProgress_12", String.valueOf(tmpProgress));
                        editProgress.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Non-premium users need a network to start. It returns true when getActiveNetworkInfo reports
     * one; otherwise it shows a non-cancelable alert, whose OK button only closes it, and returns
     * false. Premium accounts always get true.
     */
    private boolean CheckForInternetConnectivity(){
        if (!enterance.premium_account){
            // Fetches the activity again if the field is not set yet.
            if (activity == null){
                activity = getActivity();
            }
            ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return true;
            } else {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();
            }
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Builds the intro timer without starting it. Each tick shrinks the square image; at 0 or
     * below the next digit appears at full width. After the 1, the intro hides, resets itself to 3
     * and starts the word timer and clock.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                // At 1080 px with 54 px steps the sizes run 1026, 972 and so on down to 54, then
                // reach 0 on the 20th tick, which swaps the digit.
                imageSize = imageSize - shrinkResolution;
                if(imageSize <=0) {
                    switch (shrinkNumber) {
                        case(3): {
                            shrinkNumber = 2;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.two);
                            break;
                        }
                        case(2): {
                            shrinkNumber = 1;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.one);
                            break;
                        }
                        case(1): {
                            imViewStartUp.setVisibility(View.GONE);
                            // Cancels itself from its own tick; the resets below leave a full-size
                            // 3 ready for the next start.
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            // From here on, speed changes may restart the word timer.
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                        }
                    }
                }
                else {
                    ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
                    params.width = imageSize;
                    params.height = imageSize;
                    imViewStartUp.setLayoutParams(params);
                }
            }

            public void onFinish() {}
        };
    }

    /**
     * Reads the "settings" preferences, all stored as strings. They give the text size of the word
     * views, a backlight colour for the play circle and clock text, the countdown option, and the
     * auto-pass and auto-initialize switches.
     */
    private void SetPreferences() {
        SharedPreferences preferences = activity.getSharedPreferences ("settings", Context.MODE_PRIVATE);
        textSize = preferences.getString("textSize", "15sp");
        SetTextSize(textSize);
        final ImageView imageViewPlayBack = view.findViewById(R.id.imageViewPlayBack);
        String backLight = preferences.getString("backLight", "green");
        int back = -1;
        // An unknown colour name leaves back at -1, which matches no case, so the layout's own
        // image and clock colour stay.
        switch (backLight) {
            case("orange"): {back = 0; break;}
            case("green"): {back = 1; break;}
            case("blue"): {back = 2; break;}
            case("pink"): {back = 3; break;}
            case("red"): {back = 4; break;}
            case("turquoise"): {back = 5; break;}
            case("purple"): {back = 6; break;}
            case("yellow"): {back = 7; break;}
            case("brown"): {back = 8; break;}
        }
        switch(back) {
            case(0): {
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            }
            case(1): {
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            }
            case(2): {
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            }
            case(3): {
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            }
            case(4): {
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            }
            case(5): {
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            }
            case(6): {
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            }
            case(7): {
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            }
            case(8): {
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
            }
        }
        String getLogic =  preferences.getString("countDown", "false");
        // Boolean.parseBoolean gives true only for "true", ignoring case; anything else leaves
        // countDownMode false and the clock counting up.
        boolean isActived = Boolean.parseBoolean(getLogic);
        if(isActived) {
            countDownMode = true;
            String countDownModeInString =  preferences.getString("countDownMode", "short");
            int countDownModeInNumber=-1;
            switch (countDownModeInString){
                case ("short"):{countDownModeInNumber=0; break;}
                case ("medium"):{countDownModeInNumber=1; break;}
                case ("long"):{countDownModeInNumber=2; break;}
            }
            // short, medium and long map to 30, 60 and 120 seconds. An unknown name leaves
            // countDownSecond at 0, so the first clock tick shows 00:00 and ends the countdown at
            // once.
            switch (countDownModeInNumber) {
                case(0): {
                    countDownSecond = 30;
                    break;
                }
                case(1): {
                    countDownSecond = 60;
                    break;
                }
                case(2): {
                    countDownSecond = 120;
                    break;
                }
            }
        }
        autoPassMode = Boolean.parseBoolean(preferences.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(preferences.getString("autoInitialize", "false"));
    }

    /**
     * Restores the stored speed step. setProgress calls onProgressChanged when the value differs
     * from the bar's, which recomputes speedValue before the word timer is built. For example, a
     * stored 20 gives speedValue 300 and a 333 ms period. A stored 0 leaves preDefine's base
     * value, with the same result.
     */
    private void SetLevel() {
        SharedPreferences progress_store = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(progress_store.getString("exProgress_12", "0"));
        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    /**
     * Turns a "NNsp" setting into a number for all ten word views; the one-argument setTextSize
     * uses sp units. An unlisted string falls back to 15.
     */
    private void SetTextSize(String size) {
        int txtSizeNumber = 15;
        switch (size) {
            case ("11sp") : {txtSizeNumber = 11; break;}
            case ("13sp") : {txtSizeNumber = 13; break;}
            case ("15sp") : {txtSizeNumber = 15; break;}
            case ("17sp") : {txtSizeNumber = 17; break;}
            case ("19sp") : {txtSizeNumber = 19; break;}
            case ("21sp") : {txtSizeNumber = 21; break;}
            case ("23sp") : {txtSizeNumber = 23; break;}
            case ("25sp") : {txtSizeNumber = 25; break;}
        }
        txt1.setTextSize(txtSizeNumber);
        txt2.setTextSize(txtSizeNumber);
        txt3.setTextSize(txtSizeNumber);
        txt4.setTextSize(txtSizeNumber);
        txt5.setTextSize(txtSizeNumber);
        txt6.setTextSize(txtSizeNumber);
        txt7.setTextSize(txtSizeNumber);
        txt8.setTextSize(txtSizeNumber);
        txt9.setTextSize(txtSizeNumber);
        txt10.setTextSize(txtSizeNumber);
    }

    /**
     * Renders the clock for one tick. The clock's onTick calls it before changing secondValue,
     * totalSpentTimeInSecond and countDownSecond, so it sees the values as they were before this
     * tick.
     */
    private void setTime() {
        ///////////////////////////////////countDown mode///////////////////////////////////////////////////////
        if(countDownMode) {
            // Splits countDownSecond, 0 to 120, into minutes and seconds by hand: 120 gives 02:00,
            // 75 gives 01:15 and 42 gives 00:42.
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            }
            else {
                if (countDownSecond > 59) {
                    secondValue = countDownSecond - 60;
                    minuteText = "01";
                } else {
                    secondValue = countDownSecond;
                    minuteText = "00";
                }
            }

            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else {
                if (secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
            // 00:00 ends the countdown. The clock stops, then either the next exercise replaces
            // this one after 500 ms (auto-pass) or play is clicked to pause.
            if(minuteText.equals("00") && secondText.equals("00")){
                timer.cancel();
                if(autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    final Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_13_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_13_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                }
                else {
                    // btnPlay is false while the clock runs, so this click takes the pause branch.
                    play.callOnClick();
                    SharedPreferences preferences = activity.getSharedPreferences ("settings", Context.MODE_PRIVATE);
                    String countDownModeInString =  preferences.getString("countDownMode", "short");
                    int countDownModeInNumber=-1;
                    switch (countDownModeInString){
                        case ("short"):{countDownModeInNumber=0; break;}
                        case ("medium"):{countDownModeInNumber=1; break;}
                        case ("long"):{countDownModeInNumber=2; break;}
                    }
                    // The values are one above the chosen length because the tick that called
                    // setTime decrements countDownSecond right after. That leaves 30, 60 or 120
                    // for the next start.
                    switch (countDownModeInNumber) {
                        case(0): {
                            countDownSecond = 31;
                            break;
                        }
                        case(1): {
                            countDownSecond = 61;
                            break;
                        }
                        case(2): {
                            countDownSecond = 121;
                            break;
                        }
                    }
                }
            }
        }
        //////////////////////////////////Normal mode///////////////////////////////////////////////////////////
        else {
            // Normal mode counts up, with a leading zero below 10 seconds. At 60, the minute
            // advances and the clock is rebuilt and restarted. secondValue becomes -1, so the
            // increment after setTime brings it to 0. Rebuilding each minute keeps the 1,000,000
            // ms lifetime, about 16.7 minutes, from running out.
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else {
                if (secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            // Minutes get a leading zero below 10 and wrap to 00 at 60.
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else {
                if (minuteValue == 60) {
                    minuteValue = 0;
                    minuteText = "00";
                } else {
                    minuteText = String.valueOf(minuteValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Creates the clock but does not start it. Each tick renders through setTime, then advances
     * the counters that setTime reads next time.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new android.os.CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                setTime();
                secondValue++;
                totalSpentTimeInSecond++;
                countDownSecond--;
            }

            public void onFinish() {
            }
        };
    }

    /**
     * Joins _wordNumber random words, each followed by a space, so 2 words give "w1 w2 " with a
     * trailing space. Each word comes from the list for a random length of 5 to 9. A chosen list
     * must not be empty, since Random.nextInt(0) throws IllegalArgumentException.
     */
    private String fillText(int _wordNumber) {
        String str = "";
        Random r = new Random();
        for(int i=0; i<_wordNumber; i++) {
            // (9 - 5) + 1 is 5, so nextInt gives 0 to 4 and the length is 5 to 9.
            int letterCount = r.nextInt((9 - 5) + 1) + 5;
            switch (letterCount){
                case (5): {
                    str = str + array5letter.get(new Random().nextInt(array5letter.size())) + " ";
                    break;
                }
                case(6): {
                    str = str + array6letter.get(new Random().nextInt(array6letter.size())) + " ";
                    break;
                }
                case(7): {
                    str = str + array7letter.get(new Random().nextInt(array7letter.size())) + " ";
                    break;
                }
                case(8): {
                    str = str + array8letter.get(new Random().nextInt(array8letter.size())) + " ";
                    break;
                }
                case(9): {
                    str = str + array9letter.get(new Random().nextInt(array9letter.size())) + " ";
                    break;
                }
                default: {
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return str;
    }

    /**
     * Builds the word timer but does not start it. Each tick hides all ten views, then shows one
     * chosen at random with 1 to 3 new words at a random tilt. The caller passes the period,
     * normally 100000 / speedValue ms.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {

            public void onTick(long millisUntilFinished) {
                Random r = new Random();
                // wordNumber from 1 to 10 picks the view. angleNumber is nextInt(120) - 60, so -60
                // to 59 degrees. wordCount from 1 to 3 sets the words shown.
                wordNumber = r.nextInt((10 - 1) + 1) + 1;
                angleNumber = r.nextInt(60 + 60) - 60;
                wordCount = r.nextInt((3 - 1) + 1) + 1;
                // Hiding every view first leaves exactly one visible after the switch.
                txt1.setVisibility(View.INVISIBLE);
                txt2.setVisibility(View.INVISIBLE);
                txt3.setVisibility(View.INVISIBLE);
                txt4.setVisibility(View.INVISIBLE);
                txt5.setVisibility(View.INVISIBLE);
                txt6.setVisibility(View.INVISIBLE);
                txt7.setVisibility(View.INVISIBLE);
                txt8.setVisibility(View.INVISIBLE);
                txt9.setVisibility(View.INVISIBLE);
                txt10.setVisibility(View.INVISIBLE);
                switch (wordNumber){
                    case (1): {
                        txt1.setRotation(angleNumber);
                        txt1.setText(fillText(wordCount));
                        txt1.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (2): {
                        txt2.setRotation(angleNumber);
                        txt2.setText(fillText(wordCount));
                        txt2.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (3): {
                        txt3.setRotation(angleNumber);
                        txt3.setText(fillText(wordCount));
                        txt3.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (4): {
                        txt4.setRotation(angleNumber);
                        txt4.setText(fillText(wordCount));
                        txt4.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (5): {
                        txt5.setRotation(angleNumber);
                        txt5.setText(fillText(wordCount));
                        txt5.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (6): {
                        txt6.setRotation(angleNumber);
                        txt6.setText(fillText(wordCount));
                        txt6.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (7): {
                        txt7.setRotation(angleNumber);
                        txt7.setText(fillText(wordCount));
                        txt7.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (8): {
                        txt8.setRotation(angleNumber);
                        txt8.setText(fillText(wordCount));
                        txt8.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (9): {
                        txt9.setRotation(angleNumber);
                        txt9.setText(fillText(wordCount));
                        txt9.setVisibility(View.VISIBLE);
                        break;
                    }
                    case (10): {
                        txt10.setRotation(angleNumber);
                        txt10.setText(fillText(wordCount));
                        txt10.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // Restarts when its lifetime ends so the words keep changing. It starts whatever
            // speedoMeter holds at that moment, normally this same timer.
            public void onFinish() {
                speedoMeter.start();
            }
        };
    }

    /**
     * Runs the R.anim.rotation animation on the speed needle once during setup. reset and
     * clearAnimation make it start from the beginning even if the needle already had an animation.
     * The listener's callbacks are empty.
     */
    private void setAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {}
        });
    }

    /**
     * Ignores its arguments and reads the key action and code from MainActivity.keyEvent and
     * MainActivity.globalKeyCode, then passes them to onKeyDown or onKeyUp. Any other keyEvent
     * value does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (MainActivity.keyEvent) {
            case("KeyDown"): {
                onKeyDown(MainActivity.globalKeyCode);
                break;
            }
            case("KeyUp"): {
                onKeyUp(MainActivity.globalKeyCode);
                break;
            }
        }
    }

    /**
     * Volume down or up moves the bar two steps, clamped to 0 to 100; 99 plus 2 gives 100.
     * onActivityResult does not read the returned true.
     */
    private boolean onKeyDown (int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100) {
                progressFromVolButton = 100;
            }
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    /**
     * When a volume key is released, the word timer is rebuilt from the new speedValue and
     * restarted only while running, as the plus and minus buttons do on release.
     */
    private boolean onKeyUp (int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }

    /**
     * Adds this view's counted seconds to the stored exTime_12 total and to
     * MainActivity.totalSessionExerciseTime. It then cancels all four timers so none ticks into
     * the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when the clock never ticked, leaving stored time as it was. For example, 95
        // seconds on top of a stored 300 writes 395.
        if (totalSpentTimeInSecond > 0){
            SharedPreferences progress = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(progress.getString("exTime_12", "0"));
            SharedPreferences.Editor edit = progress.edit();
            edit.putString("exTime_12", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            edit.apply();
            MainActivity.totalSessionExerciseTime = MainActivity.totalSessionExerciseTime+totalSpentTimeInSecond;
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
