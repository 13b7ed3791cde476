/*
 * Runs a speed-reading drill on a grid of 24 text cells (rows 1 to 12, columns _1 and _2) filled
 * with random 5 to 9 letter words from the "vocabulary" SharedPreferences. onActivityCreated must
 * call preDefine first, because it finds the views, loads the word lists, builds the timers and
 * registers the listeners that SetPreferences, SetLevel and setAnimation rely on. Pressing play
 * starts startUpTimer, which shrinks a 3, 2, 1 image and then starts speedoMeter (which moves a
 * highlight cell by cell) and timer (which drives the clock through setTime). The seek bar, the
 * plus/minus buttons and the volume keys all change speedValue through the seek bar listener, save
 * it as "exProgress_5", and rebuild speedoMeter, whose period is fixed when it is created. Time
 * spent is added to "exTime_5" when the view is destroyed.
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

public class Exercise_5_Fragment extends Fragment {

    /**
     * Word pools keyed by letter count, filled once in preDefine from keys "word_5_0", "word_5_1",
     * and so on, and read by fillText. Each pool must hold at least one word, because fillText
     * calls Random.nextInt(size), which throws IllegalArgumentException when size is zero.
     */
    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();

    /**
     * Current side length in pixels of the start-up digit image. startUpTimer subtracts
     * shrinkResolution on each tick and resets it to screenWidth when a digit is used up or play
     * is stopped.
     */
    private int imageSize;
    private int screenWidth;
    /**
     * Pixels removed per start-up tick, one twentieth of the screen width, so each digit takes
     * about 20 ticks. With 1080 px that is 54 px per tick and exactly 20 ticks.
     */
    private int shrinkResolution;
    /**
     * Digit the start-up image is showing, counting 3, 2, 1; reset to 3 whenever the count-in ends
     * or play is stopped.
     */
    private int shrinkNumber;

    /**
     * Scratch value for volume-key steps; only onKeyDown writes it.
     */
    private int progressFromVolButton;
    /**
     * The play listener does nothing while this is true; preDefine sets it false.
     */
    private boolean activityFinished;

    /**
     * Grid cells. speedoMeter highlights them in the order txt1_1, txt1_2, txt2_1, txt2_2 and on
     * through txt12_2, and setText refills all 24 when the pass wraps.
     */
    private TextView txt1_1, txt2_1, txt3_1, txt4_1, txt5_1, txt6_1, txt7_1;
    private TextView txt8_1, txt9_1, txt10_1, txt11_1, txt12_1;

    private TextView txt1_2, txt2_2, txt3_2, txt4_2, txt5_2, txt6_2, txt7_2;
    private TextView txt8_2, txt9_2, txt10_2, txt11_2, txt12_2;

    /**
     * When true, reaching 00:00 in count-down mode opens Exercise_6_Fragment instead of stopping
     * the run.
     */
    private boolean autoPassMode;
    /**
     * When true the clock shows countDownSecond counting down; otherwise it counts up from
     * secondValue and minuteValue.
     */
    private boolean countDownMode;
    /**
     * Flips on every speedoMeter tick. True means the next tick highlights the row's _1 cell and
     * false means its _2 cell; stepOrder advances only when it flips back to true.
     */
    private boolean newStep;
    /**
     * speedoMeter's onTick highlights cells only while this is true; preDefine sets it true.
     */
    private boolean dirLower;
    /**
     * Controls whether speedoMeter restarts after a speed change. It is true only from the end of
     * the start-up count-in until play is stopped, so adjusting the speed while stopped or during
     * 3-2-1 does not start the highlight early.
     */
    private boolean allowSpeedoMeter;
    /**
     * Read from the "autoInitialize" setting; when true, onResume clicks play after one second.
     */
    private boolean autoInitialize;
    /**
     * True while stopped (play icon shown) and false while the exercise runs or counts in; onPause
     * and the play listener branch on it.
     */
    private boolean btnPlay;

    private ImageView play;
    /**
     * Repeats every 100 ms while a plus or minus button is held after a long click, stepping the
     * seek bar by one in seekBarDirection. The button's ACTION_UP cancels it.
     */
    private android.os.CountDownTimer longClickTimer;
    private SeekBar speedControl;
    /**
     * Holds "plus" or "minus", set by the long-click listeners and read on each longClickTimer
     * tick.
     */
    private String seekBarDirection;
    private String textSize;
    /**
     * Moves the highlight one cell per tick. Its period is fixed at construction, so every speed
     * change must cancel it and call setSpeedoMeter again before restarting it.
     */
    private android.os.CountDownTimer speedoMeter;
    /**
     * Two-digit text for the clock, joined as "mm:ss" in setTime.
     */
    private String secondText, minuteText;
    /**
     * One-second clock. Each tick calls setTime and then advances secondValue, countDownSecond and
     * totalSpentTimeInSecond.
     */
    private android.os.CountDownTimer timer;
    private TextView txtTimer, txtSpeedIndicator;
    /**
     * Speed taken from the seek bar. speedoMeter's period is 100000 / speedValue ms, so 100 gives
     * 1000 ms per cell and 1100 gives 90 ms.
     */
    private int speedValue;
    /**
     * Row being highlighted, 1 to 12. Reaching 13 makes the next speedoMeter tick wrap to 1 and
     * load new words.
     */
    private int secondValue, minuteValue, stepOrder;
    private View view;
    private ImageView imViewStartUp;
    private CountDownTimer startUpTimer;
    private Activity activity;
    /**
     * Color resource used as the highlight background. It stays 0 if the stored backLight name
     * matches no case, and setBackgroundResource(0) clears a background instead of setting one.
     */
    private int blColor;
    /**
     * Seconds left in count-down mode: 30, 60 or 120 from the "countDownMode" setting, decremented
     * on every clock tick.
     */
    private int countDownSecond;
    /**
     * Seconds the clock has ticked during this view's life; onDestroyView adds it to the stored
     * "exTime_5" total.
     */
    private int totalSpentTimeInSecond;
    /**
     * Kept as a field so onPause can drop a pending auto-start click with
     * removeCallbacksAndMessages.
     */
    private final Handler autoStartHandler = new Handler();
    //----------------------------------------------------------------------------------------------|
    // onCreateView
    //----------------------------------------------------------------------------------------------|
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exercise_5, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // preDefine must come first. It finds the views, creates the timers and registers the seek
        // bar listener that SetLevel's setProgress fires to set speedValue, and SetPreferences
        // needs the text views and txtTimer it finds.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment's tag in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_5_Fragment";

        final MainActivity main = new MainActivity();
        new enterance();
        final boolean showAdmobInterStitial; showAdmobInterStitial = MainActivity.showAdmobInterStitial;
        // Both operands are plain booleans, so & gives the same result as &&. Non-premium users
        // get the interstitial when the flag allows it; in every other case play is enabled and
        // either auto-starts or shows the hint toast.
        if ((!enterance.premium_account) & (showAdmobInterStitial)){
            // When the interstitial is ready, it is shown and the flag is cleared, then restored
            // after MainActivity.showAdmobPeriodInSecond, which postDelayed reads as milliseconds.
            // This branch does not enable play, so play keeps the disabled state set in preDefine.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);
            }
            else if (autoInitialize){
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                // The click is delayed by 1000 ms and posted on autoStartHandler so that onPause
                // can cancel it if the user leaves first.
                autoStartHandler.postDelayed(r, 1000);
            }
            else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_5_toast), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if (autoInitialize){
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }
            else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_5_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued auto-start click so play cannot be pressed after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // btnPlay false means the exercise is running or counting in; clicking play then takes the
        // stop branch, which cancels the timers and resets the start-up image.
        if (!btnPlay) {
            play.callOnClick();
        }
        // These timers are also cancelled directly, because the click above is skipped when the
        // exercise is already stopped, and the listener ignores it while activityFinished is true.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine() {
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_5_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // The default speed equals what onProgressChanged gives for progress 0 (50 for "zh", 100
        // otherwise). It is therefore correct even when SetLevel's setProgress does not fire the
        // listener because the stored progress is 0.
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                speedValue = 50;
            } else {
                speedValue = 100;
            }
        } else {
            speedValue = 100;
        }
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        // Integer division happens before Math.round, so the fraction is dropped. For example,
        // 1079 / 20 gives 53, and a digit then needs 21 ticks to reach zero.
        shrinkResolution = Math.round(screenWidth / 20);
        imageSize = screenWidth;
        // The digit image starts as a square as wide as the screen.
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Builds the start-up timer with period 20 and a large end value; its onTick cancels it
        // once digit 1 has shrunk away.
        setStartUpTimer(1000000, Math.round(20));

        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // play stays disabled until onResume enables it, so the exercise cannot start before the
        // interstitial and auto-start checks.
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);

        minuteText = "00";
        secondText = "00";

        // The highlight starts at row 1, column _1.
        stepOrder = 1;
        newStep = true;
        dirLower = true;
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);

        txt1_1 = (TextView) view.findViewById(R.id.txt1_1);
        txt2_1 = (TextView) view.findViewById(R.id.txt2_1);
        txt3_1 = (TextView) view.findViewById(R.id.txt3_1);
        txt4_1 = (TextView) view.findViewById(R.id.txt4_1);
        txt5_1 = (TextView) view.findViewById(R.id.txt5_1);
        txt6_1 = (TextView) view.findViewById(R.id.txt6_1);
        txt7_1 = (TextView) view.findViewById(R.id.txt7_1);
        txt8_1 = (TextView) view.findViewById(R.id.txt8_1);
        txt9_1 = (TextView) view.findViewById(R.id.txt9_1);
        txt10_1 = (TextView) view.findViewById(R.id.txt10_1);
        txt11_1 = (TextView) view.findViewById(R.id.txt11_1);
        txt12_1 = (TextView) view.findViewById(R.id.txt12_1);

        txt1_2 = (TextView) view.findViewById(R.id.txt1_2);
        txt2_2 = (TextView) view.findViewById(R.id.txt2_2);
        txt3_2 = (TextView) view.findViewById(R.id.txt3_2);
        txt4_2 = (TextView) view.findViewById(R.id.txt4_2);
        txt5_2 = (TextView) view.findViewById(R.id.txt5_2);
        txt6_2 = (TextView) view.findViewById(R.id.txt6_2);
        txt7_2 = (TextView) view.findViewById(R.id.txt7_2);
        txt8_2 = (TextView) view.findViewById(R.id.txt8_2);
        txt9_2 = (TextView) view.findViewById(R.id.txt9_2);
        txt10_2 = (TextView) view.findViewById(R.id.txt10_2);
        txt11_2 = (TextView) view.findViewById(R.id.txt11_2);
        txt12_2 = (TextView) view.findViewById(R.id.txt12_2);

        SharedPreferences sharedPreferencesVocabulary = this.activity
                .getSharedPreferences("vocabulary", 0);
        String tmpStr;
        // Reads word_5_0, word_5_1 and onward until a key is missing (the default "-" comes back)
        // or 10000 entries are read; a stored word equal to "-" also ends the list. The same
        // scheme repeats below for 6 to 9 letters.
        for (int i = 0; i < 10000; i++) {
            tmpStr = sharedPreferencesVocabulary.getString("word_5_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array5letter.add(tmpStr);
            }
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = sharedPreferencesVocabulary.getString("word_6_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array6letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            tmpStr = sharedPreferencesVocabulary.getString("word_7_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array7letter.add(tmpStr);
            }
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = sharedPreferencesVocabulary.getString("word_8_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array8letter.add(tmpStr);
            }
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = sharedPreferencesVocabulary.getString("word_9_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array9letter.add(tmpStr);
            }
        }
        // Filling the grid needs the word lists above to be loaded first.
        setText();
        // Initial speed timer with period 1000, which is 100000 / 100; SetLevel and each speed
        // change replace it.
        setSpeedoMeter(1000000, 1000);
        // Speed changes made before the first start must not start the highlight.
        allowSpeedoMeter = false;
        // The clock ticks every 1000 ms; in count-up mode setTime recreates it each minute.
        setTimer(1000000, 1000);
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The old timer is cancelled before the field is replaced; otherwise it would keep
                // running unreferenced alongside the new one.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh")) {
                        // Maps progress 0 to 100 linearly. "zh" gives 50 to 850 in steps of 8, and
                        // other languages give 100 to 1100 in steps of 10. Progress 40 gives 500,
                        // which is a 200 ms period once speedoMeter is rebuilt. Only speedValue
                        // changes here; the running speedoMeter keeps its old period until the
                        // touch, button or key is released.
                        speedValue = (progress * 8) + 50;
                    } else {
                        speedValue = (progress * 10) + 100;
                    }
                } else {
                    speedValue = (progress * 10) + 100;
                }

                ImageView imgNeedle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // The needle angle is 225° at progress 0 and 495° (225 + 270) at 100, a 270°
                // sweep; progress 50 gives 360°.
                imgNeedle.setRotation((int) (2.7 * (progress)) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));
                SharedPreferences settings;
                settings = activity.getSharedPreferences("progress", 0);
                SharedPreferences.Editor editor = settings.edit();
                // Saved on every change so SetLevel restores the same position next time.
                editor.putString("exProgress_5", String.valueOf(progress));
                editor.apply();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activityFinished) {
                    // Starting needs btnPlay true and, for non-premium users, an active network; a
                    // failed check falls into the stop branch, which only resets state. The start
                    // branch shows the 3-2-1 image only; startUpTimer starts speedoMeter and timer
                    // when the count-in ends.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        // Resets the count-in so the next start shows a full-width "three" again.
                        // stepOrder, newStep and the clock values are kept, so the next start
                        // continues where this one stopped.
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

        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this fragment by its tag, then replaces the container with
                // Exercise_6_Fragment; the two steps are committed as separate transactions.
                Fragment fragment1 = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_5_Fragment");
                Exercise_6_Fragment fragment2 = new Exercise_6_Fragment();
                if (fragment1 != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment1).commit();
                if (fragment2 != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragment2, "Exercise_6_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the forward button, leading back to Exercise_4_Fragment.
                Fragment fragment1 = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_5_Fragment");
                Exercise_4_Fragment fragment2 = new Exercise_4_Fragment();
                if (fragment1 != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment1).commit();
                if (fragment2 != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragment2, "Exercise_4_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by one, clamped at 0. setProgress fires onProgressChanged, which
                // updates speedValue and saves the progress.
                int tempProgress = speedControl.getProgress();
                tempProgress--;
                if (tempProgress < 0) tempProgress = 0;
                speedControl.setProgress(tempProgress);
            }
        });

        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press hands repeated stepping to longClickTimer; returning true consumes
                // the long press, so no single click fires on release.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, the repeat stops and speedoMeter is rebuilt for the new speedValue.
                // The end value 100000000 / speedValue is 1000 periods, for example 1000000 ms at
                // speedValue 100. The timer restarts only while the exercise runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                // Returning false leaves the event to the button's normal click and long-click
                // handling.
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tempProgress = speedControl.getProgress();
                tempProgress++;
                // Clamped at 100, the upper limit every speed control here uses.
                if (tempProgress > 100) tempProgress = 100;
                speedControl.setProgress(tempProgress);
            }
        });

        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same as the minus button, stepping upward.
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });

        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same release handling as the minus button.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        // A long total span with 100 ms ticks, so stepping continues for as long as the button is
        // held; holding for 2 s moves the seek bar about 20 steps.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                int tempProgress;
                byte incrementDirection;
                SharedPreferences settings;
                settings = activity.getSharedPreferences("progress", 0);
                SharedPreferences.Editor editor = settings.edit();
                // Maps "plus" to 0 and "minus" to 1. Any other string gives -1, which matches no
                // case and leaves the seek bar alone.
                switch (seekBarDirection) {
                    case "plus":
                        incrementDirection = 0;
                        break;
                    case "minus":
                        incrementDirection = 1;
                        break;
                    default:
                        incrementDirection = -1;
                }
                switch (incrementDirection) {
                    case 0:
                        tempProgress = speedControl.getProgress();
                        tempProgress++;
                        if (tempProgress > 100) tempProgress = 100;
                        // Progress is saved here and saved again by onProgressChanged when
                        // setProgress changes the value.
                        editor.putString("exProgress_5", String.valueOf(tempProgress));
                        editor.apply();
                        speedControl.setProgress(tempProgress);
                        break;
                    case 1:
                        tempProgress = speedControl.getProgress();
                        tempProgress--;
                        if (tempProgress < 0) tempProgress = 0;
                        editor.putString("exProgress_5", String.valueOf(tempProgress));
                        editor.apply();
                        speedControl.setProgress(tempProgress);
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        };

    }

    /**
     * Premium accounts skip the check. For other users, the result is true whenever
     * getActiveNetworkInfo returns an object; when it returns none, a non-cancelable dialog with a
     * single OK button is shown and false is returned.
     */
    private boolean CheckForInternetConnectivity() {
        if (!enterance.premium_account) {
            // activity may not be set yet when this runs, so it is filled from getActivity.
            if (activity == null) activity = getActivity();
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new CountDownTimer(endValue, periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shrinks the square by shrinkResolution. Once the size reaches zero or
                // below, the next digit starts at full width; after digit 1, the image is hidden
                // and the exercise begins.
                imageSize = imageSize - shrinkResolution;
                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        // The last digit is done. The count-in is hidden and reset for the next
                        // start, restarts after speed changes are allowed, and the highlight and
                        // the clock start together.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            // "three" is restored now so the image is correct when play is next
                            // pressed.
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                        // Digit 3 moves to 2 and digit 2 moves to 1, each shown at full size; the
                        // new size is applied to the view from the next tick.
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
                    // Applies the shrunken size to both sides so the image stays square.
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

    private void SetPreferences() {
        SharedPreferences settings;
        settings = activity.getSharedPreferences("settings", 0);
        // The text size is stored as a name such as "15sp", which SetTextSize turns into a number.
        textSize = settings.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // backLight chooses the highlight color, the play-button circle and the clock color,
        // defaulting to "green". An unknown name leaves blColor at 0, so highlighted cells get no
        // background.
        switch (settings.getString("backLight", "green")) {
            case "orange":
                blColor = R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "green":
                blColor = R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "blue":
                blColor = R.color.blBlue;
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "pink":
                blColor = R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "red":
                blColor = R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "turquoise":
                blColor = R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "purple":
                blColor = R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "yellow":
                blColor = R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case "brown":
                blColor = R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }
        // countDown and countDownMode are stored as strings, and only "true" (in any letter case)
        // enables count-down. countDownMode "short", "medium" and "long" give 30, 60 and 120
        // seconds; any other value leaves countDownSecond unchanged.
        if (Boolean.parseBoolean(settings.getString("countDown", "false"))) {
            countDownMode = true;
            switch (settings.getString("countDownMode", "short")) {
                case "short":
                    countDownSecond = 30;
                    break;
                case "medium":
                    countDownSecond = 60;
                    break;
                case "long":
                    countDownSecond = 120;
                    break;
            }
        }
        // parseBoolean returns true only for "true", ignoring case, so a missing or other value
        // gives false.
        autoPassMode = Boolean.parseBoolean(settings.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(settings.getString("autoInitialize", "false"));
    }

    private void SetLevel() {
        SharedPreferences settings;
        settings = activity.getSharedPreferences("progress", 0);
        // The stored progress is a decimal string written by this class. setProgress triggers
        // onProgressChanged, which sets speedValue before the speed timer is rebuilt below.
        int tmpProgress = Integer.parseInt(settings.getString("exProgress_5", "0"));
        speedControl.setProgress(tmpProgress);
        // Rebuilt after setProgress so its period matches the restored speed; it is not started
        // here.
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    private void SetTextSize(String size) {
        int txtSizeNumber;
        // Known names map to their numbers and anything else maps to 15.
        // TextView.setTextSize(float) reads the number in sp, so the result matches the setting's
        // unit.
        switch (size) {
            case "11sp":
                txtSizeNumber = 11;
                break;
            case "13sp":
                txtSizeNumber = 13;
                break;
            case "15sp":
                txtSizeNumber = 15;
                break;
            case "17sp":
                txtSizeNumber = 17;
                break;
            case "19sp":
                txtSizeNumber = 19;
                break;
            case "21sp":
                txtSizeNumber = 21;
                break;
            case "23sp":
                txtSizeNumber = 23;
                break;
            case "25sp":
                txtSizeNumber = 25;
                break;
            default:
                txtSizeNumber = 15;
        }
        txt1_1.setTextSize(txtSizeNumber);
        txt2_1.setTextSize(txtSizeNumber);
        txt3_1.setTextSize(txtSizeNumber);
        txt4_1.setTextSize(txtSizeNumber);
        txt5_1.setTextSize(txtSizeNumber);
        txt6_1.setTextSize(txtSizeNumber);
        txt7_1.setTextSize(txtSizeNumber);
        txt8_1.setTextSize(txtSizeNumber);
        txt9_1.setTextSize(txtSizeNumber);
        txt10_1.setTextSize(txtSizeNumber);
        txt11_1.setTextSize(txtSizeNumber);
        txt12_1.setTextSize(txtSizeNumber);
        txt1_2.setTextSize(txtSizeNumber);
        txt2_2.setTextSize(txtSizeNumber);
        txt3_2.setTextSize(txtSizeNumber);
        txt4_2.setTextSize(txtSizeNumber);
        txt5_2.setTextSize(txtSizeNumber);
        txt6_2.setTextSize(txtSizeNumber);
        txt7_2.setTextSize(txtSizeNumber);
        txt8_2.setTextSize(txtSizeNumber);
        txt9_2.setTextSize(txtSizeNumber);
        txt10_2.setTextSize(txtSizeNumber);
        txt11_2.setTextSize(txtSizeNumber);
        txt12_2.setTextSize(txtSizeNumber);
    }

    private void setTime() {
        // Called on each clock tick before that tick's increments, so the values it formats are
        // the ones shown.
        if (countDownMode) {
            // Splits countDownSecond into minutes and seconds: 120 gives "02:00", 60 to 119 give
            // "01:" plus the remainder (75 gives "01:15"), and values below 60 give "00:ss". The
            // first tick shows the full setting, such as "00:30", because the decrement follows in
            // setTimer's onTick.
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            } else if (countDownSecond > 59) {
                secondValue = countDownSecond - 60;
                minuteText = "01";
            } else {
                secondValue = countDownSecond;
                minuteText = "00";
            }
            // Seconds below 10 get a leading zero, so 7 becomes "07".
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
            // At "00:00" the clock stops. With autoPassMode on, a toast is shown and
            // Exercise_6_Fragment replaces this one 500 ms later using
            // MainActivity.transitionType.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();
                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            FragmentTransaction fragmentTransaction =
                                    getActivity().getSupportFragmentManager().beginTransaction();
                            Exercise_6_Fragment fragmentToPass = new Exercise_6_Fragment();
                            fragmentTransaction.replace(R.id.frameContainer, fragmentToPass,
                                    "Exercise_6_Fragment");
                            fragmentTransaction.setTransition(MainActivity.transitionType);
                            fragmentTransaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    // Otherwise, play is clicked to stop the run and the count-down is reloaded
                    // one second high. timer.cancel does not stop the rest of this onTick, whose
                    // countDownSecond-- brings 31 down to 30, so the next start shows "00:30" (121
                    // gives "02:00").
                    play.callOnClick();
                    SharedPreferences settings;
                    settings = activity.getSharedPreferences("settings", 0);
                    switch (settings.getString("countDownMode", "short")) {
                        case "short":
                            countDownSecond = 31;
                            break;
                        case "medium":
                            countDownSecond = 61;
                            break;
                        case "long":
                            countDownSecond = 121;
                            break;
                    }
                }
            }
        } else {
            // In count-up mode, secondValue is shown as two digits. At 60 it shows "00",
            // increments the minute and sets secondValue to -1, so the ++ later in the same onTick
            // lands on 0. Rebuilding the timer each minute starts a fresh 1000000 ms span, so the
            // clock does not reach its end value.
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            // Minutes are padded the same way and wrap from 60 back to "00".
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    private void setTimer(int endValue, int periodValue) {
        timer = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // setTime formats the current values first, and the increments after it prepare
                // the next tick. countDownSecond also drops in count-up mode, where it is not
                // shown.
                setTime();
                secondValue++;
                // Feeds the "exTime_5" total saved in onDestroyView.
                totalSpentTimeInSecond++;
                countDownSecond--;
            }
            @Override
            public void onFinish() {
            }
        };
    }

    private String fillText(int _wordNumber) {
        // Builds _wordNumber words, each followed by a space. The letter count r.nextInt(5) + 5
        // always falls between 5 and 9, so one of the five pools is always chosen and the default
        // branch cannot run; two words might give "house planet ".
        Random r = new Random();
        String str = "";
        int letterCount;
        for (int i = 0; i < _wordNumber; i++) {
            letterCount = r.nextInt(5) + 5;
            switch (letterCount) {
                case 5:
                    // A new Random picks an index within the chosen pool, which must not be empty.
                    str += (array5letter.get((new Random()).nextInt(array5letter.size())) + " ");
                    break;
                case 6:
                    str += (array6letter.get((new Random()).nextInt(array6letter.size())) + " ");
                    break;
                case 7:
                    str += (array7letter.get((new Random()).nextInt(array7letter.size())) + " ");
                    break;
                case 8:
                    str += (array8letter.get((new Random()).nextInt(array8letter.size())) + " ");
                    break;
                case 9:
                    str += (array9letter.get((new Random()).nextInt(array9letter.size())) + " ");
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount),
                            Toast.LENGTH_SHORT).show();
            }
        }
        return str;
    }

    private void setText() {
        // Each cell gets two words, or one for "zh", and all 24 cells get fresh text.
        int textCount = 2;
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) textCount = 1;
        }
        txt1_1.setText(fillText(textCount));
        txt2_1.setText(fillText(textCount));
        txt3_1.setText(fillText(textCount));
        txt4_1.setText(fillText(textCount));
        txt5_1.setText(fillText(textCount));
        txt6_1.setText(fillText(textCount));
        txt7_1.setText(fillText(textCount));
        txt8_1.setText(fillText(textCount));
        txt9_1.setText(fillText(textCount));
        txt10_1.setText(fillText(textCount));
        txt11_1.setText(fillText(textCount));
        txt12_1.setText(fillText(textCount));
        txt1_2.setText(fillText(textCount));
        txt2_2.setText(fillText(textCount));
        txt3_2.setText(fillText(textCount));
        txt4_2.setText(fillText(textCount));
        txt5_2.setText(fillText(textCount));
        txt6_2.setText(fillText(textCount));
        txt7_2.setText(fillText(textCount));
        txt8_2.setText(fillText(textCount));
        txt9_2.setText(fillText(textCount));
        txt10_2.setText(fillText(textCount));
        txt11_2.setText(fillText(textCount));
        txt12_2.setText(fillText(textCount));
    }

    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // After all 24 cells (12 rows at 2 ticks each), the row wraps to 1 and the grid is
                // refilled on the same tick that highlights txt1_1, so the highlight lands on new
                // words. At 1000 ms per tick, a page lasts 24 s.
                if (stepOrder == 13) {
                    stepOrder = 1;
                    setText();
                }
                // On the _1 tick, the row's first cell lights up and the previous row's second
                // cell is cleared; row 1 clears txt12_2 from the last pass. On the _2 tick, the
                // second cell lights up and the first is cleared, so only one cell is lit at a
                // time.
                if (dirLower) {
                    switch (stepOrder) {
                        case 1:
                            if (newStep) {
                                txt1_1.setBackgroundResource(blColor);
                                txt12_2.setBackgroundResource(0);
                            } else {
                                txt1_2.setBackgroundResource(blColor);
                                txt1_1.setBackgroundResource(0);
                            }
                            break;
                        case 2:
                            if (newStep) {
                                txt2_1.setBackgroundResource(blColor);
                                txt1_2.setBackgroundResource(0);
                            } else {
                                txt2_2.setBackgroundResource(blColor);
                                txt2_1.setBackgroundResource(0);
                            }
                            break;
                        case 3:
                            if (newStep) {
                                txt3_1.setBackgroundResource(blColor);
                                txt2_2.setBackgroundResource(0);
                            } else {
                                txt3_2.setBackgroundResource(blColor);
                                txt3_1.setBackgroundResource(0);
                            }
                            break;
                        case 4:
                            if (newStep) {
                                txt4_1.setBackgroundResource(blColor);
                                txt3_2.setBackgroundResource(0);
                            } else {
                                txt4_2.setBackgroundResource(blColor);
                                txt4_1.setBackgroundResource(0);
                            }
                            break;
                        case 5:
                            if (newStep) {
                                txt5_1.setBackgroundResource(blColor);
                                txt4_2.setBackgroundResource(0);
                            } else {
                                txt5_2.setBackgroundResource(blColor);
                                txt5_1.setBackgroundResource(0);
                            }
                            break;
                        case 6:
                            if (newStep) {
                                txt6_1.setBackgroundResource(blColor);
                                txt5_2.setBackgroundResource(0);
                            } else {
                                txt6_2.setBackgroundResource(blColor);
                                txt6_1.setBackgroundResource(0);
                            }
                            break;
                        case 7:
                            if (newStep) {
                                txt7_1.setBackgroundResource(blColor);
                                txt6_2.setBackgroundResource(0);
                            } else {
                                txt7_2.setBackgroundResource(blColor);
                                txt7_1.setBackgroundResource(0);
                            }
                            break;
                        case 8:
                            if (newStep) {
                                txt8_1.setBackgroundResource(blColor);
                                txt7_2.setBackgroundResource(0);
                            } else {
                                txt8_2.setBackgroundResource(blColor);
                                txt8_1.setBackgroundResource(0);
                            }
                            break;
                        case 9:
                            if (newStep) {
                                txt9_1.setBackgroundResource(blColor);
                                txt8_2.setBackgroundResource(0);
                            } else {
                                txt9_2.setBackgroundResource(blColor);
                                txt9_1.setBackgroundResource(0);
                            }
                            break;
                        case 10:
                            if (newStep) {
                                txt10_1.setBackgroundResource(blColor);
                                txt9_2.setBackgroundResource(0);
                            } else {
                                txt10_2.setBackgroundResource(blColor);
                                txt10_1.setBackgroundResource(0);
                            }
                            break;
                        case 11:
                            if (newStep) {
                                txt11_1.setBackgroundResource(blColor);
                                txt10_2.setBackgroundResource(0);
                            } else {
                                txt11_2.setBackgroundResource(blColor);
                                txt11_1.setBackgroundResource(0);
                            }
                            break;
                        case 12:
                            if (newStep) {
                                txt12_1.setBackgroundResource(blColor);
                                txt11_2.setBackgroundResource(0);
                            } else {
                                txt12_2.setBackgroundResource(blColor);
                                txt12_1.setBackgroundResource(0);
                            }
                            break;

                    }
                }

                // stepOrder advances only after the _2 tick, which gives each row two ticks.
                if (newStep) {
                    newStep = false;
                } else {
                    newStep = true;
                    stepOrder++;
                }
            }

            @Override
            public void onFinish() {
                // Restarting on finish keeps the highlight running until it is cancelled.
                speedoMeter.start();
            }
        };
    }

    private void setAnimation() {
        // Plays the rotation animation on the speed needle when the screen opens; the listener
        // does nothing.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView imgNeedle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        imgNeedle.clearAnimation();
        imgNeedle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the key event stored in MainActivity's static keyEvent and globalKeyCode to this
        // fragment's key handlers; the request code, result code and Intent are not read.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    public boolean onKeyDown(int keyCode) {
        // Volume keys move the seek bar two steps, clamped to 0 to 100, and onProgressChanged then
        // updates speedValue. Every key returns true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100) progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    public boolean onKeyUp(int keyCode) {
        // When a volume key is released, speedoMeter is rebuilt for the new speed, as with the
        // plus/minus buttons, and restarts only while the exercise runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adds this view's seconds to the stored "exTime_5" and to
        // MainActivity.totalSessionExerciseTime; a view whose clock never ticked writes nothing.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences settings;
            settings = activity.getSharedPreferences("progress", 0);
            int spentTimeBeforeInSeconds = Integer.parseInt(settings.getString("exTime_5", "0"));
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("exTime_5", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime = MainActivity.totalSessionExerciseTime + totalSpentTimeInSecond;
        }
        // All four timers are cancelled so that none of them keeps updating the destroyed views.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
