/*
 * Runs a timed reading drill. A stored passage is laid out in twelve rows of left, middle and
 * right cells, and a repeating timer lights each row's left cell, then its right cell, row after
 * row, at a rate set by a seek bar. The play button starts a shrinking three-two-one image
 * countdown; the countdown's last step starts both the highlight timer and a once-a-second clock.
 * When the passage runs out mid-page, fillText records the row and cell where it ended, and the
 * highlight timer stops there. Going past row 12 refills the page from the remaining text. Speed,
 * time spent and settings are kept in SharedPreferences.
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
 * State lives in fields shared by lifecycle callbacks, view listeners and timer callbacks. For
 * that reason the order in which onActivityCreated calls its setup methods matters.
 */
public class Exercise_13_Fragment extends Fragment {

    /**
     * Cached host activity, used for preferences, the display size and the connectivity service.
     * CheckForInternetConnectivity fetches it again if it is null.
     */
    private Activity activity;

    /**
     * Read from the "autoInitialize" setting. When true, onResume presses play by itself after one
     * second instead of showing the start toast.
     */
    private boolean autoInitialize;

    private View view;

    /**
     * Two status views plus 36 passage cells: rows 1 to 12, each with a left (l), middle (m) and
     * right (r) cell. Only l and r cells are ever highlighted; m cells only carry text.
     */
    private TextView txtTimer, txtSpeedIndicator, txtEssay10l, txtEssay10m, txtEssay10r, txtEssay11l, txtEssay1l,
            txtEssay11m, txtEssay11r, txtEssay12l, txtEssay1m, txtEssay12m, txtEssay12r, txtEssay1r, txtEssay2l,
            txtEssay2m, txtEssay2r, txtEssay3l, txtEssay3m, txtEssay3r, txtEssay4l, txtEssay4m, txtEssay4r,
            txtEssay5l, txtEssay5m, txtEssay5r, txtEssay6l, txtEssay6m, txtEssay6r, txtEssay7l, txtEssay7m, txtEssay7r,
            txtEssay8l, txtEssay8m, txtEssay8r, txtEssay9l, txtEssay9m, txtEssay9r;

    /**
     * Progress runs from 0 to 100, the range the buttons and volume keys clamp to. Each change is
     * mapped to speedValue and saved as exProgress_13.
     */
    private SeekBar speedControl;

    /**
     * timer ticks once a second for the clock; longClickTimer repeats seek bar steps every 100 ms
     * while a button is held; speedoMeter moves the highlight. Each one is rebuilt by replacing
     * the field, so the old instance must be cancelled before it loses its only reference.
     */
    private android.os.CountDownTimer timer, longClickTimer, speedoMeter;

    /**
     * Declared with the package's own CountDownTimer type rather than android.os.CountDownTimer.
     * It drives the start-up countdown image.
     */
    private CountDownTimer startUpTimer;

    /**
     * theRest is the part of the passage not yet laid out, consumed from the front by fillText.
     * textFinishLocation holds the left, middle or right marker for the cell fillText was filling
     * last. seekBarDirection is "minus" or "plus" for the long-press timer.
     */
    private String leftWord, theRest, secondText, textFinishLocation, minuteText, textSize, seekBarDirection;

    /**
     * Every passage read from keys passage_0, passage_1 and so on in the "vocabulary" preferences.
     * One is picked at random for each run.
     */
    private ArrayList<String> array = new ArrayList<>();

    /**
     * Markers stored in textFinishLocation and compared with equals.
     */
    private final String left = "Left", middle = "Middle", right = "Right";

    /**
     * The tick period in ms is 100000 / speedValue, so speedValue 100 means 1000 ms and 1100 means
     * 90 ms. lineNumber is the row being highlighted: 1 to 12, with 13 meaning the page is done.
     * lastControlLine is the row where the passage ends, or 0 when no end is on the page.
     * imageSize, shrinkResolution and shrinkNumber drive the countdown image; secondValue,
     * minuteValue and countDownSecond drive the clock.
     */
    private int speedValue, textFinishLineNum, lastControlLine, imageSize, screenWidth, shrinkResolution, shrinkNumber,
            secondValue, minuteValue, lineNumber, totalLineNumber, totalSpentTimeInSecond, progressFromVolButton, blColor, countDownSecond;

    /**
     * imViewStartUp shows the countdown digits. play is both the start and the pause button, and
     * its drawable shows which action the next tap performs.
     */
    private ImageView imViewStartUp, play;

    /**
     * btnPlay is true while stopped and false while running. newLine true means the next
     * speedoMeter tick lights the left cell of lineNumber; false means the right cell.
     * allowSpeedoMeter gates every restart of speedoMeter, so releasing a button or the end of a
     * cycle never restarts it while paused.
     */
    private boolean btnPlay, finished, lastControlLeft, newLine, timerCancelled, activityFinished,
            allowSpeedoMeter, countDownMode, autoPassMode;
    /**
     * Holds the delayed auto-start, so that onPause can drop it with
     * removeCallbacksAndMessages(null) before it fires.
     */
    private final Handler autoStartHandler = new Handler();

