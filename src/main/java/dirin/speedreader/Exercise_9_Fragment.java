/*
 * Runs one timed exercise screen. The user picks a speed from 0 to 100 on a seek bar. Pressing
 * play shows a shrinking 3-2-1 countdown image, then a circle spins at a rate derived from that
 * speed while a minute:second clock counts up, or down in countdown mode. The speed is loaded from
 * and saved to the "progress" preferences, and display and timing options come from the "settings"
 * preferences, all set up in onActivityCreated. Four timers share the fragment's fields:
 * startUpTimer runs the countdown and on its last stage starts speedoMeter and timer, while
 * longClickTimer steps the speed while a plus or minus button is held. Every speed change from the
 * buttons, seek bar or volume keys ends by recomputing degreeIncrement and rebuilding speedoMeter,
 * and time spent is added to stored totals when the view is destroyed.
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
 * btnPlay is the run-state switch for the whole fragment: true means stopped with the play icon
 * shown, false means the countdown or exercise is running, and the play click listener flips
 * between the two.
 */
public class Exercise_9_Fragment extends Fragment {

    /**
     * Cached in preDefine; CheckForInternetConnectivity fetches it again if it is still null.
     */
    private Activity activity;
    private android.os.CountDownTimer timer, longClickTimer, speedoMeter;
    /**
     * shrinkResolution is the pixels removed from the countdown image per startUpTimer tick,
     * shrinkNumber the digit on screen (3, 2, 1), imageSize its current side length.
     * degreeIncrement is degrees added per speedoMeter tick, rotationCircleAngle stays in 0..359,
     * and repeatCount counts full turns in 0..39. countDownSecond is seconds left in countdown
     * mode, speedValue mirrors the seek bar (0..100), and totalSpentTimeInSecond counts timer
     * ticks for this view.
     */
    private int shrinkResolution, shrinkNumber, screenWidth, imageSize, degreeIncrement,
            rotationCircleAngle, minuteValue, secondValue, repeatCount,
            progressFromVolButton, countDownSecond, speedValue, totalSpentTimeInSecond;
    /**
     * allowSpeedoMeter is true only after the 3-2-1 countdown has finished and before the next
     * stop, so speed-change handlers restart spinning only while an exercise is really running.
     */
    private boolean btnPlay, allowSpeedoMeter, countDownMode, autoPassMode, autoInitialize, activityFinished;
    private SeekBar speedControl;
    private TextView txtTimer, txtSpeedIndicator;
    private ImageView imViewStartUp, rotatingCircle, play;
    /**
     * seekBarDirection is "plus" or "minus", set by the long-click listeners and read by
     * longClickTimer on each tick.
     */
    private String minuteText, secondText, seekBarDirection;
    private View view;
    private CountDownTimer startUpTimer;
    /**
     * Kept in a field so onPause can drop a pending auto-start before it clicks play.
     */
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exercise_9, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // preDefine must run first: it finds the views and builds the timers and seek bar listener
        // that SetPreferences and SetLevel use. Because the listener already exists when SetLevel
        // calls setProgress, the stored speed also flows through onProgressChanged.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Publishes which exercise screen is showing in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_9_Fragment";

        MainActivity main = new MainActivity();

        enterance e = new enterance();

