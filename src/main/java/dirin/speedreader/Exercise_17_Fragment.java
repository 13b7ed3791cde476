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

public class Exercise_17_Fragment extends Fragment {

    private String minuteText, secondText, textSize, seekBarDirection, answer;
    private int totalSpentTimeInSecond, shrinkResolution, imageSize, screenWidth, shrinkNumber, coefficient, progressFromVolButton, speedValue,
                staticShowDuration, dynamicShowDuration, intervalDuration, checkDuration, checkTime, hideTime, repeatTime, countDownSecond, wordCount,
                minuteValue, secondValue;
    private boolean btnPlay, autoInitialize, countDownMode, autoPassMode, allowSpeedoMeter, activityFinished;
    private ArrayList<String> array5letter = new ArrayList<>(), array6letter = new ArrayList<>(), array7letter = new ArrayList<>(), array8letter = new ArrayList<>(), array9letter = new ArrayList<>();

    //Declaring variables
    private View view;
    private Activity activity;
    private ImageView imViewStartUp, play;
    private CountDownTimer startUpTimer;
    private TextView txtTimer, txtSpeedIndicator;
    private TextView txtQuestion, txtAnswer;
    private SeekBar speedControl;
    private android.os.CountDownTimer timer, longClickTimer, speedoMeter;
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_exercise_17, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Define initial values for objects such as TextView, ImageView....
        preDefine();

        //Retrieve values from shared preferences and apply them to related objects
        SetPreferences();

        //Restore the saved speed level from shared preferences
        SetLevel();

        //Set up an animation for the needle
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Declare current Fragment name
        MainActivity.currentFragment = "Exercise_17_Fragment";

        //Declare main activity name to manipulate it's variables
        final MainActivity main = new MainActivity();

        //Declare enterance class to catch it's variables
        enterance ent = new enterance();

