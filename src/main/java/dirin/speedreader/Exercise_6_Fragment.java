/*
 * Runs a timed reading drill on a grid of twelve rows by two columns of text views, each filled
 * with random words loaded from the "vocabulary" shared preferences, and moves a coloured
 * highlight across the cells at a rate set by a seek bar. The play button starts a shrinking 3-2-1
 * image countdown driven by startUpTimer. When the last digit shrinks away, it starts speedoMeter,
 * which steps the highlight, and timer, which updates the clock text once a second. Seek bar
 * moves, the plus and minus buttons and forwarded key events change speedValue and the saved
 * progress, but the highlight speed only changes when a release event rebuilds speedoMeter with
 * the new period. Text size, highlight colour, countdown length and auto-start come from the
 * "settings" preferences, and the seconds spent are added to "exTime_6" when the view is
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Display;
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
 * All exercise state lives in fields shared by the lifecycle callbacks, the view listeners and the
 * timers, so the order in which onActivityCreated sets them up matters.
 */
public class Exercise_6_Fragment extends Fragment {

    /**
     * Drives the 3-2-1 start countdown. It is built once in preDefine and reused on every play
     * press, because stopping only cancels it and resets the fields it reads.
     */
    private dirin.speedreader.CountDownTimer startUpTimer;
    /**
     * While the plus or minus button is held, this repeats a one-step progress change every 100 ms
     * in the direction held in seekBarDirection.
     */
    private CountDownTimer longClickTimer;
    /**
     * The clock timer is replaced through setTimer. In count-up mode this also happens from inside
     * its own tick at each full minute, so always reach it through this field rather than a saved
     * reference.
     */
    private CountDownTimer timer;
    /**
     * The highlight stepper is replaced by setSpeedoMeter whenever a new speed is applied. Every
     * caller cancels the old instance first so that two steppers never run at once.
     */
    private CountDownTimer speedoMeter;

    private View view;

    private Activity activity;
    private ImageView imViewStartUp;
    private ImageView play;


    private SeekBar speedControl;

    private TextView txtTimer;
    private TextView txtSpeedIndicator;
    /**
     * Grid cells: the number is the row from 1 to 12, and the suffix _1 or _2 is the column. The
     * highlight visits _1 then _2 of each row in order.
     */
    private TextView txt1_1;
    private TextView txt2_1;
    private TextView txt3_1;
    private TextView txt4_1;
    private TextView txt5_1;
    private TextView txt6_1;
    private TextView txt7_1;
    private TextView txt8_1;
    private TextView txt9_1;
    private TextView txt10_1;
    private TextView txt11_1;
    private TextView txt12_1;
    private TextView txt1_2;
    private TextView txt2_2;
    private TextView txt3_2;
    private TextView txt4_2;
    private TextView txt5_2;
    private TextView txt6_2;
    private TextView txt7_2;
    private TextView txt8_2;
    private TextView txt9_2;
    private TextView txt10_2;
    private TextView txt11_2;
    private TextView txt12_2;


    /**
     * Words read from preferences and grouped by length. fillText indexes into these lists at
     * random, so any list it may pick must hold at least one word.
     */
    private ArrayList<String> array5letter = new ArrayList<String>();
    private ArrayList<String> array6letter = new ArrayList<String>();
    private ArrayList<String> array7letter = new ArrayList<String>();
    private ArrayList<String> array8letter = new ArrayList<String>();


    /**
     * True while the play icon is shown and the exercise is stopped; false during the start
     * countdown and while the exercise runs.
     */
    private boolean btnPlay;
    private boolean countDownMode;
    /**
     * Set only when the start countdown finishes and cleared on stop. The speed-change handlers
     * check it, so rebuilding the stepper while stopped does not start the highlight.
     */
    private boolean allowSpeedoMeter;
    /**
     * True when the next speedoMeter tick lights column 1 of row stepOrder, false when it lights
     * column 2.
     */
    private boolean newStep;
    /**
     * Gates the whole highlighting switch in speedoMeter; it is set to true in preDefine.
     */
    private boolean dirLower;
    private boolean autoInitialize;
    private boolean autoPassMode;
    private boolean activityFinished;