        // With no interstitial due, the exercise either auto-starts or waits for the user;
        // otherwise an ad is shown first if one is ready.
        if (e.premium_account || !MainActivity.showAdmobInterStitial) {
            if (autoInitialize) {
                // 1 second delayed
                Runnable r = new Runnable() {
                    public void run() {

                        play.setEnabled(true);

                        play.callOnClick();
                    }
                };

                // After one second play is enabled and clicked, which starts the 3-2-1 countdown
                // exactly as a tap would; onPause removes this if the screen leaves first.
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                // Manual mode: play was disabled in preDefine and only becomes tappable here.
                Toast.makeText(getActivity(),
                        getString(R.string.exercise_9_toast), Toast.LENGTH_SHORT).show();
            }

        } else {
            if (MainActivity.mInterstitialAd.isLoaded()) {

                MainActivity.mInterstitialAd.show();
                // The flag stays false until the runnable below sets it back after the delay held
                // in MainActivity.showAdmobPeriodInSecond, so no second ad is shown in between.
                MainActivity.showAdmobInterStitial = false;

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);

            } else if (autoInitialize) {
                // 1 second delayed
                Runnable r = new Runnable() {
                    public void run() {

                        play.setEnabled(true);

                        play.callOnClick();
                    }
                };

                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(),
                        getString(R.string.exercise_9_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a queued auto-start so it cannot click play after the screen is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // When running (btnPlay false), the click goes to the stop branch of the play listener,
        // which resets the countdown image and halts spinning and the clock.
        if (!btnPlay) {
            play.callOnClick();
        }
        // The three display timers are stopped; longClickTimer is only cancelled on ACTION_UP and
        // in onDestroyView.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine() {

        activity = getActivity();

        view = getView();

        activity.setTitle(
                getString(R.string.title_activity_exercise_9_activity));

        // The play listener ignores every click unless this is false.
        activityFinished = false;

        // Seconds for this view only; onDestroyView adds it to the stored total.
        totalSpentTimeInSecond = 0;

        speedValue = 100;

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        int shrinkInTimes = 20;
        shrinkNumber = 3;

        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        // The countdown digit shrinks in about 20 steps. Example: screen width 1080 gives 1080 /
        // 20 = 54 px per tick, so after 20 ticks imageSize reaches 0 and the next digit appears.
        // Integer division happens before Math.round.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);

        imageSize = screenWidth;

        ViewGroup.LayoutParams params = imViewStartUp
                .getLayoutParams();
        // The countdown image starts as a full-width square.
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);

        // 20 ms ticks over a 1,000,000 ms span; in practice it stops through the cancel in its
        // final stage, so each digit lasts about 20 × 20 ms = 400 ms.
        setStartUpTimer(1000000, Math.round(20));

        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Disabled until onResume enables it, directly or through the auto-start runnable.
        play.setEnabled(false);

        speedControl = (SeekBar) view
                .findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);

        minuteText = "00";

        secondText = "00";

        txtSpeedIndicator = (TextView) view
                .findViewById(R.id.txtSpeedIndicator);

        rotatingCircle = (ImageView) view
                .findViewById(R.id.imViewRotatingCircle);

        rotationCircleAngle = 0;

        // Placeholder; SetLevel replaces it from the stored speed.
        degreeIncrement = 2;

        repeatCount = 0;

        // Placeholder 10 ms speedometer; SetLevel rebuilds it with the period for the stored
        // speed, and it does not run until the countdown ends.
        setSpeedoMeter(1000000, 10);

        allowSpeedoMeter = false;

        // One tick per second; each tick formats the clock through setTime.
        setTimer(1000000, 1000);

        speedControl
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // The field is about to be replaced by a new instance, so the running one
                        // must be stopped while it can still be reached.
                        speedoMeter.cancel();

                        // Maps speed to degrees per tick in steps of 5. Example: speed 47 falls in
                        // the ">= 45" branch, giving 11. For 0..99 this equals speedValue / 5 + 2;
                        // 100 gives 21.
                        if (speedValue >= 95) {
                            degreeIncrement = 21;
                        } else if (speedValue >= 90) {
                            degreeIncrement = 20;
                        } else if (speedValue >= 85) {
                            degreeIncrement = 19;
                        } else if (speedValue >= 80) {
                            degreeIncrement = 18;
                        } else if (speedValue >= 75) {
                            degreeIncrement = 17;
                        } else if (speedValue >= 70) {
                            degreeIncrement = 16;
                        } else if (speedValue >= 65) {
                            degreeIncrement = 15;
                        } else if (speedValue >= 60) {
                            degreeIncrement = 14;
                        } else if (speedValue >= 55) {
                            degreeIncrement = 13;
                        } else if (speedValue >= 50) {
                            degreeIncrement = 12;
                        } else if (speedValue >= 45) {
                            degreeIncrement = 11;
                        } else if (speedValue >= 40) {
                            degreeIncrement = 10;
                        } else if (speedValue >= 35) {
                            degreeIncrement = 9;
                        } else if (speedValue >= 30) {
                            degreeIncrement = 8;
                        } else if (speedValue >= 25) {
                            degreeIncrement = 7;
                        } else if (speedValue >= 20) {
                            degreeIncrement = 6;
                        } else if (speedValue >= 15) {
                            degreeIncrement = 5;
                        } else if (speedValue >= 10) {
                            degreeIncrement = 4;
                        } else if (speedValue >= 5) {
                            degreeIncrement = 3;
                        } else {
                            degreeIncrement = 2;
                        }

