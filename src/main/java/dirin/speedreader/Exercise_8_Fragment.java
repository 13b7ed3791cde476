/*
 * Runs a timed eye exercise in which a single coloured dot steps back and forth across six
 * positions, two images per position, at a speed the user sets with a seek bar, plus and minus
 * buttons or the volume keys. Pressing play checks connectivity for non-premium users and then
 * runs a shrinking 3-2-1 start-up animation; only after it ends do the dot timer (speedoMeter) and
 * the clock timer (timer) start. Speed changes rebuild speedoMeter with a new tick period, and it
 * is restarted only while allowSpeedoMeter is true. Progress and total time are kept as strings in
 * the "progress" preferences, and options come from "settings". Setup must run as preDefine,
 * SetPreferences, SetLevel, because the later two use views and timers the first one creates.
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

/**
 * Every timer field is created in preDefine before any lifecycle callback or listener cancels it,
 * so the cancel calls in onPause, the play handler and onDestroyView always have an object to act
 * on.
 */
public class Exercise_8_Fragment extends Fragment {
    private Activity activity;
    private View view;
    private ImageView play;
    private SeekBar speedControl;
    /**
     * Clock timer that ticks once a second and drives setTime; setTime replaces it with a new
     * instance at each minute rollover.
     */
    private android.os.CountDownTimer timer;
    /**
     * Dot timer whose tick period is 100000 / speedValue ms, so it is rebuilt whenever the speed
     * changes.
     */
    private android.os.CountDownTimer speedoMeter;
    private TextView txtTimer;
    private String secondText;
    private int secondValue;
    private int minuteValue;
    private String minuteText;
    /**
     * True while the exercise is stopped, so the next play click starts it; false while the
     * start-up animation or the exercise is running.
     */
    private boolean btnPlay;
    /**
     * Drives the 3-2-1 start-up animation; it is created once in preDefine and is restarted with
     * start() on each play.
     */
    private CountDownTimer startUpTimer;
    private ImageView imViewStartUp;
    /**
     * Pixels taken off the start-up image on each tick, equal to one twentieth of the screen
     * width.
     */
    private int shrinkResolution;
    /**
     * Current edge length of the square start-up image; it is reset to screenWidth whenever a new
     * digit begins.
     */
    private int imageSize;
    /**
     * Digit now on screen in the start-up animation, counting 3, 2, 1.
     */
    private int shrinkNumber;
    private int screenWidth;
    private TextView txtSpeedIndicator;
    /**
     * Derived from progress as 100 + 10 * progress, so it ranges from 100 to 1100 and sets the dot
     * period.
     */
    private int speedValue;
    /**
     * Position 1 to 6 of the dot; the value 7 marks the end of a sweep and makes the next tick
     * reverse direction.
     */
    private int stepOrder;
    /**
     * Chooses which of the two images of the current position a tick shows; each position takes
     * two ticks.
     */
    private boolean newStep;
    /**
     * True while the dot moves from position 1 toward 6, false on the way back.
     */
    private boolean dirLower;
    private int totalSpentTimeInSecond;
    /**
     * Read only by the play click handler; preDefine sets it to false and nothing in this class
     * sets it to true.
     */
    private boolean activityFinished;
    /**
     * Dot images: the first digit is the position from 1 to 6 and the second digit picks one of
     * the two images shown at that position.
     */
    private ImageView imageViewCircle_11;
    private ImageView imageViewCircle_21;
    private ImageView imageViewCircle_31;
    private ImageView imageViewCircle_41;
    private ImageView imageViewCircle_51;
    private ImageView imageViewCircle_61;
    private ImageView imageViewCircle_12;
    private ImageView imageViewCircle_22;
    private ImageView imageViewCircle_32;
    private ImageView imageViewCircle_42;
    private ImageView imageViewCircle_52;
    private ImageView imageViewCircle_62;
    /**
     * Set from the "countDown" setting; when true, the clock counts down from countDownSecond
     * instead of counting up.
     */
    private boolean countDownMode;
    private boolean autoPassMode;
    private boolean autoInitialize;
    /**
     * Seconds left in countdown mode: 30, 60 or 120 by setting, decremented on every clock tick.
     */
    private int countDownSecond;
    private int progressFromVolButton;
    /**
     * Gates every restart of speedoMeter after a speed change, so changing the speed while stopped
     * does not start the dot.
     */
    private boolean allowSpeedoMeter;
    /**
     * Repeats one-step speed changes every 100 ms while a plus or minus button is held after a
     * long click.
     */
    private android.os.CountDownTimer longClickTimer;
    /**
     * "plus" or "minus", set by the long-click listener just before longClickTimer starts, and
     * read on each of its ticks.
     */
    private String seekBarDirection;
    /**
     * Holds the delayed auto-start runnable so that onPause can drop it with
     * removeCallbacksAndMessages.
     */
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercise_8, container, false);
    }

    /**
     * Order matters: preDefine finds the views and creates the timers, SetPreferences colours the
     * views it found, and SetLevel moves the seek bar, which fires the listener preDefine
     * installed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    /**
     * Either shows an interstitial ad or makes play usable, auto-clicking it one second later when
     * autoInitialize is set; in the ad branch play stays disabled until a later onResume takes one
     * of the other branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Current fragment defined here.
        MainActivity.currentFragment = "Exercise_8_Fragment";
        MainActivity main = new MainActivity();
        new enterance();
        boolean showAdmobInterStitial = MainActivity.showAdmobInterStitial;
        boolean premiumAccount = enterance.premium_account;
        // If ads may be shown to a non-premium user
        if (!premiumAccount & showAdmobInterStitial) {
            // If the ad has not finished loading, the screen is prepared exactly as in the no-ad
            // branch instead of waiting.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // Clears the flag so no other ad is shown until the delayed runnable sets it back;
                // postDelayed reads showAdmobPeriodInSecond as milliseconds.
                MainActivity.showAdmobInterStitial = false;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(runnable, MainActivity.showAdmobPeriodInSecond);
            } else {
                // With auto-initialize on, play is enabled and clicked after 1000 ms; the runnable
                // goes through autoStartHandler so onPause can cancel it.
                if (autoInitialize) {
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                } else {
                    // Without auto-initialize, play is only enabled, and a toast prompts the user
                    // to press it.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_8_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else { // If ads may not be shown now or user already bought premium account
            if (autoInitialize) {
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_8_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        // Drops a pending auto-start click so it cannot start the exercise after the fragment has
        // left the foreground.
        autoStartHandler.removeCallbacksAndMessages(null);
        // To prevent some null pointers:
        // If we have not finished reading so far and the app goes to background just passing play button
        if (!btnPlay) {
            play.callOnClick();
        }
        // The stop click above already cancels timer and startUpTimer, but this cancel also covers
        // the stopped state, where the click is skipped.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Builds the whole screen: it sizes the start-up image, creates placeholder timers, hides all
     * dot images, and wires the seek bar, play, navigation and plus/minus controls.
     */
    private void preDefine() {
        // This function is for the Exercise's definitions.
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_8_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // Default: Standard Reading Speed
        speedValue = 100;
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        int shrinkInTimes = 20;
        shrinkNumber = 3;
        // To resize shrink resizeResolution considering screenWidth:
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The division is done on ints, so with a 1080 px screen shrinkResolution is 54 and a
        // digit shrinks to zero on its 20th tick.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);

        // Creates the start-up timer with a long run time and a period of 20, so it keeps ticking
        // until case 1 of its onTick cancels it.
        setStartUpTimer(1000000, Math.round(20));
        // Starts in the stopped state; play also stays disabled until onResume enables it.
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        stepOrder = 1;
        newStep = true;
        dirLower = true;
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        imageViewCircle_11 = (ImageView) view.findViewById(R.id.imageViewCircle_11);
        imageViewCircle_21 = (ImageView) view.findViewById(R.id.imageViewCircle_21);
        imageViewCircle_31 = (ImageView) view.findViewById(R.id.imageViewCircle_31);
        imageViewCircle_41 = (ImageView) view.findViewById(R.id.imageViewCircle_41);
        imageViewCircle_51 = (ImageView) view.findViewById(R.id.imageViewCircle_51);
        imageViewCircle_61 = (ImageView) view.findViewById(R.id.imageViewCircle_61);
        imageViewCircle_12 = (ImageView) view.findViewById(R.id.imageViewCircle_12);
        imageViewCircle_22 = (ImageView) view.findViewById(R.id.imageViewCircle_22);
        imageViewCircle_32 = (ImageView) view.findViewById(R.id.imageViewCircle_32);
        imageViewCircle_42 = (ImageView) view.findViewById(R.id.imageViewCircle_42);
        imageViewCircle_52 = (ImageView) view.findViewById(R.id.imageViewCircle_52);
        imageViewCircle_62 = (ImageView) view.findViewById(R.id.imageViewCircle_62);
        // All twelve dot images start hidden; the first speedoMeter tick shows only
        // imageViewCircle_11.
        imageViewCircle_11.setVisibility(View.GONE);
        imageViewCircle_21.setVisibility(View.GONE);
        imageViewCircle_31.setVisibility(View.GONE);
        imageViewCircle_41.setVisibility(View.GONE);
        imageViewCircle_51.setVisibility(View.GONE);
        imageViewCircle_61.setVisibility(View.GONE);
        imageViewCircle_12.setVisibility(View.GONE);
        imageViewCircle_22.setVisibility(View.GONE);
        imageViewCircle_32.setVisibility(View.GONE);
        imageViewCircle_42.setVisibility(View.GONE);
        imageViewCircle_52.setVisibility(View.GONE);
        imageViewCircle_62.setVisibility(View.GONE);
        // Placeholder dot timer with a 1000 ms period so that cancel calls work before SetLevel
        // builds one for the saved speed.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;
        // Clock timer ticking every 1000 ms; setTime restarts it each minute, so its long run time
        // is never used up.
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to speedValue 100..1100; for example progress 50 gives 600,
                // which later becomes a dot period of 166 ms.
                speedValue = 100 + 10 * progress;
                ImageView needle = (ImageView)view.findViewById(R.id.imageViewNeedle);
                // Sweeps the needle over 270 degrees starting at 225: progress 0 gives 225, 50
                // gives 360 and 100 gives 495.
                needle.setRotation(225 + (int)(progress * 2.7));
                txtSpeedIndicator.setText(String.valueOf(progress));

                // Store the progress of seekbar
                SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                // Every change is saved at once, so SetLevel restores it the next time the
                // fragment opens.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("exProgress_8", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A CountDownTimer keeps the period it was built with, so after a drag the dot
                // timer is replaced with one whose period matches the new speedValue.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                // Restarts the dot only while an exercise is running; when stopped, the rebuilt
                // timer just waits for the start-up animation to start it.
                if(allowSpeedoMeter) {
                    speedoMeter.start();

                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check is always passed here, because activityFinished is only ever set to
                // false.
                if (!activityFinished) {
                    // Starts only from the stopped state and only when
                    // CheckForInternetConnectivity agrees; a failed check falls through to the
                    // stop branch, which leaves the screen stopped.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        // Stops everything and resets the start-up animation to the full-size
                        // "three" image, so the next play begins a fresh 3-2-1; the dot position
                        // and the clock values are kept.
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        // Resets the shrink state so that a run cut off mid-animation does not
                        // resume from a half-shrunk image or a later digit.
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
                // Replace or switch to next Fragment
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_8_Fragment");
                // Removes this fragment, found by its tag, in one transaction and then swaps in
                // exercise 9 in a second transaction, with the same tag scheme.
                Exercise_9_Fragment fragmentTarget = new Exercise_9_Fragment();
                if (fragmentSource != null) {
                    // When no fragment carries this tag, the removal is skipped and only the
                    // replace runs.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frameContainer,
                            fragmentTarget, "Exercise_9_Fragment");
                    transaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace or switch to previous Fragment
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_8_Fragment");
                // Mirrors the forward handler but goes to exercise 7.
                Exercise_7_Fragment fragmentTarget = new Exercise_7_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frameContainer,
                            fragmentTarget, "Exercise_7_Fragment");
                    transaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down per click, clamped at 0; setProgress fires the seek bar listener,
                // which updates speed, needle and the saved value.
                int tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if (tmpProgress < 0) {
                    tmpProgress = 0;
                }
                speedControl.setProgress(tmpProgress);
            }
        });
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                // Returning true consumes the long press, so no single-step click fires when the
                // finger lifts.
                longClickTimer.start();
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger ends the repeat and rebuilds the dot timer for the speed
                // reached; its run time 100000000 / speedValue is 1000 periods, and onFinish
                // restarts it.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if(allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                // Returning false leaves the event unconsumed, so click and long-click detection
                // still see it.
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress++;
                // One step up per click, clamped at 100, the top of the 0..100 range used
                // everywhere in this class.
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
        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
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

        // Longclick for seekbar
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each 100 ms tick moves progress one step in seekBarDirection and clamps it, so
                // holding for two seconds changes it by about 20.
                int tmpProgress;
                SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // No action is taken for any other direction value.
                switch(seekBarDirection) {
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_8", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        editor.putString("exProgress_8", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    default:
                }
            }
            @Override
            public void onFinish() {
            }
        };
    }

    // check internet connection
    private boolean CheckForInternetConnectivity() {
        // Premium accounts skip the check and always pass; otherwise a null active network counts
        // as offline.
        if (!enterance.premium_account) {
            if (activity == null)
                activity = getActivity();
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Offline: a dialog that can only be closed with its OK button is shown, and false is
            // returned so play does not start.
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

    // Shrinking 3-2-1 countdown shown before the exercise starts
    private void setStartUpTimer(int endValue, int periodValue) {
        // Each tick shrinks the square start-up image by shrinkResolution; when the size reaches
        // zero or below, the next digit begins at full width, and after digit 1 the exercise
        // itself starts.
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                imageSize -= shrinkResolution;
                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        // Last digit finished: the image is hidden and reset to "three",
                        // allowSpeedoMeter is set, and the dot and clock timers start, so their
                        // start is tied to the end of the animation.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                        // Digit 2 finished, so the image switches to "one" at full size.
                        case 2:
                            shrinkNumber = 1;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.one);
                            break;
                        // Digit 3 finished, so the image switches to "two" at full size; on a
                        // zero-size tick the layout is left unchanged.
                        case 3:
                            shrinkNumber = 2;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.two);
                            break;
                    }
                } else {
                    // Width and height get the same value, keeping the image square while it
                    // shrinks.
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

    /**
     * Applies the "settings" preferences: the colour theme for the play backdrop, clock text and
     * all twelve dot images, plus countdown length, auto-pass and auto-start; all are stored as
     * strings.
     */
    private void SetPreferences() {
        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // The default is "green"; a value matching no case leaves the images and colours from the
        // layout.
        switch (preferences.getString("backLight", "green")) {
            case "orange":
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                imageViewCircle_11.setImageResource(R.drawable.circle_orange);
                imageViewCircle_21.setImageResource(R.drawable.circle_orange);
                imageViewCircle_31.setImageResource(R.drawable.circle_orange);
                imageViewCircle_41.setImageResource(R.drawable.circle_orange);
                imageViewCircle_51.setImageResource(R.drawable.circle_orange);
                imageViewCircle_61.setImageResource(R.drawable.circle_orange);
                imageViewCircle_12.setImageResource(R.drawable.circle_orange);
                imageViewCircle_22.setImageResource(R.drawable.circle_orange);
                imageViewCircle_32.setImageResource(R.drawable.circle_orange);
                imageViewCircle_42.setImageResource(R.drawable.circle_orange);
                imageViewCircle_52.setImageResource(R.drawable.circle_orange);
                imageViewCircle_62.setImageResource(R.drawable.circle_orange);
                break;
            case "green":
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                imageViewCircle_11.setImageResource(R.drawable.circle_green);
                imageViewCircle_21.setImageResource(R.drawable.circle_green);
                imageViewCircle_31.setImageResource(R.drawable.circle_green);
                imageViewCircle_41.setImageResource(R.drawable.circle_green);
                imageViewCircle_51.setImageResource(R.drawable.circle_green);
                imageViewCircle_61.setImageResource(R.drawable.circle_green);
                imageViewCircle_12.setImageResource(R.drawable.circle_green);
                imageViewCircle_22.setImageResource(R.drawable.circle_green);
                imageViewCircle_32.setImageResource(R.drawable.circle_green);
                imageViewCircle_42.setImageResource(R.drawable.circle_green);
                imageViewCircle_52.setImageResource(R.drawable.circle_green);
                imageViewCircle_62.setImageResource(R.drawable.circle_green);
                break;
            case "blue":
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                imageViewCircle_11.setImageResource(R.drawable.circle_blue);
                imageViewCircle_21.setImageResource(R.drawable.circle_blue);
                imageViewCircle_31.setImageResource(R.drawable.circle_blue);
                imageViewCircle_41.setImageResource(R.drawable.circle_blue);
                imageViewCircle_51.setImageResource(R.drawable.circle_blue);
                imageViewCircle_61.setImageResource(R.drawable.circle_blue);
                imageViewCircle_12.setImageResource(R.drawable.circle_blue);
                imageViewCircle_22.setImageResource(R.drawable.circle_blue);
                imageViewCircle_32.setImageResource(R.drawable.circle_blue);
                imageViewCircle_42.setImageResource(R.drawable.circle_blue);
                imageViewCircle_52.setImageResource(R.drawable.circle_blue);
                imageViewCircle_62.setImageResource(R.drawable.circle_blue);
                break;
            case "pink":
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                imageViewCircle_11.setImageResource(R.drawable.circle_pink);
                imageViewCircle_21.setImageResource(R.drawable.circle_pink);
                imageViewCircle_31.setImageResource(R.drawable.circle_pink);
                imageViewCircle_41.setImageResource(R.drawable.circle_pink);
                imageViewCircle_51.setImageResource(R.drawable.circle_pink);
                imageViewCircle_61.setImageResource(R.drawable.circle_pink);
                imageViewCircle_12.setImageResource(R.drawable.circle_pink);
                imageViewCircle_22.setImageResource(R.drawable.circle_pink);
                imageViewCircle_32.setImageResource(R.drawable.circle_pink);
                imageViewCircle_42.setImageResource(R.drawable.circle_pink);
                imageViewCircle_52.setImageResource(R.drawable.circle_pink);
                imageViewCircle_62.setImageResource(R.drawable.circle_pink);
                break;
            case "red":
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                imageViewCircle_11.setImageResource(R.drawable.circle_red);
                imageViewCircle_21.setImageResource(R.drawable.circle_red);
                imageViewCircle_31.setImageResource(R.drawable.circle_red);
                imageViewCircle_41.setImageResource(R.drawable.circle_red);
                imageViewCircle_51.setImageResource(R.drawable.circle_red);
                imageViewCircle_61.setImageResource(R.drawable.circle_red);
                imageViewCircle_12.setImageResource(R.drawable.circle_red);
                imageViewCircle_22.setImageResource(R.drawable.circle_red);
                imageViewCircle_32.setImageResource(R.drawable.circle_red);
                imageViewCircle_42.setImageResource(R.drawable.circle_red);
                imageViewCircle_52.setImageResource(R.drawable.circle_red);
                imageViewCircle_62.setImageResource(R.drawable.circle_red);
                break;
            case "turquoise":
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                imageViewCircle_11.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_21.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_31.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_41.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_51.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_61.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_12.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_22.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_32.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_42.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_52.setImageResource(R.drawable.circle_turquoise);
                imageViewCircle_62.setImageResource(R.drawable.circle_turquoise);
                break;
            case "purple":
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                imageViewCircle_11.setImageResource(R.drawable.circle_purple);
                imageViewCircle_21.setImageResource(R.drawable.circle_purple);
                imageViewCircle_31.setImageResource(R.drawable.circle_purple);
                imageViewCircle_41.setImageResource(R.drawable.circle_purple);
                imageViewCircle_51.setImageResource(R.drawable.circle_purple);
                imageViewCircle_61.setImageResource(R.drawable.circle_purple);
                imageViewCircle_12.setImageResource(R.drawable.circle_purple);
                imageViewCircle_22.setImageResource(R.drawable.circle_purple);
                imageViewCircle_32.setImageResource(R.drawable.circle_purple);
                imageViewCircle_42.setImageResource(R.drawable.circle_purple);
                imageViewCircle_52.setImageResource(R.drawable.circle_purple);
                imageViewCircle_62.setImageResource(R.drawable.circle_purple);
                break;
            case "yellow":
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                imageViewCircle_11.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_21.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_31.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_41.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_51.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_61.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_12.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_22.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_32.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_42.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_52.setImageResource(R.drawable.circle_yellow);
                imageViewCircle_62.setImageResource(R.drawable.circle_yellow);
                break;
            case "brown":
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                imageViewCircle_11.setImageResource(R.drawable.circle_brown);
                imageViewCircle_21.setImageResource(R.drawable.circle_brown);
                imageViewCircle_31.setImageResource(R.drawable.circle_brown);
                imageViewCircle_41.setImageResource(R.drawable.circle_brown);
                imageViewCircle_51.setImageResource(R.drawable.circle_brown);
                imageViewCircle_61.setImageResource(R.drawable.circle_brown);
                imageViewCircle_12.setImageResource(R.drawable.circle_brown);
                imageViewCircle_22.setImageResource(R.drawable.circle_brown);
                imageViewCircle_32.setImageResource(R.drawable.circle_brown);
                imageViewCircle_42.setImageResource(R.drawable.circle_brown);
                imageViewCircle_52.setImageResource(R.drawable.circle_brown);
                imageViewCircle_62.setImageResource(R.drawable.circle_brown);
                break;
        }
        // Countdown mode is only switched on here and never off, and countDownSecond keeps its
        // default of 0 if the mode string matches no case.
        if (Boolean.parseBoolean(preferences.getString("countDown", "false"))) {
            countDownMode = true;
            switch (preferences.getString("countDownMode", "short")) {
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
        // "true" in any letter case turns the option on; a missing or other value turns it off.
        autoPassMode = Boolean.parseBoolean(preferences.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(preferences.getString("autoInitialize", "false"));
    }

    /**
     * Restores the saved seek bar position and builds the dot timer for that speed; this must
     * follow preDefine, because setProgress relies on the listener installed there to update
     * speedValue.
     */
    private void SetLevel() {
        // Get speed exercise progress which was in seekbar
        SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Progress is stored as a string, with "0" as the default; a non-numeric value would make
        // parseInt throw.
        int tmpProgress = Integer.parseInt(preferences.getString("exProgress_8", "0"));
        speedControl.setProgress(tmpProgress);
        // Uses speedValue after setProgress; if the saved value is 0, the bar does not move, the
        // listener does not fire, and the default 100 gives a 1000 ms period.
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    /**
     * Called at the start of each clock tick, before the tick's increments, so each value is shown
     * before it changes; countdown mode derives the display from countDownSecond, otherwise from
     * minuteValue and secondValue.
     */
    private void setTime() {
        if (countDownMode) {
            // Splits countDownSecond into minutes and seconds for the range 0..120: for example 75
            // gives "01" and 15, 120 gives "02" and 0, and 30 gives "00" and 30.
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
            // Seconds below 10 get a leading zero, so 5 shows as "05".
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
            // At "00:00" the countdown ends; for example from 30 this is the 31st tick.
            if (minuteText.equals("00") && secondText .equals("00")) {
                timer.cancel();
                // Auto-pass shows a toast and, 500 ms later, replaces this fragment with exercise
                // 9 using MainActivity.transitionType.
                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity()
                                    .getSupportFragmentManager().beginTransaction();
                            Exercise_9_Fragment fragmentToPass;
                            fragmentToPass = new Exercise_9_Fragment();
                            transaction.replace(R.id.frameContainer,
                                    fragmentToPass, "Exercise_9_Fragment");
                            transaction
                                    .setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    // Without auto-pass, the exercise stops, and countDownSecond is set one above
                    // the chosen length because the onTick that called here still decrements it,
                    // so 31 becomes 30 for the next run.
                    play.callOnClick();
                    SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    switch (preferences.getString("countDownMode", "short")) {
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
            // Count-up mode: secondValue climbs by one per tick and minuteValue by one per full
            // minute.
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                // Minute rollover: minuteValue grows, the clock timer is rebuilt and restarted,
                // and secondValue becomes -1 so the ++ in onTick brings it back to 0.
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            // Minutes below 10 get a leading zero; at 60 the value wraps to 0, so the display
            // never goes past "59".
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else if (minuteValue == 60){
                minuteValue = 0;
                minuteText = "00";
            } else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Every tick first shows the current time with setTime and then advances the seconds, the
     * total time spent and the countdown, so the value shown is always the one from before the
     * tick.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime();
                secondValue++;
                // totalSpentTimeInSecond grows in both modes and is added to the stored total in
                // onDestroyView.
                totalSpentTimeInSecond++;
                countDownSecond--;
            }
            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Each tick moves the dot half a position, so one position takes two periods; for speedValue
     * 100 a full sweep from 11 to 62 takes 12 ticks of 1000 ms.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // End of a sweep: the direction flips, and newStep is set false so the first
                // reverse tick moves off the end image instead of showing it again; for example
                // 61, 62 is followed by 61, 52, 51 and so on.
                if (stepOrder == 7) {
                    stepOrder = 1;
                    // The sequence runs 11, 12, 21, 22 up to 61, 62 going forward; each case hides
                    // the image shown before it, so only one dot is visible at a time.
                    if (dirLower) {
                        dirLower = false;
                        newStep = false;
                    } else {
                        dirLower = true;
                        newStep = false;
                    }
                }
                if (dirLower) {
                    switch (stepOrder) {
                        case 1:
                            if (newStep) {
                                imageViewCircle_11.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_11.setVisibility(View.GONE);
                                imageViewCircle_12.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            if (newStep) {
                                imageViewCircle_12.setVisibility(View.GONE);
                                imageViewCircle_21.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_21.setVisibility(View.GONE);
                                imageViewCircle_22.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 3:
                            if (newStep) {
                                imageViewCircle_22.setVisibility(View.GONE);
                                imageViewCircle_31.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_31.setVisibility(View.GONE);
                                imageViewCircle_32.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            if (newStep) {
                                imageViewCircle_32.setVisibility(View.GONE);
                                imageViewCircle_41.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_41.setVisibility(View.GONE);
                                imageViewCircle_42.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 5:
                            if (newStep) {
                                imageViewCircle_42.setVisibility(View.GONE);
                                imageViewCircle_51.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_51.setVisibility(View.GONE);
                                imageViewCircle_52.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 6:
                            if (newStep) {
                                imageViewCircle_52.setVisibility(View.GONE);
                                imageViewCircle_61.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_61.setVisibility(View.GONE);
                                imageViewCircle_62.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else {
                    // On the way back each case shows the next lower image and hides the one
                    // before it, ending at 11 before the direction flips again.
                    switch (stepOrder) {
                        case 1:
                            if (newStep) {
                                imageViewCircle_62.setVisibility(View.VISIBLE);
                            } else {
                                imageViewCircle_61.setVisibility(View.VISIBLE);
                                imageViewCircle_62.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (newStep) {
                                imageViewCircle_52.setVisibility(View.VISIBLE);
                                imageViewCircle_61.setVisibility(View.GONE);
                            } else {
                                imageViewCircle_51.setVisibility(View.VISIBLE);
                                imageViewCircle_52.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            if (newStep) {
                                imageViewCircle_42.setVisibility(View.VISIBLE);
                                imageViewCircle_51.setVisibility(View.GONE);
                            } else {
                                imageViewCircle_41.setVisibility(View.VISIBLE);
                                imageViewCircle_42.setVisibility(View.GONE);
                            }
                            break;
                        case 4:
                            if (newStep) {
                                imageViewCircle_32.setVisibility(View.VISIBLE);
                                imageViewCircle_41.setVisibility(View.GONE);
                            } else {
                                imageViewCircle_31.setVisibility(View.VISIBLE);
                                imageViewCircle_32.setVisibility(View.GONE);
                            }
                            break;
                        case 5:
                            if (newStep) {
                                imageViewCircle_22.setVisibility(View.VISIBLE);
                                imageViewCircle_31.setVisibility(View.GONE);
                            } else {
                                imageViewCircle_21.setVisibility(View.VISIBLE);
                                imageViewCircle_22.setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            if (newStep) {
                                imageViewCircle_12.setVisibility(View.VISIBLE);
                                imageViewCircle_21.setVisibility(View.GONE);
                            } else {
                                imageViewCircle_11.setVisibility(View.VISIBLE);
                                imageViewCircle_12.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                // The first tick of a position leaves stepOrder alone; the second tick moves on to
                // the next position.
                if (newStep) {
                    newStep = false;
                } else {
                    newStep = true;
                    stepOrder++;
                }
            }

            @Override
            public void onFinish() {
                // Restarting when the run time ends keeps the dot moving for as long as the timer
                // is not cancelled.
                speedoMeter.start();
            }
        };
    }

    // Set animation for needle.
    private void setAnimation() {
        // Plays the rotation animation on the needle once when the screen opens; the listener's
        // callbacks are all empty.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView)view.findViewById(R.id.imageViewNeedle);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Key handling arrives through this callback: the event kind and key code come from
        // MainActivity's static fields, not from the request and result arguments.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    private boolean onKeyDown(int keyCode) {
        // The volume keys change progress by 2, clamped to 0..100; for example 99 plus 2 becomes
        // 100, and the seek bar listener then updates the speed and the needle.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton += 2;
            if (progressFromVolButton > 100) {
                progressFromVolButton = 100;
            }
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    private boolean onKeyUp(int keyCode) {
        // On releasing a volume key, the dot timer is rebuilt for the final speed and restarted
        // only if an exercise is running.
        if((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)){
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
        // Adds this visit's seconds to the stored total "exTime_8" and to the session total; for
        // example a stored "120" plus 45 is saved as "165".
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(preferences.getString("exTime_8", "0"));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("exTime_8", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // Cancels all four timers so no tick touches views after they are gone.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }

}
