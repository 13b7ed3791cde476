/*
 * Runs a focus exercise in which a circle grows and shrinks inside one of nine cells and jumps to
 * a random cell each time it reaches full size. A 0–100 slider sets the pace. The play button
 * first shows a shrinking three-two-one countdown image, then starts the circle and a one-second
 * clock. The clock counts up, or, when the settings turn it on, counts down and then either stops
 * or moves on to the next exercise. Setup runs in a fixed order from onActivityCreated: finding
 * views and creating timers, then colors and modes from the "settings" preferences, then the saved
 * speed from "progress". The slider, the plus and minus buttons and the volume keys all change
 * speed by rebuilding the circle timer, and time spent is added to a stored total when the view is
 * destroyed.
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
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Most behavior lives in anonymous timer and listener objects created in preDefine and the set*
 * methods. They read and write the fields below directly, so a field changed in one callback takes
 * effect on the next tick of another.
 */
public class Exercise_1_Fragment extends Fragment {

    /**
     * Both are cached in preDefine, and every later findViewById goes through view, so they must
     * be set before any timer or listener runs.
     */
    private Activity activity; private View view;
    private ImageView imViewStartUp;
    /**
     * Built by setStartUpTimer. Its type is the package's own CountDownTimer, not the
     * android.os.CountDownTimer used by the three timers declared further down.
     */
    private CountDownTimer startUpTimer;
    /**
     * Fields without the act prefix drive the startup countdown. imageSize is the current side of
     * the countdown image, shrinkResolution is the amount removed per tick, and shrinkNumber is
     * the digit showing (3, 2, 1). Fields with the act prefix drive the exercise circle. actStep
     * counts from 0 up to actShrinkInTimes and back, actImageSize is actStep times
     * actShrinkResolution, actNumber is the visible cell 1–9, and actShrinkInMiliSec is the time
     * one grow or shrink should take. screenWidth is the display's shorter side; actScreenWidth
     * starts there and may be lowered to fit the layout.
     */
    private int imageSize, screenWidth, shrinkNumber, shrinkResolution, actScreenWidth, actShrinkInTimes, actShrinkInMiliSec, actShrinkResolution, actNumber, actImageSize, actStep;
    /**
     * allowLayoutInstalled makes the global layout listener size the field only once.
     * actDirectionGetBigger chooses whether actStep rises or falls on the next circle tick.
     */
    private boolean allowLayoutInstalled, actDirectionGetBigger;
    private SeekBar speedControl; private TextView txtSpeedIndicator, txtTimer;
    /**
     * speedValue is 1010 minus 10 times the slider progress, so it runs from 1010 at progress 0 to
     * 10 at progress 100; lower means faster. minuteValue and secondValue feed the count-up
     * display, countDownSecond feeds the count-down display, and totalSpentTimeInSecond grows on
     * every clock tick for the stored total.
     */
    private int speedValue, minuteValue, secondValue, countDownSecond, progressFromVolButton, totalSpentTimeInSecond;
    private String seekBarDirection, minuteText, secondText;
    /**
     * True only while the exercise runs after the countdown. Every speed handler checks it, so
     * rebuilding the circle timer while stopped never starts it.
     */
    private boolean allowSpeedoMeter;
    /**
     * btnPlay true means stopped with the play icon shown. False means the countdown or exercise
     * is running and the pause icon is shown.
     */
    private ImageView play; private boolean btnPlay; private ImageView imView1, imView2, imView3, imView4, imView5, imView6, imView7, imView8, imView9;
    /**
     * The first three come from settings in SetPreferences. activityFinished is set false in
     * preDefine, and the play handler does nothing while it is true.
     */
    private boolean countDownMode, autoPassMode, autoInitialize, activityFinished;
    /**
     * Kept in a field so onPause can remove a pending auto-start click.
     */
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; view lookups wait until onActivityCreated, where getView() returns
        // this view.
        View v = inflater.inflate(R.layout.fragment_exercise_1, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters. preDefine finds the views and creates every timer and listener,
        // SetPreferences then colors those views, and SetLevel moves the slider and rebuilds the
        // circle timer. Calling the later two first would dereference null fields.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The string matches the tag the navigation and key handlers use with findFragmentByTag.
        MainActivity.currentFragment = "Exercise_1_Fragment";

        // show admob inter Stitial:
        final MainActivity main = new MainActivity();
        enterance ent = new enterance();
        // An interstitial is considered only for non-premium accounts while
        // MainActivity.showAdmobInterStitial is set. The single & evaluates both operands but
        // gives the same result as &&.
        if (!ent.premium_account & MainActivity.showAdmobInterStitial) {
            // When the ad is loaded it is shown and the flag cleared. Play stays disabled as
            // preDefine left it, and neither the toast nor the auto start happens in this call.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                // The runnable sets the flag again after the delay held in
                // MainActivity.showAdmobPeriodInSecond, so a later resume may show another ad.
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);
            } else if (autoInitialize == true) {
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                // One second after resume, play is enabled and clicked, which starts the countdown
                // exactly as a tap would, including the connectivity check. It is posted on
                // autoStartHandler so onPause can drop it.
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(activity, getString(R.string.exercise_1_toast), Toast.LENGTH_SHORT).show();
            }
        } else if (autoInitialize == true) {
            Runnable r = new Runnable() {
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        } else {
            play.setEnabled(true);
            Toast.makeText(activity, getString(R.string.exercise_1_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending auto-start so it cannot click play after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // btnPlay false means running. Clicking play then takes the stop branch, which hides the
        // countdown image, resets it to three and cancels the circle and clock timers.
        if (btnPlay == false) {
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine() {
        activity = getActivity(); view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_1_activity));

        // Run state for this view starts fresh. The speedValue of 100 here is replaced when
        // SetLevel runs.
        activityFinished = false; totalSpentTimeInSecond = 0; speedValue = 100; allowLayoutInstalled = true;

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        // With 20 as the divisor, the countdown image loses one twentieth of screenWidth per tick.
        // shrinkNumber 3 means the first digit counts as three.
        final int shrinkInTimes = 20; shrinkNumber = 3;
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point(); display.getSize(size);
        // Uses the shorter display side so a square image fits in either orientation.
        if (size.x < size.y) {
            screenWidth = size.x;
        } else {
            screenWidth = size.y;
        }
        // Integer division. For example, screenWidth 1080 gives shrinkResolution 54, so each digit
        // reaches zero on its 20th tick and the whole countdown takes 60 ticks. Math.round on the
        // int result changes nothing.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes); imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams(); params.width = imageSize; params.height = imageSize; imViewStartUp.setLayoutParams(params);
        // The large first argument keeps the timer from ending during the countdown; the second
        // argument, 20, sets how often the image shrinks.
        setStartUpTimer(1000000, Math.round(20));

        imView1 = (ImageView) view.findViewById(R.id.imView1);
        imView2 = (ImageView) view.findViewById(R.id.imView2);
        imView3 = (ImageView) view.findViewById(R.id.imView3);
        imView4 = (ImageView) view.findViewById(R.id.imView4);
        imView5 = (ImageView) view.findViewById(R.id.imView5);
        imView6 = (ImageView) view.findViewById(R.id.imView6);
        imView7 = (ImageView) view.findViewById(R.id.imView7);
        imView8 = (ImageView) view.findViewById(R.id.imView8);
        imView9 = (ImageView) view.findViewById(R.id.imView9);
        // All nine cells start hidden; only the randomly chosen one is shown further down.
        imView1.setVisibility(View.GONE);
        imView2.setVisibility(View.GONE);
        imView3.setVisibility(View.GONE);
        imView4.setVisibility(View.GONE);
        imView5.setVisibility(View.GONE);
        imView6.setVisibility(View.GONE);
        imView7.setVisibility(View.GONE);
        imView8.setVisibility(View.GONE);
        imView9.setVisibility(View.GONE);

        // Defaults used until SetLevel runs: 20 steps over 400, which gives a tick period of 20
        // and a step of actScreenWidth/20.
        actScreenWidth = screenWidth; actShrinkInTimes = 20; actShrinkInMiliSec = 400; actImageSize = actScreenWidth;
        actShrinkResolution = Math.round(actScreenWidth / actShrinkInTimes); actDirectionGetBigger = true; actStep = 0;

        final LinearLayout layoutField = (LinearLayout) view.findViewById(R.id.layoutField);
        // Global layout fires on every layout pass; allowLayoutInstalled limits the work to the
        // first pass. After layout the real size of layoutField is known, and the square field is
        // made no larger than its shorter side or the display's shorter side. For example, display
        // side 1080 and layoutField 1080 by 900 give a 900 square.
        ViewTreeObserver observer = layoutField.getViewTreeObserver(); observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (allowLayoutInstalled) {
                    allowLayoutInstalled = false;

                    RelativeLayout rLayoutActField = (RelativeLayout) view.findViewById(R.id.rLayoutActField);
                    ViewGroup.LayoutParams paramField = rLayoutActField.getLayoutParams();

                    LinearLayout layoutField = (LinearLayout) view.findViewById(R.id.layoutField);
                    if (layoutField.getWidth() < layoutField.getHeight()) {
                        // actScreenWidth can only be lowered here, never raised.
                        // actShrinkResolution is recomputed from it only when the speed is
                        // applied, so the step in use comes from whatever actScreenWidth held at
                        // the last speed change.
                        if (layoutField.getWidth() < actScreenWidth) {
                            actScreenWidth = layoutField.getWidth();
                        }
                    } else {
                        if (layoutField.getHeight() < actScreenWidth) {
                            actScreenWidth = layoutField.getHeight();
                        }
                    }
                    paramField.width = actScreenWidth; paramField.height = actScreenWidth;
                    rLayoutActField.setLayoutParams(paramField);
                }
            }
        });
        // nextInt(9) + 1 yields 1 to 9, matching the switch cases. The chosen cell starts at size
        // 0 so the first tick grows it from nothing.
        Random r = new Random(); actNumber = r.nextInt(9) + 1;
        ImageView tmpImView = null;
        switch (actNumber) {
            case 1:
                tmpImView = (ImageView) view.findViewById(R.id.imView1);
                break;
            case 2:
                tmpImView = (ImageView) view.findViewById(R.id.imView2);
                break;
            case 3:
                tmpImView = (ImageView) view.findViewById(R.id.imView3);
                break;
            case 4:
                tmpImView = (ImageView) view.findViewById(R.id.imView4);
                break;
            case 5:
                tmpImView = (ImageView) view.findViewById(R.id.imView5);
                break;
            case 6:
                tmpImView = (ImageView) view.findViewById(R.id.imView6);
                break;
            case 7:
                tmpImView = (ImageView) view.findViewById(R.id.imView7);
                break;
            case 8:
                tmpImView = (ImageView) view.findViewById(R.id.imView8);
                break;
            case 9:
                tmpImView = (ImageView) view.findViewById(R.id.imView9);
                break;
        }
        if (tmpImView != null) {
            ViewGroup.LayoutParams params2 = tmpImView.getLayoutParams();
            params2.width = 0; params2.height = 0;
            tmpImView.setLayoutParams(params2); tmpImView.setVisibility(View.VISIBLE);
        }

        // Built here with the defaults so speedoMeter already exists when SetLevel or a handler
        // cancels it. allowSpeedoMeter false keeps speed handlers from starting it before the
        // countdown ends.
        setSpeedoMeter(1000000, Math.round(actShrinkInMiliSec / actShrinkInTimes)); allowSpeedoMeter = false;

        btnPlay = true; play = (ImageView) view.findViewById(R.id.imageViewPlay); play.setBackgroundResource(R.drawable.play); play.bringToFront();
        // Stays disabled until onResume or the auto-start runnable enables it.
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer); minuteText = "00"; secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        // An android.os.CountDownTimer running 1,000,000 ms with a tick each second. In count-up
        // mode setTime rebuilds it at every minute rollover.
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 1010, 25 gives 760, and 100 gives 10.
                speedValue = 1010 - (progress * 10);

                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // 2.7 degrees per unit sweeps 270 degrees over 0–100, so progress 100 lands at 495
                // degrees, the same as 135. The product is truncated to int before the start angle
                // is added.
                needle.setRotation((((int)(progress * 2.7)) + 225)); // 225 as start angle is 225 degree, from right down to left up direction.

                txtSpeedIndicator.setText(String.valueOf(progress));

                // Saved on every change as a string. SetLevel parses it back with Integer.parseInt
                // when the fragment is rebuilt or a volume key is released.
                SharedPreferences pref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("exProgress_1", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The old timer must stop before setSpeedoMeter replaces the field; an old
                // instance left running would keep ticking with no reference left to cancel it.
                speedoMeter.cancel();

                // shrinkInTimes >= 8 --- shows up/down by min 8 frame in second
                if (speedValue > 900) { actShrinkInTimes = 80; } else if (speedValue > 800) { actShrinkInTimes = 70; }
                else if (speedValue > 700) { actShrinkInTimes = 60; } else if (speedValue > 600) { actShrinkInTimes = 50; }
                else if (speedValue > 500) { actShrinkInTimes = 40; } else if (speedValue > 400) { actShrinkInTimes = 30; }
                else if (speedValue > 300) { actShrinkInTimes = 25; } else if (speedValue > 200) { actShrinkInTimes = 20; }
                else if (speedValue > 100) { actShrinkInTimes = 15; } else if (speedValue > 50) { actShrinkInTimes = 10; }
                else { actShrinkInTimes = 8; }
                // Worked example: progress 50 gives speedValue 510, so 40 steps, and a period of
                // 510/40 = 12 after integer division. One grow or shrink then takes about 480 ms
                // against the 510 target. Progress 100 gives 10, so 8 steps with a period of 1.
                actShrinkInMiliSec = speedValue; actShrinkResolution = Math.round(actScreenWidth / actShrinkInTimes);

                // The circle restarts growing from zero in the current cell; the cell keeps its
                // old size until the next tick resizes it.
                setSpeedoMeter(1000000, Math.round(actShrinkInMiliSec / actShrinkInTimes)); actStep = 0; actDirectionGetBigger = true;

                // Restarted only while the exercise runs; when stopped, the new timer waits for
                // the countdown to start it.
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activityFinished) {
                    // The start branch needs both a stopped state and a passing connectivity
                    // check. A failed check falls into the stop branch, which leaves the fragment
                    // stopped and resets the countdown image.
                    if (btnPlay == true && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause); btnPlay = false;

                        imViewStartUp.setVisibility(View.VISIBLE);
                        // The countdown comes first; setStartUpTimer starts the circle and the
                        // clock once digit one has shrunk away.
                        startUpTimer.start();
                    } else {
                        // Stopping resets the countdown to three at full size, so the next play
                        // starts it from the beginning. minuteValue, secondValue, countDownSecond
                        // and actStep are not reset, so the clock and circle carry on from where
                        // they were.
                        play.setBackgroundResource(R.drawable.play); btnPlay = true; allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three); startUpTimer.cancel();
                        ; imageSize = screenWidth; shrinkNumber = 3;
                    }
                }
            }
        });

        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current fragment is removed by tag in one transaction, and the container
                // then gets a new Exercise_2_Fragment in a second transaction.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_1_Fragment");
                Exercise_2_Fragment fragmentTarget = new Exercise_2_Fragment();
                if (fragmentSource != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragmentSource);
                    transaction.commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_2_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_1_Fragment");
                // The previous button opens Exercise_20_Fragment in the same two-transaction way.
                Exercise_20_Fragment fragmentTarget = new Exercise_20_Fragment();
                if (fragmentSource != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragmentSource);
                    transaction.commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_20_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts repeated one-step decreases every 100 ms, which go on until
                // the touch listener cancels them on release.
                seekBarDirection = "minus";
                longClickTimer.start();

                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                // ACTION_DOWN gives one immediate step, clamped at 0. Returning false below lets
                // the view keep handling the touch, so the long-click listener can still fire.
                if (action == MotionEvent.ACTION_DOWN) {
                    int tmpProgress = speedControl.getProgress(); tmpProgress--;
                    if (tmpProgress < 0) { tmpProgress = 0; }
                    speedControl.setProgress(tmpProgress);
                } else if (action == MotionEvent.ACTION_UP) {
                    // Release ends the repeating steps and applies the new speed exactly as the
                    // slider's stop-tracking callback does.
                    longClickTimer.cancel();

                    speedoMeter.cancel();

                    // shrinkInTimes >= 8 --- shows up/down by min 8 frame in second
                    if (speedValue > 900) { actShrinkInTimes = 80; } else if (speedValue > 800) { actShrinkInTimes = 70; }
                    else if (speedValue > 700) { actShrinkInTimes = 60; } else if (speedValue > 600) { actShrinkInTimes = 50; }
                    else if (speedValue > 500) { actShrinkInTimes = 40; } else if (speedValue > 400) { actShrinkInTimes = 30; }
                    else if (speedValue > 300) { actShrinkInTimes = 25; } else if (speedValue > 200) { actShrinkInTimes = 20; }
                    else if (speedValue > 100) { actShrinkInTimes = 15; } else if (speedValue > 50) { actShrinkInTimes = 10; }
                    else { actShrinkInTimes = 8; }
                    actShrinkInMiliSec = speedValue; actShrinkResolution = Math.round(actScreenWidth / actShrinkInTimes);

                    setSpeedoMeter(1000000, Math.round(actShrinkInMiliSec / actShrinkInTimes)); actStep = 0; actDirectionGetBigger = true;

                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                return false;
            }
        });
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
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
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    int tmpProgress = speedControl.getProgress(); tmpProgress++;
                    // Clamped at 100, the top of the range that the speed and needle formulas use.
                    if (tmpProgress > 100) { tmpProgress = 100; }
                    speedControl.setProgress(tmpProgress);
                } else if (action == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();

                    speedoMeter.cancel();

                    // shrinkInTimes >= 8 --- shows up/down by min 8 frame in second
                    if (speedValue > 900) { actShrinkInTimes = 80; } else if (speedValue > 800) { actShrinkInTimes = 70; }
                    else if (speedValue > 700) { actShrinkInTimes = 60; } else if (speedValue > 600) { actShrinkInTimes = 50; }
                    else if (speedValue > 500) { actShrinkInTimes = 40; } else if (speedValue > 400) { actShrinkInTimes = 30; }
                    else if (speedValue > 300) { actShrinkInTimes = 25; } else if (speedValue > 200) { actShrinkInTimes = 20; }
                    else if (speedValue > 100) { actShrinkInTimes = 15; } else if (speedValue > 50) { actShrinkInTimes = 10; }
                    else { actShrinkInTimes = 8; }
                    actShrinkInMiliSec = speedValue; actShrinkResolution = Math.round(actScreenWidth / actShrinkInTimes);

                    setSpeedoMeter(1000000, Math.round(actShrinkInMiliSec / actShrinkInTimes)); actStep = 0; actDirectionGetBigger = true;

                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                return false;
            }
        });
        // An android.os.CountDownTimer ticking every 100 ms for 10,000,000 ms; it is started only
        // by a long press. Each tick moves the slider one step in seekBarDirection and saves it,
        // and setProgress also fires onProgressChanged, which saves the same value again.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                SharedPreferences pref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                // At a bound the clamped value equals the current progress, so setProgress changes
                // nothing and the listener stays quiet.
                switch (seekBarDirection) {
                    case "plus":
                        int tmpProgress = speedControl.getProgress(); tmpProgress++;
                        if (tmpProgress > 100) { tmpProgress = 100; }
                        editor.putString("exProgress_1", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        int tmpProgress2 = speedControl.getProgress(); tmpProgress2--;
                        if (tmpProgress2 < 0) { tmpProgress2 = 0; }
                        editor.putString("exProgress_1", String.valueOf(tmpProgress2));
                        editor.apply();
                        speedControl.setProgress(tmpProgress2);
                        break;
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }
    /**
     * Premium accounts always pass. Other accounts need getActiveNetworkInfo to return non-null.
     * On null a non-cancelable dialog appears whose OK button does nothing beyond closing it, and
     * false is returned so play stays stopped.
     */
    private boolean CheckForInternetConnectivity() {
        boolean result = true;

        enterance ent = new enterance();
        if(ent.premium_account == false) {
            // activity may still be unset if this runs before preDefine, so it is fetched again
            // here.
            if (activity == null) {
                activity = getActivity();
            }
            final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
                dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();

                result = false;
            }
        }

        return result;
    }
    private void setStartUpTimer(int endValue, int periodValue) {
        // Each tick shrinks the countdown image by shrinkResolution. Once the size reaches zero or
        // below, the digit advances from 3 to 2 to 1 with the size back at screenWidth. After 1,
        // the image hides, this timer stops, the image resets to three, and the circle and clock
        // start.
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                imageSize = imageSize - shrinkResolution;

                // The view is resized only in the else branch, so the tick that crosses zero
                // leaves it at its last positive size. For example, 54 stays on screen until the
                // next tick shows 1026.
                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        case 1:
                            imViewStartUp.setVisibility(View.GONE); startUpTimer.cancel(); imViewStartUp.setImageResource(R.drawable.three);
                            // allowSpeedoMeter is set before the circle starts so later speed
                            // changes restart the rebuilt timer.
                            imageSize = screenWidth; shrinkNumber = 3; allowSpeedoMeter = true; speedoMeter.start();
                            timer.start();
                            break;
                        case 2:
                            shrinkNumber = 1; imageSize = screenWidth; imViewStartUp.setImageResource(R.drawable.one);
                            break;
                        case 3:
                            shrinkNumber = 2; imageSize = screenWidth; imViewStartUp.setImageResource(R.drawable.two);
                            break;
                    }
                }
                else {
                    ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams(); params.width = imageSize; params.height = imageSize; imViewStartUp.setLayoutParams(params);
                }
            }
            @Override
            public void onFinish() {

            }
        };
    }
    /**
     * Reads "settings". backLight picks one drawable and one color for the play backdrop, the
     * timer text and all nine circles; any value outside the listed cases leaves the layout
     * defaults. The settings are stored as strings.
     */
    private void SetPreferences() {
        SharedPreferences pref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        String backLight = pref.getString("backLight", "green");
        switch (backLight) {
            case "green":
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                imView1.setImageResource(R.drawable.circle_green);
                imView2.setImageResource(R.drawable.circle_green);
                imView3.setImageResource(R.drawable.circle_green);
                imView4.setImageResource(R.drawable.circle_green);
                imView5.setImageResource(R.drawable.circle_green);
                imView6.setImageResource(R.drawable.circle_green);
                imView7.setImageResource(R.drawable.circle_green);
                imView8.setImageResource(R.drawable.circle_green);
                imView9.setImageResource(R.drawable.circle_green);
                break;
            case "blue":
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                imView1.setImageResource(R.drawable.circle_blue);
                imView2.setImageResource(R.drawable.circle_blue);
                imView3.setImageResource(R.drawable.circle_blue);
                imView4.setImageResource(R.drawable.circle_blue);
                imView5.setImageResource(R.drawable.circle_blue);
                imView6.setImageResource(R.drawable.circle_blue);
                imView7.setImageResource(R.drawable.circle_blue);
                imView8.setImageResource(R.drawable.circle_blue);
                imView9.setImageResource(R.drawable.circle_blue);
                break;
            case "red":
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                imView1.setImageResource(R.drawable.circle_red);
                imView2.setImageResource(R.drawable.circle_red);
                imView3.setImageResource(R.drawable.circle_red);
                imView4.setImageResource(R.drawable.circle_red);
                imView5.setImageResource(R.drawable.circle_red);
                imView6.setImageResource(R.drawable.circle_red);
                imView7.setImageResource(R.drawable.circle_red);
                imView8.setImageResource(R.drawable.circle_red);
                imView9.setImageResource(R.drawable.circle_red);
                break;
            case "orange":
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                imView1.setImageResource(R.drawable.circle_orange);
                imView2.setImageResource(R.drawable.circle_orange);
                imView3.setImageResource(R.drawable.circle_orange);
                imView4.setImageResource(R.drawable.circle_orange);
                imView5.setImageResource(R.drawable.circle_orange);
                imView6.setImageResource(R.drawable.circle_orange);
                imView7.setImageResource(R.drawable.circle_orange);
                imView8.setImageResource(R.drawable.circle_orange);
                imView9.setImageResource(R.drawable.circle_orange);
                break;
            case "yellow":
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                imView1.setImageResource(R.drawable.circle_yellow);
                imView2.setImageResource(R.drawable.circle_yellow);
                imView3.setImageResource(R.drawable.circle_yellow);
                imView4.setImageResource(R.drawable.circle_yellow);
                imView5.setImageResource(R.drawable.circle_yellow);
                imView6.setImageResource(R.drawable.circle_yellow);
                imView7.setImageResource(R.drawable.circle_yellow);
                imView8.setImageResource(R.drawable.circle_yellow);
                imView9.setImageResource(R.drawable.circle_yellow);
                break;
            case "pink":
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                imView1.setImageResource(R.drawable.circle_pink);
                imView2.setImageResource(R.drawable.circle_pink);
                imView3.setImageResource(R.drawable.circle_pink);
                imView4.setImageResource(R.drawable.circle_pink);
                imView5.setImageResource(R.drawable.circle_pink);
                imView6.setImageResource(R.drawable.circle_pink);
                imView7.setImageResource(R.drawable.circle_pink);
                imView8.setImageResource(R.drawable.circle_pink);
                imView9.setImageResource(R.drawable.circle_pink);
                break;
            case "brown":
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                imView1.setImageResource(R.drawable.circle_brown);
                imView2.setImageResource(R.drawable.circle_brown);
                imView3.setImageResource(R.drawable.circle_brown);
                imView4.setImageResource(R.drawable.circle_brown);
                imView5.setImageResource(R.drawable.circle_brown);
                imView6.setImageResource(R.drawable.circle_brown);
                imView7.setImageResource(R.drawable.circle_brown);
                imView8.setImageResource(R.drawable.circle_brown);
                imView9.setImageResource(R.drawable.circle_brown);
                break;
            case "turquoise":
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                imView1.setImageResource(R.drawable.circle_turquoise);
                imView2.setImageResource(R.drawable.circle_turquoise);
                imView3.setImageResource(R.drawable.circle_turquoise);
                imView4.setImageResource(R.drawable.circle_turquoise);
                imView5.setImageResource(R.drawable.circle_turquoise);
                imView6.setImageResource(R.drawable.circle_turquoise);
                imView7.setImageResource(R.drawable.circle_turquoise);
                imView8.setImageResource(R.drawable.circle_turquoise);
                imView9.setImageResource(R.drawable.circle_turquoise);
                break;
            case "purple":
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                imView1.setImageResource(R.drawable.circle_purple);
                imView2.setImageResource(R.drawable.circle_purple);
                imView3.setImageResource(R.drawable.circle_purple);
                imView4.setImageResource(R.drawable.circle_purple);
                imView5.setImageResource(R.drawable.circle_purple);
                imView6.setImageResource(R.drawable.circle_purple);
                imView7.setImageResource(R.drawable.circle_purple);
                imView8.setImageResource(R.drawable.circle_purple);
                imView9.setImageResource(R.drawable.circle_purple);
                break;
        }

        // Boolean.parseBoolean is true only for "true", ignoring case, so a missing or other value
        // leaves count-down off. The mode sets 30, 60 or 120 seconds; an unknown mode leaves
        // countDownSecond unchanged.
        boolean bCountDown = Boolean.parseBoolean(pref.getString("countDown", "false"));
        if (bCountDown == true) {
            countDownMode = true;
            // This local String shadows the boolean field countDownMode inside the block; the
            // field was set just before.
            String countDownMode = pref.getString("countDownMode", "short");
            switch (countDownMode) {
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

        // Both flags use the same string parsing. Auto-pass is read by setTime when the count-down
        // ends, and auto-initialize by onResume.
        autoPassMode = Boolean.parseBoolean(pref.getString("autoPassExercise", "false"));

        autoInitialize = Boolean.parseBoolean(pref.getString("autoInitialize", "false"));
    }
    /**
     * Applies the stored progress; the default "0" gives speedValue 1010, the slowest. parseInt
     * throws on a non-integer value. speedValue is set directly because setProgress notifies the
     * listener only when the progress actually changes. The circle timer is rebuilt but not
     * started; callers start it only when allowed.
     */
    private void SetLevel() {
        SharedPreferences pref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(pref.getString("exProgress_1", "0"));

        speedControl.setProgress(tmpProgress); speedValue = 1010 - (tmpProgress * 10);

        speedoMeter.cancel();
        if (speedValue > 900) { actShrinkInTimes = 80; } else if (speedValue > 800) { actShrinkInTimes = 70; }
        else if (speedValue > 700) { actShrinkInTimes = 60; } else if (speedValue > 600) { actShrinkInTimes = 50; }
        else if (speedValue > 500) { actShrinkInTimes = 40; } else if (speedValue > 400) { actShrinkInTimes = 30; }
        else if (speedValue > 300) { actShrinkInTimes = 25; } else if (speedValue > 200) { actShrinkInTimes = 20; }
        else if (speedValue > 100) { actShrinkInTimes = 15; } else if (speedValue > 50) { actShrinkInTimes = 10; }
        else { actShrinkInTimes = 8; }
        actShrinkInMiliSec = speedValue; actShrinkResolution = Math.round(actScreenWidth / actShrinkInTimes);

        // Unlike the handlers, this does not reset actStep or the direction; onKeyUp does that
        // after calling it.
        setSpeedoMeter(1000000, Math.round(actShrinkInMiliSec / actShrinkInTimes));

    }
    /**
     * Created in preDefine by setTimer, setSpeedoMeter and the longClickTimer assignment. The
     * setters replace the field, so callers cancel the old instance first.
     */
    private android.os.CountDownTimer timer, speedoMeter, longClickTimer;
    private void setTimer(int endValue, int periodValue) {
        timer = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // setTime reads the values before they are incremented, so the display shows the
                // previous tick's value. Count-up shows 00:00 on the first tick, and short
                // count-down shows 00:30.
                setTime();
                secondValue++; totalSpentTimeInSecond++; countDownSecond--;
            }
            @Override
            public void onFinish() {

            }
        };
    }
    private void setTime() {
        // In count-up mode secondValue 0–59 is shown as is. At 60 the display shows :00, adds a
        // minute, rebuilds the clock and sets secondValue to −1 so the increment after setTime
        // brings it to 0. minuteValue wraps from 60 back to 0.
        if (countDownMode == false) {
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++; timer.cancel(); setTimer(1000000, 1000); timer.start(); secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
        } else {
            // In count-down mode countDownSecond is split into minutes and seconds: 120 shows
            // 02:00, 75 shows 01:15, 60 shows 01:00 and 45 shows 00:45. secondValue is recomputed
            // on every tick, so the timer's increment of it has no effect here.
            if (countDownSecond == 120) { minuteText = "02"; secondValue = countDownSecond - 120;
            } else if (countDownSecond > 59) { secondValue = countDownSecond - 60; minuteText = "01";
            } else { secondValue = countDownSecond; minuteText = "00"; }
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++; timer.cancel(); setTimer(1000000, 1000); timer.start(); secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);

            // Reaching 00:00 stops the clock. With auto-pass, a toast appears and after 500 ms a
            // new Exercise_2_Fragment replaces this one using MainActivity.transitionType; the
            // circle keeps running until then.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();

                if (autoPassMode) {
                    Toast.makeText(activity, getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Exercise_2_Fragment fragmentToPass = new Exercise_2_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_2_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    // Otherwise play is clicked to stop the exercise, and countDownSecond is set
                    // one above the chosen length because onTick decrements it right after setTime
                    // returns. For example, 31 becomes 30, so the next run shows 00:30 first.
                    play.callOnClick();

                    SharedPreferences pref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String countDownModeString = pref.getString("countDownMode", "short");
                    switch (countDownModeString) {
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
    }
    private void setSpeedoMeter(int endValue, int periodValue) {
        // Each tick moves actStep by one and sizes the current cell to actStep times
        // actShrinkResolution. At the top step the direction turns to shrinking and a new random
        // cell is drawn. If it differs, the new cell appears at full actScreenWidth and the old
        // one hides, so shrinking continues in the new cell; a repeated number shrinks in place.
        // At step 0 or below the direction turns to growing.
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (actDirectionGetBigger == true) { actStep++; } else { actStep--; }
                // For example, 40 steps at 1080 wide give a resolution of 27, so step 1 is 27 px
                // and step 40 is 1080 px.
                actImageSize = actStep * actShrinkResolution;
                ImageView tmpImView = null;
                switch (actNumber) {
                    case 1:
                        tmpImView = (ImageView) view.findViewById(R.id.imView1);
                        break;
                    case 2:
                        tmpImView = (ImageView) view.findViewById(R.id.imView2);
                        break;
                    case 3:
                        tmpImView = (ImageView) view.findViewById(R.id.imView3);
                        break;
                    case 4:
                        tmpImView = (ImageView) view.findViewById(R.id.imView4);
                        break;
                    case 5:
                        tmpImView = (ImageView) view.findViewById(R.id.imView5);
                        break;
                    case 6:
                        tmpImView = (ImageView) view.findViewById(R.id.imView6);
                        break;
                    case 7:
                        tmpImView = (ImageView) view.findViewById(R.id.imView7);
                        break;
                    case 8:
                        tmpImView = (ImageView) view.findViewById(R.id.imView8);
                        break;
                    case 9:
                        tmpImView = (ImageView) view.findViewById(R.id.imView9);
                        break;
                }
                if (tmpImView != null) {
                    final ViewGroup.LayoutParams params = tmpImView.getLayoutParams(); params.width = actImageSize; params.height = actImageSize; tmpImView.setLayoutParams(params);
                }

                // The check runs after resizing, so the peak tick shows the full size before the
                // circle moves.
                if (actStep >= actShrinkInTimes) {
                    actDirectionGetBigger = false; final int oldActNumber = actNumber;
                    Random r = new Random(); actNumber = r.nextInt(9) + 1;
                    if (oldActNumber != actNumber) {
                        ImageView newImView = null;
                        switch (actNumber) {
                            case 1:
                                newImView = (ImageView) view.findViewById(R.id.imView1);
                                break;
                            case 2:
                                newImView = (ImageView) view.findViewById(R.id.imView2);
                                break;
                            case 3:
                                newImView = (ImageView) view.findViewById(R.id.imView3);
                                break;
                            case 4:
                                newImView = (ImageView) view.findViewById(R.id.imView4);
                                break;
                            case 5:
                                newImView = (ImageView) view.findViewById(R.id.imView5);
                                break;
                            case 6:
                                newImView = (ImageView) view.findViewById(R.id.imView6);
                                break;
                            case 7:
                                newImView = (ImageView) view.findViewById(R.id.imView7);
                                break;
                            case 8:
                                newImView = (ImageView) view.findViewById(R.id.imView8);
                                break;
                            case 9:
                                newImView = (ImageView) view.findViewById(R.id.imView9);
                                break;
                        }
                        // The jump uses actScreenWidth, which can exceed the peak reached by steps
                        // because of integer division. For example, 1070/40 = 26 gives a peak of
                        // 1040, then a jump to 1070, then 39 × 26 = 1014 on the next tick.
                        final ViewGroup.LayoutParams params = newImView.getLayoutParams(); params.width = actScreenWidth; params.height = actScreenWidth; newImView.setLayoutParams(params);
                        newImView.setVisibility(View.VISIBLE); tmpImView.setVisibility(View.GONE);
                    }
                }
                else if (actStep <= 0) {
                    actDirectionGetBigger = true;
                }
            }
            @Override
            public void onFinish() {
                // Starting again on finish keeps the circle going past the 1,000,000 ms lifetime
                // of one instance.
                speedoMeter.start();
            }
        };
    }
    private void setAnimation() {
        // Starts the needle animation from R.anim.rotation; every listener callback is empty.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset(); needle.clearAnimation(); needle.startAnimation(anim);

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
        // Used as a key dispatch. MainActivity.keyEvent names the phase ("KeyDown" or "KeyUp") and
        // MainActivity.globalKeyCode carries the key. The request code, result code and intent are
        // ignored, and other phase values do nothing.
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
        // Each press moves progress by 2, clamped to 0–100. setProgress fires onProgressChanged,
        // which updates speedValue, the needle and the saved progress. The circle timer is not
        // rebuilt until the key is released. The method always returns true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress(); progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) { progressFromVolButton = 0; }
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress(); progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100) { progressFromVolButton = 100; }
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }
    private boolean onKeyUp(int keyCode) {
        // On release the new level is applied as the slider's stop-tracking callback does;
        // SetLevel reads it back from exProgress_1, which the slider saved on each step.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Restarts the circle from zero growing, as the other speed handlers do.
            SetLevel(); actStep = 0; actDirectionGetBigger = true;
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Adds this view's seconds to the stored exTime_1 total (a string, default "0") and to
        // MainActivity.totalSessionExerciseTime. Nothing is written when no clock tick happened.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences pref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(pref.getString("exTime_1", "0"));
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("exTime_1", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();

            MainActivity.totalSessionExerciseTime = MainActivity.totalSessionExerciseTime + totalSpentTimeInSecond;
        }

        // Cancels all four timers, including longClickTimer, which onPause leaves alone.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