                        // Tick period in ms shrinks as speed grows. Example: speed 47 gives 10 - 4
                        // + 1 = 7 ms, speed 0 gives 11 ms, speed 100 gives 1 ms.
                        setSpeedoMeter(1000000, 10
                                - (speedValue / 10) + 1);
                        // Before the countdown has finished, or while stopped, the new timer is
                        // only built, and the countdown's last stage starts it later.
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

                        // Every handler that derives degreeIncrement reads this copy rather than
                        // the seek bar.
                        speedValue = progress;

                        ImageView needle = (ImageView) view
                                .findViewById(R.id.imageViewNeedle);

                        // The needle sweeps 270 degrees: progress 0 gives 225, 50 gives 360, and
                        // 100 gives 495.
                        needle.setRotation((int) (2.7 * progress) + 225);

                        txtSpeedIndicator.setText(String.valueOf(progress));

                        // Each change, including those from buttons, volume keys and SetLevel, is
                        // saved as a string under "exProgress_9", which SetLevel reads back.
                        SharedPreferences sharedPreferences = activity
                                .getSharedPreferences("progress",
                                        Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();

                        editor.putString("exProgress_9",
                                String.valueOf(progress));

                        editor.apply();
                    }
                });

        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!activityFinished) {
                    // play = start
                    if (btnPlay && CheckForInternetConnectivity()) {

                        play.setBackgroundResource(R.drawable.pause);

                        btnPlay = false;

                        imViewStartUp.setVisibility(View.VISIBLE);

                        // The countdown's final stage starts speedoMeter and timer; nothing else
                        // starts them on play.
                        startUpTimer.start();
                    } else {

                        play.setBackgroundResource(R.drawable.play);

                        btnPlay = true;

                        allowSpeedoMeter = false;

                        // Both are only cancelled, not rebuilt: minuteValue, secondValue and
                        // countDownSecond keep their values, so the clock resumes where it stopped
                        // on the next start.
                        speedoMeter.cancel();

                        timer.cancel();

                        imViewStartUp.setVisibility(View.GONE);

                        // Restores the "three" image, full size and digit 3 so the next start
                        // shows the whole 3-2-1 sequence.
                        imViewStartUp
                                .setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }
                }
            }
        });

        ImageView imViewForward = (ImageView) view
                .findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current screen is removed by its tag in one transaction, then the container
                // is replaced with the next exercise in a second one.
                Fragment fragmentSource = getActivity()
                        .getSupportFragmentManager().findFragmentByTag("Exercise_9_Fragment");

                Exercise_10_Fragment fragmentTarget = new Exercise_10_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource)
                            .commit();
                }

                if (fragmentTarget != null) {

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    // The tag given here is what that exercise's own navigation uses with
                    // findFragmentByTag.
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_10_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        ImageView imViewPrevious = (ImageView) view
                .findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragmentSource = getActivity()
                        .getSupportFragmentManager().findFragmentByTag("Exercise_9_Fragment");

                Exercise_8_Fragment fragmentTarget = new Exercise_8_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource)
                            .commit();
                }

                if (fragmentTarget != null) {

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_8_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        ImageView imViewDecrease = (ImageView) view
                .findViewById(R.id.imViewDecrease);

        imViewDecrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One step down, clamped at 0. setProgress triggers onProgressChanged, which
                // updates speedValue, the needle and the stored value.
                int tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if (tmpProgress < 0) {
                    tmpProgress = 0;
                }

                speedControl.setProgress(tmpProgress);
            }
        });

        // long clicks
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no single-step click is added when
                // the finger lifts.
                seekBarDirection = "minus";

                longClickTimer.start();

                return true;
            }
        });

        // Lifting the finger ends a held press and applies the new speed to the spinner. Returning
        // false lets the view still detect clicks and long clicks.
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    longClickTimer.cancel();

                    speedoMeter.cancel();

                    // Same mapping as the seek bar handler: speed 47 gives 11 degrees per tick.
                    if (speedValue >= 95) {
                        degreeIncrement = 21;
                    } else if (speedValue >= 90) {
                        degreeIncrement = 20;
                    } else if (speedValue >= 85) {
                        degreeIncrement = 19;
                    } else if (speedValue >= 80) {
                        degreeIncrement = 18;
                    } else if (speedValue >= 75) {
                        degreeIncrement = 17;
                    } else if (speedValue >= 70) {
                        degreeIncrement = 16;
                    } else if (speedValue >= 65) {
                        degreeIncrement = 15;
                    } else if (speedValue >= 60) {
                        degreeIncrement = 14;
                    } else if (speedValue >= 55) {
                        degreeIncrement = 13;
                    } else if (speedValue >= 50) {
                        degreeIncrement = 12;
                    } else if (speedValue >= 45) {
                        degreeIncrement = 11;
                    } else if (speedValue >= 40) {
                        degreeIncrement = 10;
                    } else if (speedValue >= 35) {
                        degreeIncrement = 9;
                    } else if (speedValue >= 30) {
                        degreeIncrement = 8;
                    } else if (speedValue >= 25) {
                        degreeIncrement = 7;
                    } else if (speedValue >= 20) {
                        degreeIncrement = 6;
                    } else if (speedValue >= 15) {
                        degreeIncrement = 5;
                    } else if (speedValue >= 10) {
                        degreeIncrement = 4;
                    } else if (speedValue >= 5) {
                        degreeIncrement = 3;
                    } else {
                        degreeIncrement = 2;
                    }

                    // Period example: speed 30 gives 10 - 3 + 1 = 8 ms.
                    setSpeedoMeter(1000000, 10
                            - (speedValue / 10) + 1);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view
                .findViewById(R.id.imViewIncrease);

        imViewIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int tmpProgress = speedControl.getProgress();
                tmpProgress++;

                // One step up, clamped at the seek bar top of 100.
                if (tmpProgress > 100) {
                    tmpProgress = 100;
                }

                speedControl.setProgress(tmpProgress);
            }
        });

        // long clicks
        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // longClickTimer then adds 1 every 100 ms until ACTION_UP cancels it.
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

                    // Same mapping as the seek bar handler, applied once the button is released.
                    if (speedValue >= 95) {
                        degreeIncrement = 21;
                    } else if (speedValue >= 90) {
                        degreeIncrement = 20;
                    } else if (speedValue >= 85) {
                        degreeIncrement = 19;
                    } else if (speedValue >= 80) {
                        degreeIncrement = 18;
                    } else if (speedValue >= 75) {
                        degreeIncrement = 17;
                    } else if (speedValue >= 70) {
                        degreeIncrement = 16;
                    } else if (speedValue >= 65) {
                        degreeIncrement = 15;
                    } else if (speedValue >= 60) {
                        degreeIncrement = 14;
                    } else if (speedValue >= 55) {
                        degreeIncrement = 13;
                    } else if (speedValue >= 50) {
                        degreeIncrement = 12;
                    } else if (speedValue >= 45) {
                        degreeIncrement = 11;
                    } else if (speedValue >= 40) {
                        degreeIncrement = 10;
                    } else if (speedValue >= 35) {
                        degreeIncrement = 9;
                    } else if (speedValue >= 30) {
                        degreeIncrement = 8;
                    } else if (speedValue >= 25) {
                        degreeIncrement = 7;
                    } else if (speedValue >= 20) {
                        degreeIncrement = 6;
                    } else if (speedValue >= 15) {
                        degreeIncrement = 5;
                    } else if (speedValue >= 10) {
                        degreeIncrement = 4;
                    } else if (speedValue >= 5) {
                        degreeIncrement = 3;
                    } else {
                        degreeIncrement = 2;
                    }

                    setSpeedoMeter(1000000, 10
                            - (speedValue / 10) + 1);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                return false;
            }
        });

        // Steps the speed by 1 every 100 ms while a button is held, so one second of holding moves
        // it by about 10. Its 10,000,000 ms span outlasts any normal hold.
        longClickTimer = new android.os.CountDownTimer(10000000,
                100) {

            @Override
            public void onTick(long millisUntilFinished) {

                SharedPreferences sharedPreferences = activity
                        .getSharedPreferences("progress",
                                Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences
                        .edit();

                int tmpProgress;
                // Only "plus" and "minus" are handled; any other value leaves the speed unchanged.
                switch (seekBarDirection) {
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress += 1;

                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }

                        // Saved here, and saved again by onProgressChanged when setProgress
                        // changes the value.
                        editor.putString("exProgress_9",
                                String.valueOf(tmpProgress));
                        editor.apply();

                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;

                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }

                        editor.putString("exProgress_9",
                                String.valueOf((tmpProgress)));
                        editor.apply();

                        speedControl.setProgress(tmpProgress);
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Returns true for premium accounts without checking. Otherwise it returns true when
     * ConnectivityManager reports an active network, and shows an alert and returns false when
     * none is reported.
     */
    private boolean CheckForInternetConnectivity() {
        if (!(enterance.premium_account)) {

            // Covers calls made before preDefine has cached the activity.
            if (activity == null) {
                activity = getActivity();
            }

            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return true;
            } else {
                // The dialog cannot be dismissed by back or an outside touch, and its OK button
                // does nothing but close it.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
                        getActivity());

                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();

                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Builds the 3-2-1 countdown timer. Each tick shrinks the digit image until it reaches 0, then
     * swaps in the next digit at full width; after digit 1 it hides the image and starts the
     * exercise.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new CountDownTimer(endValue, periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // decrease
                imageSize -= shrinkResolution;

                // shrinkNumber walks 3 to 2 to 1; each swap restores imageSize to full screen
                // width.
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
                        case 1:

                            // Final stage: the countdown stops itself and resets image, size and
                            // digit for the next start. allowSpeedoMeter is set before the spinner
                            // and clock start so speed changes from here on restart the spinner.
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp
                                    .setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                    }
                } else {
                    // Still shrinking: the new square size is applied to the image.
                    ViewGroup.LayoutParams params = imViewStartUp
                            .getLayoutParams();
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
     * Reads the "settings" preferences: backlight colour, countdown mode and length, auto-pass and
     * auto-start flags. All are stored as strings.
     */
    private void SetPreferences() {

        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        ImageView imageViewPlayBack = (ImageView) view
                .findViewById(R.id.imageViewPlayBack);

        // A value outside this list leaves the circle and timer colours from the layout.
        switch (sharedPreferences.getString("backLight", "green")) {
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

        if (Boolean.parseBoolean(sharedPreferences.getString(
                "countDown", "false"))) {
            countDownMode = true;
            // An unknown mode leaves countDownSecond at 0, so the first clock tick shows 00:00 and
            // ends the exercise.
            switch (sharedPreferences.getString("countDownMode", "short")) {
                case "short":
                    countDownSecond = 30; // 30 sec
                    break;
                case "medium":
                    countDownSecond = 60; // 1 min
                    break;
                case "long":
                    countDownSecond = 120; // 2 min
                    break;
            }
        }

        autoPassMode = Boolean.parseBoolean(sharedPreferences.getString(
                "autoPassExercise", "false"));

        autoInitialize = Boolean.parseBoolean(sharedPreferences.getString(
                "autoInitialize", "false"));
    }

    private void SetLevel() {

        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "progress", Context.MODE_PRIVATE);

        // Missing progress defaults to 0. setProgress fires onProgressChanged, which sets
        // speedValue and the needle again and saves the value back.
        speedValue = Integer.parseInt(sharedPreferences.getString(
                "exProgress_9", "0"));
        speedControl.setProgress(speedValue);

        // Same speed-to-degrees mapping as the live handlers: speed 0 gives 2 and speed 95 gives
        // 21.
        if (speedValue >= 95) {
            degreeIncrement = 21;
        } else if (speedValue >= 90) {
            degreeIncrement = 20;
        } else if (speedValue >= 85) {
            degreeIncrement = 19;
        } else if (speedValue >= 80) {
            degreeIncrement = 18;
        } else if (speedValue >= 75) {
            degreeIncrement = 17;
        } else if (speedValue >= 70) {
            degreeIncrement = 16;
        } else if (speedValue >= 65) {
            degreeIncrement = 15;
        } else if (speedValue >= 60) {
            degreeIncrement = 14;
        } else if (speedValue >= 55) {
            degreeIncrement = 13;
        } else if (speedValue >= 50) {
            degreeIncrement = 12;
        } else if (speedValue >= 45) {
            degreeIncrement = 11;
        } else if (speedValue >= 40) {
            degreeIncrement = 10;
        } else if (speedValue >= 35) {
            degreeIncrement = 9;
        } else if (speedValue >= 30) {
            degreeIncrement = 8;
        } else if (speedValue >= 25) {
            degreeIncrement = 7;
        } else if (speedValue >= 20) {
            degreeIncrement = 6;
        } else if (speedValue >= 15) {
            degreeIncrement = 5;
        } else if (speedValue >= 10) {
            degreeIncrement = 4;
        } else if (speedValue >= 5) {
            degreeIncrement = 3;
        } else {
            degreeIncrement = 2;
        }

        // Rebuilt but not started; it starts at the end of the 3-2-1 countdown.
        setSpeedoMeter(1000000, 10
                - (speedValue / 10) + 1);
    }

    /**
     * Formats and shows the clock. It runs at the start of each timer tick, before onTick
     * increments secondValue and decrements countDownSecond, so it shows the value for the current
     * second.
     */
    private void setTime() {
        if (countDownMode) {
            // Splits remaining seconds into minutes and seconds. Examples: 120 shows 02:00, 90
            // shows 01:30, 45 shows 00:45.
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

            // Seconds below 10 get a leading zero: 5 shows as "05".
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

            // The countdown has reached zero, so the clock stops.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();

                // Auto-pass shows a notice, then 500 ms later replaces this screen with
                // Exercise_10_Fragment.
                if (autoPassMode) {
                    Toast.makeText(getActivity(),
                            getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();

                    // 500 ms delayed
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {

                            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                    .beginTransaction();

                            Exercise_10_Fragment fragmentToPass = new Exercise_10_Fragment();

                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_10_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };

                    handler.postDelayed(r, 500);

                } else {
                    // btnPlay is false while running, so this click stops the exercise and resets
                    // the countdown image.
                    play.callOnClick();

                    SharedPreferences sharedPreferences = activity
                            .getSharedPreferences("settings",
                                    Context.MODE_PRIVATE);

                    // One second more than the mode's length, because onTick decrements
                    // countDownSecond right after this call returns. Example: short sets 31, which
                    // becomes 30 and next shows 00:30.
                    switch (sharedPreferences.getString("countDownMode",
                            "short")) {
                        case "short":
                            countDownSecond = 31; // 30 sec
                            break;
                        case "medium":
                            countDownSecond = 61; // 1 min
                            break;
                        case "long":
                            countDownSecond = 121; // 2 min
                            break;
                    }
                }
            }
        } else {
            // Count-up mode: secondValue and minuteValue are formatted as two-digit text.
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

            // After 59 minutes the minute display wraps to 00.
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

    /**
     * Builds the one-second clock timer. Each tick formats the display first and then advances
     * secondValue, the spent-time total and the remaining countdown.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new android.os.CountDownTimer(endValue,
                periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {

                setTime();

                secondValue++;

                totalSpentTimeInSecond++;

                countDownSecond--;
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Builds the spinner timer: every period ms the circle turns degreeIncrement degrees further.
     * Callers cancel the old instance before calling this and start the new one only when
     * allowSpeedoMeter is true.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new android.os.CountDownTimer(endValue,
                periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {

                rotationCircleAngle += degreeIncrement;

                // Keeps the angle in 0..359 and counts each completed turn.
                if (rotationCircleAngle >= 360) {
                    rotationCircleAngle -= 360;
                    repeatCount++;
                }

                // Turns cycle 0..39: the circle turns one way while repeatCount is 0..20 (21
                // turns) and the opposite way for 21..39 (19 turns).
                if (repeatCount == 40) {
                    repeatCount = 0;
                }

                if (repeatCount > 20) {
                    rotatingCircle.setRotation(-rotationCircleAngle);
                } else {
                    rotatingCircle.setRotation(rotationCircleAngle);
                }

            }

            @Override
            public void onFinish() {
                // Restarts itself when its 1,000,000 ms span ends, so spinning continues until
                // cancelled.
                speedoMeter.start();
            }
        };
    }

    /**
     * Plays the rotation animation on the needle once when the screen opens; the listener's
     * callbacks do nothing.
     */
    private void setAnimation() {

        final Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotation);

        final ImageView needle = (ImageView) view
                .findViewById(R.id.imageViewNeedle);

        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Used as a relay for volume keys: the key event kind and code are read from MainActivity
        // static fields rather than from the result arguments.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    /**
     * Volume keys move the speed by 2 and clamp it to 0..100. Example: 99 + 2 becomes 100.
     * setProgress updates speedValue through onProgressChanged before onKeyUp reads it.
     */
    private boolean onKeyDown(int keyCode) {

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

    /**
     * On release of either volume key, the spinner is rebuilt for the new speed, as when a plus or
     * minus button is released.
     */
    private boolean onKeyUp(int keyCode) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();

            // Same mapping as the other handlers: speed 62 gives 14 degrees per tick.
            if (speedValue >= 95) {
                degreeIncrement = 21;
            } else if (speedValue >= 90) {
                degreeIncrement = 20;
            } else if (speedValue >= 85) {
                degreeIncrement = 19;
            } else if (speedValue >= 80) {
                degreeIncrement = 18;
            } else if (speedValue >= 75) {
                degreeIncrement = 17;
            } else if (speedValue >= 70) {
                degreeIncrement = 16;
            } else if (speedValue >= 65) {
                degreeIncrement = 15;
            } else if (speedValue >= 60) {
                degreeIncrement = 14;
            } else if (speedValue >= 55) {
                degreeIncrement = 13;
            } else if (speedValue >= 50) {
                degreeIncrement = 12;
            } else if (speedValue >= 45) {
                degreeIncrement = 11;
            } else if (speedValue >= 40) {
                degreeIncrement = 10;
            } else if (speedValue >= 35) {
                degreeIncrement = 9;
            } else if (speedValue >= 30) {
                degreeIncrement = 8;
            } else if (speedValue >= 25) {
                degreeIncrement = 7;
            } else if (speedValue >= 20) {
                degreeIncrement = 6;
            } else if (speedValue >= 15) {
                degreeIncrement = 5;
            } else if (speedValue >= 10) {
                degreeIncrement = 4;
            } else if (speedValue >= 5) {
                degreeIncrement = 3;
            } else {
                degreeIncrement = 2;
            }

            // Period example: speed 62 gives 10 - 6 + 1 = 5 ms.
            setSpeedoMeter(1000000, 10
                    - (speedValue / 10) + 1);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }

        return true;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Only views that ran the clock add time. Example: 40 stored seconds plus 25 from this
        // view saves "65" under "exTime_9", and 25 is added to the session total.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences sharedPreferences = activity
                    .getSharedPreferences(
                            "progress", Context.MODE_PRIVATE);

            int spentTimeBeforeInSeconds = Integer
                    .parseInt(sharedPreferences.getString("exTime_9",
                            "0"));
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("exTime_9",
                    String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));

            editor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }

        // All four timers are stopped so none can tick against views that no longer exist.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();

    }

}