    /**
     * The number of pixels the countdown image loses on each startUpTimer tick, equal to one
     * twentieth of the screen width.
     */
    private int shrinkResolution;
    private int imageSize;
    /**
     * The countdown digit currently shown: 3, 2 or 1.
     */
    private int shrinkNumber;
    private int screenWidth;

    /**
     * Count-up clock parts, advanced by timer ticks. They are not reset on stop, so a later start
     * continues from the previous reading.
     */
    private int minuteValue;
    private int secondValue;
    /**
     * Remaining seconds in countdown mode. It is decremented on every timer tick after setTime has
     * displayed it.
     */
    private int countDownSecond;

    private String minuteText;
    private String secondText;

    /**
     * The highlight rate that sets the tick period as 100000/speedValue ms; stepOrder is the grid
     * row being highlighted, from 1 to 12, with 13 meaning "wrap and refill".
     */
    private int speedValue;
    private int stepOrder;

    private String textSize;
    private String seekBarDirection;

    private int progressFromVolButton;
    /**
     * Seconds the clock ran while this view existed. It is added to the stored "exTime_6" total in
     * onDestroyView.
     */
    private int totalSpentTimeInSecond;

    /**
     * A colour resource id passed to setBackgroundResource for the lit cell. If no backLight value
     * matched, it stays 0, which clears the background instead.
     */
    private int blColor;
    /**
     * Kept in a field so that onPause can drop a pending auto-start click.
     */
    private final Handler autoStartHandler = new Handler();