        //Show the interstitial advertising if it is loaded
        if(!enterance.premium_account & MainActivity.showAdmobInterStitial) {

            // When the ad is shown, the play button is never enabled in this pass, so the user
            // must return (triggering onResume again) to be able to start.
            if (MainActivity.mInterstitialAd.isLoaded()) {

                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // Re-allows the interstitial after showAdmobPeriodInSecond, which
                        // postDelayed treats as milliseconds.
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);

            }
            else {

                if (autoInitialize) {

                    // The one-second delay lets the view settle before the automatic start.
                    // callOnClick runs the same toggle as a user tap.
                    Runnable r = new Runnable() {
                        public void run() {

                            //Activate play button
                            play.setEnabled(true);

                            //Start the exercise automatically
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);

                } else {

                    //Activate play button
                    play.setEnabled(true);

                    Toast.makeText(getActivity(), getString(R.string.exercise_17_toast), Toast.LENGTH_SHORT).show();
                }
            }

        } else {

            if (autoInitialize) {

                Runnable r = new Runnable() {
                    public void run() {

                        //Activate play button
                        play.setEnabled(true);

                        //Start the exercise automatically
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }
            else {

                //Activate play button
                play.setEnabled(true);

                Toast.makeText(getActivity(), getString(R.string.exercise_17_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        autoStartHandler.removeCallbacksAndMessages(null);

        //Stop the exercise after transferring to the other page
        if(!btnPlay){
            play.callOnClick();
        }

        //Stop all timers
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine(){

        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_17_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;

        //Define start up ImageView
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        //Define number of times decrement the size of the start up pictures for a complete shrink
        final int shrinkInTimes = 20;

        //Define shrink number
        shrinkNumber = 3;

        //Outline 3 steps from startUpTimer
        //1.Get screen resolution

        //Create Point object
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        //The exact size of the screen of the device on which the app runs and return the value to the
        //Created Point object
        display.getSize(size);

        //Access to the screen width as int
        screenWidth = size.x;

        //To shrink the Image completely through start up timer we need to decrement its size several times.
        shrinkResolution =  Math.round(screenWidth / shrinkInTimes);

        //2.Fill ImageSize variable with screen width as initial value
        //This variable is used to decrease the image size during start up time
        imageSize = screenWidth;

        //3.Resize image view to screen width as initial value
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);

        //Set up start up timer
        setStartUpTimer((1000000), Math.round(shrinkInTimes));

        //Initiate the status of the btnPlay on button click
        btnPlay = true;

        //Define play button as ImageView
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();

        //Disable play button until onResume enables it
        play.setEnabled(false);

        //Define speed control as SeekBar
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        //Define txtTimer as TextView
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);

        //Define minuteText and secondText
        minuteText = "00";
        secondText = "00";

        //Define txtSpeedIndicator as TextView
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);

        //Define TextView elements
        txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
        txtAnswer = (TextView) view.findViewById(R.id.txtAnswer);

        //Fill TextView objects with nothing
        txtQuestion.setText("");
        txtAnswer.setText("");

        //Declare enterance class to fill enterance variables
        enterance ent = new enterance();

        //Each interval contains 2 parts:1.check duration(is a fixed variable) 2.showing duration(is a changing variable)
        //Define interval duration
        //This is the time that we don't see any thing in text view
        intervalDuration = 400;

        //Define showing duration
        //This is the time that we see our question and answer
        //Chinese gets longer showing and check durations than the other languages
        if (enterance.languageCode != null) {

            if(enterance.languageCode.equals("zh")){

                //Define showing time
                staticShowDuration = 1200;
                dynamicShowDuration = staticShowDuration;

                //Define checkDuration
                checkDuration = 1500;

                //Coefficient is a parameter that we use to increment/decrement the showing duration
                coefficient = staticShowDuration/100;
            }
            else{

                //Define showing time
                staticShowDuration = 700;
                dynamicShowDuration = staticShowDuration;

                //Define checkDuration
                checkDuration = 1000;

                //Coefficient is a parameter that we use to increment/decrement the showing duration
                coefficient = staticShowDuration/100;
            }
        }
        else {

            //Define showing time
            staticShowDuration = 700;
            dynamicShowDuration = staticShowDuration;

            //Define checkDuration
            checkDuration = 1000;

            //Coefficient is a parameter that we use to increment/decrement the showing duration
            coefficient = staticShowDuration/100;
        }

        checkTime = dynamicShowDuration + intervalDuration;
        hideTime = checkTime + checkDuration;
        repeatTime = hideTime + intervalDuration;

        //Read vocabulary from shared preference file
        SharedPreferences prefVocabulary = activity.getSharedPreferences("vocabulary", activity.MODE_PRIVATE);
        String tmpStr;

        //Save all words with 5 letters to arrayList
        for (int i = 0; i < 10000; i += 1) {
            tmpStr = prefVocabulary.getString("word_5_" + String.valueOf(i), "-");

            // "-" is the default for a missing key, so a stored word equal to "-" also ends the
            // list.
            if (tmpStr.equals("-")) {
                break;
            }
            array5letter.add(tmpStr);
        }

        //Save all words with 6 letters to arrayList
        for (int i = 0; i < 10000; i += 1) {
            tmpStr = prefVocabulary.getString("word_6_" + String.valueOf(i), "-");

            if (tmpStr.equals("-")) {
                break;
            }
            array6letter.add(tmpStr);
        }


        //Save all words with 7 letters to arrayList
        for (int i = 0; i < 10000; i += 1) {
            tmpStr = prefVocabulary.getString("word_7_" + String.valueOf(i), "-");

            if (tmpStr.equals("-")) {
                break;
            }
            array7letter.add(tmpStr);
        }

        //Save all words with 8 letters to arrayList
        for (int i = 0; i < 10000; i += 1) {
            tmpStr = prefVocabulary.getString("word_8_" + String.valueOf(i), "-");

            if (tmpStr.equals("-")) {
                break;
            }
            array8letter.add(tmpStr);
        }

        //Save all words with 9 letters to arrayList
        for (int i = 0; i < 10000; i += 1) {
            tmpStr = prefVocabulary.getString("word_9_" + String.valueOf(i), "-");

            if (tmpStr.equals("-")) {
                break;
            }
            array9letter.add(tmpStr);
        }

        //Set up speedoMeter
        setSpeedoMeter((1000000), repeatTime);

        // Stays false until the start-up countdown completes. Speed changes rebuild the
        // speedometer but start it only when this is true.
        allowSpeedoMeter = false;

        //Set up timer
        setTimer(1000000, 1000);

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                speedValue = progress;

                //This line animates the needle against the scrollbar Min value is 0 (equivalent to 225 in this project)
                //And the maximum value is 100 (equivalent to 495 in this project) it means by changing each degree is
                //seekbar equivalent to 2.7 degree for the needle

                //Define Rotation ImageView
                ImageView imView = (ImageView) view.findViewById(R.id.imageViewNeedle);

                //Rotate the needle according to the progress
                imView.setRotation((int) (progress * 2.7) + 225);

                //Change speed indicator according to speed progress value
                txtSpeedIndicator.setText(String.valueOf(progress));

                //Save progress to shared preferences
                SharedPreferences.Editor editor;
                SharedPreferences prefProgress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                editor = prefProgress.edit();
                editor.putString("exProgress_17", String.valueOf(progress));
                editor.apply();

                //Increase/Decrease showing duration according to increase/decrease in speed progress as
                //<staticShowDuration> means the fixed base showing duration,
                //and <coefficient> means the adjustment factor of increase/decrease
                dynamicShowDuration = (staticShowDuration + 1) - (coefficient * progress);
                // Each cycle is laid out on one time line from when the question appears: hide the
                // question at dynamicShowDuration, show the answer at checkTime, hide the answer
                // at hideTime, next cycle at repeatTime. At progress 0 with the defaults: 701,
                // 1101, 2101, 2501 ms.
                checkTime = dynamicShowDuration + intervalDuration;
                hideTime = checkTime + checkDuration;
                repeatTime = hideTime + intervalDuration;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Stop and re-run speedometer loop after cancel

                //Stop speedometer loop
                speedoMeter.cancel();

                //Initialize to construct according to the updated repeatTime
                setSpeedoMeter((1000000), repeatTime);

                //If the speedometer is stopped, then restart it
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });

        play.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        if(!activityFinished) {

                            // Starting requires network access for non-premium accounts. When that
                            // check fails, this branch falls through to the stop path, so the
                            // button stays on play.
                            if (btnPlay && CheckForInternetConnectivity()) {

                                //Convert play image view to pause
                                play.setBackgroundResource(R.drawable.pause);

                                //Set status of the btnPlay to false when click on the pause button
                                btnPlay = false;

                                //Set Start Up Image View visibility to true and then start the timer
                                imViewStartUp.setVisibility(View.VISIBLE);
                                startUpTimer.start();

                            } else {

                                //Convert pause image view to play
                                play.setBackgroundResource(R.drawable.play);

                                //Set status of the btnPlay to true when click on the play button
                                btnPlay = true;

                                //Stop running speedometer
                                allowSpeedoMeter = false;
                                speedoMeter.cancel();

                                //Stop timer
                                timer.cancel();

                                //Set visibility to gone
                                imViewStartUp.setVisibility(View.GONE);

                                //Prepare for next round
                                //Restore start up imageView source to R.drawable.three
                                imViewStartUp.setImageResource(R.drawable.three);

                                //Stop startUpTimer immediately after click on pause button
                                startUpTimer.cancel();

                                //Restore ImageSize to screenWidth
                                imageSize = screenWidth;

                                //Restore shrinkNumber to 3
                                shrinkNumber = 3;
                            }
                        }
                    }
                });

        //Define forward button
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Declare Fragment
                final Fragment fragmentSource, fragmentTarget;
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_17_Fragment");
                fragmentTarget = new Exercise_18_Fragment();

                //Remove Fragment to avoid adding duplicate fragments
                if (fragmentSource != null) {
                    // The current fragment is removed in its own transaction before the replace,
                    // so no second copy stays in the container.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }

                //Replace and add Fragment to FrameLayout
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_18_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        //Define previous button
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Declare Fragment
                final Fragment fragmentSource, fragmentTarget;
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_17_Fragment");
                fragmentTarget = new Exercise_16_Fragment();

                //Remove Fragment to avoid adding duplicate fragments
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }

                //Add Fragment to FrameLayout
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_16_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        //Define decrease keyboard speed
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tmpProgress = speedControl.getProgress();

                tmpProgress = tmpProgress - 1;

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
                longClickTimer.start();
                return true;
            }
        });

        //Cancel the timer if screen touches
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets the click and long-click listeners still receive the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    longClickTimer.cancel();

                    //Stop and re-run speedometer loop after cancel

                    //Stop speedometer loop
                    speedoMeter.cancel();

                    //Initialize to construct according to the updated repeatTime
                    setSpeedoMeter((1000000), repeatTime);

                    //If the speedometer is stopped, then restart it
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        //Define increase keyboard speed
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    longClickTimer.cancel();

                    //Stop and re-run speedometer loop after cancel

                    //Stop speedometer loop
                    speedoMeter.cancel();

                    //Initialize to construct according to the updated repeatTime
                    setSpeedoMeter((1000000), repeatTime);

                    //If the speedometer is stopped, then restart it
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }
                return false;
            }
        });

        // Repeats every 100 ms while a +/- button is held. It is stopped only by the ACTION_UP in
        // the touch listeners.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                int tmpProgress;
                //Save speed in shared preferences
                SharedPreferences.Editor editor;
                SharedPreferences prefProgress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                editor = prefProgress.edit();

                switch (seekBarDirection) {

                    case "plus": {

                        tmpProgress = speedControl.getProgress();

                        tmpProgress = tmpProgress + 1;

                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        // Saving here duplicates what onProgressChanged already does on
                        // setProgress, but keeps the stored level in step even without a change.
                        editor.putString("exProgress_17", String.valueOf(tmpProgress));
                        editor.apply();

                        speedControl.setProgress(tmpProgress);
                        break;
                    }

                    case "minus": {

                        tmpProgress = speedControl.getProgress();

                        tmpProgress = tmpProgress - 1;

                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }

                        editor.putString("exProgress_17", String.valueOf(tmpProgress));
                        editor.apply();

                        speedControl.setProgress(tmpProgress);
                        break;
                    }

                    default:

                        break;
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private boolean CheckForInternetConnectivity() {

        if(!enterance.premium_account) {

            if(activity == null){
                activity = getActivity();
            }

            boolean result = true;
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

                result = false;
            }

            return result;

        }
        else {
            return true;
        }
    }

    //This method is responsible for creating a startUp timer that displays remaining seconds
    //in the middle of screen
    private void setStartUpTimer(int endValue, int periodValue){

        // The countdown runs far longer than needed (1,000,000 ms). It is stopped only by cancel
        // in the "1" step, on pause, or when the view is left.
        startUpTimer = new CountDownTimer(endValue, periodValue) {

            public void onTick(long millisUntilFinished) {

                //Shrink the image by one step
                imageSize = imageSize - shrinkResolution;

                if (imageSize <= 0) {

                    switch (shrinkNumber) {

                        case 3: {

                            //Change shrinkNumber to 2
                            shrinkNumber = 2;

                            //Restore imageSize
                            imageSize = screenWidth;

                            //Restore startUpImage source
                            imViewStartUp.setImageResource(R.drawable.two);

                            break;
                        }

                        case 2: {

                            //Change shrinkNumber to 1
                            shrinkNumber = 1;

                            //Restore imageSize
                            imageSize = screenWidth;

                            //Restore startUpImage source
                            imViewStartUp.setImageResource(R.drawable.one);

                            break;
                        }

                        case 1: {

                            //Reset visibility of imageView to gone after a full shrink and a full correct animation
                            imViewStartUp.setVisibility(View.GONE);

                            //Stop startUpTimer before do anything else
                            startUpTimer.cancel();

                            //Restore imageSize
                            imageSize = screenWidth;

                            //Change shrinkNumber to 3 again
                            shrinkNumber = 3;

                            //Restore startUpImage source
                            imViewStartUp.setImageResource(R.drawable.three);

                            //Allow speedoMeter to start
                            allowSpeedoMeter = true;

                            //Re-run speedometer loop
                            speedoMeter.start();

                            //Start timer
                            timer.start();

                            break;
                        }

                        default:

                            break;
                    }
                } else{

                    //Resize image view as much as time goes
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

    private void SetPreferences(){

        //Define shared preference
        SharedPreferences prefDefaultTextSize = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);

        //Set text size
        textSize = prefDefaultTextSize.getString("textSize", "15sp");

        //Set text size
        SetTextSize(textSize);

        //Set backLight
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        String backLight = prefDefaultTextSize.getString("backLight", "green");

        switch (backLight) {

            case "green": {

                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            }

            case "blue": {

                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            }

            case "yellow": {

                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            }

            case "red": {

                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            }

            case "purple": {

                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            }

            case "turquoise": {

                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            }

            case "orange": {

                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            }

            case "pink": {

                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            }

            case "brown": {

                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
            }
        }

        //Set countDown if user use countDown feature
        if (Boolean.parseBoolean(prefDefaultTextSize.getString("countDown", "false"))) {

            countDownMode = true;
            String mode = prefDefaultTextSize.getString("countDownMode", "short");

            // An unrecognized mode leaves countDownSecond at 0, so the countdown would start from
            // 00:00.
            switch (mode) {

                case "short": {

                    countDownSecond = 30;
                    break;
                }

                case "medium": {

                    countDownSecond = 60;
                    break;
                }

                case "long": {

                    countDownSecond = 120;
                    break;
                }
            }
        }

        //Fill mode of pass exercise
        autoPassMode = Boolean.parseBoolean(prefDefaultTextSize.getString("autoPassExercise", "false"));

        //Fill variable value for initialize mode
        autoInitialize = Boolean.parseBoolean(prefDefaultTextSize.getString("autoInitialize", "false"));

    }

    //Restore the saved speed level from shared preferences
    private void SetLevel(){

        //Check shared preference for last saved progress and initialize it for this exercise
        SharedPreferences prefProgress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
        // Progress is stored as a string. A missing key starts at level 0, and a non-numeric value
        // would throw here.
        int tmpProgress = Integer.parseInt(prefProgress.getString("exProgress_17", "0"));

        speedControl.setProgress(tmpProgress);

        //Set duration status
        dynamicShowDuration = (staticShowDuration + 1) - coefficient * tmpProgress;
        checkTime = dynamicShowDuration + intervalDuration;
        hideTime = checkTime + checkDuration;
        repeatTime = hideTime + intervalDuration;

        //Construct the speedometer according to the restored repeatTime
        setSpeedoMeter((1000000), repeatTime);

    }

    private void SetTextSize(String theSize) {

        int txtSizeNumber = 15;

        switch (theSize) {

            case "11sp": {

                txtSizeNumber = 11;
                break;
            }

            case "13sp": {

                txtSizeNumber = 13;
                break;
            }

            case "15sp": {

                txtSizeNumber = 15;
                break;
            }

            case "17sp": {

                txtSizeNumber = 17;
                break;
            }

            case "19sp": {

                txtSizeNumber = 19;
                break;
            }

            case "21sp": {

                txtSizeNumber = 21;
                break;
            }

            case "23sp": {

                txtSizeNumber = 23;
                break;
            }

            case "25sp": {

                txtSizeNumber = 25;
                break;
            }
        }

        // The answer is one sp smaller and the question one sp larger than the chosen size. An
        // unknown size falls back to 15.
        txtAnswer.setTextSize(txtSizeNumber - 1);
        txtQuestion.setTextSize(txtSizeNumber + 1);

    }

    //Method to calculate secondValue and minuteValue by the progress of running time
    private void setTime() {

        if (countDownMode) {

            // Splits the remaining seconds into "MM:SS" for the fixed 30/60/120 presets only, so
            // this never shows more than two minutes. Example: 75 becomes minute "01", second 15.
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

            //Convert integer values to text to make it possible to use the number
            //In the field of TextView
            if (secondValue < 10) {

                secondText = "0" + String.valueOf(secondValue);

            } else {
                // Reaching 60 restarts the timer and sets secondValue to -1; the ++ after this
                // call brings it to 0 for the next display.
                if(secondValue == 60){

                    secondText = "00";
                    minuteValue++;

                    //Stop and re-run timer after cancel

                    //Stop timer loop
                    timer.cancel();

                    //Construct the timer again
                    setTimer(1000000, 1000);

                    //Restart timer
                    timer.start();

                    //This line will convert 60 to -1 for the reason that displayed "00" on the TextView
                    secondValue = -1;

                }
                else{
                    secondText = String.valueOf(secondValue);
                }
            }

            txtTimer.setText(minuteText + ":" + secondText);

            // The countdown ends when "00:00" is displayed. That tick still decrements
            // countDownSecond, so the restore values below are one higher than the presets
            // (31/61/121), so the next run starts at 30/60/120.
            if (minuteText.equals("00") && secondText.equals("00")) {

                //Stop timer
                timer.cancel();

                if (autoPassMode) {

                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();

                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {

                            //Declare next fragment
                            FragmentTransaction transaction;
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Exercise_18_Fragment fragmentToPass = new Exercise_18_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_18_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();

                        }
                    };
                    handler.postDelayed(r, 500);

                } else {

                    // Pausing through the play button cancels the timer and the speedometer and
                    // resets the start-up counter.
                    play.callOnClick();

                    //Get user previous choice of countDownMode minute and fill it again
                    SharedPreferences prefDefaultTextSize = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
                    String mode = prefDefaultTextSize.getString("countDownMode", "short");

                    switch (mode) {

                        case "short": {

                            countDownSecond = 31;
                            break;
                        }

                        case "medium": {

                            countDownSecond = 61;
                            break;
                        }

                        case "long": {

                            countDownSecond = 121;
                            break;
                        }
                    }
                }
            }
        } else {

            if (secondValue < 10) {

                secondText = "0" + String.valueOf(secondValue);
            } else {
                if(secondValue == 60){

                    secondText = "00";
                    minuteValue++;

                    //Stop and re-run timer after cancel

                    //Stop timer loop
                    timer.cancel();

                    //Construct the timer again
                    setTimer(1000000, 1000);

                    //Restart timer
                    timer.start();

                    //This line will convert 60 to -1 for the reason that displayed "00" on the TextView
                    secondValue = -1;

                }
                else{

                    secondText = String.valueOf(secondValue);
                }
            }

            // In count-up mode the minutes wrap to 00 after 59, so the display never passes 59:59.
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else {
                if(minuteValue == 60){

                    minuteValue = 0;
                    minuteText = "00";

                }else{
                    minuteText = String.valueOf(minuteValue);
                }
            }

            txtTimer.setText(minuteText + ":" + secondText);
        }
    }
    private void setTimer(int endAt, int secondReduce) {

        timer = new android.os.CountDownTimer(endAt, secondReduce) {

            @Override
            public void onTick(long millisUntilFinished) {

                setTime();
                // setTime runs before the increments, so each tick displays the values counted up
                // to the previous tick.
                secondValue++;
                totalSpentTimeInSecond++;
                // countDownSecond counts down even outside countdown mode. It matters only when
                // countDownMode is true.
                countDownSecond--;
            }

            @Override
            public void onFinish() {

            }
        };

    }

    //Method to build a text of random words, each word having 5 to 9 letters
    private String fillText(int _wordNumber) {

        String str = "";
        Random r = new Random();

        for (int i = 0; i < _wordNumber; i++) {

            //Final value for range (exclusive)
            int max = 10;

            //Initial value for range
            int min = 5;

            // letterCount is 5..9 inclusive, because nextInt(5) yields 0..4, so the default branch
            // cannot be reached.
            int letterCount = r.nextInt(max - min) + min;

            switch (letterCount) {

                case 5: {

                    // nextInt throws if the list is empty, so every word-length list must have at
                    // least one entry in the "vocabulary" preferences before the exercise runs.
                    str = str + array5letter.get(new Random().nextInt(array5letter.size())) + " ";

                    break;
                }

                case 6: {

                    str = str + array6letter.get(new Random().nextInt(array6letter.size())) + " ";

                    break;
                }

                case 7: {

                    str = str + array7letter.get(new Random().nextInt(array7letter.size())) + " ";

                    break;
                }

                case 8: {

                    str = str + array8letter.get(new Random().nextInt(array8letter.size())) + " ";

                    break;
                }

                case 9: {

                    str = str + array9letter.get(new Random().nextInt(array9letter.size())) + " ";

                    break;
                }

                default: {


                        Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        return str;
    }

    private void setSpeedoMeter(int endValue, int countdownInterval) {

        speedoMeter = new android.os.CountDownTimer(endValue, countdownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {

                Random r = new Random();
                //Final value for range
                int max = 4;

                //Initial value for range
                int min = 1;

                // The durations are copied into finals when the tick fires, so a speed change
                // during a cycle only affects later cycles, not the callbacks already posted.
                final int final_dynamicShowDuration = dynamicShowDuration;
                final int final_checkTime = checkTime;
                final int final_hideTime = hideTime;

                // Picks 1 to 3 words per cycle, because nextInt(3) yields 0..2.
                wordCount = r.nextInt(max - min) + min;

                txtQuestion.setText(fillText(wordCount));

                //Fill answer with question
                answer = txtQuestion.getText().toString();

                Runnable runnableMain = new Runnable() {
                    @Override
                    public void run() {

                        txtQuestion.setText("");

                    }
                };
                Handler myHandler = new Handler();
                // These three callbacks are posted on plain Handlers and are not removed by
                // cancel, so a pause or speed change can leave up to one cycle of pending text
                // updates still to run.
                myHandler.postDelayed(runnableMain, final_dynamicShowDuration);

                Runnable runnableMain1 = new Runnable() {
                    @Override
                    public void run() {

                        txtAnswer.setText(answer);

                    }
                };
                Handler myHandler1 = new Handler();
                myHandler1.postDelayed(runnableMain1, final_checkTime);

                Runnable runnableMain2 = new Runnable() {
                    @Override
                    public void run() {

                        txtAnswer.setText("");

                    }
                };
                Handler myHandler2 = new Handler();
                myHandler2.postDelayed(runnableMain2, final_hideTime);
            }

            @Override
            public void onFinish() {

                // onFinish restarts the timer, so the loop would keep running after the 1,000,000
                // ms total. In practice cancel stops it first.
                speedoMeter.start();
            }
        };
    }

    //Set up an animation for the needle
    private void setAnimation(){

        //Prepare animation for needle rotation
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);

        //Define rotation ImageView
        ImageView imView = (ImageView) view.findViewById(R.id.imageViewNeedle);

        //Needle Rotation animate
        //Reset animation
        anim.reset();

        //Clear animation
        imView.clearAnimation();

        //Start animation
        imView.startAnimation(anim);

        //Make Movement by animation
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (MainActivity.keyEvent) {

            case "KeyDown": {

                // Key events reach this fragment through onActivityResult with
                // MainActivity.keyEvent and globalKeyCode as the payload; requestCode, resultCode
                // and data are ignored.
                onKeyDown(MainActivity.globalKeyCode);
                break;
            }

            case "KeyUp": {

                onKeyUp(MainActivity.globalKeyCode);
                break;
            }

            default:

                break;
        }

    }

    private boolean onKeyDown(int keyCode) {

        //Key down action
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            // Volume keys move the speed two steps per press and clamp to the 0..100 seekbar
            // range, against one step for the on-screen buttons.
            progressFromVolButton = speedControl.getProgress();

            progressFromVolButton = progressFromVolButton - 2;

            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            // setProgress triggers onProgressChanged, which saves the level and recomputes the
            // durations; the speedometer is only rebuilt on key up, so holding the key changes the
            // pace only after release.
            speedControl.setProgress(progressFromVolButton);
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            progressFromVolButton = speedControl.getProgress();

            progressFromVolButton = progressFromVolButton + 2;

            if (progressFromVolButton > 100) {
                progressFromVolButton = 100;
            }
            speedControl.setProgress(progressFromVolButton);

        }

        return true;
    }

    private boolean onKeyUp(int keyCode) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){

            //Increase/Decrease showing duration according to increase/decrease in speed progress as
            //<staticShowDuration> means the fixed base showing duration,
            //and <coefficient> means the adjustment factor of increase/decrease
            dynamicShowDuration = (staticShowDuration + 1) - (coefficient * speedValue);
            checkTime = dynamicShowDuration + intervalDuration;
            hideTime = checkTime + checkDuration;
            repeatTime = hideTime + intervalDuration;

            //Stop speedometer loop
            speedoMeter.cancel();

            //Initialize to construct according to the updated repeatTime
            setSpeedoMeter((1000000), repeatTime);

            //If the speedometer is stopped, then restart it
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //Save spent time in the SharedPreferences file
        if(totalSpentTimeInSecond > 0) {

            SharedPreferences.Editor editor;
            SharedPreferences sharedExerciseProgress = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
            // Adds this visit's seconds to the stored total, which is kept as a string under
            // "exTime_17".
            int spentTimeBeforeInSeconds = Integer.parseInt(sharedExerciseProgress.getString("exTime_17", "0"));
            editor = sharedExerciseProgress.edit();
            editor.putString("exTime_17", String.valueOf(spentTimeBeforeInSeconds + totalSpentTimeInSecond));
            editor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }

        //Stop all timers
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
