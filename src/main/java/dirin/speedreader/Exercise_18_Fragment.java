/*
 * Runs a timed word-flash exercise: each speedoMeter tick fills three text views with random 5- to
 * 8-letter words from the "vocabulary" preferences, then handler posts clear them, show them again
 * and clear them at offsets that shrink as the speed level rises. The play button first runs a
 * shrinking 3-2-1 image countdown on startUpTimer, and only when it ends are speedoMeter and the
 * clock timer started; stopping cancels all three and restores the countdown state. The seek bar,
 * plus and minus buttons, long presses and volume keys all change the level through speedControl,
 * whose listener recomputes the shared timing fields and saves the level as "exProgress_18"; the
 * release handlers then rebuild speedoMeter, because its period is fixed when it is created.
 * onActivityCreated must call preDefine first, since it finds the views and creates the timers
 * that the later setup steps use. Clock seconds counted while running are added to "exTime_18"
 * when the view is destroyed.
 */
package dirin.speedreader;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * Exercise 18
 */



public class Exercise_18_Fragment extends Fragment {

    /**
     * Cached in preDefine and read by the listeners and timers for the life of the view.
     */
    private Activity activity;
    private View view;

    /**
     * True while stopped with the play icon showing; the play listener starts on true and stops on
     * false, and onPause clicks play only when this is false.
     */
    private boolean btnPlay;
    /**
     * Set true only when the start-up countdown finishes, and false on stop; speed-change handlers
     * restart the rebuilt speedoMeter only when it is true, so changing speed while stopped or
     * during the countdown does not start the words.
     */
    private boolean allowSpeedoMeter;
    /**
     * Taken from the "countDown" setting; when true setTime shows time left from countDownSecond
     * instead of elapsed minutes and seconds.
     */
    private boolean countDownMode;
    private boolean autoPassMode;
    private boolean autoInitialize;
    private boolean activityFinished;

    /**
     * Last progress seen by the seek bar listener; onKeyUp recomputes the timings from it.
     */
    private int speedValue;
    /**
     * Elapsed clock parts for the count-up display; setTime formats them and each clock tick
     * advances secondValue after the display.
     */
    private int minuteValue;
    private int secondValue;
    /**
     * Seconds left in countdown mode, 30, 60 or 120 from settings, decremented after each display.
     */
    private int countDownSecond;
    private int screenWidth;
    /**
     * Pixels removed from the start-up image on each startUpTimer tick, a twentieth of the screen
     * width.
     */
    private int shrinkResolution;
    /**
     * Current side of the square start-up image, set back to screenWidth for each digit.
     */
    private int imageSize;
    /**
     * checkTime, hideTime and repeatTime are millisecond offsets from each speedoMeter tick,
     * recomputed as one chain wherever the level changes: words reappear at checkTime, are cleared
     * at hideTime, and repeatTime is the timer period.
     */
    private int checkTime;
    private int hideTime;
    private int repeatTime;
    /**
     * Show time at level 0: 1000 ms for language code "zh", otherwise 500 ms; coefficient is one
     * hundredth of it, the milliseconds removed per level step.
     */
    private int staticShowDuration;
    private int intervalDuration;
    private int checkDuration;
    /**
     * How long the words stay up, staticShowDuration + 1 - coefficient * progress; the + 1 leaves
     * 1 ms rather than 0 at progress 100.
     */
    private int dynamicShowDuration;
    private int coefficient;
    private int progressFromVolButton;
    /**
     * Digit of the start-up countdown now on screen, stepping 3, 2, 1 each time the image shrinks
     * to zero.
     */
    private int shrinkNumber;
    /**
     * Clock ticks counted since the view was created, added to the stored total in onDestroyView.
     */
    private int totalSpentTimeInSecond;


    private String textSize;
    private String minuteText;
    private String secondText;
    /**
     * Words shown on the current speedoMeter tick, kept so the showAnswer post can put the same
     * words back after the views were cleared.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    /**
     * Which way longClickTimer steps the level, "minus" or "plus"; each long-click listener sets
     * it before starting the timer.
     */
    private String seekBarDirection;

    /**
     * Words grouped by the number in their preference key, word_5_ to word_8_, filled in preDefine
     * and drawn from by fillText.
     */
    private ArrayList<String> array5letter = new ArrayList<String >();
    private ArrayList<String> array6letter = new ArrayList<String >();
    private ArrayList<String> array7letter = new ArrayList<String >();
    private ArrayList<String> array8letter = new ArrayList<String >();


