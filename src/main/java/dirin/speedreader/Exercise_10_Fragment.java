/*
 * Runs a timed speed-reading drill in which two circle images take turns spinning over a path
 * image, while a seek bar from 0 to 100 sets how fast they spin. onActivityCreated resolves the
 * views and builds the timers, applies the saved colour and clock settings, then restores the
 * saved speed; onResume either starts play after one second or enables the play button. Pressing
 * play shows a shrinking 3-2-1 countdown, after which the spin timer and the one-second clock
 * start; pressing again stops them all and resets the countdown. Speed changes from the seek bar,
 * the plus and minus buttons, long presses or the volume keys all end in the same step, which
 * picks a degree step and tick period and rebuilds the spin timer. Clock seconds are added to a
 * stored total when the view is destroyed, and in count-down mode the drill stops, or passes to
 * the next exercise, at 00:00.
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
 * All state lives in fields shared by the listeners and the android.os.CountDownTimer callbacks;
 * those timers are created on the main thread, so their ticks run on it too.
 */
public class Exercise_10_Fragment extends Fragment {
    private Activity activity;
    private View view;
    /**
     * Current seek bar position, 0 to 100; written by onProgressChanged and SetLevel and read each
     * time the spin step and tick period are recomputed.
     */
    private int speedValue;
    /**
     * Seconds part of the clock; in count-up mode it is raised after each display and wrapped at
     * 60, and in count-down mode setTime derives it from countDownSecond on every tick.
     */
    private int secondValue;
    /**
     * Minutes part of the clock in count-up mode, wrapped back to 0 when it reaches 60.
     */
    private int minuteValue;
    /**
     * Seconds left in count-down mode: 30, 60 or 120 from settings, lowered by one on each clock
     * tick right after setTime has shown it.
     */
    private int countDownSecond;
    /**
     * Angle reached within the current turn; kept below 360 by subtracting 360 and moving
     * newPosition on.
     */
    private int rotationCircleAngle;
    /**
     * Degrees added to rotationCircleAngle on each spin tick, from 2 at the lowest speed to 21 at
     * 95 and above.
     */
    private int degreeIncrement;
    /**
     * Number of completed top-then-bottom cycles, counted 0 to 39; up to 20 the circles turn one
     * way, from 21 the other.
     */
    private int repeatCount;
    /**
     * Which circle is spinning: 1 for the top image, 2 for the bottom image.
     */
    private int newPosition;
    private int progressFromVolButton;
    /**
     * Current side length in pixels of the countdown digit image; starts at the screen width and
     * shrinks each startup tick.
     */
    private int imageSize;
    /**
     * Digit currently shown in the startup countdown, 3, 2 or 1; reset to 3 whenever play is
     * stopped.
     */
    private int shrinkNumber;
    private int pathHeight;
    private int pathWidth;
    private int screenHeight;
    private int screenWidth;
    /**
     * Pixels taken off imageSize on each startup tick.
     */
    private int shrinkResolution;
    /**
     * Seconds counted by the clock while this view lives; added to the stored total in
     * onDestroyView.
     */
    private int totalSpentTimeInSecond;
    private String secondText;
    private String minuteText;
    /**
     * Either "minus" or "plus"; set by a long click just before longClickTimer starts and read on
     * each of its ticks.
     */
    private String seekBarDirection;
    /**
     * True while stopped with the play icon showing; false from the moment play is pressed through
     * the countdown and the running drill.
     */
    private boolean btnPlay;
    private boolean countDownMode;
    private boolean autoPassMode;
    private boolean autoInitialize;
    /**
     * Set true only when the startup countdown reaches its end, so speed changes while stopped or
     * during the countdown rebuild the spin timer without starting it.
     */
    private boolean allowSpeedoMeter;
    private boolean activityFinished;
    private android.os.CountDownTimer timer;
    private android.os.CountDownTimer longClickTimer;
    private android.os.CountDownTimer speedoMeter;
    private CountDownTimer startUpTimer;
    private ImageView play;
    private SeekBar speedControl;
    private TextView txtTimer;
    private TextView txtSpeedIndicator;
    private ImageView rotateTop;
    private ImageView rotateBottom;
    private ImageView imViewStartUp;
    private ImageView path;
    /**
     * Kept as a field so onPause can drop any auto-start runnable still queued on it.
     */
    private final Handler autoStartHandler = new Handler();


