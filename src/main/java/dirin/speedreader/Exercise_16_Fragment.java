/*
 * Runs a timed reading drill: a randomly chosen stored passage is cut into a grid of 12 rows of
 * one to four cells, and a coloured highlight steps across the cells row by row while a clock
 * counts up or down. Pressing play checks connectivity, plays a shrinking 3-2-1 start-up image and
 * only then starts the highlight timer and the clock; pressing again pauses and keeps the cursor
 * where it is. fillText cuts each page from the unread remainder of the passage and, when the text
 * runs out, records the page, row and cell where it ended, which the highlight timer compares
 * against to stop. The seek bar, its plus and minus buttons and the volume keys set speedValue,
 * from which the highlight timer is rebuilt, and speed, block count and time spent persist in
 * SharedPreferences. onActivityCreated must wire views, timers and listeners before preferences
 * and saved levels are applied, and onPause and onDestroy cancel the timers.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * All drill state lives in fields because the click listeners, the three timers and fillText read
 * and change the same cursor, text and flag values between calls.
 */
public class Exercise_16_Fragment extends Fragment {
    /**
     * The 48 grid cells, named txtRow_Cell: rows 1 to 12 downward and cells 1 to 4 across.
     * fillText writes text into them and the highlight timer sets or clears their backgrounds;
     * cells past blockNumber in a row stay empty.
     */
    private TextView txt1_1, txt1_2, txt1_3, txt1_4;
    private TextView txt2_1, txt2_2, txt2_3, txt2_4;
    private TextView txt3_1, txt3_2, txt3_3, txt3_4;
    private TextView txt4_1, txt4_2, txt4_3, txt4_4;
    private TextView txt5_1, txt5_2, txt5_3, txt5_4;
    private TextView txt6_1, txt6_2, txt6_3, txt6_4;
    private TextView txt7_1, txt7_2, txt7_3, txt7_4;
    private TextView txt8_1, txt8_2, txt8_3, txt8_4;
    private TextView txt9_1, txt9_2, txt9_3, txt9_4;
    private TextView txt10_1, txt10_2, txt10_3, txt10_4;
    private TextView txt11_1, txt11_2, txt11_3, txt11_4;
    private TextView txt12_1, txt12_2, txt12_3, txt12_4;
    /**
     * theRest is the unread remainder of the chosen passage and shrinks as fillText moves text
     * into firstPart to fourthPart; each part keeps the last text cut for its column, which the
     * end-of-text branch of fillText writes back when the passage runs out mid-row.
     */
    private String firstPart, secondPart, thirdPart, fourthPart, theRest;
    private ImageView play, imViewStartUp;
    private TextView txtTimer, txtSpeedIndicator;
    /**
     * timer drives the clock, speedoMeter moves the highlight and startUpTimer shrinks the 3-2-1
     * image. Each set method assigns a new instance to its field, so callers must always go
     * through the field rather than a saved reference.
     */
    private CountDownTimer timer, speedoMeter, startUpTimer;
    /**
     * minuteText and secondText are the two-digit halves shown in txtTimer; textFinishLocation
     * names the column being cut ("First" to "Fourth") so an exception in fillText knows where the
     * text stopped; textSize holds the stored setting such as "15sp".
     */
    private String minuteText, secondText, textFinishLocation, textSize;
    private SeekBar speedControl;
    /**
     * speedValue is progress * 10 + 100, so 100 to 1100 for seek-bar progress 0 to 100;
     * minuteValue and secondValue are the parts of the count-up clock.
     */
    private int speedValue, minuteValue, secondValue;
    /**
     * letterPerTxt is the minimum cell length in characters, leading space included, for
     * space-separated text; lineNumber (1 to 12) and cursorLocation (0 before the first step, then
     * 1 to blockNumber) locate the lit cell; pageNum counts pages cut from the passage;
     * totalLineNumber is the row count, 12.
     */
    private int letterPerTxt, lineNumber, cursorLocation, textFinishLineNum, pageNum, totalLineNumber;
    /**
     * cursorLocationMode is blockNumber + 1, the cursor value that wraps to the next row;
     * finishCursor, finishLine and finishPage mark the cell where the passage ended and are 0
     * while no end is recorded; letterPerTxtForChinese is the non-space character count per cell
     * for Chinese.
     */
    private int cursorLocationMode, finishCursor, finishLine, finishPage, letterPerTxtForChinese;
    /**
     * Passages read from the vocabulary preferences in preDefine; one is picked at random for each
     * run.
     */
    private ArrayList<String> array = new ArrayList<>();
    /**
     * finished is set when the highlight reaches the end cell, so the next play press loads a new
     * passage; allowSpeedoMeter is true only from the end of the start-up until a pause or the
     * end, and gates restarting the highlight timer after a speed change.
     */
    private boolean finished, autoPassMode, allowSpeedoMeter;
    /**
     * btnPlay is true while idle with the play icon shown and false while a run or start-up is
     * active; firstOpen lets only the first spinner callback fill the grid; autoInitialize presses
     * play by itself on resume.
     */
    private boolean btnPlay, firstOpen, autoInitialize, activityFinished;
    /**
     * blockNumber is the number of cells used per row (1 to 4); blColor is the colour resource id
     * set as the highlight background; totalSpentTimeInSecond counts clock ticks and is added to
     * the stored total in onDestroy.
     */
    private int blockNumber, blColor, totalSpentTimeInSecond;
    private View view;
    private Spinner spnnerBlockNumber;
    private boolean countDownMode;
    /**
     * countDownSecond is the remaining count-down time; shrinkNumber is the digit shown by the
     * start-up image (3, 2 or 1), imageSize its current side in pixels, shrinkResolution the
     * pixels removed per start-up tick and screenWidth the size each digit restarts from.
     */
    private int countDownSecond, progressFromVolButton, shrinkNumber, shrinkResolution, imageSize, screenWidth;
    /**
     * Either "minus" or "plus"; the long-click listeners set it before starting longClickTimer,
     * whose onTick reads it to pick the step direction.
     */
    private String seekBarDirection;
    /**
     * Framework timer that repeats one seek-bar step every 100 ms while a plus or minus button is
     * held; the button's ACTION_UP cancels it.
     */
    private android.os.CountDownTimer longClickTimer;
    private Activity activity;
    /**
     * Holds the delayed auto-start press so onPause can drop it with removeCallbacksAndMessages
     * before it runs against a hidden fragment.
     */
    private final android.os.Handler autoStartHandler = new android.os.Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment manager adds the root itself;
        // views are looked up later in onActivityCreated, when getView() returns this root.
        return inflater.inflate(R.layout.fragment_exercise_16, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: preDefine finds the views, creates the timers and attaches the listeners,
        // so SetPreferences can style cells and timer text, and SetLevel can move the seek bar and
        // spinner and have their listeners react.
        preDefine();
        SetPreferences();
        SetLevel();
        // Starts the needle animation after the needle's rotation has been set by SetLevel through
        // onProgressChanged.
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = "Exercise_16_Fragment";
        final MainActivity main = new MainActivity();

        ///// FOR NO ADS PREMIUM ////////////
        new enterance();
        // The interstitial is considered only while MainActivity's static flag allows it and the
        // account is not premium. When an ad is loaded it is shown and the flag cleared; this
        // branch does not enable play, so play becomes usable only when a later onResume takes one
        // of the other branches.
        if (MainActivity.showAdmobInterStitial & !enterance.premium_account) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                android.os.Handler handler = new android.os.Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // showAdmobInterStitial is static, as its read through the class above
                        // shows, so writing it through this instance re-arms the same flag for the
                        // next exercise.
                        main.showAdmobInterStitial = true;
                    }
                };
                // The delay is MainActivity.showAdmobPeriodInSecond, which postDelayed takes as
                // milliseconds.
                handler.postDelayed(r, MainActivity.showAdmobPeriodInSecond);
            } else if (autoInitialize) {
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, (1000));
            } else {
                // Without auto-start, play is enabled and the exercise hint string is shown as a
                // short toast; the user starts the run by hand.
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_16_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
                // Same auto-start or manual choice as above, taken whenever no interstitial is due
                // or the account is premium.
                if (autoInitialize){
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, (1000));
                } else {
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_16_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pending auto-start presses are dropped first, so none can press play after the fragment
        // has left the screen.
        autoStartHandler.removeCallbacksAndMessages(null);
        // While a run or start-up is active (btnPlay false) a press takes the pause branch, which
        // restores the icon, flags and start-up image; the cancels below then stop all three
        // timers whether or not anything was running.
        if (!btnPlay){
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }
    private void preDefine() {
        // activity and view are cached because the timers and listeners use them later; this runs
        // from onActivityCreated, after onCreateView, so getView() already returns the inflated
        // root.
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_16_activity));

        // activityFinished is checked by the play listener before it does anything.
        activityFinished = false;
        firstOpen = true;
        totalSpentTimeInSecond = 0;

        // 100 is the speed for progress 0 (0 * 10 + 100), so speedValue matches the bar before
        // SetLevel moves it; if the saved progress is also 0, onProgressChanged never runs and
        // this value stays in use.
        speedValue = 100;

        /////// Start Pic.
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        // The start-up image begins at digit 3 and full screen width, shown as a square.
        shrinkNumber = 3;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // screenWidth / 20 is integer division before rounding, so a 1080-pixel width gives 54
        // pixels per tick and each digit needs 20 ticks to shrink to 0.
        shrinkResolution = Math.round(screenWidth / 20);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // The period argument is Math.round(30 * 10 / 15) = Math.round(20.0f) = 20; the 1000000
        // first argument is far above what the 3-2-1 sequence uses, and the sequence cancels the
        // timer itself after digit 1.
        setStartUpTimer(1000000, Math.round(30 * (10.0f / 15.0f)));
        // Starts idle: play icon, btnPlay true and play disabled until onResume enables it.
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        // Built with period 1000, the value for speedValue 100 (100000 / 100); SetLevel and every
        // speed change rebuild it. allowSpeedoMeter stays false until the start-up sequence ends.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;

        txt1_1 = (TextView) view.findViewById(R.id.txt1_1);
        txt1_2 = (TextView) view.findViewById(R.id.txt1_2);
        txt1_3 = (TextView) view.findViewById(R.id.txt1_3);
        txt1_4 = (TextView) view.findViewById(R.id.txt1_4);
        txt2_1 = (TextView) view.findViewById(R.id.txt2_1);
        txt2_2 = (TextView) view.findViewById(R.id.txt2_2);
        txt2_3 = (TextView) view.findViewById(R.id.txt2_3);
        txt2_4 = (TextView) view.findViewById(R.id.txt2_4);
        txt3_1 = (TextView) view.findViewById(R.id.txt3_1);
        txt3_2 = (TextView) view.findViewById(R.id.txt3_2);
        txt3_3 = (TextView) view.findViewById(R.id.txt3_3);
        txt3_4 = (TextView) view.findViewById(R.id.txt3_4);
        txt4_1 = (TextView) view.findViewById(R.id.txt4_1);
        txt4_2 = (TextView) view.findViewById(R.id.txt4_2);
        txt4_3 = (TextView) view.findViewById(R.id.txt4_3);
        txt4_4 = (TextView) view.findViewById(R.id.txt4_4);
        txt5_1 = (TextView) view.findViewById(R.id.txt5_1);
        txt5_2 = (TextView) view.findViewById(R.id.txt5_2);
        txt5_3 = (TextView) view.findViewById(R.id.txt5_3);
        txt5_4 = (TextView) view.findViewById(R.id.txt5_4);
        txt6_1 = (TextView) view.findViewById(R.id.txt6_1);
        txt6_2 = (TextView) view.findViewById(R.id.txt6_2);
        txt6_3 = (TextView) view.findViewById(R.id.txt6_3);
        txt6_4 = (TextView) view.findViewById(R.id.txt6_4);
        txt7_1 = (TextView) view.findViewById(R.id.txt7_1);
        txt7_2 = (TextView) view.findViewById(R.id.txt7_2);
        txt7_3 = (TextView) view.findViewById(R.id.txt7_3);
        txt7_4 = (TextView) view.findViewById(R.id.txt7_4);
        txt8_1 = (TextView) view.findViewById(R.id.txt8_1);
        txt8_2 = (TextView) view.findViewById(R.id.txt8_2);
        txt8_3 = (TextView) view.findViewById(R.id.txt8_3);
        txt8_4 = (TextView) view.findViewById(R.id.txt8_4);
        txt9_1 = (TextView) view.findViewById(R.id.txt9_1);
        txt9_2 = (TextView) view.findViewById(R.id.txt9_2);
        txt9_3 = (TextView) view.findViewById(R.id.txt9_3);
        txt9_4 = (TextView) view.findViewById(R.id.txt9_4);
        txt10_1 = (TextView) view.findViewById(R.id.txt10_1);
        txt10_2 = (TextView) view.findViewById(R.id.txt10_2);
        txt10_3 = (TextView) view.findViewById(R.id.txt10_3);
        txt10_4 = (TextView) view.findViewById(R.id.txt10_4);
        txt11_1 = (TextView) view.findViewById(R.id.txt11_1);
        txt11_2 = (TextView) view.findViewById(R.id.txt11_2);
        txt11_3 = (TextView) view.findViewById(R.id.txt11_3);
        txt11_4 = (TextView) view.findViewById(R.id.txt11_4);
        txt12_1 = (TextView) view.findViewById(R.id.txt12_1);
        txt12_2 = (TextView) view.findViewById(R.id.txt12_2);
        txt12_3 = (TextView) view.findViewById(R.id.txt12_3);
        txt12_4 = (TextView) view.findViewById(R.id.txt12_4);


        // Cells start empty; fillText fills them when the spinner reports its first selection.
        txt1_1.setText(""); txt1_2.setText(""); txt1_3.setText(""); txt1_4.setText("");
        txt2_1.setText(""); txt2_2.setText(""); txt2_3.setText(""); txt2_4.setText("");
        txt3_1.setText(""); txt3_2.setText(""); txt3_3.setText(""); txt3_4.setText("");
        txt4_1.setText(""); txt4_2.setText(""); txt4_3.setText(""); txt4_4.setText("");
        txt5_1.setText(""); txt5_2.setText(""); txt5_3.setText(""); txt5_4.setText("");
        txt6_1.setText(""); txt6_2.setText(""); txt6_3.setText(""); txt6_4.setText("");
        txt7_1.setText(""); txt7_2.setText(""); txt7_3.setText(""); txt7_4.setText("");
        txt8_1.setText(""); txt8_2.setText(""); txt8_3.setText(""); txt8_4.setText("");
        txt9_1.setText(""); txt9_2.setText(""); txt9_3.setText(""); txt9_4.setText("");
        txt10_1.setText(""); txt10_2.setText(""); txt10_3.setText(""); txt10_4.setText("");
        txt11_1.setText(""); txt11_2.setText(""); txt11_3.setText(""); txt11_4.setText("");
        txt12_1.setText(""); txt12_2.setText(""); txt12_3.setText(""); txt12_4.setText("");
        // The highlight begins on row 1 of a 12-row page.
        lineNumber =1;
        totalLineNumber = 12;

        // Passages are read from keys passage_0, passage_1 and onward; the scan stops at the first
        // key that is absent (default "-"), at a stored value of exactly "-", or after 10000 keys.
        SharedPreferences sp = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        for (int i=0;i<10000;i++) {
            String tmpStr = sp.getString("passage_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) break;
            array.add(tmpStr);
        }
        // nextInt(array.size()) picks a uniform index; with no stored passages the size is 0 and
        // nextInt throws IllegalArgumentException.
        theRest = array.get(new Random().nextInt(array.size()));
        textFinishLocation = "";
        textFinishLineNum = 0;
        finished = false;
        cursorLocation = 0;
        pageNum = 1;
        // The end markers start at 0. lineNumber never drops below 1 and pageNum starts at 1, so
        // these values cannot match a live position before fillText records a real end.
        finishCursor = 0;
        finishLine = 0;
        finishPage = 0;
        blockNumber = 4;
        cursorLocationMode = 5;  //first location is zero based
        // 24 / 4 = 6 characters per cell until the spinner callback replaces it from its own table
        // (5 for four blocks); 12 / 4 = 3 characters per cell for Chinese.
        letterPerTxt = (int) 24 / blockNumber;
        letterPerTxtForChinese = (int) 12 / blockNumber;
        // The clock timer uses period argument 1000; setTime also recreates it at each full minute
        // of the count-up.
        setTimer(1000000, 1000);
        /// SPINNER BLOCK ///
        String[] spinnerArrayWoType = getResources().getStringArray(R.array.blockCount4Desc);
        spnnerBlockNumber = (Spinner) view.findViewById(R.id.spnnerBlockNumber);

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spnnerBlockNumber.setAdapter(adapterSpinner);
        spnnerBlockNumber.setPrompt("Select block amount in a line..");

        spnnerBlockNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Parses the chosen entry's text, so each entry must be 1 to 4; 12 / blockNumber
                // gives the Chinese cell size of 12, 6, 4 or 3 characters.
                blockNumber = Integer.parseInt(((Spinner) getView().findViewById(R.id.spnnerBlockNumber)).getSelectedItem().toString());
                letterPerTxtForChinese = 12 / blockNumber;

                // Character minimums for space-separated text per block count: 1 gives 24, 2 gives
                // 10, 3 gives 7, 4 gives 5; any other number leaves letterPerTxt unchanged.
                switch (blockNumber) {
                    case 1:
                        letterPerTxt = 24;
                        break;
                    case 2:
                        letterPerTxt = 10;
                        break;
                    case 3:
                        letterPerTxt = 7;
                        break;
                    case 4:
                        letterPerTxt = 5;
                        break;
                }

                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Stores the selected position (ArrayAdapter item ids equal positions), which
                // SetLevel passes back to setSelection on the next open.
                editor.putString("exBlockCount_16",String.valueOf(spnnerBlockNumber.getSelectedItemId()));
                editor.apply();

                //////////////First Load Fill Up
                if (firstOpen){
                    fillText(totalLineNumber);
                    firstOpen = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every setProgress call in this fragment comes through here, including the plus
                // and minus buttons, volume keys and SetLevel. Progress 50 gives speed 600; the
                // needle turns 2.7 degrees per step, from 225 at progress 0 to 495 at 100, so 50
                // points it at 360.
                speedValue = (int) (progress * 10) + 100;
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                needle.setRotation((int) (225 + (2.7 * progress)));
                // The indicator shows the raw progress, not speedValue.
                txtSpeedIndicator.setText(String.valueOf(progress));

                //// WRITE PROGRESS //////
                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("exProgress_16",String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The running highlight timer keeps its old period, so it is cancelled and
                // rebuilt: 100000 / speedValue gives 1000 at speed 100, 166 at 600 and 90 at 1100.
                // It restarts only while a run is active, so dragging during the start-up or a
                // pause changes the period without starting it.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, Math.round(1000 * 100) / speedValue);
                if (allowSpeedoMeter) speedoMeter.start();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do not start without internet connectivity
                if (!activityFinished) {
                // Starting needs btnPlay and, for non-premium users, an active network; when the
                // check fails, control falls into the pause branch, which leaves the fragment idle
                // with the play icon.
                if (btnPlay && CheckForInternetConnectivity()) {
                    play.setBackgroundResource(R.drawable.pause);
                    btnPlay = false;

                    // After the previous passage ended, a new random passage is chosen and its
                    // first page cut before the start-up; otherwise the run continues from the
                    // same page, row and cell.
                    if (finished) {
                        theRest = array.get(new Random().nextInt(array.size()));
                        fillText(totalLineNumber);
                        finished = false;
                    }

                    // The highlight and clock timers are not started here; startUpTimer starts
                    // them after digit 1 has shrunk away.
                    imViewStartUp.setVisibility(View.VISIBLE);
                    startUpTimer.start();
                } else {  //btnPause(!btnPlay) functions
                    // Pause keeps cursorLocation, lineNumber and pageNum, so the next press
                    // resumes from the lit cell.
                    play.setBackgroundResource(R.drawable.play);
                    btnPlay = true;

                    // Clearing allowSpeedoMeter stops speed changes from restarting the highlight
                    // timer while paused.
                    allowSpeedoMeter = false;
                    speedoMeter.cancel();
                    timer.cancel();

                    //BACK TO START POINT START UP
                    imViewStartUp.setVisibility(View.GONE);
                    imViewStartUp.setImageResource(R.drawable.three);
                    startUpTimer.cancel();
                    imageSize = screenWidth;
                    shrinkNumber = 3;
                }}
            }
        });

        //navigator
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //////////// Passing to Exercise_17 Fragment
                Fragment fragmentSource;
                Fragment fragmentTarget;
                // This fragment is removed by its tag in one transaction, then the container is
                // replaced by a new Exercise_17_Fragment under its own tag with an open
                // transition; onPause and onDestroy here then stop the timers and save the time
                // spent.
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_16_Fragment");
                fragmentTarget = new Exercise_17_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_17_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //////////// Passing to Exercise_15 Fragment
                Fragment fragmentSource;
                Fragment fragmentTarget;
                // Same navigation as the forward button, towards Exercise_15_Fragment.
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_16_Fragment");
                fragmentTarget = new Exercise_15_Fragment();
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_15_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap lowers the bar one step, clamped at 0; setProgress then runs
                // onProgressChanged for speed, needle and saving. The highlight timer is rebuilt
                // by this button's touch listener on ACTION_UP.
                int tmpProgress;
                tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if (tmpProgress < 0) tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press sets the direction and starts the repeating steps; returning true
                // consumes the long press, so no extra single-step click follows the release.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the repeating steps stop and the highlight timer is rebuilt for the
                // speed reached: first argument 100000000 / speedValue (1000000 at speed 100,
                // 90909 at 1100) and period 100000 / speedValue. Returning false leaves the view's
                // own click and long-click handling in place.
                if(event.getAction() == MotionEvent.ACTION_UP)  {
                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(Math.round(10000 * 10000) / speedValue,
                            Math.round(1000 * 100) / speedValue);
                    if (allowSpeedoMeter) speedoMeter.start();
                }
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        // A tap raises the bar one step, clamped at 100, through the same onProgressChanged path
        // as the decrease button.
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpProgress;
                tmpProgress = speedControl.getProgress();
                tmpProgress++;
                if (tmpProgress > 100) tmpProgress = 100;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same as the decrease long press, stepping upwards.
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });

        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same release handling as the decrease button: stop repeating, rebuild the
                // highlight timer for the current speed, and restart it only during a run.
                if(event.getAction() == MotionEvent.ACTION_UP)  {
                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(Math.round(10000 * 10000) / speedValue,
                            Math.round(1000 * 100) / speedValue);
                    if (allowSpeedoMeter) speedoMeter.start();
                }
                return false;
            }
        });

        // Framework timer: ticks every 100 ms for up to 10000000 ms while a button is held. Each
        // tick moves the bar one step toward seekBarDirection within 0 to 100 and saves the value
        // before setProgress, after which onProgressChanged saves it again and updates speed and
        // needle.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                switch (seekBarDirection) {
                    case "minus":
                        int tmpProgress;
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0) tmpProgress = 0;
                        ///// Record Progress ////
                        editor.putString("exProgress_16",String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100) tmpProgress = 100;
                        ///// Record Progress ////
                        editor.putString("exProgress_16",String.valueOf(tmpProgress));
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

    private boolean CheckForInternetConnectivity() {
        // Premium accounts skip the check and always count as connected.
        if (enterance.premium_account) {
            return true;
        } else {
            // activity is fetched again if it was not yet cached, as the system service lookup
            // needs it.
            if (activity == null) activity = getActivity();
            boolean status = false;
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network; then a
            // non-cancelable dialog is shown whose OK button only closes it, and the method
            // returns false. Any non-null network info counts as available, whatever its state.
            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();

            } else {
                status = true;
            }
            return status;
        }
    }
    private void setStartUpTimer(int endValue, int periodValue) {
        // Each tick shrinks the square image by shrinkResolution pixels. With 1080 pixels and 54
        // per tick, the 20th tick reaches 0 and switches the digit 3 to 2 to 1, each time back at
        // full width.
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                imageSize = imageSize - shrinkResolution;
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
                        // After digit 1 the image is hidden and reset to digit 3 at full width,
                        // and only then are allowSpeedoMeter set and the highlight timer and clock
                        // started, so speed changes during the start-up cannot start the highlight
                        // early.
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
                    // Assigning the layout params again requests a new layout, so the view is
                    // redrawn at the smaller size.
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
        // Display settings are all stored as strings, booleans included; textSize falls back to
        // "15sp".
        SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = sp.getString("textSize","15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // The backlight name sets three things together: the highlight resource in blColor, the
        // circle image in imageViewPlayBack and the timer text colour. An unrecognised name leaves
        // blColor at 0, and setBackgroundResource(0) then removes the background instead of
        // lighting the cell.
        switch (sp.getString("backLight", "green")) {
            case "red":
                blColor = R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "orange":
                blColor = R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "yellow":
                blColor = R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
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
        }

        // Count-down mode is turned on only when the stored text parses as true; short, medium and
        // long give 30, 60 and 120 seconds, and another mode name leaves countDownSecond at 0.
        if (Boolean.parseBoolean(sp.getString("countDown","false"))) {
            countDownMode = true;
            switch (sp.getString("countDownMode", "short")) {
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

        // autoPassMode moves to the next exercise when a count-down reaches zero; autoInitialize
        // makes onResume press play after one second.
        autoPassMode = Boolean.parseBoolean(sp.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(sp.getString("autoInitialize", "false"));
    }
    private void SetLevel() {
        SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Restores the saved speed. setProgress calls onProgressChanged only when the value
        // differs from the current one, so a saved 0 relies on speedValue already being 100. The
        // highlight timer is then rebuilt for that speed, e.g. progress 20 gives speed 300 and
        // period 100000 / 300 = 333.
        int tmpProgress = Integer.parseInt((sp.getString("exProgress_16","0")));
        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, Math.round(1000 * 100) / speedValue);

        // Restores the saved spinner position; the first onItemSelected call, whichever selection
        // it reports, fills the grid.
        spnnerBlockNumber.setSelection(Integer.parseInt((sp.getString("exBlockCount_16","0"))));
    }
    private void SetTextSize(String size) {
        int txtSizeNumber;
        // Any value other than the eight listed sizes falls back to 15.
        switch (size){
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
            default:
                txtSizeNumber = 15;
                break;
        }

        // Cells use one size below the setting, so "15sp" gives 14; TextView.setTextSize(float)
        // takes scaled pixels.
        txt1_1.setTextSize(txtSizeNumber - 1);
        txt1_2.setTextSize(txtSizeNumber - 1);
        txt1_3.setTextSize(txtSizeNumber - 1);
        txt1_4.setTextSize(txtSizeNumber - 1);
        txt2_1.setTextSize(txtSizeNumber - 1);
        txt2_2.setTextSize(txtSizeNumber - 1);
        txt2_3.setTextSize(txtSizeNumber - 1);
        txt2_4.setTextSize(txtSizeNumber - 1);
        txt3_1.setTextSize(txtSizeNumber - 1);
        txt3_2.setTextSize(txtSizeNumber - 1);
        txt3_3.setTextSize(txtSizeNumber - 1);
        txt3_4.setTextSize(txtSizeNumber - 1);
        txt4_1.setTextSize(txtSizeNumber - 1);
        txt4_2.setTextSize(txtSizeNumber - 1);
        txt4_3.setTextSize(txtSizeNumber - 1);
        txt4_4.setTextSize(txtSizeNumber - 1);
        txt5_1.setTextSize(txtSizeNumber - 1);
        txt5_2.setTextSize(txtSizeNumber - 1);
        txt5_3.setTextSize(txtSizeNumber - 1);
        txt5_4.setTextSize(txtSizeNumber - 1);
        txt6_1.setTextSize(txtSizeNumber - 1);
        txt6_2.setTextSize(txtSizeNumber - 1);
        txt6_3.setTextSize(txtSizeNumber - 1);
        txt6_4.setTextSize(txtSizeNumber - 1);
        txt7_1.setTextSize(txtSizeNumber - 1);
        txt7_2.setTextSize(txtSizeNumber - 1);
        txt7_3.setTextSize(txtSizeNumber - 1);
        txt7_4.setTextSize(txtSizeNumber - 1);
        txt8_1.setTextSize(txtSizeNumber - 1);
        txt8_2.setTextSize(txtSizeNumber - 1);
        txt8_3.setTextSize(txtSizeNumber - 1);
        txt8_4.setTextSize(txtSizeNumber - 1);
        txt9_1.setTextSize(txtSizeNumber - 1);
        txt9_2.setTextSize(txtSizeNumber - 1);
        txt9_3.setTextSize(txtSizeNumber - 1);
        txt9_4.setTextSize(txtSizeNumber - 1);
        txt10_1.setTextSize(txtSizeNumber - 1);
        txt10_2.setTextSize(txtSizeNumber - 1);
        txt10_3.setTextSize(txtSizeNumber - 1);
        txt10_4.setTextSize(txtSizeNumber - 1);
        txt11_1.setTextSize(txtSizeNumber - 1);
        txt11_2.setTextSize(txtSizeNumber - 1);
        txt11_3.setTextSize(txtSizeNumber - 1);
        txt11_4.setTextSize(txtSizeNumber - 1);
        txt12_1.setTextSize(txtSizeNumber - 1);
        txt12_2.setTextSize(txtSizeNumber - 1);
        txt12_3.setTextSize(txtSizeNumber - 1);
        txt12_4.setTextSize(txtSizeNumber - 1);
    }
    /**
     * Clears all 48 cells and then cuts up to lineNumberToFill rows from theRest, consuming text
     * as it goes, so each call continues where the previous one stopped; the highlight timer calls
     * it at each new page.
     */
    private void fillText(int lineNumberToFill) {
        txt1_1.setText("");        txt1_2.setText("");        txt1_3.setText("");        txt1_4.setText("");
        txt2_1.setText("");        txt2_2.setText("");        txt2_3.setText("");        txt2_4.setText("");
        txt3_1.setText("");        txt3_2.setText("");        txt3_3.setText("");        txt3_4.setText("");
        txt4_1.setText("");        txt4_2.setText("");        txt4_3.setText("");        txt4_4.setText("");
        txt5_1.setText("");        txt5_2.setText("");        txt5_3.setText("");        txt5_4.setText("");
        txt6_1.setText("");        txt6_2.setText("");        txt6_3.setText("");        txt6_4.setText("");
        txt7_1.setText("");        txt7_2.setText("");        txt7_3.setText("");        txt7_4.setText("");
        txt8_1.setText("");        txt8_2.setText("");        txt8_3.setText("");        txt8_4.setText("");
        txt9_1.setText("");        txt9_2.setText("");        txt9_3.setText("");        txt9_4.setText("");
        txt10_1.setText("");       txt10_2.setText("");       txt10_3.setText("");       txt10_4.setText("");
        txt11_1.setText("");       txt11_2.setText("");       txt11_3.setText("");       txt11_4.setText("");
        txt12_1.setText("");       txt12_2.setText("");       txt12_3.setText("");       txt12_4.setText("");
        // For example, blockNumber 3 makes the cursor wrap back to cell 1 when it reaches 4.
        cursorLocationMode = blockNumber + 1;  //zero based of first location

        for (int lineNum = 1; lineNum <= lineNumberToFill; lineNum++) {
            try {
                // The row being built is kept in a field so the catch block knows on which row the
                // text ran out.
                textFinishLineNum = lineNum;
                boolean isChinese = false;
                // Chinese, chosen when enterance.languageCode is zh, zh-TW or zh-CN, is cut by
                // character count; every other language is cut at spaces. The check is repeated
                // for each row.
                if (enterance.languageCode != null) {
                    if ((enterance.languageCode.equals("zh")) ||
                            (enterance.languageCode.equals("zh-TW")) ||
                            (enterance.languageCode.equals("zh-CN"))) {
                        isChinese = true;
                    }
                }
                // Each cell starts with one space as a left margin. For Chinese, characters move
                // one at a time until the cell holds letterPerTxtForChinese non-space characters;
                // a space taken from theRest is kept but not counted.
                firstPart = " ";
                if (isChinese) {
                    while (firstPart.replace(" ","").length() < letterPerTxtForChinese) {
                        textFinishLocation = "First";
                        // When theRest is empty, substring(0,1) throws
                        // StringIndexOutOfBoundsException before anything is added, and the catch
                        // below treats that as the end of the passage.
                        String tmpStr = theRest.substring(0,1);
                        firstPart += tmpStr;
                        theRest =  theRest.substring(1);
                    }
                } else {
                    // Whole words plus a trailing space are added until the length, margin
                    // included, reaches letterPerTxt: with 5, " the " stops at 5 while " a " goes
                    // on to " a big ".
                    while (firstPart.length() < letterPerTxt) {
                        textFinishLocation = "First";
                        // split with limit 2 yields the first word and everything after it. When
                        // no space remains, arr has one element: the last word is appended first,
                        // then arr[1] throws ArrayIndexOutOfBoundsException, which the catch
                        // treats as the end of the passage.
                        String[] arr = theRest.split(" ", 2);
                        firstPart += arr[0] + " ";
                        theRest = arr[1];
                    }
                }
                // The row number picks the first cell of that row.
                switch (lineNum) {
                    case 1:
                        txt1_1.setText(firstPart);
                        break;
                    case 2:
                        txt2_1.setText(firstPart);
                        break;
                    case 3:
                        txt3_1.setText(firstPart);
                        break;
                    case 4:
                        txt4_1.setText(firstPart);
                        break;
                    case 5:
                        txt5_1.setText(firstPart);
                        break;
                    case 6:
                        txt6_1.setText(firstPart);
                        break;
                    case 7:
                        txt7_1.setText(firstPart);
                        break;
                    case 8:
                        txt8_1.setText(firstPart);
                        break;
                    case 9:
                        txt9_1.setText(firstPart);
                        break;
                    case 10:
                        txt10_1.setText(firstPart);
                        break;
                    case 11:
                        txt11_1.setText(firstPart);
                        break;
                    case 12:
                        txt12_1.setText(firstPart);
                        break;
                }

                // Columns 2 to 4 are cut only when blockNumber reaches them, so with 2 blocks the
                // third and fourth cells of each row stay empty; each column repeats the same
                // cutting rules.
                if (blockNumber > 1) {
                    secondPart = " ";
                    if (isChinese) {
                        while (secondPart.replace(" ","").length() < letterPerTxtForChinese) {
                            textFinishLocation = "Second";
                            String tmpStr = theRest.substring(0,1);
                            secondPart += tmpStr;
                            theRest =  theRest.substring(1);
                        }
                    } else {
                        while (secondPart.length() < letterPerTxt) {
                            textFinishLocation = "Second";
                            String[] arr = theRest.split(" ", 2);
                            secondPart += arr[0] + " ";
                            theRest = arr[1];
                        }
                    }
                    switch (lineNum) {
                        case 1:
                            txt1_2.setText(secondPart);
                            break;
                        case 2:
                            txt2_2.setText(secondPart);
                            break;
                        case 3:
                            txt3_2.setText(secondPart);
                            break;
                        case 4:
                            txt4_2.setText(secondPart);
                            break;
                        case 5:
                            txt5_2.setText(secondPart);
                            break;
                        case 6:
                            txt6_2.setText(secondPart);
                            break;
                        case 7:
                            txt7_2.setText(secondPart);
                            break;
                        case 8:
                            txt8_2.setText(secondPart);
                            break;
                        case 9:
                            txt9_2.setText(secondPart);
                            break;
                        case 10:
                            txt10_2.setText(secondPart);
                            break;
                        case 11:
                            txt11_2.setText(secondPart);
                            break;
                        case 12:
                            txt12_2.setText(secondPart);
                            break;
                    }
                }
                if (blockNumber > 2) {
                    thirdPart = " ";
                    if (isChinese) {
                        while (thirdPart.replace(" ","").length() < letterPerTxtForChinese) {
                            textFinishLocation = "Third";
                            String tmpStr = theRest.substring(0,1);
                            thirdPart += tmpStr;
                            theRest =  theRest.substring(1);
                        }
                    } else {
                        while (thirdPart.length() < letterPerTxt) {
                            textFinishLocation = "Third";
                            String[] arr = theRest.split(" ", 2);
                            thirdPart += arr[0] + " ";
                            theRest = arr[1];
                        }
                    }
                    switch (lineNum) {
                        case 1:
                            txt1_3.setText(thirdPart);
                            break;
                        case 2:
                            txt2_3.setText(thirdPart);
                            break;
                        case 3:
                            txt3_3.setText(thirdPart);
                            break;
                        case 4:
                            txt4_3.setText(thirdPart);
                            break;
                        case 5:
                            txt5_3.setText(thirdPart);
                            break;
                        case 6:
                            txt6_3.setText(thirdPart);
                            break;
                        case 7:
                            txt7_3.setText(thirdPart);
                            break;
                        case 8:
                            txt8_3.setText(thirdPart);
                            break;
                        case 9:
                            txt9_3.setText(thirdPart);
                            break;
                        case 10:
                            txt10_3.setText(thirdPart);
                            break;
                        case 11:
                            txt11_3.setText(thirdPart);
                            break;
                        case 12:
                            txt12_3.setText(thirdPart);
                            break;
                    }
                }
                if (blockNumber > 3) {
                    fourthPart = " ";
                    if (isChinese) {
                        while (fourthPart.replace(" ","").length() < letterPerTxtForChinese) {
                            textFinishLocation = "Fourth";
                            String tmpStr = theRest.substring(0,1);
                            fourthPart += tmpStr;
                            theRest =  theRest.substring(1);
                        }
                    } else {
                        while (fourthPart.length() < letterPerTxt) {
                            textFinishLocation = "Fourth";
                            String[] arr = theRest.split(" ", 2);
                            fourthPart += arr[0] + " ";
                            theRest = arr[1];
                        }
                    }
                    switch (lineNum) {
                        case 1:
                            txt1_4.setText(fourthPart);
                            break;
                        case 2:
                            txt2_4.setText(fourthPart);
                            break;
                        case 3:
                            txt3_4.setText(fourthPart);
                            break;
                        case 4:
                            txt4_4.setText(fourthPart);
                            break;
                        case 5:
                            txt5_4.setText(fourthPart);
                            break;
                        case 6:
                            txt6_4.setText(fourthPart);
                            break;
                        case 7:
                            txt7_4.setText(fourthPart);
                            break;
                        case 8:
                            txt8_4.setText(fourthPart);
                            break;
                        case 9:
                            txt9_4.setText(fourthPart);
                            break;
                        case 10:
                            txt10_4.setText(fourthPart);
                            break;
                        case 11:
                            txt11_4.setText(fourthPart);
                            break;
                        case 12:
                            txt12_4.setText(fourthPart);
                            break;
                    }
                }

            } catch (Exception ex) {
                // Reached once the passage runs out. The end is recorded as the current page and
                // the row being built, and below as the column being cut; the highlight timer
                // compares these with its position to stop the run.
                finishPage = pageNum;
                finishLine = textFinishLineNum;
                // On the row where the text ended, the partly cut part goes into its column, later
                // columns are blanked and finishCursor records that column (1 to 4). Running out
                // in row 7's third column, for example, sets finishLine 7 and finishCursor 3.
                for (int i = textFinishLineNum; i <= lineNumberToFill; i++) {
                    switch (i) {
                        case 1:
                            if (textFinishLocation.equals("First")) {
                                txt1_1.setText(firstPart);          txt1_2.setText("");         txt1_3.setText("");         txt1_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt1_2.setText(secondPart);         txt1_3.setText("");         txt1_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt1_3.setText(thirdPart);          txt1_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt1_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt1_1.setText("");txt1_2.setText("");txt1_3.setText("");txt1_4.setText("");
                            }
                            break;
                        case 2:
                            if (textFinishLocation.equals("First")) {
                                txt2_1.setText(firstPart);          txt2_2.setText("");         txt2_3.setText("");         txt2_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt2_2.setText(secondPart);         txt2_3.setText("");         txt2_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt2_3.setText(thirdPart);          txt2_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt2_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt2_1.setText("");txt2_2.setText("");txt2_3.setText("");txt2_4.setText("");
                            }
                            break;
                        case 3:
                            if (textFinishLocation.equals("First")) {
                                txt3_1.setText(firstPart);          txt3_2.setText("");         txt3_3.setText("");         txt3_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt3_2.setText(secondPart);         txt3_3.setText("");         txt3_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt3_3.setText(thirdPart);          txt3_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt3_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt3_1.setText("");txt3_2.setText("");txt3_3.setText("");txt3_4.setText("");
                            }
                            break;
                        case 4:
                            if (textFinishLocation.equals("First")) {
                                txt4_1.setText(firstPart);          txt4_2.setText("");         txt4_3.setText("");         txt4_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt4_2.setText(secondPart);         txt4_3.setText("");         txt4_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt4_3.setText(thirdPart);          txt4_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt4_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt4_1.setText("");txt4_2.setText("");txt4_3.setText("");txt4_4.setText("");
                            }
                            break;
                        case 5:
                            if (textFinishLocation.equals("First")) {
                                txt5_1.setText(firstPart);          txt5_2.setText("");         txt5_3.setText("");         txt5_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt5_2.setText(secondPart);         txt5_3.setText("");         txt5_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt5_3.setText(thirdPart);          txt5_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt5_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt5_1.setText("");txt5_2.setText("");txt5_3.setText("");txt5_4.setText("");
                            }
                            break;
                        case 6:
                            if (textFinishLocation.equals("First")) {
                                txt6_1.setText(firstPart);          txt6_2.setText("");         txt6_3.setText("");         txt6_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt6_2.setText(secondPart);         txt6_3.setText("");         txt6_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt6_3.setText(thirdPart);          txt6_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt6_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt6_1.setText("");txt6_2.setText("");txt6_3.setText("");txt6_4.setText("");
                            }
                            break;
                        case 7:
                            if (textFinishLocation.equals("First")) {
                                txt7_1.setText(firstPart);          txt7_2.setText("");         txt7_3.setText("");         txt7_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt7_2.setText(secondPart);         txt7_3.setText("");         txt7_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt7_3.setText(thirdPart);          txt7_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt7_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt7_1.setText("");txt7_2.setText("");txt7_3.setText("");txt7_4.setText("");
                            }
                            break;
                        case 8:
                            if (textFinishLocation.equals("First")) {
                                txt8_1.setText(firstPart);          txt8_2.setText("");         txt8_3.setText("");         txt8_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt8_2.setText(secondPart);         txt8_3.setText("");         txt8_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt8_3.setText(thirdPart);          txt8_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt8_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt8_1.setText("");txt8_2.setText("");txt8_3.setText("");txt8_4.setText("");
                            }
                            break;
                        case 9:
                            if (textFinishLocation.equals("First")) {
                                txt9_1.setText(firstPart);          txt9_2.setText("");         txt9_3.setText("");         txt9_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt9_2.setText(secondPart);         txt9_3.setText("");         txt9_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt9_3.setText(thirdPart);          txt9_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt9_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt9_1.setText("");txt9_2.setText("");txt9_3.setText("");txt9_4.setText("");
                            }
                            break;
                        case 10:
                            if (textFinishLocation.equals("First")) {
                                txt10_1.setText(firstPart);         txt10_2.setText("");        txt10_3.setText("");        txt10_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt10_2.setText(secondPart);        txt10_3.setText("");        txt10_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt10_3.setText(thirdPart);         txt10_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt10_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt10_1.setText("");txt10_2.setText("");txt10_3.setText("");txt10_4.setText("");
                            }
                            break;
                        case 11:
                            if (textFinishLocation.equals("First")) {
                                txt11_1.setText(firstPart);         txt11_2.setText("");        txt11_3.setText("");        txt11_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt11_2.setText(secondPart);        txt11_3.setText("");        txt11_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt11_3.setText(thirdPart);         txt11_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt11_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt11_1.setText("");txt11_2.setText("");txt11_3.setText("");txt11_4.setText("");
                            }
                            break;
                        case 12:
                            if (textFinishLocation.equals("First")) {
                                txt12_1.setText(firstPart);         txt12_2.setText("");        txt12_3.setText("");        txt12_4.setText("");
                                finishCursor = 1;
                            } else if (textFinishLocation.equals("Second")) {
                                txt12_2.setText(secondPart);        txt12_3.setText("");        txt12_4.setText("");
                                finishCursor = 2;
                            } else if (textFinishLocation.equals("Third")) {
                                txt12_3.setText(thirdPart);         txt12_4.setText("");
                                finishCursor = 3;
                            } else if (textFinishLocation.equals("Fourth")) {
                                txt12_4.setText(fourthPart);
                                finishCursor = 4;
                            } else {
                                txt12_1.setText("");txt12_2.setText("");txt12_3.setText("");txt12_4.setText("");
                            }
                            break;
                    }
                    // Clearing the location after the first pass sends each later row into the
                    // else branches, so rows below the end stay blank.
                    textFinishLocation = "";
                }
                // Ends the row loop, so no further rows are cut after the passage runs out.
                break;
            }
        }
    }
    /**
     * Formats the clock on each clock tick. In count-down, countDownSecond is split into minutes
     * and seconds: 120 shows 02:00, 60 to 119 show 01:ss with ss = count - 60, and up to 59 show
     * 00:ss. onTick decrements the count after this call, so a 30-second run first shows 00:30.
     */
    private void setTime() {
        if (countDownMode){
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            } else if (countDownSecond > 59) {
                minuteText = "01";
                secondValue = countDownSecond - 60;
            } else {
                minuteText = "00";
                secondValue = countDownSecond;
            }

            // In count-down, secondValue is recomputed from countDownSecond on every call, so
            // onTick's increment of it has no effect on the display.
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

            /////////// End Of Counting Down And (Pass To Next Exercise Or Auto Stop Reading)
            if ((minuteText.equals("00")) & (secondText.equals("00"))) {
                timer.cancel();
                if (autoPassMode) {
                    ////// Show Pass To Next Exercise Notification //////////
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    ///// Pass To Next Exercise After .5 Seconds
                    android.os.Handler handler = new android.os.Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_17_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_17_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, (500));
                } else {
                    // Otherwise play is pressed, which pauses because a run is active. The
                    // count-down is reset one above its length because onTick decrements it right
                    // after this call returns, leaving 30, 60 or 120 for the next start.
                    play.callOnClick();

                    SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    switch (sp.getString("countDownMode", "short")) {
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
            // Count-up: secondValue runs from 0 and is zero-padded below 10, so 7 shows "07". At
            // 60 the seconds show "00", minuteValue rises and the clock timer is recreated and
            // started again; -1 lets onTick's increment bring secondValue back to 0.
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

            // Minutes are zero-padded below 10; at 60 both the text and minuteValue wrap to zero.
            if (minuteValue < 10) {
                minuteText = "0" + String.valueOf(minuteValue);
            } else if (minuteValue == 60) {
                minuteText = "00";
                minuteValue = 0;
            } else {
                minuteText = String.valueOf(minuteValue);
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }
    private void setTimer(int endValue, int periodValue) {
        // Each tick formats the display first and then advances secondValue, the total time spent
        // and the count-down, so each tick shows the values from before its own increments.
        timer = new CountDownTimer(endValue, periodValue) {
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
     * Builds the highlight timer with the given total and period. Each tick first checks whether
     * the lit cell is the recorded end cell; if the run is not finished, it steps the cursor one
     * cell, moving to the next row or a fresh page as needed, and moves the highlight.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new CountDownTimer(endValue,periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The check runs before stepping, so the end cell stays lit for one tick and the
                // stop happens on the next. On a match the run stops like a pause, finished is set
                // and the position returns to the grid start; the markers go back to 0, and the
                // else branch below clears every highlight on this same tick.
                if ((pageNum == finishPage) & (finishLine == lineNumber) &
                        (finishCursor == cursorLocation)) {
                    play.setBackgroundResource(R.drawable.play);
                    btnPlay = true;

                    allowSpeedoMeter = false;
                    speedoMeter.cancel();
                    timer.cancel();
                    speedoMeter.cancel();
                    finished = true;
                    cursorLocation = 0;
                    lineNumber = 1;
                    finishLine = 0;
                    finishPage = 0;
                    finishCursor = 0;
                }
                if (!finished) {
                    // The cursor advances one cell per tick: with blockNumber 4,
                    // cursorLocationMode is 5, so the cursor runs 1, 2, 3, 4, and reaching 5 means
                    // cell 1 of the next row.
                    cursorLocation++;
                    if (cursorLocation == cursorLocationMode) {
                        cursorLocation = 1;  //Setting cursor back to first block after the last one
                        lineNumber++;
                    }
                    // Past row 12 the highlight returns to row 1 of a new page, and fillText cuts
                    // the next 12 rows from the remaining text, recording the end if the passage
                    // runs out on that page.
                    if (lineNumber == (totalLineNumber + 1)) {
                        lineNumber = 1;
                        pageNum++;
                        fillText(totalLineNumber);
                    }

                    // Lighting a row's first cell clears all four cells of the row above, or of
                    // row 12 when the cursor is on row 1, which also removes the last highlight of
                    // the previous page; any other cell clears only its left neighbour, so one
                    // cell is lit at a time.
                    switch (lineNumber) {
                        case 1:
                            if (cursorLocation == 1) {
                                txt1_1.setBackgroundResource(blColor);
                                txt12_1.setBackgroundResource(0);
                                txt12_2.setBackgroundResource(0);
                                txt12_3.setBackgroundResource(0);
                                txt12_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt1_2.setBackgroundResource(blColor);
                                txt1_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt1_3.setBackgroundResource(blColor);
                                txt1_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt1_4.setBackgroundResource(blColor);
                                txt1_3.setBackgroundResource(0);
                            }
                            break;
                        case 2:
                            if (cursorLocation == 1) {
                                txt2_1.setBackgroundResource(blColor);
                                txt1_1.setBackgroundResource(0);
                                txt1_2.setBackgroundResource(0);
                                txt1_3.setBackgroundResource(0);
                                txt1_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt2_2.setBackgroundResource(blColor);
                                txt2_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt2_3.setBackgroundResource(blColor);
                                txt2_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt2_4.setBackgroundResource(blColor);
                                txt2_3.setBackgroundResource(0);
                            }
                            break;
                        case 3:
                            if (cursorLocation == 1) {
                                txt3_1.setBackgroundResource(blColor);
                                txt2_1.setBackgroundResource(0);
                                txt2_2.setBackgroundResource(0);
                                txt2_3.setBackgroundResource(0);
                                txt2_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt3_2.setBackgroundResource(blColor);
                                txt3_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt3_3.setBackgroundResource(blColor);
                                txt3_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt3_4.setBackgroundResource(blColor);
                                txt3_3.setBackgroundResource(0);
                            }
                            break;
                        case 4:
                            if (cursorLocation == 1) {
                                txt4_1.setBackgroundResource(blColor);
                                txt3_1.setBackgroundResource(0);
                                txt3_2.setBackgroundResource(0);
                                txt3_3.setBackgroundResource(0);
                                txt3_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt4_2.setBackgroundResource(blColor);
                                txt4_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt4_3.setBackgroundResource(blColor);
                                txt4_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt4_4.setBackgroundResource(blColor);
                                txt4_3.setBackgroundResource(0);
                            }
                            break;
                        case 5:
                            if (cursorLocation == 1) {
                                txt5_1.setBackgroundResource(blColor);
                                txt4_1.setBackgroundResource(0);
                                txt4_2.setBackgroundResource(0);
                                txt4_3.setBackgroundResource(0);
                                txt4_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt5_2.setBackgroundResource(blColor);
                                txt5_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt5_3.setBackgroundResource(blColor);
                                txt5_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt5_4.setBackgroundResource(blColor);
                                txt5_3.setBackgroundResource(0);
                            }
                            break;
                        case 6:
                            if (cursorLocation == 1) {
                                txt6_1.setBackgroundResource(blColor);
                                txt5_1.setBackgroundResource(0);
                                txt5_2.setBackgroundResource(0);
                                txt5_3.setBackgroundResource(0);
                                txt5_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt6_2.setBackgroundResource(blColor);
                                txt6_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt6_3.setBackgroundResource(blColor);
                                txt6_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt6_4.setBackgroundResource(blColor);
                                txt6_3.setBackgroundResource(0);
                            }
                            break;
                        case 7:
                            if (cursorLocation == 1) {
                                txt7_1.setBackgroundResource(blColor);
                                txt6_1.setBackgroundResource(0);
                                txt6_2.setBackgroundResource(0);
                                txt6_3.setBackgroundResource(0);
                                txt6_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt7_2.setBackgroundResource(blColor);
                                txt7_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt7_3.setBackgroundResource(blColor);
                                txt7_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt7_4.setBackgroundResource(blColor);
                                txt7_3.setBackgroundResource(0);
                            }
                            break;
                        case 8:
                            if (cursorLocation == 1) {
                                txt8_1.setBackgroundResource(blColor);
                                txt7_1.setBackgroundResource(0);
                                txt7_2.setBackgroundResource(0);
                                txt7_3.setBackgroundResource(0);
                                txt7_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt8_2.setBackgroundResource(blColor);
                                txt8_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt8_3.setBackgroundResource(blColor);
                                txt8_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt8_4.setBackgroundResource(blColor);
                                txt8_3.setBackgroundResource(0);
                            }
                            break;
                        case 9:
                            if (cursorLocation == 1) {
                                txt9_1.setBackgroundResource(blColor);
                                txt8_1.setBackgroundResource(0);
                                txt8_2.setBackgroundResource(0);
                                txt8_3.setBackgroundResource(0);
                                txt8_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt9_2.setBackgroundResource(blColor);
                                txt9_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt9_3.setBackgroundResource(blColor);
                                txt9_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt9_4.setBackgroundResource(blColor);
                                txt9_3.setBackgroundResource(0);
                            }
                            break;
                        case 10:
                            if (cursorLocation == 1) {
                                txt10_1.setBackgroundResource(blColor);
                                txt9_1.setBackgroundResource(0);
                                txt9_2.setBackgroundResource(0);
                                txt9_3.setBackgroundResource(0);
                                txt9_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt10_2.setBackgroundResource(blColor);
                                txt10_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt10_3.setBackgroundResource(blColor);
                                txt10_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt10_4.setBackgroundResource(blColor);
                                txt10_3.setBackgroundResource(0);
                            }
                            break;
                        case 11:
                            if (cursorLocation == 1) {
                                txt11_1.setBackgroundResource(blColor);
                                txt10_1.setBackgroundResource(0);
                                txt10_2.setBackgroundResource(0);
                                txt10_3.setBackgroundResource(0);
                                txt10_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt11_2.setBackgroundResource(blColor);
                                txt11_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt11_3.setBackgroundResource(blColor);
                                txt11_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt11_4.setBackgroundResource(blColor);
                                txt11_3.setBackgroundResource(0);
                            }
                            break;
                        case 12:
                            if (cursorLocation == 1) {
                                txt12_1.setBackgroundResource(blColor);
                                txt11_1.setBackgroundResource(0);
                                txt11_2.setBackgroundResource(0);
                                txt11_3.setBackgroundResource(0);
                                txt11_4.setBackgroundResource(0);
                            } else if (cursorLocation == 2) {
                                txt12_2.setBackgroundResource(blColor);
                                txt12_1.setBackgroundResource(0);
                            } else if (cursorLocation == 3) {
                                txt12_3.setBackgroundResource(blColor);
                                txt12_2.setBackgroundResource(0);
                            } else if (cursorLocation == 4) {
                                txt12_4.setBackgroundResource(blColor);
                                txt12_3.setBackgroundResource(0);
                            }
                            break;
                    }
                } else {
                    // Reached once finished is true; all 48 backgrounds are cleared so the grid
                    // shows no highlight until the next run.
                    txt1_1.setBackgroundResource(0);
                    txt1_2.setBackgroundResource(0);
                    txt1_3.setBackgroundResource(0);
                    txt1_4.setBackgroundResource(0);
                    txt2_1.setBackgroundResource(0);
                    txt2_2.setBackgroundResource(0);
                    txt2_3.setBackgroundResource(0);
                    txt2_4.setBackgroundResource(0);
                    txt3_1.setBackgroundResource(0);
                    txt3_2.setBackgroundResource(0);
                    txt3_3.setBackgroundResource(0);
                    txt3_4.setBackgroundResource(0);
                    txt4_1.setBackgroundResource(0);
                    txt4_2.setBackgroundResource(0);
                    txt4_3.setBackgroundResource(0);
                    txt4_4.setBackgroundResource(0);
                    txt5_1.setBackgroundResource(0);
                    txt5_2.setBackgroundResource(0);
                    txt5_3.setBackgroundResource(0);
                    txt5_4.setBackgroundResource(0);
                    txt6_1.setBackgroundResource(0);
                    txt6_2.setBackgroundResource(0);
                    txt6_3.setBackgroundResource(0);
                    txt6_4.setBackgroundResource(0);
                    txt7_1.setBackgroundResource(0);
                    txt7_2.setBackgroundResource(0);
                    txt7_3.setBackgroundResource(0);
                    txt7_4.setBackgroundResource(0);
                    txt8_1.setBackgroundResource(0);
                    txt8_2.setBackgroundResource(0);
                    txt8_3.setBackgroundResource(0);
                    txt8_4.setBackgroundResource(0);
                    txt9_1.setBackgroundResource(0);
                    txt9_2.setBackgroundResource(0);
                    txt9_3.setBackgroundResource(0);
                    txt9_4.setBackgroundResource(0);
                    txt10_1.setBackgroundResource(0);
                    txt10_2.setBackgroundResource(0);
                    txt10_3.setBackgroundResource(0);
                    txt10_4.setBackgroundResource(0);
                    txt11_1.setBackgroundResource(0);
                    txt11_2.setBackgroundResource(0);
                    txt11_3.setBackgroundResource(0);
                    txt11_4.setBackgroundResource(0);
                    txt12_1.setBackgroundResource(0);
                    txt12_2.setBackgroundResource(0);
                    txt12_3.setBackgroundResource(0);
                    txt12_4.setBackgroundResource(0);
                }
            }

            @Override
            public void onFinish() {
                // When the timer's total runs out it is started again, so the highlight keeps
                // stepping until it is cancelled.
                speedoMeter.start();
            }
        };
    }
    private void setAnimation() {
        // reset and clearAnimation make the rotation start from its beginning even if the needle
        // already had an animation attached.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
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
        // Uses MainActivity's static keyEvent and globalKeyCode fields instead of the request,
        // result and intent arguments, passing a key press or release to the handlers below.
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
        // Volume keys move the bar two steps, clamped to 0 to 100; setProgress then runs
        // onProgressChanged for speed, needle and saving. Other keys are ignored.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100) progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }
        return true;
    }

    private boolean onKeyUp(int keyCode) {
        // On release of either volume key the highlight timer is rebuilt for the new speed, with
        // first argument 100000000 / speedValue and period 100000 / speedValue, and restarted only
        // during a run.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            speedoMeter.cancel();
            setSpeedoMeter(Math.round(10000 * 10000) / speedValue,
                    Math.round(1000 * 100) / speedValue);
            if (allowSpeedoMeter) speedoMeter.start();
        }
        return true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Only a session with counted time updates the store: 45 new seconds on top of a saved
        // "120" writes "165", and the same 45 are added to MainActivity.totalSessionExerciseTime.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt((sp.getString("exTime_16","0")));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("exTime_16", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // All four timers are cancelled so none keeps ticking against the views of a destroyed
        // fragment.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
