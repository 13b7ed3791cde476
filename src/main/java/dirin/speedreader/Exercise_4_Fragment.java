/*
 * Runs a speed-reading drill: a 12-row by 3-column grid of TextViews is filled with random 5- to
 * 9-letter words from the "vocabulary" preferences, and a coloured highlight moves across it one
 * cell at a time. onActivityCreated finds the views and registers listeners (preDefine), applies
 * saved settings and speed, and starts the needle animation; onResume, unless it shows an
 * interstitial ad, then schedules an automatic press of play or enables the button with a hint.
 * Pressing play runs a shrinking 3-2-1 indicator whose last step starts two Android countdown
 * timers: speedoMeter, whose tick interval sets the highlight pace, and timer, which drives a
 * one-second clock counting up or down. The speed comes from a 0–100 seek bar that buttons, long
 * presses and volume keys also move, and is saved under "exProgress_4"; time spent is added to
 * "exTime_4" when the view is destroyed.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class Exercise_4_Fragment extends Fragment {
    private Activity activity;
    private View view;
    /**
     * The 36 word cells, named txtRow_Column for rows 1–12 and columns 1–3; setSpeedoMeter walks
     * them row by row, left to right.
     */
    private TextView txt1_1, txt1_2, txt1_3, txt2_1, txt2_2, txt2_3;
    private TextView txt3_1, txt3_2, txt3_3, txt4_1, txt4_2, txt4_3, txt5_1, txt5_2, txt5_3;
    private TextView txt6_1, txt6_2, txt6_3, txt7_1, txt7_2, txt7_3, txt8_1, txt8_2, txt8_3, txt9_1, txt9_2, txt9_3;
    private TextView txt10_1, txt10_2, txt10_3, txt11_1, txt11_2, txt11_3, txt12_1, txt12_2, txt12_3;
    /**
     * speedValue is the pace figure derived from the seek bar, and speedoMeter ticks every 100000
     * / speedValue ms. imageSize, shrinkNumber, screenWidth and shrinkResolution drive the 3-2-1
     * start indicator; minuteValue, secondValue and countDownSecond feed the clock text built in
     * setTime.
     */
    private int speedValue, imageSize, shrinkNumber, countDownSecond, screenWidth, minuteValue, secondValue, progressFromVolButton;
    /**
     * stepOrder (row 1–12, briefly 13) and columnCount (1–3) mark the next cell to light and
     * survive pauses and speedoMeter rebuilds. blColor is a colour resource id, 0 if the backlight
     * setting is unrecognised. totalSpentTimeInSecond counts clock ticks for the saved exercise
     * time.
     */
    private int shrinkResolution, totalSpentTimeInSecond, stepOrder, columnCount, blColor;
    /**
     * btnPlay is true while stopped (play icon showing) and false from the moment play is pressed,
     * start-up countdown included. allowSpeedoMeter turns true only when that countdown ends, so
     * speed changes restart speedoMeter only while the highlight is really moving.
     */
    private boolean btnPlay, allowSpeedoMeter, countDownMode, autoPassMode, activityFinished, autoInitialize;
    private String seekBarDirection, minuteText, secondText, textSize;
    /**
     * Word pools by length, filled once in preDefine from the "word_N_i" preferences. fillText
     * draws from all five, so each must hold at least one word or Random.nextInt(0) throws.
     */
    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();
    private SeekBar speedControl;
    private ImageView play, imViewStartUp;
    private TextView txtTimer, txtSpeedIndicator;
    /**
     * Unqualified CountDownTimer, so not the android.os type on the next line; setStartUpTimer
     * creates it with a 20 ms interval.
     */
    private CountDownTimer startUpTimer;
    /**
     * timer drives the clock once per second, speedoMeter moves the highlight, and longClickTimer
     * repeats seek-bar steps every 100 ms while an arrow is held. timer and speedoMeter are
     * replaced rather than adjusted because an android.os.CountDownTimer fixes its interval at
     * construction.
     */
    private android.os.CountDownTimer timer, speedoMeter, longClickTimer;
    /**
     * Final and shared so onPause can drop a pending automatic start with
     * removeCallbacksAndMessages(null).
     */
    private final Handler autoStartHandler = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Exercise_4_Fragment() {
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_4, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: preDefine finds every view and registers the listeners that
        // SetPreferences, SetLevel and setAnimation rely on, and SetLevel's setProgress fires the
        // seek-bar listener installed there.
        super.onActivityCreated(savedInstanceState);
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this fragment's tag in MainActivity's static state.
        MainActivity.currentFragment = "Exercise_4_Fragment";
        final MainActivity main = new MainActivity();
        new enterance();

        // For accounts that are not premium while the static ad flag is set, an interstitial that
        // has already loaded is shown, and startOrPrompt is not called on that path. If no ad is
        // loaded, or ads do not apply, the exercise is started or offered as usual.
        if (!enterance.premium_account & MainActivity.showAdmobInterStitial) {
            //noinspection deprecation
            if (MainActivity.mInterstitialAd.isLoaded()) {
                // Show the ad.
                MainActivity.mInterstitialAd.show();

                // Clearing the flag makes this check fail on later resumes until the delayed
                // runnable sets it back; showAdmobPeriodInSecond is passed straight to postDelayed
                // as the delay in milliseconds.
                MainActivity.showAdmobInterStitial = false;
                Handler handler2 = new Handler();
                Runnable r2 = new Runnable() {
                    @Override
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                handler2.postDelayed(r2, main.showAdmobPeriodInSecond);
            } else {
                startOrPrompt();
            }
        } else {
            startOrPrompt();
        }
    }

    // Either starts the exercise automatically or enables the play button and shows a hint
    private void startOrPrompt() {
        // With autoInitialize the press is simulated one second later through the shared handler,
        // so onPause can still cancel it. The button is enabled first because preDefine leaves it
        // disabled.
        if (autoInitialize) {
            final Runnable r = new Runnable() {
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        } else {
            play.setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.exercise_4_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancel a pending automatic start first, otherwise it could press play after the fragment
        // is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // btnPlay false means running or counting down. The simulated press takes the stop branch
        // of the play listener, which rewinds the indicator and cancels speedoMeter and timer.
        if (!btnPlay) {
            play.callOnClick();
        }

        // Cancelled again unconditionally, which also covers the stopped state where the click
        // above is skipped.
        timer.cancel();

        startUpTimer.cancel();

        speedoMeter.cancel();
    }

    /**
     * Must run first: caches the activity and root view, sets defaults, finds every view, loads
     * the word lists, creates the clock and highlight timers and registers all input listeners.
     */
    private void preDefine() {
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_4_activity));
        activityFinished = false;
        // Reset on each view creation, so onDestroyView only saves time from this view's lifetime.
        totalSpentTimeInSecond = 0;
        // The default equals what the seek-bar listener computes for progress 0 (50 for "zh",
        // otherwise 100), so it already fits a saved progress of 0.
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

        // Each digit shrinks in about shrinkInTimes steps. On a 1080 px wide screen
        // shrinkResolution is 1080 / 20 = 54, so 20 ticks bring 1080 to 0 and switch digits. The
        // integer division happens before Math.round, so a 1070 px screen gives 53 and needs 21
        // ticks.
        int shrinkInTimes = 20;
        shrinkNumber = 3;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        // The indicator starts square at full screen width.
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Each tick of this timer shrinks the indicator by shrinkResolution pixels; the digit
        // sequence is handled in setStartUpTimer.
        setStartUpTimer(1000000, Math.round(20));
        // Start stopped, with play disabled until startOrPrompt runs in onResume.
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        // The highlight begins at row 1, column 1.
        stepOrder = 1;
        columnCount = 1;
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

        txt1_3 = (TextView) view.findViewById(R.id.txt1_3);
        txt2_3 = (TextView) view.findViewById(R.id.txt2_3);
        txt3_3 = (TextView) view.findViewById(R.id.txt3_3);
        txt4_3 = (TextView) view.findViewById(R.id.txt4_3);
        txt5_3 = (TextView) view.findViewById(R.id.txt5_3);
        txt6_3 = (TextView) view.findViewById(R.id.txt6_3);
        txt7_3 = (TextView) view.findViewById(R.id.txt7_3);
        txt8_3 = (TextView) view.findViewById(R.id.txt8_3);
        txt9_3 = (TextView) view.findViewById(R.id.txt9_3);
        txt10_3 = (TextView) view.findViewById(R.id.txt10_3);
        txt11_3 = (TextView) view.findViewById(R.id.txt11_3);
        txt12_3 = (TextView) view.findViewById(R.id.txt12_3);
        // Each list is read as consecutive keys word_5_0, word_5_1, … and ends at the first
        // missing key (read as the "-" default) or after 10000 entries. A stored word equal to "-"
        // also ends its list.
        SharedPreferences AppPrefs = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        // Read word list for training
        String tmpWord;
        for (int i = 0; i < 10000; i++) {
            tmpWord = AppPrefs.getString("word_5_" + String.valueOf(i), "-");
            if (tmpWord.equals("-")) {
                break;
            } else {
                array5letter.add(tmpWord);
            }
        }

        for (int i = 0; i < 10000; i++) {
            tmpWord = AppPrefs.getString("word_6_" + String.valueOf(i), "-");
            if (tmpWord.equals("-")) {
                break;
            } else {
                array6letter.add(tmpWord);
            }
        }


        for (int i = 0; i < 10000; i++) {
            tmpWord = AppPrefs.getString("word_7_" + String.valueOf(i), "-");
            if (tmpWord.equals("-")) {
                break;
            } else {
                array7letter.add(tmpWord);
            }
        }


        for (int i = 0; i < 10000; i++) {
            tmpWord = AppPrefs.getString("word_8_" + String.valueOf(i), "-");
            if (tmpWord.equals("-")) {
                break;
            } else {
                array8letter.add(tmpWord);
            }
        }


        for (int i = 0; i < 10000; i++) {
            tmpWord = AppPrefs.getString("word_9_" + String.valueOf(i), "-");
            if (tmpWord.equals("-")) {
                break;
            } else {
                array9letter.add(tmpWord);
            }
        }
        // Fill all 36 cells before the first tick; this needs the five lists loaded above.
        setText();
        // Early timers give the cancel calls in onPause and the listeners an object to act on;
        // SetLevel rebuilds speedoMeter at the saved speed. allowSpeedoMeter stays false until the
        // start-up countdown ends.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;
        // The clock ticks once per second. In count-up mode setTime rebuilds and restarts it each
        // full minute, so the 1,000,000 ms span does not run out during a session.
        setTimer(1000000, 1000);
        speedControl.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Maps progress 0–100 to speedValue: "zh" uses 50 plus 8 per step (0→50,
                        // 100→850), other languages 100 plus 10 per step (0→100, 100→1100). At
                        // progress 40 without "zh", speedValue is 500 and speedoMeter ticks every
                        // 100000 / 500 = 200 ms.
                        if (enterance.languageCode != null) {
                            if (enterance.languageCode.equals("zh")) {
                                speedValue = (progress * 8) + 50;
                            } else {
                                speedValue = (progress * 10) + 100;
                            }
                        } else {
                            speedValue = (progress * 10) + 100;
                        }

                        ImageView needle;
                        needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                        // Progress 100 gives 495°, and progress 33 gives 225 + (int) 89.1 = 314°.
                        needle.setRotation(225 + (int) (progress * 2.7));//225 degree for angle size of 270 degree

                        String strProgress;
                        strProgress = String.valueOf(progress);
                        txtSpeedIndicator.setText(strProgress);

                        // Save user progress to memory
                        SharedPreferences progressPrefs = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                        // Every change, including those from buttons, volume keys and SetLevel, is
                        // saved under "exProgress_4", which SetLevel reads back on the next start.
                        SharedPreferences.Editor editor = progressPrefs.edit();
                        editor.putString("exProgress_4", String.valueOf(progress));
                        editor.apply();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing the thumb rebuilds speedoMeter for the new speedValue, since
                        // an existing timer's interval cannot change. It restarts only while the
                        // exercise runs, and stepOrder and columnCount keep the highlight's place.
                        speedoMeter.cancel();
                        setSpeedoMeter(1000000, 100000 / speedValue);
                        if (allowSpeedoMeter) {
                            speedoMeter.start();
                        }
                    }
                });
        play.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!activityFinished) {
                            // Start only from the stopped state and, for accounts that are not
                            // premium, only with a network. A failed check falls into the stop
                            // branch, which just reapplies the stopped state.
                            if (btnPlay && CheckForInternetConnectivity()) {
                                play.setBackgroundResource(R.drawable.pause);
                                btnPlay = false;
                                imViewStartUp.setVisibility(View.VISIBLE);
                                // The start-up indicator runs first; its last digit enables and
                                // starts speedoMeter and timer.
                                startUpTimer.start();

                            } else {
                                // Stop cancels all running timers and rewinds the indicator to a
                                // full-size "three", so the next start plays 3-2-1 from the
                                // beginning. Grid position and clock values are kept, so play
                                // resumes where it left off.
                                play.setBackgroundResource(R.drawable.play);
                                btnPlay = true;
                                allowSpeedoMeter = false;
                                speedoMeter.cancel();
                                timer.cancel();
                                imViewStartUp.setVisibility(View.GONE);//make start indicator invisible
                                imViewStartUp.setImageResource(R.drawable.three);//first image of start indicator is digit three
                                startUpTimer.cancel();
                                imageSize = screenWidth;
                                shrinkNumber = 3;
                            }
                        }
                    }
                });
        ImageView imViewForward;
        imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two transactions: the current fragment, found by its tag, is removed,
                        // then the container is replaced with the next exercise under its own tag.
                        FragmentManager fm = getActivity().getSupportFragmentManager();

                        //get source fragment
                        Fragment fragmentSource = fm.findFragmentByTag("Exercise_4_Fragment");

                        //create target fragment
                        Fragment fragmentTarget = new Exercise_5_Fragment();

                        //remove source fragment
                        if (fragmentSource != null)
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragmentSource)
                                    .commit();

                        //show target fragment
                        if (fragmentTarget != null) {
                            FragmentTransaction Ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_5_Fragment");
                            Ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            Ft.commit();
                        }
                    }
                });
        ImageView imViewPrevious;
        imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern as the forward button, targeting the previous exercise.
                        FragmentManager fm = getActivity().getSupportFragmentManager();

                        //get source fragment
                        Fragment fragmentSource = fm.findFragmentByTag("Exercise_4_Fragment");

                        //create target fragment
                        Fragment fragmentTarget = new Exercise_3_Fragment();

                        //remove source fragment
                        if (fragmentSource != null)
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .remove(fragmentSource)
                                    .commit();

                        //show target fragment
                        if (fragmentTarget != null) {
                            FragmentTransaction Ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_3_Fragment");
                            Ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            Ft.commit();
                        }
                    }
                });
        ImageView imViewDecrease;
        imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One step down, clamped at 0. setProgress fires the seek-bar listener,
                        // which updates speedValue, the needle and the saved progress.
                        int tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        speedControl.setProgress(tmpProgress);
                    }
                });

        imViewDecrease.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The direction must be set before longClickTimer starts, because its tick
                        // switches on this string and a null value there would throw.
                        seekBarDirection = "minus";
                        longClickTimer.start();
                        return true;
                    }
                });

        imViewDecrease.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Lifting the finger ends the repeat and rebuilds speedoMeter with a total
                        // of 100000000 / speedValue ms at an interval of 100000 / speedValue,
                        // about 1000 ticks (speedValue 500: 200,000 ms in 200 ms ticks). Returning
                        // false leaves click and long-click detection to the view.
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
        ImageView imViewIncrease;
        imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One step up, clamped at 100 like every other increment in this class;
                        // the listener then updates the speed.
                        int tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        speedControl.setProgress(tmpProgress);
                    }
                });

        imViewIncrease.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Mirrors the decrease arrow, stepping upward.
                        seekBarDirection = "plus";
                        longClickTimer.start();
                        return true;
                    }
                });

        imViewIncrease.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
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

        // Assigned last in preDefine; the arrow listeners above only use it when touched, after
        // preDefine has returned. It ticks every 100 ms for up to 10,000 s, so a held arrow moves
        // the speed about 10 steps per second until ACTION_UP cancels it.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long l) {
                // Save user progress on progress file
                SharedPreferences progress = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = progress.edit();
                // Each tick moves the seek bar one step in the held direction, clamped to 0–100,
                // and saves the new value. setProgress then fires the listener, which updates
                // speedValue, the needle and the indicator. Any other direction string does
                // nothing.
                switch (seekBarDirection) {
                    case "plus":
                        int tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_4", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;

                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        editor.putString("exProgress_4", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    // Check for INTERNET CONNECTIVITY
    private boolean CheckForInternetConnectivity() {
        // Premium accounts skip the check and get true. Otherwise any active network counts, since
        // only a null NetworkInfo is treated as offline; the activity is fetched again if it was
        // not set yet.
        if (!enterance.premium_account) {
            if (activity == null) {
                activity = getActivity();
            }
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null;
            // When offline, a non-cancelable dialog appears whose OK button only dismisses it, and
            // false is returned so play does not start.
            if (!isConnected) {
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
    }

    // Shrinks the 3-2-1 start indicator step by step, then starts the exercise timers
    private void setStartUpTimer(int _timerValue, int _intervalValue) {

        startUpTimer = new CountDownTimer(_timerValue, _intervalValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shrinks the current digit by shrinkResolution. Once its size reaches 0
                // or below, shrinkNumber steps 3 → 2 → 1 with the size reset to full width, and
                // the end of digit 1 hands over to the exercise.
                imageSize -= shrinkResolution;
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
                        // Last digit: the indicator stops and is rewound to "three" at full size
                        // for the next start, then speedoMeter is allowed and started along with
                        // the clock.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE); //make start indicator invisible
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three); //first image of start indicator is digit three
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            //start time counter
                            timer.start();
                            break;
                    }
                } else {
                    // Keeps the indicator square at the current imageSize.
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
        SharedPreferences SP = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Text size defaults to "15sp"; SetTextSize needs the 36 cells that preDefine has already
        // found.
        textSize = SP.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // The backlight name picks the highlight colour resource stored in blColor, the matching
        // play background circle and the timer text colour. It defaults to "green"; an unknown
        // name leaves blColor at 0 and the other two as the layout sets them.
        String backlightColor = SP.getString("backLight", "green");
        switch (backlightColor) {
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
        boolean countDown;
        // Settings are stored as strings, so flags go through Boolean.parseBoolean: anything but
        // "true" (case ignored) is false. countDownMode stays false unless the flag is set.
        // countDownSecond becomes 30, 60 or 120 for "short", "medium" or "long" and stays 0 for
        // other values.
        countDown = Boolean.parseBoolean(SP.getString("countDown", "false"));
        if (countDown) {
            countDownMode = true;
            String countDownTimerValue = SP.getString("countDownMode", "short");
            switch (countDownTimerValue) {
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
        autoPassMode = Boolean.parseBoolean(SP.getString("autoPassExercise", "false"));
        // autoInitialize is read by startOrPrompt in onResume, which runs after this.
        autoInitialize = Boolean.parseBoolean(SP.getString("autoInitialize", "false"));
    }

    private void SetLevel() {
        int tmpProgress;
        SharedPreferences progress = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // This class always stores progress as a decimal string; parseInt throws on anything else.
        // When the value changes, setProgress fires the seek-bar listener and sets speedValue
        // before speedoMeter is rebuilt at 100000 / speedValue ms (progress 40, not "zh": 200 ms).
        tmpProgress = Integer.parseInt(progress.getString("exProgress_4", "0"));
        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    private void SetTextSize(String textSize) {
        // Maps the "NNsp" setting to a number, keeping 15 for unknown strings. "zh" lowers it by 3
        // and every cell gets one less, so "15sp" yields 14, or 11 under "zh". setTextSize(float)
        // reads the value in sp.
        int txtSizeNumber = 15;

        switch (textSize) {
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
        }
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                txtSizeNumber = txtSizeNumber - 3;
            }
        }
        txt1_1.setTextSize(txtSizeNumber - 1);
        txt2_1.setTextSize(txtSizeNumber - 1);
        txt3_1.setTextSize(txtSizeNumber - 1);
        txt4_1.setTextSize(txtSizeNumber - 1);
        txt5_1.setTextSize(txtSizeNumber - 1);
        txt6_1.setTextSize(txtSizeNumber - 1);
        txt7_1.setTextSize(txtSizeNumber - 1);
        txt8_1.setTextSize(txtSizeNumber - 1);
        txt9_1.setTextSize(txtSizeNumber - 1);
        txt10_1.setTextSize(txtSizeNumber - 1);
        txt11_1.setTextSize(txtSizeNumber - 1);
        txt12_1.setTextSize(txtSizeNumber - 1);

        txt1_2.setTextSize(txtSizeNumber - 1);
        txt2_2.setTextSize(txtSizeNumber - 1);
        txt3_2.setTextSize(txtSizeNumber - 1);
        txt4_2.setTextSize(txtSizeNumber - 1);
        txt5_2.setTextSize(txtSizeNumber - 1);
        txt6_2.setTextSize(txtSizeNumber - 1);
        txt7_2.setTextSize(txtSizeNumber - 1);
        txt8_2.setTextSize(txtSizeNumber - 1);
        txt9_2.setTextSize(txtSizeNumber - 1);
        txt10_2.setTextSize(txtSizeNumber - 1);
        txt11_2.setTextSize(txtSizeNumber - 1);
        txt12_2.setTextSize(txtSizeNumber - 1);

        txt1_3.setTextSize(txtSizeNumber - 1);
        txt2_3.setTextSize(txtSizeNumber - 1);
        txt3_3.setTextSize(txtSizeNumber - 1);
        txt4_3.setTextSize(txtSizeNumber - 1);
        txt5_3.setTextSize(txtSizeNumber - 1);
        txt6_3.setTextSize(txtSizeNumber - 1);
        txt7_3.setTextSize(txtSizeNumber - 1);
        txt8_3.setTextSize(txtSizeNumber - 1);
        txt9_3.setTextSize(txtSizeNumber - 1);
        txt10_3.setTextSize(txtSizeNumber - 1);
        txt11_3.setTextSize(txtSizeNumber - 1);
        txt12_3.setTextSize(txtSizeNumber - 1);
    }

    /**
     * Renders txtTimer from the counters and handles the end of a count-down. timer calls it on
     * each tick before advancing the counters.
     */
    private void setTime() {
        // Count-down mode splits countDownSecond into minutes and seconds: 120 → "02:00", 75 →
        // "01:15", 60 → "01:00", 9 → "00:09". timer decrements countDownSecond after each call, so
        // the display walks down to "00:00".
        if (countDownMode) {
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
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;//because in set timer secondValue++ will be required.
            } else {
                secondText = String.valueOf(secondValue);
            }

        } else {//in normal (counting up) mode
            // Count-up mode: secondValue holds the seconds since the last minute change and
            // minuteValue the minutes. At secondValue 60 the display shows the new minute with
            // ":00", and the timer is rebuilt and restarted with a fresh 1,000,000 ms span.
            // minuteValue 60 wraps back to "00".
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;//because in set timer secondValue++ will be required.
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
        }
        txtTimer.setText(minuteText + ":" + secondText);
        // At "00:00" in count-down mode the clock stops. With autoPassMode the next exercise
        // replaces this one after 500 ms. Otherwise play is pressed, taking the stop branch, and
        // countDownSecond is reset from the settings for the next run.
        if (countDownMode) {
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();
                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    final Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction Ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_5_Fragment();
                            Ft.replace(R.id.frameContainer, fragmentToPass, "Exercise_5_Fragment");
                            Ft.setTransition(MainActivity.transitionType);
                            Ft.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    play.callOnClick();
                    String countDownTimerValue;
                    SharedPreferences SP = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    countDownTimerValue = SP.getString("countDownMode", "short");
                    switch (countDownTimerValue) {
                        case "short"://30+1 because when this method will be recalled, the Timer will be subtracted by one unit to get 30 sec!
                            countDownSecond = 31;
                            break;
                        case "medium"://60+1 because when this method will be recalled, the Timer will be subtracted by one unit to get 60 sec!
                            countDownSecond = 61;
                            break;
                        case "long"://120+1 because when this method will be recalled, the Timer will be subtracted by one unit to get 120 sec!
                            countDownSecond = 121;
                            break;
                    }
                }

            }
        }
    }

    private void setTimer(int _timerValue, int _intervalValue) {

        // Each one-second tick renders the clock before advancing the counters, so the first tick
        // shows the starting value: 00:00 counting up, or the full length counting down.
        // totalSpentTimeInSecond grows on every tick in both modes, and onDestroyView saves it.
        timer = new android.os.CountDownTimer(_timerValue, _intervalValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                //time counter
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

    // Fill the text inside the text box randomly
    private String fillText(int _wordNumber) {
        // Joins _wordNumber words; with 0 the result is empty.
        String str = "";
        Random r = new Random();
        int randomWordLengh;
        int randomWordIndex;
        for (int i = 0; i < _wordNumber; i++) {
            // Picks one of the five length lists with equal chance, then a uniform index within
            // it; an empty list makes nextInt(0) throw IllegalArgumentException.
            randomWordLengh = r.nextInt(10 - 5) + 5;//we do this to have words between 5 to 9 characters
            switch (randomWordLengh) {
                case 5:
                    Random rand5 = new Random(); //instance of random class
                    int upperbound5 = array5letter.size();
                    randomWordIndex = rand5.nextInt(upperbound5);
                    // Each word is followed by one space, so every cell's text ends in a space.
                    str += array5letter.get(randomWordIndex) + " ";
                    break;
                case 6:
                    Random rand6 = new Random(); //instance of random class
                    int upperbound6 = array6letter.size();
                    randomWordIndex = rand6.nextInt(upperbound6);
                    str += array6letter.get(randomWordIndex) + " ";
                    break;
                case 7:
                    Random rand7 = new Random(); //instance of random class
                    int upperbound7 = array7letter.size();
                    randomWordIndex = rand7.nextInt(upperbound7);
                    str += array7letter.get(randomWordIndex) + " ";
                    break;
                case 8:
                    Random rand8 = new Random(); //instance of random class
                    int upperbound8 = array8letter.size();
                    randomWordIndex = rand8.nextInt(upperbound8);
                    str += array8letter.get(randomWordIndex) + " ";
                    break;
                case 9:
                    Random rand9 = new Random(); //instance of random class
                    int upperbound9 = array9letter.size();
                    randomWordIndex = rand9.nextInt(upperbound9);
                    str += array9letter.get(randomWordIndex) + " ";
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(randomWordLengh), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        return str;
    }

    private void setText() {
        // Puts one fresh word in each cell. preDefine calls it once, and speedoMeter calls it
        // again each time the highlight wraps past row 12.
        txt1_1.setText(fillText(1));
        txt2_1.setText(fillText(1));
        txt3_1.setText(fillText(1));
        txt4_1.setText(fillText(1));
        txt5_1.setText(fillText(1));
        txt6_1.setText(fillText(1));
        txt7_1.setText(fillText(1));
        txt8_1.setText(fillText(1));
        txt9_1.setText(fillText(1));
        txt10_1.setText(fillText(1));
        txt11_1.setText(fillText(1));
        txt12_1.setText(fillText(1));

        txt1_2.setText(fillText(1));
        txt2_2.setText(fillText(1));
        txt3_2.setText(fillText(1));
        txt4_2.setText(fillText(1));
        txt5_2.setText(fillText(1));
        txt6_2.setText(fillText(1));
        txt7_2.setText(fillText(1));
        txt8_2.setText(fillText(1));
        txt9_2.setText(fillText(1));
        txt10_2.setText(fillText(1));
        txt11_2.setText(fillText(1));
        txt12_2.setText(fillText(1));

        txt1_3.setText(fillText(1));
        txt2_3.setText(fillText(1));
        txt3_3.setText(fillText(1));
        txt4_3.setText(fillText(1));
        txt5_3.setText(fillText(1));
        txt6_3.setText(fillText(1));
        txt7_3.setText(fillText(1));
        txt8_3.setText(fillText(1));
        txt9_3.setText(fillText(1));
        txt10_3.setText(fillText(1));
        txt11_3.setText(fillText(1));
        txt12_3.setText(fillText(1));
    }

    // Set Speed Meter
    private void setSpeedoMeter(int _timerValue, int _intervalValue) {
        // The tick holds the highlight's state machine: stepOrder is the row and columnCount the
        // column of the cell lit on this tick.
        speedoMeter = new android.os.CountDownTimer(_timerValue, _intervalValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // after the last row, start again from the first row with new words
                if (stepOrder == 13) {
                    stepOrder = 1;
                    setText();
                }
                // Each case lights the current cell with blColor and clears the one lit on the
                // previous tick. That is the left neighbour in the same row, or column 3 of the
                // row above when in column 1, so cell 1_1 clears 12_3. Color.TRANSPARENT is 0, and
                // setBackgroundResource(0) removes the background.
                switch (stepOrder) {
                    case 1:
                        if (columnCount == 1) {
                            txt1_1.setBackgroundResource(blColor);
                            txt12_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt1_2.setBackgroundResource(blColor);
                            txt1_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt1_3.setBackgroundResource(blColor);
                            txt1_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 2:
                        if (columnCount == 1) {
                            txt2_1.setBackgroundResource(blColor);
                            txt1_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt2_2.setBackgroundResource(blColor);
                            txt2_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt2_3.setBackgroundResource(blColor);
                            txt2_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 3:
                        if (columnCount == 1) {
                            txt3_1.setBackgroundResource(blColor);
                            txt2_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt3_2.setBackgroundResource(blColor);
                            txt3_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt3_3.setBackgroundResource(blColor);
                            txt3_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 4:
                        if (columnCount == 1) {
                            txt4_1.setBackgroundResource(blColor);
                            txt3_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt4_2.setBackgroundResource(blColor);
                            txt4_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt4_3.setBackgroundResource(blColor);
                            txt4_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 5:
                        if (columnCount == 1) {
                            txt5_1.setBackgroundResource(blColor);
                            txt4_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt5_2.setBackgroundResource(blColor);
                            txt5_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt5_3.setBackgroundResource(blColor);
                            txt5_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 6:
                        if (columnCount == 1) {
                            txt6_1.setBackgroundResource(blColor);
                            txt5_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt6_2.setBackgroundResource(blColor);
                            txt6_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt6_3.setBackgroundResource(blColor);
                            txt6_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 7:
                        if (columnCount == 1) {
                            txt7_1.setBackgroundResource(blColor);
                            txt6_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt7_2.setBackgroundResource(blColor);
                            txt7_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt7_3.setBackgroundResource(blColor);
                            txt7_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 8:
                        if (columnCount == 1) {
                            txt8_1.setBackgroundResource(blColor);
                            txt7_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt8_2.setBackgroundResource(blColor);
                            txt8_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt8_3.setBackgroundResource(blColor);
                            txt8_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 9:
                        if (columnCount == 1) {
                            txt9_1.setBackgroundResource(blColor);
                            txt8_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt9_2.setBackgroundResource(blColor);
                            txt9_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt9_3.setBackgroundResource(blColor);
                            txt9_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 10:
                        if (columnCount == 1) {
                            txt10_1.setBackgroundResource(blColor);
                            txt9_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt10_2.setBackgroundResource(blColor);
                            txt10_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt10_3.setBackgroundResource(blColor);
                            txt10_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 11:
                        if (columnCount == 1) {
                            txt11_1.setBackgroundResource(blColor);
                            txt10_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt11_2.setBackgroundResource(blColor);
                            txt11_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt11_3.setBackgroundResource(blColor);
                            txt11_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                    case 12:
                        if (columnCount == 1) {
                            txt12_1.setBackgroundResource(blColor);
                            txt11_3.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 2) {
                            txt12_2.setBackgroundResource(blColor);
                            txt12_1.setBackgroundResource(Color.TRANSPARENT);
                        } else if (columnCount == 3) {
                            txt12_3.setBackgroundResource(blColor);
                            txt12_2.setBackgroundResource(Color.TRANSPARENT);
                        }
                        break;
                }
                // Move left to right, then down: after column 3, columnCount returns to 1 and
                // stepOrder moves to the next row.
                columnCount++;
                if (columnCount == 4) {
                    columnCount = 1;
                    stepOrder++;
                }

            }

            @Override
            public void onFinish() {
                // When the total span runs out the same timer restarts, so the highlight keeps
                // moving until cancelled.
                speedoMeter.start();
            }
        };
    }

    /**
     * Plays R.anim.rotation on the needle; reset and clearAnimation drop any running animation
     * before startAnimation starts it from the beginning.
     */
    private void setAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle;
        needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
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

    // Forwards the key event stored in MainActivity to the key handlers
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request arguments are ignored. The last key event type and code come from
        // MainActivity's static fields, and only "KeyDown" or "KeyUp" is forwarded. A null
        // keyEvent would make this String switch throw.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    // Come here when user click volume buttons
    public boolean onKeyDown(int keyCode) {
        // Volume keys move the speed by 2 steps, clamped to 0–100, through the seek bar, so its
        // listener updates speedValue and saves progress; speedoMeter is rebuilt only on key up.
        // Returns true for every key code.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            //update SpeedMeter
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

    public boolean onKeyUp(int keyCode) {
        // On release of either volume key, speedoMeter is rebuilt at the new pace (100000000 /
        // speedValue total, 100000 / speedValue interval) and restarted only while the exercise
        // runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }

    // Called when the fragment's view is destroyed
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Save spent time to memory
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences progress = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(progress.getString("exTime_" + "4", "0"));
            SharedPreferences.Editor editor = progress.edit();
            editor.putString("exTime_" + "4", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // Cancels all four timers so none keeps ticking against a destroyed view.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