    private SeekBar speedControl;
    private SeekBar seekBarMarginControl;
    private TextView txtTimer;
    private TextView txtTop;
    private TextView txtMain;
    private TextView txtBottom;

    private TextView txtSpeedIndicator;
    private ImageView imViewStartUp;
    private ImageView play;
    private LinearLayout layoutMain;

    /**
     * Clock with a 1000 ms period built by setTimer; setTime swaps in a new instance when a minute
     * completes.
     */
    private CountDownTimer timer;
    /**
     * Start-up countdown timer of the app's own CountDownTimer class, built once in preDefine
     * through setStartUpTimer.
     */
    private dirin.speedreader.CountDownTimer startUpTimer;
    /**
     * Word-display timer whose period is repeatTime; setSpeedoMeter replaces it whenever that
     * period has to change.
     */
    private CountDownTimer speedoMeter;
    /**
     * Steps the level every 100 ms while plus or minus is held; started by a long click and
     * cancelled on touch up.
     */
    private CountDownTimer longClickTimer;
    /**
     * Carries only the delayed auto-start posts, so onPause can remove them without touching other
     * handlers.
     */
    private final Handler autoStartHandler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_exercise_18, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // preDefine must run first: it finds the views and creates speedoMeter and timer, which
        // SetPreferences and SetLevel then use.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }


    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment = "Exercise_18_Fragment";

        //admob intersitial
        final MainActivity main = new MainActivity();
        final enterance enterance = new enterance();

        boolean showAdmobIntersitial = MainActivity.showAdmobInterStitial;
        // An interstitial is shown only for non-premium users while the shared flag allows it; the
        // flag is cleared on showing so later resumes skip the ad until the delayed post sets it
        // again.
        if (!enterance.premium_account && showAdmobIntersitial) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;

