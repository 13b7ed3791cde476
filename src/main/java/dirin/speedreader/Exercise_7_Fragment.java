/*
 * Runs a timed exercise on a grid of 24 cells in two columns of twelve, each holding three random
 * letter or digit tokens. A repeating timer moves a coloured highlight down the first column, then
 * the second, then refills every cell. The play button starts a shrinking 3-2-1 image sequence
 * whose last step starts both the highlight timer and a one-second clock; pausing cancels all
 * three. A 0-100 seek bar, its plus/minus buttons and the volume keys set the tick period, and the
 * level and the time spent are stored in the "progress" preferences. The "settings" preferences
 * choose text size, colour, countdown length, auto-advance and auto-start.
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

import java.util.Random;

/**
 * The lifecycle drives setup: onActivityCreated builds the views and timers, onResume enables
 * play, onPause stops everything and onDestroyView records the time spent; the host passes
 * volume-key events in through onActivityResult.
 */
public class Exercise_7_Fragment extends Fragment {

    /**
     * speedoMeter moves the highlight, timer drives the clock once per second, and longClickTimer
     * repeats plus/minus steps every 100 ms while a button is held; speedoMeter and timer are
     * replaced with new instances whenever their period changes, so they must always be read from
     * the field.
     */
    private CountDownTimer speedoMeter, timer,longClickTimer;
    /**
     * Drives the shrinking 3-2-1 start-up image, using the project's own CountDownTimer class
     * rather than the Android one imported above.
     */
    private dirin.speedreader.CountDownTimer startUpTimer;
    /**
     * btnPlay is true while stopped (the button shows the play icon) and false while running;
     * allowSpeedoMeter gates every restart of speedoMeter, so speed changes made while stopped do
     * not start the highlight.
     */
    private boolean btnPlay,allowSpeedoMeter,countDownMode,activityFinished,autoPassMode,autoInitialize;
    /**
     * stepOrder (1-12, briefly 13) and columnNo (1-2) locate the highlighted cell; speedValue is
     * progress*10+100, so 100 to 1100; imageSize shrinks by shrinkResolution on each start-up tick
     * while shrinkNumber holds the digit shown; countDownSecond is the number of seconds left in
     * countdown mode.
     */
    private int stepOrder,speedValue,screenWidth,imageSize,shrinkNumber,shrinkResolution,countDownSecond;
    /**
     * secondValue and minuteValue feed the count-up clock; totalSpentTimeInSecond counts every
     * clock tick and is added to the stored total in onDestroyView; blColor is a colour resource
     * id used as the highlight background, and it stays 0 until a known colour is read.
     */
    private int columnNo,secondValue,minuteValue,totalSpentTimeInSecond,progressFromVolButton,blColor;
    /**
     * seekBarDirection is "plus" or "minus" and tells longClickTimer which way to step.
     */
    private String textSize,minuteText,secondText,seekBarDirection;
    private TextView txt1_1,txt2_1,txt3_1,txt4_1,txt5_1,txt6_1,txt7_1,txt8_1;
    private TextView txt9_1,txt10_1,txt11_1,txt12_1,txt1_2,txt2_2,txt3_2,txt4_2;
    private TextView txt5_2,txt6_2,txt7_2,txt8_2,txt9_2,txt10_2,txt11_2,txt12_2;
    /**
     * Token pools loaded from resources; fillText draws from either one with equal chance.
     */
    private String[] arrayAlphabet,arrayNumeric;
    private ImageView play,imViewStartUp;
    private SeekBar speedControl;
    private TextView txtTimer,txtSpeedIndicator;
    private View view;
    private Activity activity;
    /**
     * Kept as a field so that onPause can drop a pending auto-start posted by onResume.
     */
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_exercise_7,
                container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Order matters: preDefine finds the views and installs the seek-bar listener that
        // SetPreferences and SetLevel rely on, and SetLevel's setProgress goes through that
        // listener to set speedValue before the speedometer is rebuilt.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Only a session with at least one clock tick is recorded. The stored value is a string of
        // seconds; e.g. 40 stored and 25 spent here gives "65".
        if(totalSpentTimeInSecond > 0){
            SharedPreferences sharedpreferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(sharedpreferences.getString("exTime_7","0"));
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("exTime_7",String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            // Also added to the session total, which is kept in a static field on MainActivity.
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // longClickTimer is cancelled here as well, so a held plus/minus button stops stepping
        // once the view is gone.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Records which exercise is showing, in a static field on MainActivity.
        MainActivity.currentFragment = "Exercise_7_Fragment";

        final MainActivity main = new MainActivity();

        enterance ent = new enterance();
        // For non-premium accounts the interstitial is gated by a static flag that is cleared when
        // the ad shows and set back after a delay. Only the branches that do not show the ad
        // enable play or schedule the auto start.
        if(!ent.premium_account & MainActivity.showAdmobInterStitial){
            if(MainActivity.mInterstitialAd.isLoaded()){
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Writes the static flag through an instance reference, which has the same
                        // effect as assigning it through the class name.
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);
            }
            else{
                // With auto start on, play is enabled and clicked after one second, which runs the
                // same path as a user tap, including the connectivity check.
                if(autoInitialize) {
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                } else {
                    // Otherwise play is only enabled, and the exercise_7_toast string is shown.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_7_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else{
            // This is the same auto-start or manual-start handling as above, used for premium
            // accounts or when the interstitial flag is off.
            if(autoInitialize) {
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_7_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Removes the pending auto-start so it cannot click play after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // If the exercise is running, a simulated tap takes the stop branch of the play listener,
        // which resets the icon, the start-up image and allowSpeedoMeter; the cancels below also
        // cover the stopped state.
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
        activity.setTitle(getString(R.string.title_activity_exercise_7_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // This starting speed matches progress 0: 100000 / 100 gives a 1000 ms highlight period,
        // the same period passed to setSpeedoMeter further down.
        speedValue = 100;

        //start of startUp section
        imViewStartUp = view.findViewById(R.id.imViewStartUp);
        // The start-up digit shrinks from the screen width to zero in shrinkInTimes steps.
        final int shrinkInTimes = 20;
        shrinkNumber = 3;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Integer division happens before Math.round, so the step is truncated; e.g. width 1079
        // gives 53 px, so 21 ticks are needed to bring the size to zero or below.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        // The start-up image starts as a square as wide as the screen.
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // The sequence ends when the tick handler cancels the timer after digit one, not when the
        // timer runs out.
        setStartUpTimer(1000000,Math.round(shrinkInTimes));
        //end of startUpSection

        btnPlay = true;
        play = view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Play stays disabled until onResume enables it, so it cannot be tapped before the
        // preferences and the level are loaded.
        play.setEnabled(false);
        speedControl = view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        // The highlight starts at cell 1 of column 1 on the first speedometer tick.
        stepOrder = 1;
        columnNo = 1;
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
        // Both arrays must be non-empty, because fillText calls nextInt with their lengths and
        // nextInt throws on zero.
        arrayAlphabet = getResources().getStringArray(R.array.alphabet_text);
        arrayNumeric = getResources().getStringArray(R.array.alphabet_numeric);
        // The cells are filled before any timer exists, so the first highlight lands on text.
        setText();
        setSpeedoMeter(1000000,1000);
        // The speedometer object exists but is not started; allowSpeedoMeter stays false until the
        // start-up sequence completes.
        allowSpeedoMeter = false;
        // A clock ticking every 1000 ms; setTime rebuilds it with the same values at each count-up
        // minute roll-over.
        setTimer(1000000,1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0-100 to speedValue 100-1100; the tick period elsewhere is 100000
                // / speedValue, e.g. progress 50 gives speedValue 600 and a 166 ms period.
                speedValue = (progress * 10) + 100;
                ImageView needle = view.findViewById(R.id.imageViewNeedle);
                // The needle angle is 225 degrees at progress 0 and 225 + 270 = 495 at 100; the
                // int cast truncates, e.g. progress 33 gives 89 + 225 = 314.
                needle.setRotation(((int)(progress * 2.7)) + 225);
                // The indicator shows the raw progress, 0-100, not speedValue.
                txtSpeedIndicator.setText(String.valueOf((progress)));

                // Every change, whether from the user or from setProgress, is stored, so SetLevel
                // reloads the last level next time.
                SharedPreferences sharedpreferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("exProgress_7", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Changing progress alone does not alter the running speedometer, whose period is
                // fixed at creation, so a new timer is built with 100000 / speedValue ms and
                // started only if the exercise is running.
                speedoMeter.cancel();
                setSpeedoMeter(1000000,100000 / speedValue);
                if(allowSpeedoMeter) speedoMeter.start();
            }
        });

        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!activityFinished){
                    // Starting requires both the stopped state and, for non-premium accounts, an
                    // active network; a failed check falls through to the stop branch, which
                    // leaves everything stopped.
                    if(btnPlay && CheckForInternetConnectivity()){
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        // Only the start-up sequence starts here; its last tick starts speedoMeter
                        // and timer.
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    }
                    else{
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        // Stopping clears allowSpeedoMeter so speed changes made while stopped do
                        // not restart the highlight; stepOrder and columnNo are kept, so the
                        // highlight resumes where it stopped.
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();

                        //start of startUp Section
                        imViewStartUp.setVisibility(View.GONE);
                        // The start-up sequence is rewound to a full-size three, so the next start
                        // counts down from the beginning.
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth ;
                        shrinkNumber = 3;
                        //end of startUp section
                    }
                }
            }
        });

        ImageView imViewForward = view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The current fragment is removed by its tag in one transaction and the next
                // exercise is put in the container in a second one; both are committed
                // asynchronously.
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_7_Fragment");
                Exercise_8_Fragment newFragment = new Exercise_8_Fragment ();
                if (currentFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
                if (newFragment != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, newFragment, "Exercise_8_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }
            }
        });

        ImageView imViewPrevious = view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_7_Fragment");
                // Same navigation as the forward button, going to Exercise_6_Fragment.
                Exercise_6_Fragment newFragment = new Exercise_6_Fragment ();
                if (currentFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
                if (newFragment != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, newFragment, "Exercise_6_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }
            }
        });