    public Exercise_6_Fragment() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout. View lookups happen in onActivityCreated, once getView returns
     * this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exercise_6, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // preDefine must run first. It looks up the views and installs the seek bar listener that
        // SetPreferences and SetLevel rely on, and SetLevel's setProgress call feeds that
        // listener.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the active exercise through a static field on MainActivity.
        MainActivity.currentFragment ="Exercise_6_Fragment";
        final MainActivity main = new MainActivity();
        final enterance mEnterance = new enterance();
        boolean showAdmobInterStitial = MainActivity.showAdmobInterStitial;
        // Shows the interstitial only for non-premium users while the shared flag allows it. The
        // flag is cleared and then restored after a delay, so repeated resumes within that delay
        // skip the ad.
        if(!mEnterance.premium_account & showAdmobInterStitial){
            if(MainActivity.mInterstitialAd.isLoaded()){
                MainActivity.mInterstitialAd.show();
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
                // With auto-initialise on, the play button is enabled and clicked after one
                // second. The run then starts only if the play click's connectivity check passes.
                // Otherwise the button is enabled and a hint toast asks the user to press it.
                if (autoInitialize) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                } else {
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_6_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Same start-up handling as above, used for premium users and when the ad flag is off.
            if (autoInitialize) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_6_toast), Toast.LENGTH_SHORT).show();


            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending auto-start, so it cannot click play after the fragment has paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // If running, clicking play takes its stop path, which restores the icon, hides the
        // countdown image and cancels the timers and countdown state.
        if(!btnPlay){
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }
    private void preDefine(){
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_6_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // The base speed matches the progress-0 value used in onProgressChanged: 50 for "zh",
        // otherwise 100. This matters because a saved progress of 0 does not fire that listener.
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                speedValue = 50;
            } else {
                speedValue = 100;
            }
        } else {
            speedValue = 100;
        }
        imViewStartUp = view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        screenWidth = width;
        // Example: a 1080 px wide screen gives 1080/20 = 54 px per tick, so each digit shrinks
        // from full width to 0 in 20 ticks. At 1079 px, 53 px per tick needs 21 ticks.
        int shrinkInTimes = 20;
        int shrinkInPixel = width/shrinkInTimes;
        shrinkResolution = Math.round(shrinkInPixel);
        // The countdown image starts as a square as wide as the screen.
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // A long total with a period of 20; case 1 in its tick cancels it once the last digit is
        // gone.
        setStartUpTimer(1000000, Math.round(20));
        btnPlay = true;
        play = view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Play stays disabled until onResume enables it, directly or through the auto-start
        // runnable.
        play.setEnabled(false);
        speedControl = view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        // The highlight starts on column 1 of row 1.
        stepOrder = 1;
        newStep = true;
        dirLower = true;
        txtSpeedIndicator = view.findViewById(R.id.txtSpeedIndicator);
        txt1_1 = view.findViewById(R.id.txt1_1);
        txt2_1 = view.findViewById(R.id.txt2_1);
        txt3_1 = view.findViewById(R.id.txt3_1);
        txt4_1 = view.findViewById(R.id.txt4_1);
        txt5_1 = view.findViewById(R.id.txt5_1);
        txt6_1 = view.findViewById(R.id.txt6_1);
        txt7_1 = view.findViewById(R.id.txt7_1);
        txt8_1 = view.findViewById(R.id.txt8_1);
        txt9_1 = view.findViewById(R.id.txt9_1);
        txt10_1 = view.findViewById(R.id.txt10_1);
        txt11_1 = view.findViewById(R.id.txt11_1);
        txt12_1 = view.findViewById(R.id.txt12_1);
        txt1_2 = view.findViewById(R.id.txt1_2);
        txt2_2 = view.findViewById(R.id.txt2_2);
        txt3_2 = view.findViewById(R.id.txt3_2);
        txt4_2 = view.findViewById(R.id.txt4_2);
        txt5_2 = view.findViewById(R.id.txt5_2);
        txt6_2 = view.findViewById(R.id.txt6_2);
        txt7_2 = view.findViewById(R.id.txt7_2);
        txt8_2 = view.findViewById(R.id.txt8_2);
        txt9_2 = view.findViewById(R.id.txt9_2);
        txt10_2 = view.findViewById(R.id.txt10_2);
        txt11_2 = view.findViewById(R.id.txt11_2);
        txt12_2 = view.findViewById(R.id.txt12_2);
        SharedPreferences sharedPref = activity.getSharedPreferences("vocabulary", activity.MODE_PRIVATE);
        int i;
        String tmpStr;
        // Reads keys word_5_0, word_5_1 and so on until the first key that is missing (which
        // returns the default "-") or until 10000 words. A gap in the numbering ends the list
        // early, and a stored word equal to "-" does the same.
        for(i=0; i<10000; i++){
            tmpStr = sharedPref.getString("word_5_"+String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array5letter.add(tmpStr);
            }
        }
        for(i=0; i<10000; i++){
            tmpStr = sharedPref.getString("word_6_"+String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array6letter.add(tmpStr);
            }
        }
        for(i=0; i<10000; i++){
            tmpStr = sharedPref.getString("word_7_"+String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array7letter.add(tmpStr);
            }
        }
        for(i=0; i<10000; i++){
            tmpStr = sharedPref.getString("word_8_"+String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array8letter.add(tmpStr);
            }
        }
        // Must follow the four loads above, since fillText picks from these lists.
        setText();
        // A provisional stepper with a 1000 ms period; SetLevel replaces it with a period derived
        // from the saved progress.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;
        setTimer(1000000, 1000);
        // Installed before SetLevel calls setProgress, so the saved progress also sets speedValue
        // through this listener.
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 40 gives 100 + 400 = 500, or 50 + 320 = 370 for "zh". Progress
                // 100 gives 1100 (period 90 ms) or 850 (period 117 ms).
                if(enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh")) {
                        speedValue = 50;
                        speedValue = speedValue + (progress * 8);
                    } else {
                        speedValue = 100;
                        speedValue = speedValue + (progress * 10);
                    }
                }else {
                    speedValue = 100;
                    speedValue = speedValue + (progress * 10);
                }
                ImageView needle = view.findViewById(R.id.imageViewNeedle);
                // The needle angle is 225 + (int)(progress * 2.7): progress 0 gives 225 degrees,
                // 50 gives 360 and 100 gives 495.
                double ratio = progress;
                ratio = ratio * 2.7;
                int degree = (int) ratio;
                degree = degree + 225;
                needle.setRotation(degree);
                txtSpeedIndicator.setText(String.valueOf(progress));
                // Saves progress on every change, whether from the user or from setProgress calls
                // by SetLevel, the plus and minus buttons, the long-press timer or the key
                // handlers.
                SharedPreferences sharedPref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("exProgress_6", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the new speed when the finger lifts. Example: speedValue 500 gives a
                // period of 100000/500 = 200 ms. The new stepper restarts only while running.
                speedoMeter.cancel();
                int speed = 100000/speedValue;
                setSpeedoMeter(1000000, speed);
                if(allowSpeedoMeter){
                    speedoMeter.start();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths run only while activityFinished is false. The state set by preDefine
                // leaves it false.
                if(!activityFinished) {
                    // Starting needs btnPlay first, so the connectivity check, and any dialog it
                    // shows, happens only on a start press. A failed check falls into the stop
                    // branch and leaves the exercise stopped.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        // Stop path: restores the play icon, halts both timers and resets the
                        // countdown image to "three" at full width, so the next start begins a
                        // fresh 3-2-1.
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
        ImageView imViewForward = view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the fragment tagged "Exercise_6_Fragment", then replaces the container's
                // content with a new Exercise_7_Fragment under its own tag.
                android.support.v4.app.Fragment fragmentSource  = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_6_Fragment");
                Fragment fragmentTarget= new Exercise_7_Fragment();

                if (fragmentSource!= null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget,"Exercise_7_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        ImageView imViewPrevious = view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same navigation as the forward button, but targets Exercise_5_Fragment.
                android.support.v4.app.Fragment fragmentSource  = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_6_Fragment");
                Fragment fragmentTarget= new Exercise_5_Fragment();

                if (fragmentSource!= null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget,"Exercise_5_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        ImageView imViewDecrease = view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-step decrease, clamped at 0. The speed is applied by the touch listener's
                // ACTION_UP, not here.
                int tmpProgress = speedControl.getProgress();
                if(--tmpProgress < 0){
                    tmpProgress = 0;
                }
                speedControl.setProgress(tmpProgress);
            }
        });
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, stops the repeat and rebuilds the stepper with a duration of 1000
                // periods. Example: speedValue 200 gives a period of 500 ms and a duration of
                // 500000 ms. Returning false lets the view still deliver the click and long click.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    int speed = (100000/speedValue);
                    setSpeedoMeter(100000000/speedValue, speed);
                    if(allowSpeedoMeter){
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });
        ImageView imViewIncrease = view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-step increase, clamped at 100, the top of the range assumed throughout this
                // file.
                int tmpProgress = speedControl.getProgress();
                if(++tmpProgress > 100){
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
                    int speed = (100000/speedValue);
                    setSpeedoMeter(100000000/speedValue, speed);
                    if(allowSpeedoMeter){
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        // Ticks every 100 ms for as long as the button is held. ACTION_UP cancels it, so the long
        // total duration is never reached in normal use.
        longClickTimer = new CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                SharedPreferences sharedPref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Both long-click handlers set seekBarDirection before starting this timer, so the
                // switch never sees it unset. Each tick saves and applies a one-step change.
                switch (seekBarDirection){
                    case "plus" :
                        int tmpProgress = speedControl.getProgress();
                        if(++tmpProgress > 100){
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_6", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus" :
                        tmpProgress = speedControl.getProgress();
                        if(--tmpProgress < 0){
                            tmpProgress = 0;
                        }
                        editor.putString("exProgress_6", String.valueOf(tmpProgress));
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
     * Premium users skip the check.
     */
    private boolean CheckForInternetConnectivity(){
        if(enterance.premium_account){
            return true;
        } else {
            if (activity == null) {
                // Refetches the activity in case the field was not yet set.
                activity = getActivity();
            }
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only a missing active network counts as offline; a non-null network is accepted
            // without looking at its state. The dialog's OK button just closes it, and false is
            // returned so that play stays stopped.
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
        }
    }
    /**
     * Each tick shrinks the countdown image by shrinkResolution. When the size reaches 0 or less,
     * the next digit is shown at full width; after "1", the exercise itself starts.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new dirin.speedreader.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                imageSize = (imageSize - shrinkResolution);
                if(imageSize <= 0) {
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
                        // Last digit: hides the image, stops this timer and resets digit and size
                        // for the next start, then lets the stepper run and starts both the
                        // highlight and the clock.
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
                } else {
                    // Applies the shrunken size as a square.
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
    private void SetPreferences(){
        // Reads the "settings" preferences. Every value is stored as a string, including the
        // booleans.
        SharedPreferences sharedPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = sharedPref.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = view.findViewById(R.id.imageViewPlayBack);
        // A backLight value not listed leaves blColor and the clock colour unchanged from their
        // previous values.
        switch (sharedPref.getString("backLight", "green")) {
            case "red":
                blColor = R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "pink":
                blColor = R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "purple":
                blColor = R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "blue":
                blColor = R.color.blBlue;
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "turquoise":
                blColor = R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;

            case "green":
                blColor = R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;

            case "yellow":
                blColor = R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;

            case "orange":
                blColor = R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "brown":
                blColor = R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;

        }
        // Boolean.parseBoolean gives true only for "true" in any case. An unrecognised
        // countDownMode leaves countDownSecond at 0, so the first clock tick shows 00:00 and ends
        // the run.
        boolean showTimer = Boolean.parseBoolean(sharedPref.getString("countDown", "false"));
        if(showTimer){
            countDownMode = true;
            String countDownSecondStr = sharedPref.getString("countDownMode", "short");
            switch (countDownSecondStr){
                case "short": countDownSecond = 30; break;
                case "medium": countDownSecond = 60; break;
                case "long": countDownSecond = 120; break;
            }
        }
        autoPassMode = Boolean.parseBoolean(sharedPref.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(sharedPref.getString("autoInitialize", "false"));

    }
    private void SetLevel(){
        SharedPreferences sharedPref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Example: a saved "40" fires onProgressChanged, setting speedValue to 500, so the stepper
        // is rebuilt with a 200 ms period. A saved "0" fires nothing, and the default from
        // preDefine applies.
        String levelStr = sharedPref.getString("exProgress_6", "0");
        int tmpProgress = Integer.parseInt(levelStr);
        speedControl.setProgress(tmpProgress);
        int speed = (100000/speedValue);
        setSpeedoMeter(1000000, speed);
    }
    private void SetTextSize(String textSize){
        // Maps the stored size label to a number; any other label falls back to 15.
        // TextView.setTextSize(float) takes sp units.
        int txtSizeNumber;
        switch (textSize){
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            case "25sp": txtSizeNumber = 25; break;
            default: txtSizeNumber = 15;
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
    private void setTime(){
        // Called at the start of each clock tick, before the tick advances the counters, so it
        // shows the value from before that second.
        if(countDownMode) {
            // Splits countDownSecond into minutes and seconds for values up to 120. Example: 120
            // gives "02:00", 90 gives "01:30", 60 gives "01:00" and 45 gives "00:45".
            if(countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            }else if (countDownSecond > 59) {
                secondValue = countDownSecond - 60;
                minuteText = "01";
            } else {
                secondValue = countDownSecond;
                minuteText = "00";
            }
            if(secondValue < 10){
                secondText = "0" + String.valueOf(secondValue);
            } else {
                if (secondValue == 60){
                    secondText = "00";
                    ++minuteValue;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1; // raised to 0 by the tick that follows
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
            // At 00:00 the clock stops. With auto-pass on, Exercise_7_Fragment replaces this one
            // after a toast and a 500 ms delay.
            if(minuteText.equals("00") && secondText.equals("00")){
                timer.cancel();
                if(autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            //Open the next fragment
                            android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_7_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_7_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    // Without auto-pass, the exercise is stopped through play's stop path and
                    // countDownSecond is reloaded one second high. Example: "short" sets 31, the
                    // decrement that follows in the tick makes it 30, and the next start shows
                    // 00:30.
                    play.callOnClick();
                    SharedPreferences sharedPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String countDownSecondStr = sharedPref.getString("countDownMode", "short");
                    switch (countDownSecondStr){
                        case "short": countDownSecond = 31; break;
                        case "medium": countDownSecond = 61; break;
                        case "long": countDownSecond = 121; break;
                    }
                }
            }
        } else {
            // Count-up mode shows secondValue as given, with a leading zero below 10.
            if(secondValue < 10){
                secondText = "0" + String.valueOf(secondValue);
            } else {
                // At 60 seconds, the minute advances and the clock timer is replaced from within
                // its own tick. secondValue is set to -1 so that the increment after this call
                // lands on 0.
                if (secondValue == 60){
                    secondText = "00";
                    ++minuteValue;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1; // raised to 0 by the tick that follows
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            // Minutes get a leading zero below 10 and wrap to 00 at 60.
            if(minuteValue < 10){
                minuteText = "0" + String.valueOf(minuteValue);
            } else {
                if (minuteValue == 60){
                    minuteValue = 0; // wraps around after an hour
                    minuteText = "00";
                } else {
                    minuteText = String.valueOf(minuteValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }

    }
    private void setTimer(int endValue, int periodValue) {
        // Each one-second tick first displays, then advances the up-count, the session total and
        // the countdown. So the first tick of a fresh run shows 00:00 in count-up mode or the full
        // length in countdown mode.
        timer = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime();
                ++secondValue;
                ++totalSpentTimeInSecond;
                --countDownSecond;
            }

            @Override
            public void onFinish() {
            }
        };
    }
    /**
     * Builds a string of _wordNumber random words, each followed by a space, so the result ends
     * with a space.
     */
    private String fillText(int _wordNumber){
        String str = "";
        Random r = new Random();
        for(int i=0; i < _wordNumber; i++){
            // nextInt(2) is 0 or 1, so letterCount is 5 or 6.
            int letterCount = r.nextInt(2) +5;
            switch (letterCount){
                case 5:
                    Random randomGenerator = new Random();
                    // Random.nextInt throws IllegalArgumentException on a bound of 0, so an empty
                    // word list makes this fail.
                    int index = randomGenerator.nextInt(array5letter.size());
                    str = str + array5letter.get(index) + " ";
                break;
                case 6:
                    randomGenerator = new Random();
                    index = randomGenerator.nextInt(array6letter.size());
                    str = str + array6letter.get(index) + " ";
                    break;

                case 7:
                    randomGenerator = new Random();
                    index = randomGenerator.nextInt(array7letter.size());
                    str = str + array7letter.get(index) + " ";
                    break;

                case 8:
                    randomGenerator = new Random();
                    index = randomGenerator.nextInt(array8letter.size());
                    str = str + array8letter.get(index) + " ";
                    break;

                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
            }

        }
        return str;
    }
    private void setText(){
        // Each cell gets three words, or one word when the language code is "zh".
        int textCount = 3;
        if(enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                textCount = 1;
            }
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
    private void setSpeedoMeter(int endValue, int periodValue){
        // Each tick lights one cell. After 24 ticks the whole grid is covered, the row counter
        // wraps and the grid is refilled with new words.
        speedoMeter = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Row 13 means the previous pass has finished, so the grid wraps to row 1 and
                // every cell gets new words.
                if(stepOrder == 13){
                    stepOrder = 1;
                    setText();
                }
                // A newStep tick lights column 1 of the row and clears column 2 of the row above.
                // The next tick lights column 2 and clears column 1. Example: in row 1, the first
                // tick lights txt1_1 and clears txt12_2 left from the previous pass; the second
                // lights txt1_2 and clears txt1_1.
                if(dirLower){
                    switch (stepOrder){
                        case 1:
                            if(newStep){
                                txt1_1.setBackgroundResource(blColor);
                                txt12_2.setBackgroundResource(0);
                            } else {
                                txt1_2.setBackgroundResource(blColor);
                                txt1_1.setBackgroundResource(0);
                            }
                            break;
                        case 2:
                            if(newStep){
                                txt2_1.setBackgroundResource(blColor);
                                txt1_2.setBackgroundResource(0);
                            } else {
                                txt2_2.setBackgroundResource(blColor);
                                txt2_1.setBackgroundResource(0);
                            }
                            break;
                        case 3:
                            if(newStep){
                                txt3_1.setBackgroundResource(blColor);
                                txt2_2.setBackgroundResource(0);
                            } else {
                                txt3_2.setBackgroundResource(blColor);
                                txt3_1.setBackgroundResource(0);
                            }
                            break;
                        case 4:
                            if(newStep){
                                txt4_1.setBackgroundResource(blColor);
                                txt3_2.setBackgroundResource(0);
                            } else {
                                txt4_2.setBackgroundResource(blColor);
                                txt4_1.setBackgroundResource(0);
                            }
                            break;
                        case 5:
                            if(newStep){
                                txt5_1.setBackgroundResource(blColor);
                                txt4_2.setBackgroundResource(0);
                            } else {
                                txt5_2.setBackgroundResource(blColor);
                                txt5_1.setBackgroundResource(0);
                            }
                            break;
                        case 6:
                            if(newStep){
                                txt6_1.setBackgroundResource(blColor);
                                txt5_2.setBackgroundResource(0);
                            } else {
                                txt6_2.setBackgroundResource(blColor);
                                txt6_1.setBackgroundResource(0);
                            }
                            break;
                        case 7:
                            if(newStep){
                                txt7_1.setBackgroundResource(blColor);
                                txt6_2.setBackgroundResource(0);
                            } else {
                                txt7_2.setBackgroundResource(blColor);
                                txt7_1.setBackgroundResource(0);
                            }
                            break;
                        case 8:
                            if(newStep){
                                txt8_1.setBackgroundResource(blColor);
                                txt7_2.setBackgroundResource(0);
                            } else {
                                txt8_2.setBackgroundResource(blColor);
                                txt8_1.setBackgroundResource(0);
                            }
                            break;
                        case 9:
                            if(newStep){
                                txt9_1.setBackgroundResource(blColor);
                                txt8_2.setBackgroundResource(0);
                            } else {
                                txt9_2.setBackgroundResource(blColor);
                                txt9_1.setBackgroundResource(0);
                            }
                            break;
                        case 10:
                            if(newStep){
                                txt10_1.setBackgroundResource(blColor);
                                txt9_2.setBackgroundResource(0);
                            } else {
                                txt10_2.setBackgroundResource(blColor);
                                txt10_1.setBackgroundResource(0);
                            }
                            break;
                        case 11:
                            if(newStep){
                                txt11_1.setBackgroundResource(blColor);
                                txt10_2.setBackgroundResource(0);
                            } else {
                                txt11_2.setBackgroundResource(blColor);
                                txt11_1.setBackgroundResource(0);
                            }
                            break;
                        case 12:
                            if(newStep){
                                txt12_1.setBackgroundResource(blColor);
                                txt11_2.setBackgroundResource(0);
                            } else {
                                txt12_2.setBackgroundResource(blColor);
                                txt12_1.setBackgroundResource(0);
                            }
                            break;
                    }
                }

                // Alternates columns, moving to the next row only after column 2 has been lit.
                if(newStep){
                    newStep = false;
                } else {
                    newStep = true;
                    ++stepOrder;
                }
            }
            @Override
            public void onFinish() {
                // Restarts itself when the duration runs out, so highlighting continues until
                // something cancels it.
                speedoMeter.start();
            }
        };
    }
    private void setAnimation(){
        // Plays the rotation animation on the speed needle once. The listener attached afterwards
        // does nothing.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = view.findViewById(R.id.imageViewNeedle);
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
    private boolean onKeyDown(int keyCode){
        // Key code 25 lowers progress by 2, clamped at 0, and key code 24 raises it by 2, clamped
        // at 100. The seek bar listener updates speedValue and saves the change.
        if(keyCode == 25){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if(progressFromVolButton < 0){
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == 24){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if(progressFromVolButton > 100){
                progressFromVolButton = 100;
            }
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }
    private boolean onKeyUp(int keyCode){
        // On release of either key, rebuilds the stepper with the new period and a duration of
        // 1000 periods, restarting it only while running.
        if(keyCode == 25 || keyCode == 24){
            speedoMeter.cancel();
            int speed = (100000/speedValue);
            setSpeedoMeter(100000000/speedValue, speed);
            if(allowSpeedoMeter){
                speedoMeter.start();
            }
        }
        return true;
    }
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        // Used as a relay for key presses. The request and result arguments are ignored, and the
        // event kind and key code are read from MainActivity's static fields. A null keyEvent
        // makes the string switch throw NullPointerException.
        switch (MainActivity.keyEvent){
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;

            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adds this view's seconds to the stored total. Example: a stored "120" plus 45 seconds
        // saves "165", and the 45 seconds are also added to MainActivity's session time.
        if(totalSpentTimeInSecond > 0) {
            SharedPreferences sharedPref = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            String exTimeStr = sharedPref.getString("exTime_6", "0");
            int spendTimeBeforeInSeconds = Integer.parseInt(exTimeStr);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("exTime_6", String.valueOf(spendTimeBeforeInSeconds + totalSpentTimeInSecond));
            editor.apply();
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // Cancels all four timers, so no tick can touch the views once they are gone.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