    /**
     * Only inflates the layout. Views are looked up later in onActivityCreated through getView,
     * once this root has been attached to the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_exercise_13, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Order matters. preDefine finds the views, loads the passage and builds the timers.
        // SetPreferences then styles the cells and txtTimer. SetLevel restores progress through
        // the listener that preDefine installed, so speedValue and the needle follow.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Records this fragment as the current one in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_13_Fragment";

        //Admob interstitial fullscreen
        final MainActivity main = new MainActivity();
        new enterance();
        // For accounts that are not premium and while the interstitial flag is set, a loaded ad is
        // shown and the flag is cleared until the delayed runnable sets it again. Every other case
        // falls through to the same auto-start or toast handling used for premium accounts.
        if (!enterance.premium_account & (MainActivity.showAdmobInterStitial))
        {
            // Only the branches below enable play. When the ad is shown, play stays disabled as
            // preDefine left it.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                // The flag comes back after the delay held in
                // MainActivity.showAdmobPeriodInSecond, which postDelayed reads as milliseconds.
                handler.postDelayed(runnable, MainActivity.showAdmobPeriodInSecond);
            }
            else if (autoInitialize){

                // Enables and taps play one second after resuming. This starts the countdown
                // exactly as a user tap would, connectivity check included.
                final Runnable r = new Runnable() {

                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }
            else {
                // Without auto-start, play is enabled and a toast prompts the user to start.
                play.setEnabled(true);
                Toast toast =Toast.makeText(getActivity(), getString(R.string.exercise_13_toast), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (autoInitialize){

            final Runnable r = new Runnable() {

                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        }
        else {
            play.setEnabled(true);
            Toast toast =Toast.makeText(getActivity(), getString(R.string.exercise_13_toast), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Dropping the pending auto-start keeps it from pressing play after the fragment has left
        // the screen.
        autoStartHandler.removeCallbacksAndMessages(null);
        // A simulated tap while running takes the pause branch of the play listener. Coming back
        // then shows a stopped exercise with the play icon and a reset countdown image.
        if (!btnPlay){
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Builds all initial state and must run once the view exists, because it reads getView.
     * speedoMeter and timer are created here, so the lifecycle cancels and the countdown's last
     * step have instances to work on. fillText runs only after the cells are found and theRest is
     * chosen.
     */
    private void preDefine(){

        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_13_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;

        // The default speed equals the seek bar mapping at progress 0: 50 for "zh", 100 otherwise.
        // A saved progress of 0 fires no change callback in SetLevel, yet still gets the matching
        // speed.
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                speedValue = 50;
            } else {
                speedValue =100;
            }
        }
        else {speedValue =100;}

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The division is done in integers before Math.round sees it. A 1080 px wide screen gives
        // 54 px per tick, so each digit shrinks to nothing in 20 ticks.
        shrinkResolution = Math.round(screenWidth / 20);
        // The countdown image starts as a square as wide as the screen.
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        setStartUpTimer(1000000, 20);

        btnPlay = true;

        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Play stays disabled until onResume enables it, either directly or through the auto-start
        // runnable.
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        // Placeholder with 1000 ms ticks. SetLevel replaces it with the period for the saved
        // speed.
        setSpeedoMeter(1000000, 1000);
        // Stays false until the countdown's last step, so speedoMeter is not restarted before a
        // run begins.
        allowSpeedoMeter = false;

        txtEssay1l = (TextView) view.findViewById(R.id.txtEssay1l);
        txtEssay1m = (TextView) view.findViewById(R.id.txtEssay1m);
        txtEssay1r = (TextView) view.findViewById(R.id.txtEssay1r);
        txtEssay2l = (TextView) view.findViewById(R.id.txtEssay2l);
        txtEssay2m = (TextView) view.findViewById(R.id.txtEssay2m);
        txtEssay2r = (TextView) view.findViewById(R.id.txtEssay2r);
        txtEssay3l = (TextView) view.findViewById(R.id.txtEssay3l);
        txtEssay3m = (TextView) view.findViewById(R.id.txtEssay3m);
        txtEssay3r = (TextView) view.findViewById(R.id.txtEssay3r);
        txtEssay4l = (TextView) view.findViewById(R.id.txtEssay4l);
        txtEssay4m = (TextView) view.findViewById(R.id.txtEssay4m);
        txtEssay4r = (TextView) view.findViewById(R.id.txtEssay4r);
        txtEssay5l = (TextView) view.findViewById(R.id.txtEssay5l);
        txtEssay5m = (TextView) view.findViewById(R.id.txtEssay5m);
        txtEssay5r = (TextView) view.findViewById(R.id.txtEssay5r);
        txtEssay6l = (TextView) view.findViewById(R.id.txtEssay6l);
        txtEssay6m = (TextView) view.findViewById(R.id.txtEssay6m);
        txtEssay6r = (TextView) view.findViewById(R.id.txtEssay6r);
        txtEssay7l = (TextView) view.findViewById(R.id.txtEssay7l);
        txtEssay7m = (TextView) view.findViewById(R.id.txtEssay7m);
        txtEssay7r = (TextView) view.findViewById(R.id.txtEssay7r);
        txtEssay8l = (TextView) view.findViewById(R.id.txtEssay8l);
        txtEssay8m = (TextView) view.findViewById(R.id.txtEssay8m);
        txtEssay8r = (TextView) view.findViewById(R.id.txtEssay8r);
        txtEssay9l = (TextView) view.findViewById(R.id.txtEssay9l);
        txtEssay9m = (TextView) view.findViewById(R.id.txtEssay9m);
        txtEssay9r = (TextView) view.findViewById(R.id.txtEssay9r);
        txtEssay10l = (TextView) view.findViewById(R.id.txtEssay10l);
        txtEssay10m = (TextView) view.findViewById(R.id.txtEssay10m);
        txtEssay10r = (TextView) view.findViewById(R.id.txtEssay10r);
        txtEssay11l = (TextView) view.findViewById(R.id.txtEssay11l);
        txtEssay11m = (TextView) view.findViewById(R.id.txtEssay11m);
        txtEssay11r = (TextView) view.findViewById(R.id.txtEssay11r);
        txtEssay12l = (TextView) view.findViewById(R.id.txtEssay12l);
        txtEssay12m = (TextView) view.findViewById(R.id.txtEssay12m);
        txtEssay12r = (TextView) view.findViewById(R.id.txtEssay12r);

        // Highlighting starts at row 1, left cell.
        newLine = true;
        lineNumber = 1;
        totalLineNumber = 12;

        SharedPreferences settings = activity.getSharedPreferences("vocabulary", activity.MODE_PRIVATE);
        // Reads passage_0, passage_1 and so on until a key is missing (default "-") or 10000
        // entries are read. A stored value of exactly "-" also ends the list, and keys after a gap
        // are never read.
        for (int i = 0; i < 10000 ; i++)
        {
            String tmpStr = settings.getString("passage_" + String.valueOf(i),"-");
            if (tmpStr.equals("-")) break;
            array.add(tmpStr);
        }

        // Random.nextInt needs a positive bound, so at least passage_0 must be stored for this
        // line to succeed.
        theRest = array.get((new Random()).nextInt(array.size()));
        textFinishLocation = "";
        // lastControlLine 0 means the end of the passage is not on the current page. fillText's
        // catch sets it when the text runs out.
        textFinishLineNum = 0;
        lastControlLine = 0;
        lastControlLeft = false;
        finished = false;
        timerCancelled = false;

        // Fills all 12 rows. theRest keeps whatever did not fit, for the next page.
        fillText(totalLineNumber);
        // The clock timer ticks once a second but is only started by the countdown's last step.
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For "zh", speed grows 8 per step from 50, so progress 100 gives 850 and a 117 ms
                // tick. Otherwise it grows 10 per step from 100, so progress 100 gives 1100 and a
                // 90 ms tick. A running speedoMeter keeps its old period until a release handler
                // rebuilds it.
                if (enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh")) {
                        speedValue = (progress * 8) + 50;
                    } else {
                        speedValue = (progress * 10) + 100;
                    }
                }else {speedValue = (progress * 10) + 100;}

                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // The needle sweeps 270 degrees: progress 0 gives 225, 50 gives 360 and 100 gives
                // 495.
                needle.setRotation((int)(2.7 * progress)+225);
                txtSpeedIndicator.setText(String.valueOf(progress));

                SharedPreferences settings = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Saved on every change, so SetLevel restores the last speed on the next visit.
                editor.putString("exProgress_13", String.valueOf(progress));
                editor.apply();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Cancelling before the rebuild stops the old instance, which would otherwise keep
                // ticking with no reference left. The new one starts only while a run is in
                // progress.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, (int) (100000 / speedValue));
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });

        // Each tap either starts or pauses, chosen by btnPlay.
        play.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                if (!activityFinished) {

                    // Starting needs btnPlay and, for accounts that are not premium, an active
                    // network. If the check fails the else branch runs, which only applies the
                    // stopped state again.
                    if ((btnPlay) && CheckForInternetConnectivity()) {

                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        // finished is set when the passage ended on screen, so a new random
                        // passage is laid out before the countdown. The stop code has already
                        // turned lineNumber and newLine back into row 1, left cell.
                        if (finished){
                            theRest = array.get((new Random()).nextInt(array.size()));
                            fillText(totalLineNumber);
                            finished = false;
                        }
                        // Only the countdown starts here; its last step starts speedoMeter and
                        // timer.
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    }
                    else {

                        // Pausing resets the countdown image to its first digit at full size, so
                        // the next start counts down from three again. The clock fields are kept,
                        // so the time resumes where it stopped.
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

                // Uses two separate transactions. The first removes this fragment by its tag; the
                // second replaces the frame container with Exercise_14_Fragment under its own tag,
                // which later lookups by tag depend on.
                Fragment fragmentSource = (Fragment) getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_13_Fragment");
                Fragment fragmentTarget = (Fragment) new Exercise_14_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget,"Exercise_14_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same two-transaction navigation as the forward button, this time to
                // Exercise_12_Fragment.
                Fragment fragmentSource = (Fragment) getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_13_Fragment");
                Fragment fragmentTarget = (Fragment) new Exercise_12_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer,fragmentTarget,"Exercise_12_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        /*
         * Method to assign actions to ImageView Decrease, moving SeekBar
         * speedControl to the left
         */
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One step down, clamped at 0. setProgress then fires onProgressChanged, which
                // updates the speed, the needle and the saved progress.
                int tmpProgress = speedControl.getProgress();
                tmpProgress = tmpProgress - 1;
                if (tmpProgress < 0) {
                    tmpProgress = 0;
                }
                speedControl.setProgress(tmpProgress);
            }
        });

        // Returning true consumes the long press, so the click listener adds no extra step when
        // the finger lifts.
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Sets the direction read by longClickTimer's onTick, then starts the repeating
                // steps.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Releasing ends the repeat and rebuilds speedoMeter for the new speed. The
                // duration 100000000 / speedValue equals 1000 periods, for example 1000000 ms with
                // 1000 ms ticks when speedValue is 100.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter((int) (100000000 / speedValue),
                            (int) (100000 / speedValue));
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                // Returning false lets the click and long-click listeners still receive the event.
                return false;
            }
        });

        /*
         * Method to assign actions to ImageView Increase, moving SeekBar
         * speedControl to the right
         */
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One step up, clamped at 100, with the same onProgressChanged follow-up as the
                // decrease button.
                int tmpProgress = speedControl.getProgress();

                tmpProgress = tmpProgress + 1;
                if (tmpProgress > 100) {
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

        // Handles release the same way as the decrease button.
        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter((int) (100000000 / speedValue),
                            (int) (100000 / speedValue));
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                return false;
            }
        });

        // Steps toward seekBarDirection every 100 ms for as long as the button is held, up to
        // 10000000 ms. Only the ACTION_UP handlers cancel it, apart from onDestroy.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {

            public void onTick(long millisUntilFinished) {

                SharedPreferences settings = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                int tmpProgress;
                // seekBarDirection must be set before this timer starts; both long-press listeners
                // set it before calling start.
                switch (seekBarDirection) {
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress = tmpProgress - 1;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        // Saves the progress here too, in the same key that onProgressChanged
                        // writes.
                        editor.putString("exProgress_13", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress = tmpProgress + 1;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_13", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                }
            }

            public void onFinish() {

            }
        };
    }

    /*
     * private methods begin
     */

    private boolean CheckForInternetConnectivity() {
        // Premium accounts get true with no check. For other accounts, when there is no active
        // network, it shows a dialog that cannot be cancelled, whose OK only dismisses it, and
        // returns false.
        boolean connection = true;
        if (!enterance.premium_account) {
            if (activity == null) {
                activity = getActivity();
            }
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null) {

                AlertDialog.Builder dlgAlert = new android.support.v7.app.AlertDialog.Builder(getActivity());

                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //dismiss the dialog
                            }
                        });

                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();
                connection = false;
            }
        }
        return connection;
    }

    /**
     * Each tick shrinks the square image by shrinkResolution. Once the size reaches zero or below,
     * shrinkNumber steps 3, 2, 1, putting the next digit in at full width. After the last digit
     * the image is hidden and the real run begins.
     */
    private void setStartUpTimer(int endValue, int periodValue){

        startUpTimer = new CountDownTimer(endValue, periodValue) {

            public void onTick(long millisUntilFinished) {

                //This timer is used for startUp image animation which gives a count down at the beginning
                imageSize = imageSize - shrinkResolution;
                // With 54 px per tick on a 1080 px screen, the size reaches exactly 0 on the 20th
                // tick, which triggers the digit change.
                if (imageSize <= 0) {
                    switch (shrinkNumber)
                    {
                        // After the last digit the image is reset to "three" at full size for the
                        // next start. timerCancelled is cleared so speedoMeter ticks take effect
                        // again.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            // make sure the timer is cancelled before starting it again
                            speedoMeter.cancel();
                            timerCancelled = false;
                            // Must be true before the start, so onFinish and later rebuilds keep
                            // speedoMeter running.
                            allowSpeedoMeter = true;
                            speedoMeter.start();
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
                }
                else {
                    ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
                    params.width = imageSize;
                    params.height = imageSize;
                    imViewStartUp.setLayoutParams(params);
                }
            }

            public void onFinish() {

            }
        };
    }

    /**
     * Reads the "settings" preferences. backLight picks blColor, the background resource used for
     * highlighted cells, along with a matching play ring and clock colour. An unlisted value
     * leaves blColor 0, and setBackgroundResource(0) removes the background.
     */
    private void SetPreferences(){

        SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        textSize = settings.getString("textSize", "15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        String bl = settings.getString("backLight", "green");
        switch (bl) {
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
        // Settings are stored as strings, so Boolean.parseBoolean gives true only for "true" in
        // any letter case. The countdown lengths are 30, 60 or 120 seconds.
        if (Boolean.parseBoolean(settings.getString("countDown", "false"))) {
            countDownMode = true;
            switch (settings.getString("countDownMode","short")) {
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

        autoPassMode = Boolean.parseBoolean(settings.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(settings.getString("autoInitialize", "false"));
    }

    /**
     * setProgress fires onProgressChanged when the value differs from the bar's current one, which
     * sets speedValue before the period is computed. A saved 40 outside "zh" gives speedValue 500
     * and a 200 ms tick.
     */
    private void SetLevel(){

        SharedPreferences settings = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(settings.getString("exProgress_13", "0"));
        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, (int) (100000 / speedValue));
    }

    /**
     * Maps the stored size string to a number, which setTextSize(float) reads as sp. Unknown
     * strings fall back to 15.
     */
    private void SetTextSize(String size){

        int txtSizeNumber;
        switch (size){
            case "11sp": txtSizeNumber = 11;
                break;
            case "13sp": txtSizeNumber = 13;
                break;
            case "15sp": txtSizeNumber = 15;
                break;
            case "17sp": txtSizeNumber = 17;
                break;
            case "19sp": txtSizeNumber = 19;
                break;
            case "21sp": txtSizeNumber = 21;
                break;
            case "23sp": txtSizeNumber = 23;
                break;
            case "25sp": txtSizeNumber = 25;
                break;
            default: txtSizeNumber = 15;
                break;
        }
        txtEssay1l.setTextSize(txtSizeNumber);
        txtEssay1m.setTextSize(txtSizeNumber);
        txtEssay1r.setTextSize(txtSizeNumber);
        txtEssay2l.setTextSize(txtSizeNumber);
        txtEssay2m.setTextSize(txtSizeNumber);
        txtEssay2r.setTextSize(txtSizeNumber);
        txtEssay3l.setTextSize(txtSizeNumber);
        txtEssay3m.setTextSize(txtSizeNumber);
        txtEssay3r.setTextSize(txtSizeNumber);
        txtEssay4l.setTextSize(txtSizeNumber);
        txtEssay4m.setTextSize(txtSizeNumber);
        txtEssay4r.setTextSize(txtSizeNumber);
        txtEssay5l.setTextSize(txtSizeNumber);
        txtEssay5m.setTextSize(txtSizeNumber);
        txtEssay5r.setTextSize(txtSizeNumber);
        txtEssay6l.setTextSize(txtSizeNumber);
        txtEssay6m.setTextSize(txtSizeNumber);
        txtEssay6r.setTextSize(txtSizeNumber);
        txtEssay7l.setTextSize(txtSizeNumber);
        txtEssay7m.setTextSize(txtSizeNumber);
        txtEssay7r.setTextSize(txtSizeNumber);
        txtEssay8l.setTextSize(txtSizeNumber);
        txtEssay8m.setTextSize(txtSizeNumber);
        txtEssay8r.setTextSize(txtSizeNumber);
        txtEssay9l.setTextSize(txtSizeNumber);
        txtEssay9m.setTextSize(txtSizeNumber);
        txtEssay9r.setTextSize(txtSizeNumber);
        txtEssay10l.setTextSize(txtSizeNumber);
        txtEssay10m.setTextSize(txtSizeNumber);
        txtEssay10r.setTextSize(txtSizeNumber);
        txtEssay11l.setTextSize(txtSizeNumber);
        txtEssay11m.setTextSize(txtSizeNumber);
        txtEssay11r.setTextSize(txtSizeNumber);
        txtEssay12l.setTextSize(txtSizeNumber);
        txtEssay12m.setTextSize(txtSizeNumber);
        txtEssay12r.setTextSize(txtSizeNumber);
    }

    /**
     * Lays out up to lineNumberToFill rows from the front of theRest, consuming what it shows.
     * Rows that are not Chinese take one word on the left, then middle words until left plus
     * middle reach 25 characters, then one word on the right. Chinese rows cut fixed slices.
     * Running out of text throws, from arr[1] on a split with no space or from substring past the
     * end, and the catch blanks the rest of the page.
     */
    private void fillText(int lineNumberToFill) {

        for(int i= 1; i<=lineNumberToFill; i++) {

            try{

                // Remembers the row being filled, so the catch knows where the text ran out.
                textFinishLineNum = i;

                //This code is only used for Chinese
                boolean isChinese = false;
                // isChinese matches "zh", "zh-TW" and "zh-CN", while the default speed and the
                // seek bar mapping only check "zh".
                if ((enterance.languageCode != null) && (enterance.languageCode.equals("zh") || enterance.languageCode.equals("zh-TW") || enterance.languageCode.equals("zh-CN"))) {
                    isChinese = true;
                }

                if (isChinese) {
                    // substring counts UTF-16 units, so a character outside the Basic Multilingual
                    // Plane uses two of the three.
                    leftWord = theRest.substring(0, 3);
                    switch(i)
                    {
                        case 1: txtEssay1l.setText(leftWord); break;
                        case 2: txtEssay2l.setText(leftWord); break;
                        case 3: txtEssay3l.setText(leftWord); break;
                        case 4: txtEssay4l.setText(leftWord); break;
                        case 5: txtEssay5l.setText(leftWord); break;
                        case 6: txtEssay6l.setText(leftWord); break;
                        case 7: txtEssay7l.setText(leftWord); break;
                        case 8: txtEssay8l.setText(leftWord); break;
                        case 9: txtEssay9l.setText(leftWord); break;
                        case 10: txtEssay10l.setText(leftWord); break;
                        case 11: txtEssay11l.setText(leftWord); break;
                        case 12: txtEssay12l.setText(leftWord); break;
                    }
                    textFinishLocation = middle;
                    // Each cut keeps everything after the characters taken, so a row uses exactly
                    // the 14 characters it shows.
                    theRest = theRest.substring(3);
                }
                else {

                    // Splits off the first word. With no space left, arr has one element, and
                    // arr[1] throws after the word is already shown. The catch then sees the
                    // middle marker and blanks only this row's middle and right cells. An empty
                    // theRest still splits into one element.
                    String[] arr = theRest.split(" ", 2);
                    leftWord = arr[0] + " ";
                    switch(i)
                    {
                        case 1: txtEssay1l.setText(leftWord);
                            break;
                        case 2: txtEssay2l.setText(leftWord);
                            break;
                        case 3: txtEssay3l.setText(leftWord);
                            break;
                        case 4: txtEssay4l.setText(leftWord);
                            break;
                        case 5: txtEssay5l.setText(leftWord);
                            break;
                        case 6: txtEssay6l.setText(leftWord);
                            break;
                        case 7: txtEssay7l.setText(leftWord);
                            break;
                        case 8: txtEssay8l.setText(leftWord);
                            break;
                        case 9: txtEssay9l.setText(leftWord);
                            break;
                        case 10: txtEssay10l.setText(leftWord);
                            break;
                        case 11: txtEssay11l.setText(leftWord);
                            break;
                        case 12: txtEssay12l.setText(leftWord);
                            break;
                    }
                    textFinishLocation = middle;
                    theRest = arr[1];
                }

                String theMiddle = "";
                if (isChinese) {
                    theMiddle = theRest.substring(0, 8);
                    switch(i)
                    {
                        case 1: txtEssay1m.setText(theMiddle); break;
                        case 2: txtEssay2m.setText(theMiddle); break;
                        case 3: txtEssay3m.setText(theMiddle); break;
                        case 4: txtEssay4m.setText(theMiddle); break;
                        case 5: txtEssay5m.setText(theMiddle); break;
                        case 6: txtEssay6m.setText(theMiddle); break;
                        case 7: txtEssay7m.setText(theMiddle); break;
                        case 8: txtEssay8m.setText(theMiddle); break;
                        case 9: txtEssay9m.setText(theMiddle); break;
                        case 10: txtEssay10m.setText(theMiddle); break;
                        case 11: txtEssay11m.setText(theMiddle); break;
                        case 12: txtEssay12m.setText(theMiddle); break;
                    }
                    textFinishLocation = right;
                    theRest = theRest.substring(8);
                }
                else {

                    // Example: with left word "The " (4 characters), the middle takes "quick ",
                    // "brown ", "fox ", "jumps " and stops at 4 + 22 = 26. One long word can push
                    // a row well past 25.
                    while (theMiddle.length() + leftWord.length() < 25) {

                        String[] arrTmp = theRest.split(" ", 2);
                        theMiddle += arrTmp[0] + " ";
                        switch(i)
                        {
                            case 1: txtEssay1m.setText(theMiddle); break;
                            case 2: txtEssay2m.setText(theMiddle); break;
                            case 3: txtEssay3m.setText(theMiddle); break;
                            case 4: txtEssay4m.setText(theMiddle); break;
                            case 5: txtEssay5m.setText(theMiddle); break;
                            case 6: txtEssay6m.setText(theMiddle); break;
                            case 7: txtEssay7m.setText(theMiddle); break;
                            case 8: txtEssay8m.setText(theMiddle); break;
                            case 9: txtEssay9m.setText(theMiddle); break;
                            case 10: txtEssay10m.setText(theMiddle); break;
                            case 11: txtEssay11m.setText(theMiddle); break;
                            case 12: txtEssay12m.setText(theMiddle); break;
                        }
                        textFinishLocation = right;
                        // When the last word lands in the middle, it stays shown, and arrTmp[1]
                        // throws with the right marker set, so only the right cell is blanked.
                        theRest = arrTmp[1];
                    }
                }

                if (isChinese) {
                    String theRight = theRest.substring(0, 3);
                    switch(i)
                    {
                        case 1: txtEssay1r.setText(theRight); break;
                        case 2: txtEssay2r.setText(theRight); break;
                        case 3: txtEssay3r.setText(theRight); break;
                        case 4: txtEssay4r.setText(theRight); break;
                        case 5: txtEssay5r.setText(theRight); break;
                        case 6: txtEssay6r.setText(theRight); break;
                        case 7: txtEssay7r.setText(theRight); break;
                        case 8: txtEssay8r.setText(theRight); break;
                        case 9: txtEssay9r.setText(theRight); break;
                        case 10: txtEssay10r.setText(theRight); break;
                        case 11: txtEssay11r.setText(theRight); break;
                        case 12: txtEssay12r.setText(theRight); break;
                    }
                    textFinishLocation = left;
                    theRest = theRest.substring(3);
                } else {

                    String[] arrForRight = theRest.split(" ", 2);
                    String theRight = arrForRight[0] + " ";
                    switch(i)
                    {
                        case 1: txtEssay1r.setText(theRight); break;
                        case 2: txtEssay2r.setText(theRight); break;
                        case 3: txtEssay3r.setText(theRight); break;
                        case 4: txtEssay4r.setText(theRight); break;
                        case 5: txtEssay5r.setText(theRight); break;
                        case 6: txtEssay6r.setText(theRight); break;
                        case 7: txtEssay7r.setText(theRight); break;
                        case 8: txtEssay8r.setText(theRight); break;
                        case 9: txtEssay9r.setText(theRight); break;
                        case 10: txtEssay10r.setText(theRight); break;
                        case 11: txtEssay11r.setText(theRight); break;
                        case 12: txtEssay12r.setText(theRight); break;
                    }
                    textFinishLocation = left;
                    // The right cell guards its split. A passage ending here leaves theRest empty,
                    // and the next row's left step throws instead.
                    theRest = arrForRight.length > 1 ? arrForRight[1] : "";
                }
            }catch(Exception e){
                lastControlLine = textFinishLineNum;
                if (textFinishLocation.equals(left)){
                    lastControlLeft = true;
                }
                else {lastControlLeft = false;}

                // The first pass blanks this row from the cell where filling stopped: all three
                // cells for left, middle and right for middle, only the right cell for right. It
                // then sets the left marker, so every later row up to lineNumberToFill is blanked
                // entirely.
                for(int p= textFinishLineNum; p<=lineNumberToFill; p++){
                    switch(p)
                    {
                        case 1:
                            if(textFinishLocation.equals(left)){
                                txtEssay1l.setText("");
                                txtEssay1m.setText("");
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay1m.setText("");
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 2:
                            if(textFinishLocation.equals(left)){
                                txtEssay2l.setText("");
                                txtEssay2m.setText("");
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay2m.setText("");
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 3:
                            if(textFinishLocation.equals(left)){
                                txtEssay3l.setText("");
                                txtEssay3m.setText("");
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay3m.setText("");
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 4:
                            if(textFinishLocation.equals(left)){
                                txtEssay4l.setText("");
                                txtEssay4m.setText("");
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay4m.setText("");
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 5:
                            if(textFinishLocation.equals(left)){
                                txtEssay5l.setText("");
                                txtEssay5m.setText("");
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay5m.setText("");
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 6:
                            if(textFinishLocation.equals(left)){
                                txtEssay6l.setText("");
                                txtEssay6m.setText("");
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay6m.setText("");
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 7:
                            if(textFinishLocation.equals(left)){
                                txtEssay7l.setText("");
                                txtEssay7m.setText("");
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay7m.setText("");
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 8:
                            if(textFinishLocation.equals(left)){
                                txtEssay8l.setText("");
                                txtEssay8m.setText("");
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay8m.setText("");
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 9:
                            if(textFinishLocation.equals(left)){
                                txtEssay9l.setText("");
                                txtEssay9m.setText("");
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay9m.setText("");
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 10:
                            if(textFinishLocation.equals(left)){
                                txtEssay10l.setText("");
                                txtEssay10m.setText("");
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay10m.setText("");
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 11:
                            if(textFinishLocation.equals(left)){
                                txtEssay11l.setText("");
                                txtEssay11m.setText("");
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay11m.setText("");
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 12:
                            if(textFinishLocation.equals(left)){
                                txtEssay12l.setText("");
                                txtEssay12m.setText("");
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(middle)){
                                txtEssay12m.setText("");
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            }
                            else if (textFinishLocation.equals(right)){
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                    }
                }
                // Leaves the outer loop, since the text is used up.
                break;
            }
        }
    }


    /**
     * Formats the clock from the fields; each timer tick calls it before the counters change. In
     * countdown mode only countDownSecond decides the display: 120 shows 02:00, 60 to 119 show
     * 01:ss and below 60 shows 00:ss, so 75 gives 01:15.
     */
    private void setTime(){

        if (countDownMode){

            if (countDownSecond == 120){
                minuteText = "02";
                secondValue = countDownSecond - 120;
            }
            else if (countDownSecond > 59){
                secondValue = countDownSecond - 60;
                minuteText = "01";
            }
            else {
                secondValue = countDownSecond;
                minuteText = "00";
            }

            if (secondValue < 10){
                secondText = "0" + String.valueOf(secondValue);
            }
            else if (secondValue == 60){
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue=-1;
            }
            else {
                secondText = String.valueOf(secondValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);

            // At 00:00 the clock stops. With autoPassMode, a toast appears and half a second later
            // the frame container is replaced with Exercise_14_Fragment. Otherwise play is tapped
            // to pause and countDownSecond is set one above its length, because the calling onTick
            // decrements it right after this, so 31 becomes 30.
            if (minuteText.equals("00") && secondText.equals("00")){
                timer.cancel();
                if (autoPassMode){
                    Toast toast =Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT);
                    toast.show();
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_14_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass,"Exercise_14_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                }
                else {
                    play.callOnClick();
                    SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
                    switch (settings.getString("countDownMode","short")) {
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
        }
        else {
            // In count-up mode, secondValue reaching 60 shows :00, bumps the minute and rebuilds
            // the clock timer, so the 1000000 ms timer never runs out. Setting -1 lets onTick's
            // increment bring it to 0.
            if (secondValue < 10){
                secondText = "0" + String.valueOf(secondValue);
            }
            else if (secondValue == 60){
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue=-1;
            }
            else {
                secondText = String.valueOf(secondValue);
            }

            // Minutes are padded to two digits (7 shows 07) and wrap from 60 back to 00.
            if (minuteValue < 10){
                minuteText = "0" + String.valueOf(minuteValue);
            }
            else if (minuteValue == 60){
                minuteValue=0;
                minuteText = "00";
            }
            else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Each tick first formats the current values, then advances them: secondValue and the total
     * time count up, countDownSecond counts down. onDestroy adds totalSpentTimeInSecond to
     * exTime_13.
     */
    private void setTimer(int endValue, int periodValue){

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
     * Each tick moves the highlight one cell. On a new line it lights the left cell of lineNumber
     * and clears the previous row's right cell, with row 1 clearing row 12's. Otherwise it lights
     * the right cell and clears the same row's left cell.
     */
    private void setSpeedoMeter(int endValue, int periodValue){

        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {

            public void onTick(long millisUntilFinished) {

                // The end-of-passage stop below sets timerCancelled, which turns every tick into a
                // no-op until the countdown's last step clears it.
                if (!timerCancelled){

                    // After row 12's right cell lineNumber is 13, so this tick lays out the next
                    // page from theRest and carries on at row 1.
                    if(lineNumber == 13){
                        lineNumber =1;
                        fillText(totalLineNumber);
                    }

                    switch (lineNumber){
                        case 1:
                            if (newLine){
                                txtEssay1l.setBackgroundResource(blColor);
                                txtEssay12r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay1r.setBackgroundResource(blColor);
                                txtEssay1l.setBackgroundResource(0);
                            }
                            break;
                        case 2:
                            if (newLine){
                                txtEssay2l.setBackgroundResource(blColor);
                                txtEssay1r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay2r.setBackgroundResource(blColor);
                                txtEssay2l.setBackgroundResource(0);
                            }
                            break;
                        case 3:
                            if (newLine){
                                txtEssay3l.setBackgroundResource(blColor);
                                txtEssay2r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay3r.setBackgroundResource(blColor);
                                txtEssay3l.setBackgroundResource(0);
                            }
                            break;
                        case 4:
                            if (newLine){
                                txtEssay4l.setBackgroundResource(blColor);
                                txtEssay3r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay4r.setBackgroundResource(blColor);
                                txtEssay4l.setBackgroundResource(0);
                            }
                            break;
                        case 5:
                            if (newLine){
                                txtEssay5l.setBackgroundResource(blColor);
                                txtEssay4r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay5r.setBackgroundResource(blColor);
                                txtEssay5l.setBackgroundResource(0);
                            }
                            break;
                        case 6:
                            if (newLine){
                                txtEssay6l.setBackgroundResource(blColor);
                                txtEssay5r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay6r.setBackgroundResource(blColor);
                                txtEssay6l.setBackgroundResource(0);
                            }
                            break;
                        case 7:
                            if (newLine){
                                txtEssay7l.setBackgroundResource(blColor);
                                txtEssay6r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay7r.setBackgroundResource(blColor);
                                txtEssay7l.setBackgroundResource(0);
                            }
                            break;
                        case 8:
                            if (newLine){
                                txtEssay8l.setBackgroundResource(blColor);
                                txtEssay7r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay8r.setBackgroundResource(blColor);
                                txtEssay8l.setBackgroundResource(0);
                            }
                            break;
                        case 9:
                            if (newLine){
                                txtEssay9l.setBackgroundResource(blColor);
                                txtEssay8r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay9r.setBackgroundResource(blColor);
                                txtEssay9l.setBackgroundResource(0);
                            }
                            break;
                        case 10:
                            if (newLine){
                                txtEssay10l.setBackgroundResource(blColor);
                                txtEssay9r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay10r.setBackgroundResource(blColor);
                                txtEssay10l.setBackgroundResource(0);
                            }
                            break;
                        case 11:
                            if (newLine){
                                txtEssay11l.setBackgroundResource(blColor);
                                txtEssay10r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay11r.setBackgroundResource(blColor);
                                txtEssay11l.setBackgroundResource(0);
                            }
                            break;
                        case 12:
                            if (newLine){
                                txtEssay12l.setBackgroundResource(blColor);
                                txtEssay11r.setBackgroundResource(0);
                            }
                            else {
                                txtEssay12r.setBackgroundResource(blColor);
                                txtEssay12l.setBackgroundResource(0);
                            }
                            break;
                    }

                    // Compares the cell just lit with the end of the passage, where newLine true
                    // means a left cell. The run then stops like a pause, clears the row's
                    // highlight and sets finished, so the next tap loads a new passage. lineNumber
                    // 0 and newLine false are turned into row 1, left cell, by the toggle below.
                    if(lineNumber == lastControlLine && newLine == lastControlLeft){
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        timerCancelled = true;
                        switch(lineNumber)
                        {
                            case 1:
                                txtEssay1l.setBackgroundResource(0);
                                txtEssay1r.setBackgroundResource(0);
                                break;
                            case 2:
                                txtEssay2l.setBackgroundResource(0);
                                txtEssay2r.setBackgroundResource(0);
                                break;
                            case 3:
                                txtEssay3l.setBackgroundResource(0);
                                txtEssay3r.setBackgroundResource(0);
                                break;
                            case 4:
                                txtEssay4l.setBackgroundResource(0);
                                txtEssay4r.setBackgroundResource(0);
                                break;
                            case 5:
                                txtEssay5l.setBackgroundResource(0);
                                txtEssay5r.setBackgroundResource(0);
                                break;
                            case 6:
                                txtEssay6l.setBackgroundResource(0);
                                txtEssay6r.setBackgroundResource(0);
                                break;
                            case 7:
                                txtEssay7l.setBackgroundResource(0);
                                txtEssay7r.setBackgroundResource(0);
                                break;
                            case 8:
                                txtEssay8l.setBackgroundResource(0);
                                txtEssay8r.setBackgroundResource(0);
                                break;
                            case 9:
                                txtEssay9l.setBackgroundResource(0);
                                txtEssay9r.setBackgroundResource(0);
                                break;
                            case 10:
                                txtEssay10l.setBackgroundResource(0);
                                txtEssay10r.setBackgroundResource(0);
                                break;
                            case 11:
                                txtEssay11l.setBackgroundResource(0);
                                txtEssay11r.setBackgroundResource(0);
                                break;
                            case 12:
                                txtEssay12l.setBackgroundResource(0);
                                txtEssay12r.setBackgroundResource(0);
                                break;
                        }
                        finished = true;
                        lastControlLine = 0;
                        lineNumber = 0;
                        newLine = false;
                    }

                    // Alternates cells: after a left cell the same row's right cell follows, and
                    // after a right cell the row advances.
                    if (newLine) {
                        newLine = false;
                    } else {
                        newLine = true;
                        lineNumber ++;
                    }
                }
            }

            // Restarts the same timer while running, so the duration passed to setSpeedoMeter only
            // bounds one cycle.
            public void onFinish() {
                if(allowSpeedoMeter){
                    speedoMeter.start();
                }
            }
        };
    }

    /**
     * Loads R.anim.rotation and starts it on the needle view.
     */
    private void setAnimation(){
        //set animation to ImageView Needle
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);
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

    /**
     * Ignores its arguments and forwards MainActivity's stored key event and key code to onKeyDown
     * or onKeyUp. Any other value of keyEvent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp": onKeyUp(MainActivity.globalKeyCode);
        }
    }

    /**
     * Volume keys move the seek bar two steps, clamped to 0 through 100, and onProgressChanged
     * then updates the speed and the saved progress. Every key code returns true.
     */
    public boolean onKeyDown(int keyCode) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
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
     * On release of a volume key, speedoMeter is rebuilt with the same duration and period formula
     * as the button release handlers, and restarted only while running.
     */
    public boolean onKeyUp(int keyCode) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            speedoMeter.cancel();
            setSpeedoMeter((int) (100000000 / speedValue),
                    (int) (100000 / speedValue));
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }

    /**
     * Adds this visit's seconds to exTime_13, which is stored as a string, and to
     * MainActivity.totalSessionExerciseTime: 45 seconds on top of a stored "120" saves "165". It
     * then cancels all four timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (totalSpentTimeInSecond>0) {

            SharedPreferences settings = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(settings.getString("exTime_13", "0"));
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("exTime_13", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