    /**
     * Inflates without attaching to the container; preDefine later finds every view through
     * getView, which returns this inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercise_10, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // preDefine must run first, because it looks up the views, builds the timers and sets the
        // seek bar listener that the later steps rely on.
        preDefine();
        SetPreferences();
        // Runs after the seek bar listener exists, so restoring the saved progress also turns the
        // needle and updates the speed text.
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment's tag in a static field on MainActivity.
        MainActivity.currentFragment = "Exercise_10_Fragment";
        final MainActivity main = new MainActivity();

        enterance ent=new enterance();

        boolean showNow = MainActivity.showAdmobInterStitial;

        // Free accounts may first see an interstitial ad; every other path ends in either a
        // delayed auto-start or an enabled play button with a hint toast.
        if (!ent.premium_account) {   // show interstitial for free accounts

            // Show the interstitial ad if it is due and loaded.
            if (showNow) {
                // An ad is shown only when it is both due and loaded; the due flag is cleared,
                // then set again after showAdmobPeriodInSecond on a separate handler. This path
                // does not enable the play button.
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    MainActivity.showAdmobInterStitial = false;
                    Handler handler=new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            MainActivity.showAdmobInterStitial = true;
                        }
                    };handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);
                } else {
                    // An ad that is due but not loaded falls back to the same start-up behaviour
                    // as when no ad is due.
                    if (autoInitialize) {
                        // Auto-start enables the button and clicks it one second later, which runs
                        // the same start path as a user tap.
                        Runnable r = new Runnable() {
                            public void run() {
                                play.setEnabled(true);
                                play.callOnClick();
                            }
                        }; autoStartHandler.postDelayed(r, 1000);
                    } else {
                        play.setEnabled(true);
                        Toast.makeText(getActivity(), getString(R.string.exercise_10_toast), Toast.LENGTH_SHORT).show();
                    }
                }}
            else {
                if (autoInitialize) {
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    }; autoStartHandler.postDelayed(r, 1000);
                } else {
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_10_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {  // premium account
            // Premium accounts skip the ad check and go straight to auto-start or the enabled
            // button.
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
                Toast.makeText(getActivity(), getString(R.string.exercise_10_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued auto-start so it cannot press play after the fragment has paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // When running, btnPlay is false, so this click goes to the stop branch, which restores
        // the play icon and resets the countdown state.
        if (!btnPlay)
            play.callOnClick();
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Caches the activity and root view, sizes the images from the screen, creates the timers and
     * wires every control; it must run before any other method reads these fields.
     */
    private void preDefine() {
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_10_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // Placeholder speed; SetLevel replaces it from saved progress.
        speedValue = 100;
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Stays disabled until onResume enables it or the auto-start runnable does.
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        rotateTop = (ImageView) view.findViewById(R.id.imViewRotatingCircleTop);
        rotateBottom = (ImageView) view.findViewById(R.id.imViewRotatingCircleBottom);
        path = (ImageView) view.findViewById(R.id.imViewPath);
        rotateBottom.bringToFront();
        rotateTop.bringToFront();
        // Only the top circle shows at first; the spin timer switches between the circles once it
        // is running.
        rotateBottom.setVisibility(View.INVISIBLE);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        // The path takes five ninths of the screen height and keeps a 413:778 width-to-height
        // ratio; for a 1920 px height that gives 1066 by 565, and both circles are sized to the
        // path width.
        pathHeight = screenHeight * 5 / 9;
        pathWidth = pathHeight * 413 / 778;
        rotateBottom.getLayoutParams().width = pathWidth;
        rotateBottom.getLayoutParams().height = pathWidth;
        rotateTop.getLayoutParams().width = pathWidth;
        rotateTop.getLayoutParams().height = pathWidth;
        path.getLayoutParams().width = pathWidth;
        path.getLayoutParams().height = pathHeight;
        rotationCircleAngle = 0;
        degreeIncrement = 2;
        newPosition = 1;
        repeatCount = 0;
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        final int shrinkInTimes = 20;  // countDowns
        shrinkNumber = 3;
        display.getSize(size);
        screenWidth = size.x;
        // Integer division happens before the rounding, so for a 1080 px width this gives 54 px,
        // and the digit reaches zero after 20 shrink steps.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // The startup timer gets a 20 ms tick period, so with a 1080 px width each digit lasts 20
        // ticks before the next one appears.
        setStartUpTimer(1000000, Math.round(20));
        // A 10 ms period is only an initial value; SetLevel rebuilds the spin timer with the
        // period that matches the saved speed.
        setSpeedoMeter(1000000, 10);
        allowSpeedoMeter = false;
        // One-second ticks for the clock; setTime restarts it every minute, so the 1,000,000 ms
        // length is not reached during a normal run.
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change, whether from the user or from setProgress, turns the needle,
                // updates the label and saves the value.
                speedValue = progress;
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // The needle covers 270 degrees: progress 0 gives 225, 50 gives 360, and 100 gives
                // 495, which shows as 135.
                needle.setRotation((int) ((225 + (2.7 * progress))));
                txtSpeedIndicator.setText(String.valueOf(progress));

                // Saved under "exProgress_10" as a string, which SetLevel parses back on the next
                // visit.
                SharedPreferences prefs = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("exProgress_10", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The running spin timer is cancelled before setSpeedoMeter replaces the field,
                // because once the field points to the new instance nothing could stop the old
                // one.
                speedoMeter.cancel();
                // Steps of 5 progress points add one degree per tick: 0 to 4 gives 2, 55 gives 13,
                // and 95 to 100 give 21.
                if (speedValue >= 95)
                    degreeIncrement = 21;
                else if (speedValue >= 90)   // 20
                    degreeIncrement = 20;
                else if (speedValue >= 85)        // 19
                    degreeIncrement = 19;
                else if (speedValue >= 80)   // 18
                    degreeIncrement = 18;
                else if (speedValue >= 75)        // 17
                    degreeIncrement = 17;
                else if (speedValue >= 70)   // 16
                    degreeIncrement = 16;
                else if (speedValue >= 65)        // 15
                    degreeIncrement = 15;
                else if (speedValue >= 60)   // 14
                    degreeIncrement = 14;
                else if (speedValue >= 55)        // 13
                    degreeIncrement = 13;
                else if (speedValue >= 50)   // 12
                    degreeIncrement = 12;
                else if (speedValue >= 45)        // 11
                    degreeIncrement = 11;
                else if (speedValue >= 40)   // 10
                    degreeIncrement = 10;
                else if (speedValue >= 35)        // 9
                    degreeIncrement = 9;
                else if (speedValue >= 30)
                    degreeIncrement = 8;
                else if (speedValue >= 25)
                    degreeIncrement = 7;
                else if (speedValue >= 20)
                    degreeIncrement = 6;
                else if (speedValue >= 15)
                    degreeIncrement = 5;
                else if (speedValue >= 10)
                    degreeIncrement = 4;
                else if (speedValue >= 5)
                    degreeIncrement = 3;
                else
                    degreeIncrement = 2;

                // Period in ms is 11 minus speed divided by 10 (integer division), so speed 0
                // ticks every 11 ms, 55 every 6 ms and 100 every 1 ms.
                setSpeedoMeter(1000000, (10 - (speedValue / 10)) + 1);
                // The rebuilt timer only starts when the drill is past its countdown; otherwise
                // the countdown's last tick starts it.
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!activityFinished) {
                    // Starting requires a stopped state and, for free accounts, an active network;
                    // it then shows the pause icon and begins the 3-2-1 countdown.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        // The countdown image, size and digit are reset so the next start begins
                        // again from 3 at full screen width.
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
                // The current fragment is removed by its tag, then the container is replaced with
                // the next exercise under its own tag.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_10_Fragment");
                Exercise_11_Fragment fragmentTarget = new Exercise_11_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_11_Fragment" );
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the forward button, but to the previous exercise.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_10_Fragment");
                Exercise_9_Fragment fragmentTarget = new Exercise_9_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_9_Fragment" );
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down per tap, clamped at 0; setProgress then calls onProgressChanged,
                // which turns the needle and saves the value.
                int tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if (tmpProgress < 0)
                    tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press keeps stepping on each longClickTimer tick until the finger lifts.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the repeat stops and the spin timer is rebuilt for the final speed,
                // because the hold changed speedValue without doing so.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();

                    if (speedValue >= 95)
                        degreeIncrement = 21;
                    else if (speedValue >= 90)   // 20
                        degreeIncrement = 20;
                    else if (speedValue >= 85)        // 19
                        degreeIncrement = 19;
                    else if (speedValue >= 80)   // 18
                        degreeIncrement = 18;
                    else if (speedValue >= 75)        // 17
                        degreeIncrement = 17;
                    else if (speedValue >= 70)   // 16
                        degreeIncrement = 16;
                    else if (speedValue >= 65)        // 15
                        degreeIncrement = 15;
                    else if (speedValue >= 60)   // 14
                        degreeIncrement = 14;
                    else if (speedValue >= 55)        // 13
                        degreeIncrement = 13;
                    else if (speedValue >= 50)   // 12
                        degreeIncrement = 12;
                    else if (speedValue >= 45)        // 11
                        degreeIncrement = 11;
                    else if (speedValue >= 40)   // 10
                        degreeIncrement = 10;
                    else if (speedValue >= 35)        // 9
                        degreeIncrement = 9;
                    else if (speedValue >= 30)
                        degreeIncrement = 8;
                    else if (speedValue >= 25)
                        degreeIncrement = 7;
                    else if (speedValue >= 20)
                        degreeIncrement = 6;
                    else if (speedValue >= 15)
                        degreeIncrement = 5;
                    else if (speedValue >= 10)
                        degreeIncrement = 4;
                    else if (speedValue >= 5)
                        degreeIncrement = 3;
                    else
                        degreeIncrement = 2;

                    setSpeedoMeter(1000000, (10 - (speedValue / 10)) + 1);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                // Returning false lets the same touch still produce the click and long-click
                // callbacks.
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step up per tap, clamped at 100.
                int tmpProgress = speedControl.getProgress();
                tmpProgress++;
                if (tmpProgress > 100)
                    tmpProgress = 100;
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
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();

                    if (speedValue >= 95)
                        degreeIncrement = 21;
                    else if (speedValue >= 90)   // 20
                        degreeIncrement = 20;
                    else if (speedValue >= 85)        // 19
                        degreeIncrement = 19;
                    else if (speedValue >= 80)   // 18
                        degreeIncrement = 18;
                    else if (speedValue >= 75)        // 17
                        degreeIncrement = 17;
                    else if (speedValue >= 70)   // 16
                        degreeIncrement = 16;
                    else if (speedValue >= 65)        // 15
                        degreeIncrement = 15;
                    else if (speedValue >= 60)   // 14
                        degreeIncrement = 14;
                    else if (speedValue >= 55)        // 13
                        degreeIncrement = 13;
                    else if (speedValue >= 50)   // 12
                        degreeIncrement = 12;
                    else if (speedValue >= 45)        // 11
                        degreeIncrement = 11;
                    else if (speedValue >= 40)   // 10
                        degreeIncrement = 10;
                    else if (speedValue >= 35)        // 9
                        degreeIncrement = 9;
                    else if (speedValue >= 30)
                        degreeIncrement = 8;
                    else if (speedValue >= 25)
                        degreeIncrement = 7;
                    else if (speedValue >= 20)
                        degreeIncrement = 6;
                    else if (speedValue >= 15)
                        degreeIncrement = 5;
                    else if (speedValue >= 10)
                        degreeIncrement = 4;
                    else if (speedValue >= 5)
                        degreeIncrement = 3;
                    else
                        degreeIncrement = 2;

                    setSpeedoMeter(1000000, (10 - (speedValue / 10)) + 1);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        // Steps once every 100 ms for as long as the press lasts, so a two-second hold moves about
        // 20 points; its 10,000,000 ms length means a release cancels it long before it would
        // finish.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            public void onTick(long millisUntilFinished) {
                SharedPreferences progress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                final SharedPreferences.Editor editor = progress.edit();

                int tmpProgress ;

                // Both start calls set seekBarDirection first, so this switch never receives null.
                switch (seekBarDirection) {
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0)
                            tmpProgress = 0;
                        // The value is saved here as well as in onProgressChanged, which
                        // setProgress triggers when the position changes.
                        editor.putString("exProgress_10", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100)
                            tmpProgress = 100;
                        editor.putString("exProgress_10", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                }
            }

            public void onFinish() {
            }
        };
    }  // end of preDefine() method


    /**
     * Premium accounts always pass. Free accounts fail only when there is no active network, in
     * which case a modal alert is shown and false is returned.
     */
    private boolean CheckForInternetConnectivity() {
        if (!enterance.premium_account) {
            // Refetches the activity if the cached reference is null, so this check does not
            // depend on preDefine having run.
            if (activity==null)
                activity=getActivity();
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network means there is no connection; a network that exists but is not
            // connected still passes.
            if (activeNetwork == null) { // no network connection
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
            }
        }
        return true;
    }  // end of CheckForInternetConnectivity() method


    /**
     * Each startup tick shrinks the digit image; when its size reaches zero or below, the next
     * digit is shown at full width, and after 1 the drill itself begins.
     */
    private void setStartUpTimer(int end, int period) {
        startUpTimer = new CountDownTimer(end, period) {
            public void onTick(long millisUntilFinished) {
                imageSize = imageSize - shrinkResolution;
                // The size is not applied on this tick, so the image is never given a zero or
                // negative size.
                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        case 3:
                            shrinkNumber = 2;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.two);
                            break;
                        case 2:
                            shrinkNumber = 1;
                            imageSize = screenWidth;
                            imViewStartUp.setImageResource(R.drawable.one);
                            break;
                        // After digit 1 the overlay is hidden and reset to 3, the startup timer
                        // cancels itself, and the spin timer and clock start together.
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
    }  // end of setStartUpTimer() method


    /**
     * Reads the "settings" preferences: the colour of the play backing and clock, count-down mode
     * and its length, and the auto-pass and auto-start flags, all stored as strings.
     */
    private void SetPreferences() {

        SharedPreferences Settingsprefs = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // A missing key counts as green; an unknown value leaves the layout's default image and
        // colour unchanged.
        switch (Settingsprefs.getString("backLight", "green")) {
            case "orange":
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "green":
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "blue":
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "pink":
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "red":
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "turquoise":
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "purple":
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "yellow":
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case "brown":
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }
        // The flag is stored as the text "true" or "false"; count-down mode is only switched on
        // here, so when the flag is false it stays at its default of false.
        if (Boolean.parseBoolean(Settingsprefs.getString("countDown", "false"))) {
            countDownMode = true;
            switch (Settingsprefs.getString("countDownMode", "short")) {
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
        autoPassMode = Boolean.parseBoolean(Settingsprefs.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(Settingsprefs.getString("autoInitialize", "false"));
    }  // end of SetPreferences() method


    /**
     * Restores the saved speed, sets the matching degree step and rebuilds the spin timer without
     * starting it.
     */
    private void SetLevel() {
        SharedPreferences progress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
        // A missing key means speed 0; a stored value that is not a number makes parseInt throw
        // NumberFormatException.
        speedValue = Integer.parseInt(progress.getString("exProgress_10", "0"));
        // Runs onProgressChanged when the position changes, which turns the needle, sets the label
        // and saves the value again.
        speedControl.setProgress(speedValue);

        if (speedValue >= 95)
            degreeIncrement = 21;
        else if (speedValue >= 90)   // 20
            degreeIncrement = 20;
        else if (speedValue >= 85)        // 19
            degreeIncrement = 19;
        else if (speedValue >= 80)   // 18
            degreeIncrement = 18;
        else if (speedValue >= 75)        // 17
            degreeIncrement = 17;
        else if (speedValue >= 70)   // 16
            degreeIncrement = 16;
        else if (speedValue >= 65)        // 15
            degreeIncrement = 15;
        else if (speedValue >= 60)   // 14
            degreeIncrement = 14;
        else if (speedValue >= 55)        // 13
            degreeIncrement = 13;
        else if (speedValue >= 50)   // 12
            degreeIncrement = 12;
        else if (speedValue >= 45)        // 11
            degreeIncrement = 11;
        else if (speedValue >= 40)   // 10
            degreeIncrement = 10;
        else if (speedValue >= 35)        // 9
            degreeIncrement = 9;
        else if (speedValue >= 30)
            degreeIncrement = 8;
        else if (speedValue >= 25)
            degreeIncrement = 7;
        else if (speedValue >= 20)
            degreeIncrement = 6;
        else if (speedValue >= 15)
            degreeIncrement = 5;
        else if (speedValue >= 10)
            degreeIncrement = 4;
        else if (speedValue >= 5)
            degreeIncrement = 3;
        else
            degreeIncrement = 2;

        setSpeedoMeter(1000000, (10 - (speedValue / 10)) + 1);
    }  // end of SetLevel() method


    /**
     * Called at the start of each clock tick, before the counters are advanced; it formats and
     * shows either the time left or the time spent.
     */
    private void setTime() {
        if (countDownMode) {
            // Splits the remaining seconds into minutes and seconds: 120 shows 02:00, 90 shows
            // 01:30 and 45 shows 00:45.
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
            // Values below 10 get a leading zero, so 5 seconds shows as "05".
            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else
                secondText = String.valueOf(secondValue);
            txtTimer.setText(minuteText + ":" + secondText);
            // At 00:00 the clock stops; auto-pass moves to the next exercise after half a second,
            // and otherwise play is stopped and the count is reset.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();
                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Exercise_11_Fragment fragmentToPass = new Exercise_11_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_11_Fragment" );
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    // The half-second delay lets the pass toast appear before the fragment is
                    // replaced.
                    handler.postDelayed(r, 500);
                } else {
                    // Clicking play while running goes to the stop branch, which stops the spin
                    // timer and the countdown and shows the play icon.
                    play.callOnClick();
                    switch (activity.getSharedPreferences("settings", activity.MODE_PRIVATE).getString("countDownMode", "short")) {
                        case "short":
                            // Set one above the full length because onTick subtracts one right
                            // after this method returns, so the next run starts from 00:30, 01:00
                            // or 02:00.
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
            // Count-up mode. When seconds reach 60 they show as 00, the minute goes up and the
            // clock timer is replaced so it never runs out; secondValue becomes -1 so that
            // onTick's increment brings it back to 0.
            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else
                secondText = String.valueOf(secondValue);
            // Minutes get a leading zero below 10 and wrap from 60 back to 00.
            if (minuteValue < 10)
                minuteText = "0" + String.valueOf(minuteValue);
            else if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else
                minuteText = String.valueOf(minuteValue);
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }  // end of setTime() method


    /**
     * Builds a new clock timer in the timer field; callers must cancel the previous one first, or
     * it would keep ticking with no reference left to stop it.
     */
    private void setTimer(int end, int period) {
        timer = new android.os.CountDownTimer(end, period) {
            // Shows the current values first, then advances them, so the display always lags the
            // counters by one tick.
            public void onTick(long millisUntilFinished) {
                setTime();
                secondValue++;
                totalSpentTimeInSecond++;
                countDownSecond--;
            }

            public void onFinish() {

            }
        };
    }  // end of setTimer() method


    /**
     * Each tick turns the active circle by degreeIncrement; every full turn passes the motion to
     * the other circle, so the two take turns.
     */
    private void setSpeedoMeter(int end, int period) {
        speedoMeter = new android.os.CountDownTimer(end, period) {
            public void onTick(long millisUntilFinished) {
                // Passing 360 carries the remainder into the next turn: at a step of 21, 357
                // becomes 378 minus 360, which is 18, on the other circle.
                rotationCircleAngle = rotationCircleAngle + degreeIncrement;
                if (rotationCircleAngle >= 360) {
                    rotationCircleAngle = rotationCircleAngle - 360;
                    newPosition++;
                }
                // A cycle is one turn on top and one on the bottom; after 40 cycles the count
                // wraps to 0 so the two direction phases repeat.
                if (newPosition == 3) {
                    newPosition = 1;
                    repeatCount++;
                }
                if (repeatCount == 40)
                    repeatCount = 0;
                // During cycles 0 to 20 the top circle turns forward from 180 and the bottom one
                // backward; from 21 to 39 both directions are reversed.
                if (repeatCount <= 20) {
                    if (newPosition == 1) {
                        rotateTop.setVisibility(View.VISIBLE);
                        rotateTop.bringToFront();
                        rotateTop.setRotation(rotationCircleAngle + 180);
                        rotateBottom.setVisibility(View.INVISIBLE);
                    } else if (newPosition == 2) {
                        rotateBottom.setVisibility(View.VISIBLE);
                        rotateBottom.bringToFront();
                        rotateBottom.setRotation(-rotationCircleAngle);
                        rotateTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (newPosition == 1) {
                        rotateTop.setVisibility(View.VISIBLE);
                        rotateTop.bringToFront();
                        rotateTop.setRotation(180 - rotationCircleAngle);
                        rotateBottom.setVisibility(View.INVISIBLE);
                    } else if (newPosition == 2) {
                        rotateBottom.setVisibility(View.VISIBLE);
                        rotateBottom.bringToFront();
                        rotateBottom.setRotation(rotationCircleAngle);
                        rotateTop.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Restarts itself when its 1,000,000 ms span runs out, so the spin continues until it
            // is cancelled.
            public void onFinish() {
                speedoMeter.start();
            }
        };
    }  // end of setSpeedoMeter() method


    /**
     * Plays the rotation animation on the speed needle once at setup; the attached listener does
     * nothing.
     */
    private void setAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }  // end of setAnimation() method


    /**
     * The volume keys move the speed by 2 points, clamped to 0 to 100; setProgress then runs
     * onProgressChanged to update the needle and save the value.
     */
    private boolean onKeyDown(int keyCode)
    {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0)
                progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100)
                progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }
        // Returns true for every key code, including keys other than volume, which it leaves
        // unchanged.
        return true;
    }  // end of onKeyDown() method


    /**
     * After a volume key is released, the spin step and period are recomputed for the new speed,
     * as after a seek bar drag; the spin only restarts when the drill is running.
     */
    public boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            speedoMeter.cancel();
            if (speedValue >= 95)
                degreeIncrement = 21;
            else if (speedValue >= 90)   // 20
                degreeIncrement = 20;
            else if (speedValue >= 85)        // 19
                degreeIncrement = 19;
            else if (speedValue >= 80)   // 18
                degreeIncrement = 18;
            else if (speedValue >= 75)        // 17
                degreeIncrement = 17;
            else if (speedValue >= 70)   // 16
                degreeIncrement = 16;
            else if (speedValue >= 65)        // 15
                degreeIncrement = 15;
            else if (speedValue >= 60)   // 14
                degreeIncrement = 14;
            else if (speedValue >= 55)        // 13
                degreeIncrement = 13;
            else if (speedValue >= 50)   // 12
                degreeIncrement = 12;
            else if (speedValue >= 45)        // 11
                degreeIncrement = 11;
            else if (speedValue >= 40)   // 10
                degreeIncrement = 10;
            else if (speedValue >= 35)        // 9
                degreeIncrement = 9;
            else if (speedValue >= 30)
                degreeIncrement = 8;
            else if (speedValue >= 25)
                degreeIncrement = 7;
            else if (speedValue >= 20)
                degreeIncrement = 6;
            else if (speedValue >= 15)
                degreeIncrement = 5;
            else if (speedValue >= 10)
                degreeIncrement = 4;
            else if (speedValue >= 5)
                degreeIncrement = 3;
            else
                degreeIncrement = 2;

            setSpeedoMeter(1000000, (10 - (speedValue / 10)) + 1);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }  // end of onKeyUp() method


    /**
     * Used here to receive key events: it ignores its own arguments and passes the code in
     * MainActivity.globalKeyCode to onKeyDown or onKeyUp, depending on MainActivity.keyEvent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }  // end of onActivityResult() method


    /**
     * Saves the time spent, then cancels all four timers so no tick touches the views after they
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //////////////////////// record time spent on this exercise ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (totalSpentTimeInSecond > 0) {
            SharedPreferences progress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
            // The earlier total is read from "exTime_10", with 0 if it is missing; this visit's
            // seconds are added and saved, and also added to the session total on MainActivity.
            int spentTimeBeforeInSeconds = Integer.parseInt(progress.getString("exTime_10", "0"));
            SharedPreferences.Editor editor = progress.edit();
            editor.putString("exTime_10", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime +=totalSpentTimeInSecond;
        }

        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }  // end of onDestroyView() method

}  // end of Exercise_10 class