        ImageView imViewDecrease = view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                // Steps down by one, clamped at 0; setProgress triggers the seek-bar listener,
                // which updates speedValue and stores the level.
                if(--tmpProgress < 0) tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so releasing the button does not also
                // run the single-step click.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        // releasing the button stops the long-click repeat and restarts the speedometer
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            // Returns false so the view still processes the event and fires its click and
            // long-click listeners. The rebuilt speedometer has a total of 100000000 / speedValue
            // ms, e.g. 1000000 at speedValue 100 and 90909 at 1100, and a period of 100000 /
            // speedValue.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100 * 1000 * 1000 / speedValue,100 *1000 / speedValue);
                    if(allowSpeedoMeter) speedoMeter.start();
                }
                return false;
            }
        });

        ImageView imViewIncrease = view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                // Steps up by one, clamped at 100, the same upper bound the volume and long-press
                // handlers use.
                if(++tmpProgress > 100) tmpProgress = 100;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same long-press handling as the decrease button, stepping upward.
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });
        // releasing the button stops the long-click repeat and restarts the speedometer
        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            // Same release handling as the decrease button.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100 * 1000 * 1000 / speedValue,100 *1000 / speedValue);
                    if(allowSpeedoMeter) speedoMeter.start();
                }
                return false;
            }
        });

        // steps the speed up or down repeatedly while a button is held
        longClickTimer = new CountDownTimer(10000 * 1000,100){
            // Every 100 ms the progress moves one step in seekBarDirection, so holding a button
            // changes the level by about 10 per second; the 10000000 ms total limits how long this
            // repeats.
            public void onTick(long millisUntilFinished){
                byte where;
                SharedPreferences sharedpreferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // The string is first mapped to a byte code; any other value gives -1, which
                // matches no case below and leaves the progress alone.
                switch(seekBarDirection){
                    case "plus":
                        where = 0;
                        break;
                    case "minus":
                        where = 1;
                        break;
                    default:
                        where = -1;
                }
                switch(where){
                    case 0:
                        int tmpProgressUp = speedControl.getProgress();
                        if(++tmpProgressUp > 100) tmpProgressUp = 100;
                        // The level is stored here and again by the seek-bar listener that
                        // setProgress triggers when the value changes.
                        editor.putString("exProgress_7", String.valueOf(tmpProgressUp));
                        editor.apply();
                        speedControl.setProgress(tmpProgressUp);
                        break;
                    case 1:
                        int tmpProgressDown = speedControl.getProgress();
                        if(--tmpProgressDown < 0) tmpProgressDown = 0;
                        editor.putString("exProgress_7", String.valueOf(tmpProgressDown));
                        editor.apply();
                        speedControl.setProgress(tmpProgressDown);
                        break;
                }
            }
            public void onFinish(){
            }
        };
    }

    private boolean CheckForInternetConnectivity(){
        // Premium accounts always pass; otherwise the result is false only when there is no active
        // network, and then a non-cancelable dialog with an empty OK handler is shown.
        boolean hasStarted = true;
        if (!enterance.premium_account){
            // activity may still be null if this runs before preDefine, so it is fetched again.
            if(activity == null) activity = getActivity();
            ConnectivityManager cm =
                    (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if(activeNetwork == null){
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dlgAlert.create().show();
                hasStarted = false;
            }
        }
        return hasStarted;
    }

    private void setStartUpTimer(int _endValue,int _periodValue){
        startUpTimer = new dirin.speedreader.CountDownTimer(_endValue,_periodValue){
            public void onTick(long millisUntilFinished){
                // Each tick shrinks the digit by shrinkResolution; once the size is zero or below,
                // the next digit is shown at full width, and after digit one the sequence ends.
                imageSize = imageSize - shrinkResolution;
                if (imageSize <= 0){
                    // shrinkNumber holds 3, 2 or 1 here, so the byte cast keeps its value.
                    byte where = (byte)shrinkNumber;
                    switch(where){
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
                        // After the last digit the view is hidden and the state is rewound, so a
                        // later start begins at three again; then the highlight and the clock
                        // start together.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth ;
                            shrinkNumber = 3;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                    }
                }
                else{
                    // Sizes above zero are applied to both sides so the image stays square.
                    ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
                    params.width = imageSize;
                    params.height = imageSize;
                    imViewStartUp.setLayoutParams(params);
                }
            }
            public void onFinish(){}
        };
    }

    private void SetPreferences(){
        //get Text Size from Settings
        SharedPreferences sharedpreferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The stored value must be one of the sizes handled in SetTextSize; anything else falls
        // back to 15.
        textSize = sharedpreferences.getString("textSize","15sp");
        SetTextSize(textSize);

        //SetBackGround color of the Num
        String colorValue;
        ImageView imageViewPlayBack = view.findViewById(R.id.imageViewPlayBack);
        // Each known colour sets the highlight background, the circle image behind play and the
        // clock text to matching resources; an unknown value keeps blColor at 0 and leaves the
        // layout's own colours.
        colorValue = sharedpreferences.getString("backLight","green");
        switch(colorValue){
            case "red":
                blColor = R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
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
            case "orange":
                blColor = R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "pink":
                blColor = R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "brown":
                blColor = R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
            case "yellow":
                blColor = R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            default:
        }
        //End of SetBackGround color of the Num

        String countDown;
        byte where;

        // Booleans are stored as the strings "true" or "false"; Boolean.parseBoolean treats any
        // other text as false.
        countDown = sharedpreferences.getString("countDown","false");
        if(Boolean.parseBoolean(countDown)){
            countDownMode = true;

            countDown = sharedpreferences.getString("countDownMode","short");
            // The lengths map to 30, 60 or 120 seconds; an unknown length leaves countDownSecond
            // at 0, so the first clock tick already shows 00:00 and stops.
            switch(countDown){
                case "short":
                    where = 0;
                    break;
                case "medium":
                    where = 1;
                    break;
                case "long":
                    where = 2;
                    break;
                default:
                    where = -1;
            }
            switch(where){
                case 0:
                    countDownSecond = 30;
                    break;
                case 1:
                    countDownSecond = 60;
                    break;
                case 2:
                    countDownSecond = 120;
                    break;
            }
        }

        // autoPassMode makes a finished countdown open the next exercise; autoInitialize makes
        // onResume start the exercise by itself.
        countDown = sharedpreferences.getString("autoPassExercise", "false");
        autoPassMode = Boolean.parseBoolean(countDown);

        countDown = sharedpreferences.getString("autoInitialize", "false");
        autoInitialize = Boolean.parseBoolean(countDown);
    }

    private void SetLevel(){
        //get level from preferences
        SharedPreferences sharedpreferences2 = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // The level is stored as a string with default "0"; a non-numeric value makes parseInt
        // throw.
        int tmpProgress = Integer.parseInt(sharedpreferences2.getString("exProgress_7","0"));
        // setProgress runs the seek-bar listener when the value differs from the current one,
        // which sets speedValue and the needle; for 0 nothing changes and speedValue keeps its
        // initial 100.
        speedControl.setProgress(tmpProgress);
        // Rebuilt because the speedometer made in preDefine still has the 1000 ms period; e.g.
        // stored level 20 gives speedValue 300 and a 333 ms period.
        setSpeedoMeter(1000000,100000 / speedValue);
        //End of Level SetUp Section
    }

    private void SetTextSize(String _textSize){
        int textValue;
        // TextView.setTextSize(float) reads the number as sp, so the string "17sp" becomes 17 sp.
        switch(_textSize){
            case "11sp":
                textValue = 11;
                break;
            case "13sp":
                textValue = 13;
                break;
            case "15sp":
                textValue = 15;
                break;
            case "17sp":
                textValue = 17;
                break;
            case "19sp":
                textValue = 19;
                break;
            case "21sp":
                textValue = 21;
                break;
            case "23sp":
                textValue = 23;
                break;
            case "25sp":
                textValue = 25;
                break;
            default:
                textValue = 15;
        }

        // All 24 cells get the same size.
        txt1_1.setTextSize(textValue);
        txt2_1.setTextSize(textValue);
        txt3_1.setTextSize(textValue);
        txt4_1.setTextSize(textValue);
        txt5_1.setTextSize(textValue);
        txt6_1.setTextSize(textValue);
        txt7_1.setTextSize(textValue);
        txt8_1.setTextSize(textValue);
        txt9_1.setTextSize(textValue);
        txt10_1.setTextSize(textValue);
        txt11_1.setTextSize(textValue);
        txt12_1.setTextSize(textValue);
        txt1_2.setTextSize(textValue);
        txt2_2.setTextSize(textValue);
        txt3_2.setTextSize(textValue);
        txt4_2.setTextSize(textValue);
        txt5_2.setTextSize(textValue);
        txt6_2.setTextSize(textValue);
        txt7_2.setTextSize(textValue);
        txt8_2.setTextSize(textValue);
        txt9_2.setTextSize(textValue);
        txt10_2.setTextSize(textValue);
        txt11_2.setTextSize(textValue);
        txt12_2.setTextSize(textValue);
    }

    private void setTime(){
        // Countdown mode builds the display only from countDownSecond, which timer's onTick
        // decrements after each call; count-up mode uses secondValue and minuteValue instead.
        if(countDownMode){
            byte where;
            // Splits the remaining seconds into minutes and seconds for values up to 120; e.g. 95
            // gives minuteText "01" and secondValue 35, so the clock shows "01:35".
            if(countDownSecond == 120){
                minuteText = "02";
                secondValue = countDownSecond - 120;
            }
            else if(countDownSecond > 59){
                secondValue = countDownSecond - 60;
                minuteText = "01";
            }
            else{
                secondValue = countDownSecond;
                minuteText = "00";
            }

            // For countDownSecond 0-120, secondValue stays within 0-59 here, so this 60 branch is
            // reached only in count-up mode.
            if(secondValue < 10)
                secondText = "0" + String.valueOf((secondValue));
            else if(secondValue == 60){
                secondText = "00";
                minuteValue++ ;
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                secondValue = -1;
            }
            else
                secondText = String.valueOf(secondValue);
            //two lines below, must always be at the end
            txtTimer.setText(minuteText + ":" + secondText);
            // At 00:00 the clock stops. With autoPassMode the next exercise replaces this one
            // after 500 ms; otherwise a simulated tap stops the exercise and the countdown length
            // is reloaded.
            if(minuteText.equals("00") && secondText.equals("00")){
                timer.cancel();
                if(autoPassMode){
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Exercise_8_Fragment toFragment = new Exercise_8_Fragment ();
                            ft.replace(R.id.frameContainer, toFragment,"Exercise_8_Fragment");
                            ft.setTransition(MainActivity.transitionType);
                            ft.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else{
                    // The clock is running at this point, so the tap takes the stop branch of the
                    // play listener.
                    play.callOnClick();

                    // The length is reloaded from settings one second longer, because the onTick
                    // that called setTime decrements countDownSecond right after it returns; e.g.
                    // short sets 31, which becomes 30 before the next start.
                    SharedPreferences sharedpreferences2 = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String countDown = sharedpreferences2.getString("countDownMode","short");
                    switch(countDown){
                        case "short":
                            where = 0;
                            break;
                        case "medium":
                            where = 1;
                            break;
                        case "long":
                            where = 2;
                            break;
                        default:
                            where = -1;
                    }
                    switch(where){
                        case 0:
                            countDownSecond = 31;
                            break;
                        case 1:
                            countDownSecond = 61;
                            break;
                        case 2:
                            countDownSecond = 121;
                            break;
                    }
                }
            }
        } else{
            // Count-up mode: secondValue is the value shown, and onTick increments it afterwards.
            if(secondValue < 10)
                secondText = "0" + String.valueOf((secondValue));
            else if(secondValue == 60){
                secondText = "00";
                minuteValue++ ;
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                secondValue = -1;
            }
            else
                secondText = String.valueOf(secondValue);
            // Minutes are zero-padded below 10 and wrap to "00" at 60; minuteValue grows by one at
            // a time and resets at 60, so the display never goes past two digits.
            if(minuteValue < 10)
                minuteText = "0" + String.valueOf(minuteValue);
            else if(minuteValue == 60){
                minuteValue = 0;
                minuteText = "00";
            }
            else
                minuteText = String.valueOf(minuteValue);
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    private void setTimer(int _endValue,int _periodValue){
        timer = new CountDownTimer(_endValue,_periodValue){
            // setTime runs before the increments, so each tick shows the value reached on the
            // previous tick; e.g. the first tick shows 00:00 in count-up mode, and then
            // secondValue becomes 1.
            public void onTick(long millisUntilFinished){
                setTime();
                // All three counters advance on every tick whatever the mode; only setTime decides
                // which of them are displayed.
                secondValue++;
                totalSpentTimeInSecond++;
                countDownSecond--;
            }
            public void onFinish(){}
        };
    }

    private String fillText(int _wordNumber){
        // Builds a line of _wordNumber tokens, each followed by four spaces, with four more spaces
        // in front; with 3 tokens the line holds four spaces, a token, four spaces, a token, four
        // spaces, a token and four spaces.
        String txtLine = "";
        int letterCount;
        Random r = new Random();
        for (int i = 0;i < _wordNumber;i++){
            // nextInt(2) returns 0 or 1, choosing the letter pool or the digit pool with equal
            // chance.
            letterCount = r.nextInt(2);
            switch(letterCount){
                case 0:
                    txtLine = txtLine + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + "    ";
                    break;
                case 1:
                    txtLine = txtLine + arrayNumeric[new Random().nextInt(arrayNumeric.length)] + "    ";
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        txtLine = "    " + txtLine;
        return txtLine;
    }

    private void setText(){
        //on Start Section
        txt1_1.setText(fillText(3));
        // Every cell gets three new tokens; the speedometer calls this again after both columns
        // have been highlighted.
        txt2_1.setText(fillText(3));
        txt3_1.setText(fillText(3));
        txt4_1.setText(fillText(3));
        txt5_1.setText(fillText(3));
        txt6_1.setText(fillText(3));
        txt7_1.setText(fillText(3));
        txt8_1.setText(fillText(3));
        txt9_1.setText(fillText(3));
        txt10_1.setText(fillText(3));
        txt11_1.setText(fillText(3));
        txt12_1.setText(fillText(3));
        txt1_2.setText(fillText(3));
        txt2_2.setText(fillText(3));
        txt3_2.setText(fillText(3));
        txt4_2.setText(fillText(3));
        txt5_2.setText(fillText(3));
        txt6_2.setText(fillText(3));
        txt7_2.setText(fillText(3));
        txt8_2.setText(fillText(3));
        txt9_2.setText(fillText(3));
        txt10_2.setText(fillText(3));
        txt11_2.setText(fillText(3));
        txt12_2.setText(fillText(3));
    }

    private void setSpeedoMeter(int _endValue,int _periodValue){
        speedoMeter = new CountDownTimer(_endValue,_periodValue){
            public void onTick(long millisUntilFinished){
                // stepOrder runs 1-12 down a column; reaching 13 moves to the next column, and
                // reaching column 3 wraps to column 1 with fresh text, so one full pass takes 24
                // ticks.
                if (stepOrder == 13) {
                    stepOrder = 1;
                    columnNo++;
                }
                if (columnNo == 3){
                    columnNo = 1;
                    setText();
                }
                // Each step highlights cell stepOrder in the current column and clears the cell
                // highlighted on the previous tick; e.g. stepOrder 5 in column 2 colours txt5_2
                // and clears txt4_2.
                switch (stepOrder) {
                    case 1:
                        // Step 1 clears the last cell of the other column, since that held the
                        // previous tick's highlight: txt12_2 when column 1 starts, txt12_1 when
                        // column 2 starts.
                        if(columnNo == 1){
                            txt1_1.setBackgroundResource(blColor);
                            txt12_2.setBackgroundResource(0);
                        } else {
                            txt1_2.setBackgroundResource(blColor);
                            txt12_1.setBackgroundResource(0);
                        }
                        break;
                    case 2:
                        if(columnNo == 1){
                            txt2_1.setBackgroundResource(blColor);
                            txt1_1.setBackgroundResource(0);
                        } else {
                            txt2_2.setBackgroundResource(blColor);
                            txt1_2.setBackgroundResource(0);
                        }
                        break;
                    case 3:
                        if(columnNo == 1){
                            txt3_1.setBackgroundResource(blColor);
                            txt2_1.setBackgroundResource(0);
                        } else {
                            txt3_2.setBackgroundResource(blColor);
                            txt2_2.setBackgroundResource(0);
                        }
                        break;
                    case 4:
                        if(columnNo == 1){
                            txt4_1.setBackgroundResource(blColor);
                            txt3_1.setBackgroundResource(0);
                        } else {
                            txt4_2.setBackgroundResource(blColor);
                            txt3_2.setBackgroundResource(0);
                        }
                        break;
                    case 5:
                        if(columnNo == 1){
                            txt5_1.setBackgroundResource(blColor);
                            txt4_1.setBackgroundResource(0);
                        } else {
                            txt5_2.setBackgroundResource(blColor);
                            txt4_2.setBackgroundResource(0);
                        }
                        break;
                    case 6:
                        if(columnNo == 1){
                            txt6_1.setBackgroundResource(blColor);
                            txt5_1.setBackgroundResource(0);
                        } else {
                            txt6_2.setBackgroundResource(blColor);
                            txt5_2.setBackgroundResource(0);
                        }
                        break;
                    case 7:
                        if(columnNo == 1){
                            txt7_1.setBackgroundResource(blColor);
                            txt6_1.setBackgroundResource(0);
                        } else {
                            txt7_2.setBackgroundResource(blColor);
                            txt6_2.setBackgroundResource(0);
                        }
                        break;
                    case 8:
                        if(columnNo == 1){
                            txt8_1.setBackgroundResource(blColor);
                            txt7_1.setBackgroundResource(0);
                        } else {
                            txt8_2.setBackgroundResource(blColor);
                            txt7_2.setBackgroundResource(0);
                        }
                        break;
                    case 9:
                        if(columnNo == 1){
                            txt9_1.setBackgroundResource(blColor);
                            txt8_1.setBackgroundResource(0);
                        } else {
                            txt9_2.setBackgroundResource(blColor);
                            txt8_2.setBackgroundResource(0);
                        }
                        break;
                    case 10:
                        if(columnNo == 1){
                            txt10_1.setBackgroundResource(blColor);
                            txt9_1.setBackgroundResource(0);
                        } else {
                            txt10_2.setBackgroundResource(blColor);
                            txt9_2.setBackgroundResource(0);
                        }
                        break;
                    case 11:
                        if(columnNo == 1){
                            txt11_1.setBackgroundResource(blColor);
                            txt10_1.setBackgroundResource(0);
                        } else {
                            txt11_2.setBackgroundResource(blColor);
                            txt10_2.setBackgroundResource(0);
                        }
                        break;
                    case 12:
                        if(columnNo == 1){
                            txt12_1.setBackgroundResource(blColor);
                            txt11_1.setBackgroundResource(0);
                        } else {
                            txt12_2.setBackgroundResource(blColor);
                            txt11_2.setBackgroundResource(0);
                        }
                        break;
                }
                // Incremented after drawing, so the value 13 is seen and reset only at the start
                // of the next tick.
                stepOrder++;
            }
            public void onFinish(){
                // When the total time runs out the same timer starts again, so the highlight stops
                // only through cancel.
                speedoMeter.start();
            }
        };
    }

    private void setAnimation(){
        // Plays the R.anim.rotation animation on the speed needle once, during setup; the listener
        // attached below does nothing.
        Animation anim = AnimationUtils.loadAnimation(getActivity(),R.anim.rotation);
        ImageView needle = view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }
            public void onAnimationEnd(Animation animation) { }
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    public boolean onKeyDown(int kCode){
        // Each volume press moves the level by 2, clamped to 0-100; the speedometer is rebuilt
        // only on key up. True is returned for any key code.
        if(kCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if (progressFromVolButton < 0)
                progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        }
        else if(kCode == KeyEvent.KEYCODE_VOLUME_UP){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton += 2;
            if(progressFromVolButton > 100)
                progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    public boolean onKeyUp(int kCode){
        // Rebuilds the speedometer for the new speed, with a total of 100000000 / speedValue and a
        // period of 100000 / speedValue ms, and restarts it only while running; other keys are
        // ignored.
        if(kCode == KeyEvent.KEYCODE_VOLUME_DOWN || kCode == KeyEvent.KEYCODE_VOLUME_UP){
            speedoMeter.cancel();
            setSpeedoMeter(1000 * 100 * 1000 / speedValue,1000*100 / speedValue);
            if(allowSpeedoMeter) speedoMeter.start();
        }
        return true;
    }

    // handles the key event recorded in MainActivity
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // requestCode, resultCode and data are not read; the event type and key code come from
        // static fields on MainActivity.
        switch (MainActivity.keyEvent){
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }
}
