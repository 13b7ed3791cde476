/*
 * Runs a timed reading drill: twelve lines of random 5–9 letter words from the "vocabulary"
 * preferences are highlighted in turn by speedoMeter and refilled with new words after the
 * twelfth. onActivityCreated builds views, word lists and timers in preDefine before the settings,
 * saved-level and needle-animation steps, which use those objects. Play first runs a shrinking
 * 3-2-1 image countdown on startUpTimer, whose last step starts the highlighter and the clock
 * timer. Speed comes from a 0–100 seek bar set by touch, buttons, long presses or volume keys, and
 * each path rebuilds speedoMeter from speedValue; spent seconds are saved when the view is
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Exercise_2_Fragment extends Fragment {

    private SeekBar speedControl;
    private TextView txtSpeedIndicator, txtTimer;
    /**
     * timer drives the mm:ss clock through setTime on each tick, and startUpTimer animates the
     * 3-2-1 countdown; setTimer and setStartUpTimer replace these objects rather than reconfigure
     * them.
     */
    private CountDownTimer timer, startUpTimer;
    private ImageView imViewStartUp, play;
    /**
     * btnPlay is true while the play icon shows (stopped) and false once the countdown or drill
     * runs; allowSpeedoMeter is set only when the countdown ends and cleared on stop, and it gates
     * every restart of speedoMeter, including its own onFinish.
     */
    private boolean btnPlay, allowSpeedoMeter, autoInitialize, autoPassMode;
    private String secondText, minuteText;
    private Spinner spnnrBlockNumber;
    private TextView txtWord_1, txtWord_2, txtWord_3, txtWord_4, txtWord_5, txtWord_6, txtWord_7, txtWord_8, txtWord_9, txtWord_10, txtWord_11, txtWord_12;
    private boolean txtWordPageUpdate, textsUpdated;
    private int txtOrder, wordNumber,  secondValue, minuteValue, totalSpentTimeInSecond, countDownSecond, shrinkNumber, shrinkResolution, progressFromVolButton,  imageSize, screenWidth, blColor, speedValue;
    private CountDownTimer speedoMeter;
    /**
     * Platform timer used only while a +/- button is held; seekBarDirection tells its ticks which
     * way to step.
     */
    private android.os.CountDownTimer longClickTimer;
    private Activity activity;
    /**
     * Word pools by letter count, filled once in preDefine and sampled by fillText.
     */
    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();
    private String textSize, seekBarDirection;
    private boolean countDownMode, activityFinished;
    private View view;
    /**
     * Holds the delayed auto-start posted in onResume, so onPause can drop it before it clicks
     * play.
     */
    private final Handler autoStartHandler = new Handler();

    /**
     * Only inflates the layout; every view lookup happens later from getView() in preDefine,
     * SetPreferences and setAnimation.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // preDefine must run first: the later calls dereference the views, timers and spinner it
        // binds.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending auto-start so it cannot click play after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        if(!btnPlay){
            //btnPlay = false, play button is "pause" state.. simulate to click "play" since exercise will be paused
            play.callOnClick();
        }
        // Runs whether or not play was clicked, so a pause leaves none of the three timers
        // running.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Static marker that MainActivity code can read to know which exercise is on screen.
        MainActivity.currentFragment = "Exercise_2_Fragment";
        final MainActivity main = new MainActivity();
        final enterance mLoginController = new enterance();
        /////////////// Interstitial admob
        ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (MainActivity.showAdmobInterStitial && !enterance.premium_account) {// premium accounts see no interstitial
            if (MainActivity.mInterstitialAd.isLoaded()) {
                // Showing the ad clears the flag, so later resumes skip the ad until the delayed
                // runnable sets it back; showAdmobPeriodInSecond goes straight to postDelayed,
                // which counts milliseconds.
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                Handler handler11 = new Handler();
                Runnable r11 = new Runnable() {
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                handler11.postDelayed(r11, MainActivity.showAdmobPeriodInSecond);
            } else {
                // With auto-initialize on, waits 1000 ms, then enables play and clicks it, which
                // starts the countdown if the connectivity check passes; otherwise play is only
                // enabled and a hint toast is shown.
                if(autoInitialize){
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                } else {
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_2_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Same start logic as when the ad is not loaded, used when this resume shows no ad or
            // the account is premium.
            if(autoInitialize){
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_2_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds views, loads the word pools and creates the timers and listeners; SetPreferences,
     * SetLevel and every click handler rely on fields set here.
     */
    private void preDefine(){
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_2_activity));

        activityFinished = false;
        autoPassMode = false;
        // Per-visit state starts from zero, so the clock and the saved time only count this visit.
        countDownSecond = 0; countDownMode = false; totalSpentTimeInSecond = 0;

        //initial variables
        if(enterance.languageCode != null){
            if(enterance.languageCode.equals("zh")){
                speedValue = 50;
            } else {
                speedValue = 100;
            }
        } else {
            speedValue = 100;
        }
        //--------------------------------------------- start
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        // The screen width is split into 20 steps: a 1080 px wide screen gives shrinkResolution
        // 54, so each digit image starts full width and vanishes after 20 ticks. The division is
        // integer before Math.round, so a remainder is dropped: 1085 also gives 54, and the 21st
        // tick takes the size below zero.
        shrinkNumber = 3; int shrinkInTimes = 20;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        shrinkResolution = (int)Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Math.round(20) yields 20; the timer is only started later by the play button.
        setStartUpTimer(1000000,Math.round(20));
        //--------------------------------------------- end

        btnPlay = true;play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);play.bringToFront();
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";  secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);

        txtOrder = 0;
        txtWordPageUpdate = false; textsUpdated = false; txtWord_1 = (TextView) view.findViewById(R.id.txtWord_1);
        txtWord_2 = (TextView) view.findViewById(R.id.txtWord_2);txtWord_3 = (TextView) view.findViewById(R.id.txtWord_3);txtWord_4 = (TextView) view.findViewById(R.id.txtWord_4);txtWord_5 = (TextView) view.findViewById(R.id.txtWord_5);txtWord_6 = (TextView) view.findViewById(R.id.txtWord_6);txtWord_7 = (TextView) view.findViewById(R.id.txtWord_7);txtWord_8 = (TextView) view.findViewById(R.id.txtWord_8);txtWord_9 = (TextView) view.findViewById(R.id.txtWord_9);txtWord_10 = (TextView) view.findViewById(R.id.txtWord_10);txtWord_11 = (TextView) view.findViewById(R.id.txtWord_11);txtWord_12 = (TextView) view.findViewById(R.id.txtWord_12);
        String tmpStr;
        // Each pool is read as keys word_N_0, word_N_1, … until the first missing key (default
        // "-") or 10000 entries, so a gap in the numbering or a stored "-" ends that pool early.
        SharedPreferences prefs = getActivity().getSharedPreferences("vocabulary", activity.MODE_PRIVATE);
        for(int i = 0; i < 10000; i++){
            tmpStr = prefs.getString("word_5_" + String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array5letter.add(tmpStr);
            }
        }
        for(int i = 0; i < 10000; i++){
            tmpStr = prefs.getString("word_6_" + String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array6letter.add(tmpStr);
            }
        }
        for(int i = 0; i < 10000; i++){
            tmpStr = prefs.getString("word_7_" + String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array7letter.add(tmpStr);
            }
        }
        for(int i = 0; i < 10000; i++){
            tmpStr = prefs.getString("word_8_" + String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array8letter.add(tmpStr);
            }
        }
        for(int i = 0; i < 10000; i++){
            tmpStr = prefs.getString("word_9_" + String.valueOf(i), "-");
            if(tmpStr.equals("-")){
                break;
            } else {
                array9letter.add(tmpStr);
            }
        }
        // wordNumber is still 0 here, so fillText returns "" and all twelve lines start blank
        // until the spinner selection sets a count.
        setTxtWordTexts();

        // Creates speedoMeter early so listeners and onPause have an object to cancel; SetLevel
        // and later speed changes replace it, and allowSpeedoMeter false keeps it from restarting
        // itself.
        setSpeedoMeter(600000, 1000);
        allowSpeedoMeter = false;

        // The clock timer is created stopped; the countdown's final step starts it.
        setTimer(1000000, 1000);
        String[] spinnerArrayWoType = getResources().getStringArray(R.array.blockCount4Asc);
        spnnrBlockNumber = (Spinner) view.findViewById(R.id.spnnrBlockNumber);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spnnrBlockNumber.setAdapter(adapterSpinner);
        spnnrBlockNumber.setPrompt("Select block amount in a line..");
        spnnrBlockNumber.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // The count is parsed from the spinner item's text, so every entry of
                        // blockCount4Asc must be an integer. Lines are refilled here only until
                        // the first finished countdown sets textsUpdated; after that a new count
                        // shows at the next page refill in speedoMeter.
                        wordNumber = Integer.parseInt(((Spinner) getView().findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());
                        if(!textsUpdated){
                            setTxtWordTexts();
                        }
                        //--------------------------
                        SharedPreferences prefs = getActivity().getSharedPreferences("progress", activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Saves the row position as text (ArrayAdapter's item id is its position),
                        // which SetLevel passes back to setSelection.
                        editor.putString("exWordCount_2", String.valueOf(spnnrBlockNumber.getSelectedItemId()));
                        editor.apply();
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 gives speedValue 600, or 450 for "zh"; over the 0–100 range that is
                // 100–1100, or 50–850.
                if(enterance.languageCode != null){
                    if(enterance.languageCode.equals("zh")){
                        // Chinese uses a lower base speed and a smaller step
                        speedValue = (progress * 8) + 50;
                    } else {
                        speedValue = (progress * 10) + 100;
                    }
                } else {
                    speedValue = (progress * 10) + 100;
                }
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // Maps progress 0–100 onto a 270° sweep: 0 gives 225°, 50 gives 360°, 100 gives
                // 495° (shown as 135°).
                needle.setRotation((int) (2.7 * progress) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));
                SharedPreferences prefs = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Saved on every change, including the programmatic ones from buttons, volume keys
                // and SetLevel.
                editor.putString("exProgress_2", String.valueOf(progress));
                editor.apply();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // speedoMeter is rebuilt only when the drag ends, not on each progress step, and
                // is cancelled first so the old one stops. Arguments are 100000000/speedValue and
                // 100000/speedValue: speedValue 100 gives (1000000, 1000) and 1100 gives (90909,
                // 90), so both shrink as speed rises. The new timer starts only while the drill
                // runs.
                speedoMeter.cancel();
                setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                if(allowSpeedoMeter){
                    speedoMeter.start();
                }
            }
        });
        //--------- seekbar onChange end ------------------------

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(!activityFinished){
                    // Starting needs btnPlay true and, for non-premium users, an active network; a
                    // failed check falls into the stop branch, which just reapplies the stopped
                    // state. The drill itself starts only when startUpTimer reaches the end of
                    // digit 1.
                    if (btnPlay && CheckForInternetConnectivity()) {
                            play.setBackgroundResource(R.drawable.pause);
                            btnPlay = false;
                            imViewStartUp.setVisibility(View.VISIBLE);
                            startUpTimer.start();
                    } else {
                        // Stopping resets the countdown image to "3" at full width so the next
                        // start counts from 3, while txtOrder and the clock fields are kept, so
                        // highlighting and the clock continue from where they stopped.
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
            public void onClick(View view) {
                // Removes this fragment by its tag, then replaces the container with
                // Exercise_3_Fragment under its own tag.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_2_Fragment");
                Fragment fragmentTarget = new Exercise_3_Fragment();
                if(fragmentSource!=null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if(fragmentTarget!=null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_3_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Mirrors the forward button, going to Exercise_1_Fragment instead.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_2_Fragment");
                Fragment fragmentTarget = new Exercise_1_Fragment();
                if(fragmentSource!=null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if(fragmentTarget!=null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_1_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // One step per tap, clamped at 0; setProgress fires onProgressChanged, which
                // updates speedValue, the needle and saved progress, but speedoMeter is rebuilt
                // only in the ACTION_UP handler below.
                int tmpProgress = speedControl.getProgress();
                tmpProgress -= 1;
                if(tmpProgress < 0){
                    tmpProgress = 0;
                }
                speedControl.setProgress(tmpProgress);
            }
        });
        // Holding starts longClickTimer stepping down every 100 ms; returning true consumes the
        // long press, so no extra tap step follows on release.
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves click and long-click detection to the view. On release
                // the repeat stops and speedoMeter is rebuilt for the final speedValue, restarted
                // only while the drill runs.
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

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress += 1;
                // Clamped at 100, the same top value the long-press and volume-key paths use.
                if(tmpProgress > 100){
                    tmpProgress = 100;
                }
                speedControl.setProgress(tmpProgress);
            }
        });
        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });
        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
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

        // A 10000000 ms span with 100 ms ticks, so a held button steps one unit per tenth of a
        // second until released; each tick saves the progress itself, and setProgress saves it
        // again through onProgressChanged.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            public void onTick(long millisUntilFinished) {
                SharedPreferences prefs = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                int tmpProgress;
                switch(seekBarDirection) {
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress += 1;
                        if(tmpProgress > 100){
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_2", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress -= 1;
                        if(tmpProgress < 0){
                            tmpProgress = 0;
                        }
                        editor.putString("exProgress_2", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    default:
                        break;
                }
            }
            public void onFinish() {
            }
        };
    }

    /**
     * Premium accounts skip the check and always get true. Otherwise a missing active network
     * shows a non-cancelable dialog whose OK only dismisses it, and the method returns false.
     */
    private boolean CheckForInternetConnectivity() {
        boolean tmpBool = true;
        if(!enterance.premium_account) {
            if (activity == null) {
                activity = getActivity();
            }
            // Get Connectivity Manager
            ConnectivityManager connec = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Check for network connections
            NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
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
        return tmpBool;
    }

    private void setStartUpTimer(int endValue, int periodValue) {
        // Each tick shrinks the square image by shrinkResolution; once the size reaches zero or
        // below, the next digit is shown at full width (3, then 2, then 1) instead of resizing.
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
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
                        case 1:
                            // After digit 1 the image is hidden and reset to "3" at full width so
                            // the next play starts a fresh countdown.
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();

                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;

                            // countdown finished, start the exercise
                            textsUpdated = true; allowSpeedoMeter = true;
                            speedoMeter.start(); timer.start();
                            break;
                        default:
                            break;
                    }
                } else {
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
     * Reads the "settings" preferences; the word lines and txtTimer must already be bound by
     * preDefine.
     */
    private void SetPreferences(){
        SharedPreferences prefs = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        textSize = prefs.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // The chosen colour becomes blColor, the highlight background; an unrecognised value
        // leaves blColor 0, and setBackgroundResource(0) clears the background, so no line would
        // appear highlighted.
        String backLight = prefs.getString("backLight", "green");
        switch (backLight){
            //"orange","green","blue","pink","red","turquoise","purple","yellow","brown"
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
            default: break;
        }
        // countDown
        Boolean boo = Boolean.parseBoolean(prefs.getString("countDown", "false"));
        if(boo){
            countDownMode = true;
            String countDownModeString = prefs.getString("countDownMode", "short");
            // Countdown lengths in seconds; an unknown mode leaves countDownSecond 0 with
            // countDownMode on, so the first tick shows 00:00 and ends the run.
            switch (countDownModeString){
                //"short", "medium", "long"
                case "short":
                    countDownSecond = 30;
                    break;
                case "medium":
                    countDownSecond = 60;
                    break;
                case "long":
                    countDownSecond = 120;
                    break;
                default: break;
            }
        }
        // autoPass
        boo = Boolean.parseBoolean(prefs.getString("autoPassExercise", "false"));
        if(boo){
            autoPassMode = true;
        }
        // autoInitialize
        boo = Boolean.parseBoolean(prefs.getString("autoInitialize", "false"));
        if(boo){
            autoInitialize = true;
        }
    }

    /**
     * Restores saved speed and block count from "progress". setProgress fires onProgressChanged,
     * which sets speedValue before it is used below; a saved 0 changes nothing and fires no
     * callback, leaving the progress-0 value preDefine already set.
     */
    private void SetLevel(){
        int tmpProgress;
        SharedPreferences prefs = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
        tmpProgress = Integer.parseInt(prefs.getString("exProgress_2", "0"));
        speedControl.setProgress(tmpProgress);
        // Same period formula as the other rebuilds but with a fixed first argument of 1000000;
        // the timer is not started here.
        setSpeedoMeter(1000000, 100000 / speedValue);
        // The stored row index; the spinner then reports the item, so onItemSelected sets
        // wordNumber and fills the lines.
        spnnrBlockNumber.setSelection(Integer.parseInt(prefs.getString("exWordCount_2", "0")));
    }

    /**
     * Maps the saved label to a size in sp, the unit setTextSize uses; an unknown label keeps 15.
     */
    private void SetTextSize(String level){
        int txtSizeNumber = 15;
        switch (level){
            //"11sp","13sp","15sp","17sp","19sp","21sp","23sp","25sp"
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
            default: break;
        }
        txtWord_1.setTextSize(txtSizeNumber);
        txtWord_2.setTextSize(txtSizeNumber);
        txtWord_3.setTextSize(txtSizeNumber);
        txtWord_4.setTextSize(txtSizeNumber);
        txtWord_5.setTextSize(txtSizeNumber);
        txtWord_6.setTextSize(txtSizeNumber);
        txtWord_7.setTextSize(txtSizeNumber);
        txtWord_8.setTextSize(txtSizeNumber);
        txtWord_9.setTextSize(txtSizeNumber);
        txtWord_10.setTextSize(txtSizeNumber);
        txtWord_11.setTextSize(txtSizeNumber);
        txtWord_12.setTextSize(txtSizeNumber);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Key events reach this fragment through MainActivity statics (keyEvent, globalKeyCode);
        // requestCode, resultCode and data are ignored.
        switch (MainActivity.keyEvent){
        case "KeyDown":
        onKeyDown(MainActivity.globalKeyCode);
        break;
        case "KeyUp":
            onKeyUp(MainActivity.globalKeyCode);
            break;
        default: break;
    }
    }

    /**
     * Releasing a volume key rebuilds speedoMeter at the new speed, as the touch-release handlers
     * do.
     */
    public void onKeyUp(int keyCode){
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if(allowSpeedoMeter){
                speedoMeter.start();
            }
        }
    }

    /**
     * Volume keys move the bar 2 steps per press, clamped to 0–100; the new speedValue takes
     * effect on key up. Returns true for any key code.
     */
    public boolean onKeyDown(int keyCode){
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if(progressFromVolButton < 0){ progressFromVolButton = 0; }
            speedControl.setProgress(progressFromVolButton);
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton += 2;
            if(progressFromVolButton > 100){ progressFromVolButton = 100; }
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    /**
     * Builds one line of _wordNumber words, each with a space on both sides, so neighbours are two
     * spaces apart. A length from 5–9 is drawn first, then a word from that pool; _wordNumber 0
     * gives "", and an empty pool makes Random.nextInt(0) throw IllegalArgumentException.
     */
    private String fillText(int _wordNumber){
        String str = "";
        Random r = new Random(); int letterCount;
        for(int i = 0; i < _wordNumber; i++){
            letterCount = r.nextInt(5) + 5; // randomly 5-9 letter words
            switch (letterCount){
                case 5: str += " " + array5letter.get(new Random().nextInt(array5letter.size())) + " "; break;
                case 6: str += " " + array6letter.get(new Random().nextInt(array6letter.size())) + " "; break;
                case 7: str += " " + array7letter.get(new Random().nextInt(array7letter.size())) + " "; break;
                case 8: str += " " + array8letter.get(new Random().nextInt(array8letter.size())) + " "; break;
                case 9: str += " " + array9letter.get(new Random().nextInt(array9letter.size())) + " "; break;
                default: Toast.makeText(getActivity(), "letterCount out of order: " +String.valueOf(letterCount), Toast.LENGTH_SHORT).show(); break;
            }
        }
        return str;
    }

    /**
     * Refills all twelve lines with fresh random words at the current wordNumber.
     */
    private void setTxtWordTexts(){
        txtWord_1.setText(fillText(wordNumber));txtWord_2.setText(fillText(wordNumber));txtWord_3.setText(fillText(wordNumber));txtWord_4.setText(fillText(wordNumber));txtWord_5.setText(fillText(wordNumber));txtWord_6.setText(fillText(wordNumber));txtWord_7.setText(fillText(wordNumber));txtWord_8.setText(fillText(wordNumber));txtWord_9.setText(fillText(wordNumber));txtWord_10.setText(fillText(wordNumber));txtWord_11.setText(fillText(wordNumber));txtWord_12.setText(fillText(wordNumber));
    }

    /**
     * Called from timer's onTick before that tick's counters advance. In countdown mode the text
     * comes from countDownSecond alone: 90 gives 01:30, 120 gives 02:00, 45 gives 00:45.
     */
    private void setTime(){
        if(countDownMode){
            if(countDownSecond == 120){
                minuteText = "02"; secondValue = countDownSecond - 120;
            } else if(countDownSecond > 59){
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
                minuteValue += 1; timer.cancel(); setTimer(1000000, 1000); timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
            // At 00:00 the clock stops; with auto-pass the app moves to Exercise_3_Fragment after
            // 500 ms, otherwise play stops the drill and the countdown is rearmed.
            if(minuteText.equals("00") && secondText.equals("00")){
                timer.cancel();
                if(autoPassMode){
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            Fragment fragmentToPass = new Exercise_3_Fragment();
                            fragmentTransaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_3_Fragment");
                            fragmentTransaction.setTransition(MainActivity.transitionType);
                            fragmentTransaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    play.callOnClick();
                    //--------------
                    SharedPreferences prefs = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
                    String countDownModeString = prefs.getString("countDownMode", "short");
                    switch (countDownModeString){
                        // One more than the configured length because onTick decrements
                        // countDownSecond right after this setTime call returns, leaving 30, 60 or
                        // 120 for the next run.
                        case "short": countDownSecond = 31; break;
                        case "medium": countDownSecond = 61; break;
                        case "long": countDownSecond = 121; break;
                        default: break;
                    }
                    //--------------
                }
            }
        } else {
            // Count-up mode: secondValue 60 shows "00", bumps minuteValue and restarts the timer,
            // and the -1 becomes 0 when onTick increments it; so 00:59 is followed by 01:00.
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue += 1; timer.cancel(); setTimer(1000000, 1000); timer.start();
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
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Each tick updates the display first, then advances the counters; totalSpentTimeInSecond is
     * what onDestroyView saves.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                setTime();
                secondValue += 1; totalSpentTimeInSecond += 1; countDownSecond -= 1;
            }
            public void onFinish() {
            }
        };
    }

    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                txtOrder += 1;
                if(txtOrder == 13){
                    txtOrder = 1;
                    txtWordPageUpdate = true;
                }
                if(txtWordPageUpdate){
                    setTxtWordTexts();
                    txtWordPageUpdate = false;
                }
                switch(txtOrder) {
                    case 1:
                        txtWord_12.setBackgroundResource(0); txtWord_1.setBackgroundResource(blColor);
                        break;
                    case 2:
                        txtWord_1.setBackgroundResource(0); txtWord_2.setBackgroundResource(blColor);
                        break;
                    case 3:
                        txtWord_2.setBackgroundResource(0); txtWord_3.setBackgroundResource(blColor);
                        break;
                    case 4:
                        txtWord_3.setBackgroundResource(0); txtWord_4.setBackgroundResource(blColor);
                        break;
                    case 5:
                        txtWord_4.setBackgroundResource(0); txtWord_5.setBackgroundResource(blColor);
                        break;
                    case 6:
                        txtWord_5.setBackgroundResource(0); txtWord_6.setBackgroundResource(blColor);
                        break;
                    case 7:
                        txtWord_6.setBackgroundResource(0); txtWord_7.setBackgroundResource(blColor);
                        break;
                    case 8:
                        txtWord_7.setBackgroundResource(0); txtWord_8.setBackgroundResource(blColor);
                        break;
                    case 9:
                        txtWord_8.setBackgroundResource(0); txtWord_9.setBackgroundResource(blColor);
                        break;
                    case 10:
                        txtWord_9.setBackgroundResource(0); txtWord_10.setBackgroundResource(blColor);
                        break;
                    case 11:
                        txtWord_10.setBackgroundResource(0); txtWord_11.setBackgroundResource(blColor);
                        break;
                    case 12:
                        txtWord_11.setBackgroundResource(0); txtWord_12.setBackgroundResource(blColor);
                        break;
                    default:
                        break;
                }
            }
            // When the timer's span runs out it restarts itself while the drill runs, so
            // highlighting continues until stopped.
            public void onFinish() {
                if(allowSpeedoMeter){
                    speedoMeter.start();
                }
            }
        };
    }

    /**
     * Plays R.anim.rotation on the needle once at start-up; the listener callbacks do nothing, and
     * the needle's resting angle comes from setRotation in onProgressChanged.
     */
    private void setAnimation(){
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        needle.clearAnimation();
        needle.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation arg0)
            {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Adds this visit's seconds to the stored exTime_2 total (kept as a string) and to
        // MainActivity's session total; if the clock never ran, both stay untouched.
        if(totalSpentTimeInSecond > 0){
            SharedPreferences prefs = activity.getSharedPreferences("progress", activity.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(prefs.getString("exTime_2", "0"));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("exTime_2", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime+=totalSpentTimeInSecond;
        }
        // All four timers are stopped so none keeps ticking against a destroyed view.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