                //re-enable the interstitial after the configured period
                Handler handler = new Handler();
                // Re-allows an interstitial on a later resume once the delay has passed.
                Runnable r = new Runnable() {
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);

            } else if (autoInitialize) {
                // With auto-initialize on, play is enabled and clicked 1 s later through
                // autoStartHandler, so onPause can still cancel it before it fires.
                Runnable r2 = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r2, 1000);
            } else {
                // Otherwise the user starts the run by hand; play was disabled in preDefine until
                // this point.
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_18_toast), Toast.LENGTH_SHORT).show();
            }
        }else{
            if (autoInitialize) {
                Runnable r2 = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r2, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_18_toast), Toast.LENGTH_SHORT).show();
            }
        }


    }



    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending auto-start so it cannot click play after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);

        // A false btnPlay means running, so clicking play takes its stop branch and resets the
        // countdown image and state before the timers are cancelled.
        if (!btnPlay) {
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }







    private void preDefine() {

        // getView is non-null here because onActivityCreated runs after onCreateView returned the
        // inflated layout.
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_18_activity));
        activityFinished = false;
        totalSpentTimeInSecond=0;

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        int shrinkInTimes = 20;
        // Integer division happens before rounding: a 1080-pixel width gives 54, so each digit
        // shrinks to zero in 20 ticks.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Built now but started only by the play button; 20 is its tick period.
        setStartUpTimer(1000000, Math.round(20));
        btnPlay = true;

        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Stays disabled until onResume enables it, directly or through the auto-start post.
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";

        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);

        txtTop = (TextView) view.findViewById(R.id.txtTop);
        txtMain = (TextView) view.findViewById(R.id.txtMain);
        txtBottom = (TextView) view.findViewById(R.id.txtBottom);


        txtTop.setText("");
        txtMain.setText("");
        txtBottom.setText("");

        layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
        seekBarMarginControl = (SeekBar) view.findViewById(R.id.seekBarMarginControl);


        // Gap in ms between hiding the words and showing them again, and between clearing them and
        // the next tick.
        intervalDuration = 400;
        // Language code "zh" gets double the show time and a longer check phase; a null code uses
        // the same values as any other language.
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                staticShowDuration = 1000;
                dynamicShowDuration = staticShowDuration;
                checkDuration = 1800;
                coefficient = staticShowDuration / 100;
            } else {
                staticShowDuration = 500;
                dynamicShowDuration = staticShowDuration;
                checkDuration = 1200;
                coefficient = staticShowDuration / 100;
            }
        } else {
            staticShowDuration = 500;
            dynamicShowDuration = staticShowDuration;
            checkDuration = 1200;
            coefficient = staticShowDuration / 100;
        }


        // Before SetLevel applies the saved level, outside "zh" this gives 500 + 400 = 900, 900 +
        // 1200 = 2100 and 2100 + 400 = 2500 ms.
        checkTime = dynamicShowDuration + intervalDuration;
        hideTime = checkTime + checkDuration;
        repeatTime = hideTime + intervalDuration;


        String tmpStr;

        // Each list reads keys such as word_5_0, word_5_1 and so on until a key is missing, which
        // returns the default "-", or 10000 entries are read; a stored "-" also ends that list.
        SharedPreferences prefsVoc = activity.getSharedPreferences("vocabulary", MODE_PRIVATE);

        for (int i = 0; i < 10000; i++) {
            tmpStr = prefsVoc.getString("word_5_"+String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            }
            array5letter.add(tmpStr);
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = prefsVoc.getString("word_6_"+String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            }
            array6letter.add(tmpStr);
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = prefsVoc.getString("word_7_"+String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            }
            array7letter.add(tmpStr);
        }

        for (int i = 0; i < 10000; i++) {
            tmpStr = prefsVoc.getString("word_8_"+String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            }
            array8letter.add(tmpStr);
        }

        // speedoMeter exists from here on but stays stopped, and allowSpeedoMeter keeps the speed
        // handlers from starting it before the countdown finishes.
        setSpeedoMeter(1000000, repeatTime);
        allowSpeedoMeter = false;
        // The clock is created here and started by the start-up countdown when it ends.
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                speedValue = progress;
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // Maps 0..100 onto a 270-degree sweep starting at 225: progress 50 gives 225 + 135
                // = 360.
                needle.setRotation((int) (225 + progress * 2.7));
                txtSpeedIndicator.setText(String.valueOf(progress));
                // Example outside "zh": progress 20 gives 500 + 1 - 5 * 20 = 401 ms shown, then
                // checkTime 801, hideTime 2001 and repeatTime 2401.
                dynamicShowDuration = staticShowDuration + 1 - coefficient * progress;
                checkTime = dynamicShowDuration + intervalDuration;
                hideTime = checkTime + checkDuration;
                repeatTime = hideTime + intervalDuration;

                //save exercise progress level
                SharedPreferences progressPrefs = activity.getSharedPreferences("progress", MODE_PRIVATE);
                android.content.SharedPreferences.Editor progressEditor = progressPrefs.edit();
                progressEditor.putString("exProgress_18", String.valueOf(progress));
                progressEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A running speedoMeter cannot change its period, so it is cancelled and rebuilt
                // with the new repeatTime, and restarted only while the exercise is running.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, repeatTime);
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }

        });


        seekBarMarginControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutMain.getLayoutParams();
                // Top and bottom margins of the word area, in pixels, grow by 3 per step from 20:
                // progress 10 gives 50 each.
                lp.setMargins(0, progress*3+20, 0, progress*3+20);
                layoutMain.setLayoutParams(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });


        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activityFinished) {
                    // Short-circuit evaluation runs the connectivity check only when starting; if
                    // the check fails while stopped, the else branch just reapplies the stopped
                    // state after the dialog is raised.
                    if (btnPlay && CheckForInternetConnectivity()) {

                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        // Starting only begins the 3-2-1 countdown; startUpTimer starts
                        // speedoMeter and the clock when its last digit is done.
                        startUpTimer.start();

                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        // Resets the countdown so the next start shows 3 at full width again.
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }
                }
            }
        });



        //////////////////////////////////////////////////////FORWARD
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removes this fragment by its tag in one transaction, then puts
                // Exercise_19_Fragment in the container under its own tag in a second one.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_18_Fragment");
                Fragment fragmentTarget = new Exercise_19_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_19_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }

            }
        });
        //////////////////////////////////////////////////////FORWARD



        //////////////////////////////////////////////////////PREVIOUS
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same steps as the forward button, leading to Exercise_17_Fragment.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_18_Fragment");
                Fragment fragmentTarget = new Exercise_17_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_17_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }

            }
        });
        //////////////////////////////////////////////////////PREVIOUS



        //////////////////////////////////////////////////////MINUS
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One step down, clamped at 0; setProgress fires onProgressChanged, which
                // recomputes the timings and saves the level.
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
                // Returning true consumes the long press, so no extra click step comes when the
                // finger lifts; further steps come from longClickTimer.
                seekBarDirection = "minus";
                longClickTimer.start();

                return true;
            }
        });


        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On release, stops the repeat and rebuilds speedoMeter with the current
                // repeatTime, restarting it only while running.
                if (event.getAction() == MotionEvent.ACTION_UP) {


                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(1000000, repeatTime);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }

                }
                // Returning false lets the view go on to handle the click and the long click.
                return false;
            }
        });

        //////////////////////////////////////////////////////MINUS



        //////////////////////////////////////////////////////PLUS
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One step up, clamped at 100, with the same listener side effects as the minus
                // button.
                int tmpProgress = speedControl.getProgress();
                tmpProgress++;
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

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(1000000, repeatTime);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }

                }
                return false;
            }
        });

        //////////////////////////////////////////////////////PLUS




        longClickTimer = new CountDownTimer(10000000, 100) {

            // Runs for up to 10,000,000 ms with one step every 100 ms, so holding a button moves
            // the level about 10 steps per second until touch up cancels it.
            @Override
            public void onTick(long millisUntilFinished) {

                SharedPreferences progressPrefs = activity.getSharedPreferences("progress", MODE_PRIVATE);
                android.content.SharedPreferences.Editor progressEditor = progressPrefs.edit();

                int tmpProgress = speedControl.getProgress();

                // Both long-click listeners set seekBarDirection right before starting this timer,
                // so the switch sees "minus" or "plus".
                switch (seekBarDirection) {

                    case "minus":

                        tmpProgress--;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        progressEditor.putString("exProgress_18", String.valueOf(tmpProgress));
                        progressEditor.apply();
                        speedControl.setProgress(tmpProgress);

                        break;

                    case "plus":
                        tmpProgress++;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        progressEditor.putString("exProgress_18", String.valueOf(tmpProgress));
                        progressEditor.apply();
                        speedControl.setProgress(tmpProgress);

                        break;

                }

            }

            @Override
            public void onFinish() {}
        };



    }



    /**
     * Returns true for premium accounts without checking; otherwise returns false and raises a
     * dialog with only an OK button when there is no active network.
     */
    private boolean CheckForInternetConnectivity() {

        boolean bConnect = true;

        if (!enterance.premium_account) {

            if (activity == null) {
                activity = getActivity();
            }

            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                bConnect = false;
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this.getActivity());
                dlgAlert.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });
                dlgAlert.setMessage(this.getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(this.getString(R.string.internetConnectionHeader));
                // Not cancelable, so the dialog closes only through its OK button.
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();
            }
        }

        return bConnect;
    }




    /**
     * Each tick shrinks the start-up image by shrinkResolution; at 0 or below the image goes back
     * to full width with the next digit, and after the last digit the image is hidden and the
     * exercise timers start.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new dirin.speedreader.CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {

                imageSize = imageSize-shrinkResolution;

                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        // Last digit done: hides the image, restores the 3 state for the next
                        // start and starts speedoMeter and the clock; allowSpeedoMeter is set
                        // first, so speed changes from now on restart the word display.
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
                        // From 3 the next image is two, from 2 it is one, each at full width
                        // again.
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
                    // Sizes above zero are applied to both dimensions, keeping the image square.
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
     * Reads the "settings" preferences: text size, colour theme for the play background and the
     * clock, countdown length, auto-pass and auto-initialize.
     */
    private void SetPreferences() {

        //Loading shared preferences settings
        SharedPreferences settingsPrefs = activity.getSharedPreferences("settings", MODE_PRIVATE);
        textSize = settingsPrefs.getString("textSize", "15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack = (ImageView) activity.findViewById(R.id.imageViewPlayBack);

        // An unknown backLight value leaves the image and clock colour as they are.
        switch (settingsPrefs.getString("backLight","green")) {
            case "green":
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blGreen));
                break;
            case "blue":
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blBlue));
                break;
            case "red":
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blRed));
                break;
            case "pink":
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blPink));
                break;
            case "purple":
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blPurple));
                break;
            case "yellow":
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blYellow));
                break;
            case "turquoise":
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blTurquoise));
                break;
            case "orange":
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blOrange));
                break;
            case "brown":
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(this.getResources().getColor(R.color.blBrown));
                break;
        }

        // Settings are stored as strings, so flags are parsed and a missing key counts as false;
        // countDownSecond is set only when countdown mode is on.
        if (Boolean.parseBoolean(settingsPrefs.getString("countDown", "false"))) {
            countDownMode = true;
            switch (settingsPrefs.getString("countDownMode","short")) {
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
        autoPassMode = Boolean.parseBoolean(settingsPrefs.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(settingsPrefs.getString("autoInitialize", "false"));

    }



    /**
     * Restores the saved level, recomputes the timing chain and rebuilds speedoMeter with the
     * resulting period, without starting it.
     */
    private void SetLevel() {

        //Loading shared preferences progress
        SharedPreferences progressPrefs = activity.getSharedPreferences("progress", MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(progressPrefs.getString("exProgress_18", "0"));
        speedControl.setProgress(tmpProgress);
        // Computed here as well because setProgress notifies the listener only when the value
        // changes, so restoring a level equal to the bar's current value would leave the preDefine
        // timings in place.
        dynamicShowDuration = staticShowDuration + 1 -  coefficient * tmpProgress;
        checkTime = dynamicShowDuration + intervalDuration;
        hideTime = checkTime + checkDuration;
        repeatTime = hideTime + intervalDuration;
        speedoMeter.cancel();
        setSpeedoMeter(1000000, repeatTime);

    }


    /**
     * Maps the stored size string to a number, 15 for any unknown value; setTextSize with a plain
     * number uses sp units.
     */
    private void SetTextSize(String size) {

        int txtSizeNumber = 15;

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
        }

        txtTop.setTextSize(txtSizeNumber);
        // The middle line is one size larger than the other two.
        txtMain.setTextSize(txtSizeNumber+1);
        txtBottom.setTextSize(txtSizeNumber);

    }






    /**
     * Formats and shows the clock on each tick; countdown mode derives minutes and seconds from
     * countDownSecond and ends the run at 00:00, while count-up mode formats minuteValue and
     * secondValue and rolls seconds into minutes.
     */
    private void setTime() {

        if (countDownMode) {
            // Example: 120 shows 02:00, 119 shows 01:59, 60 shows 01:00 and 59 shows 00:59, since
            // countDownSecond drops by one after each display.
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond-120;
            } else if (countDownSecond > 59) {
                secondValue = countDownSecond-60;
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
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            txtTimer.setText(minuteText+":"+secondText);

            // Reaching 00:00 stops the clock; then either the next exercise is opened or the run
            // is stopped and the countdown refilled.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();
                if (autoPassMode) {

                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment newFragment = new Exercise_19_Fragment();
                            ft.replace(R.id.frameContainer, newFragment, "Exercise_19_Fragment");
                            ft.setTransition(MainActivity.transitionType);
                            ft.commit();
                        }
                    };
                    // The container is replaced with Exercise_19_Fragment 500 ms after the toast.
                    handler.postDelayed(r, 500);

                } else {
                    // Clicking play while running takes its stop branch, resetting the word
                    // display and the start-up state.
                    play.callOnClick();
                    SharedPreferences settingsPrefs = activity.getSharedPreferences("settings", MODE_PRIVATE);
                    switch (settingsPrefs.getString("countDownMode","short")) {
                        case "short":
                            // One more than the length because the tick that called setTime
                            // decrements countDownSecond right after it returns: 31 becomes 30, so
                            // the next run opens on 00:30.
                            countDownSecond = 31; ///////////31 NOT 30
                            break;
                        case "medium":
                            countDownSecond = 61; ///////////61 NOT 60
                            break;
                        case "long":
                            countDownSecond = 121; //////121 NOT 120
                            break;
                    }
                }

            }

        } else {

            // Count-up mode: seconds are shown with two digits, so 7 becomes "07".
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

            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText+":"+secondText);

        }


    }

    /**
     * Builds a fresh clock; each tick shows the time first and only then advances the counters,
     * which is why setTime sets its reset values one off.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new CountDownTimer(endValue, periodValue) {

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
     * Builds _wordNumber random words, each followed by a space, choosing a length from 5 to 8
     * uniformly and then a random word of that length; every list needs at least one word, since
     * nextInt(0) throws.
     */
    private String fillText(int _wordNumber) {

        String str = "";

        Random r = new Random();
        int max = 8;
        int min = 5;
        int letterCount;

        for (int i = 0; i < _wordNumber; i++) {

            letterCount = r.nextInt(max - min + 1) + min;

            switch (letterCount) {
                case 5:
                    str = str + array5letter.get(new Random().nextInt(array5letter.size())) + " ";
                    break;
                case 6:
                    str = str + array6letter.get(new Random().nextInt(array6letter.size())) + " ";
                    break;
                case 7:
                    str = str + array7letter.get(new Random().nextInt(array7letter.size())) + " ";
                    break;
                case 8:
                    str = str + array8letter.get(new Random().nextInt(array8letter.size())) + " ";
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        return str;
    }



    /**
     * Creates, without starting, a timer whose period is the given repeatTime; each tick runs one
     * show, hide, show again and clear cycle for three words.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new CountDownTimer(endValue, periodValue) {

            // Example at progress 0 outside "zh": words appear at 0 ms, clear at 501, reappear at
            // 901, clear at 2101, and the next tick comes at 2501.
            public void onTick(long millisUntilFinished) {

                //set question
                txtTop.setText(fillText(1));
                answer1 = txtTop.getText().toString();
                txtMain.setText(fillText(1));
                answer2 = txtMain.getText().toString();
                txtBottom.setText(fillText(1));
                answer3 = txtBottom.getText().toString();

                //question cleanning
                Runnable cleanQuestion = new Runnable() {
                    public void run() {
                        txtTop.setText("");
                        txtMain.setText("");
                        txtBottom.setText("");
                    }
                };
                Handler myHandler = new Handler();
                // Each phase is posted on its own Handler relative to the tick, using the timing
                // fields as they stand when the tick runs.
                myHandler.postDelayed(cleanQuestion, dynamicShowDuration);

                //set answer
                Runnable showAnswer = new Runnable() {
                    public void run() {
                        txtTop.setText(answer1);
                        txtMain.setText(answer2);
                        txtBottom.setText(answer3);
                    }
                };
                Handler myHandlerShowAnswer = new Handler();
                myHandlerShowAnswer.postDelayed(showAnswer, checkTime);


                //answer cleanning
                Runnable cleanAnswer = new Runnable() {
                    public void run() {
                        txtTop.setText("");
                        txtMain.setText("");
                        txtBottom.setText("");
                    }
                };
                Handler myHandlerCleanAnswer = new Handler();
                myHandlerCleanAnswer.postDelayed(cleanAnswer, hideTime);

            }

            // Starts again once the 1,000,000 ms total runs out, about 16.7 minutes, so the
            // display keeps cycling.
            public void onFinish() {
                speedoMeter.start();
            }
        };
    }





    /**
     * Starts the rotation animation on the speed needle; reset and clearAnimation come first so it
     * plays from the beginning, and the listener's callbacks are empty.
     */
    private void setAnimation() {


        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

    }




    //////////////////// Volume button starts here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Acts as a relay for volume keys: the event type and key code come from MainActivity's
        // static keyEvent and globalKeyCode rather than from the arguments, and any other keyEvent
        // value is ignored.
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
     * Moves the level two steps per key press, clamped to 0..100; setProgress triggers the
     * listener, which recomputes the timings and saves. Returns true for any key.
     */
    private boolean onKeyDown(int keyCode) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton=progressFromVolButton-2;
            if(progressFromVolButton < 0){progressFromVolButton = 0;}
            speedControl.setProgress(progressFromVolButton);
        }
        else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton=progressFromVolButton+2;
            if(progressFromVolButton > 100){progressFromVolButton = 100;}
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    /**
     * On release of either volume key, recomputes the chain from speedValue and rebuilds
     * speedoMeter, restarting it only while running.
     */
    private boolean onKeyUp(int keyCode) {

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            dynamicShowDuration = staticShowDuration + 1 - speedValue * coefficient;
            checkTime = dynamicShowDuration + intervalDuration;
            hideTime = checkTime + checkDuration;
            repeatTime = hideTime + intervalDuration;

            speedoMeter.cancel();
            setSpeedoMeter(1000000, repeatTime);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }

        }

        return true;
    }
    //////////////////// Volume button ends here



    public void onDestroyView() {
        // Adds the counted seconds to the stored "exTime_18" total, kept as a string, and to
        // MainActivity's session total, then cancels all four timers; nothing is written when no
        // clock tick happened.
        super.onDestroyView();
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences progressPrefs = activity.getSharedPreferences("progress", MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(progressPrefs.getString("exTime_18", "0"));
            android.content.SharedPreferences.Editor progressEditor = progressPrefs.edit();
            progressEditor.putString("exTime_18", String.valueOf(spentTimeBeforeInSeconds+totalSpentTimeInSecond));
            progressEditor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;

        }

        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();

    }



}
