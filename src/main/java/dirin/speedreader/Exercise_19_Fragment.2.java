package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This is the exercise 19 screen. It has a 9 by 9 grid of word cells filled from stored word lists
 * of 5 to 9 letters, a speed bar from 0 to 100 with a needle gauge, a letter-count spinner, play
 * and pause, and navigation to exercises 18 and 20. The chosen letter count and speed are saved
 * under the "progress" preferences.
 */
public class Exercise_19_Fragment extends Fragment {

    private Activity activity;
    private View view;
    private boolean activityFinished;

    private CountDownTimer tmrMixer;
    private CountDownTimer tmrIndicator;
    private CountDownTimer tmrChecker;

    private int letterCount;
    private TextView txtTimer;
    private int countDownSecond;
    private boolean countDownMode;
    private CountDownTimer timer;
    private String secondText;
    private String minuteText;
    private int totalSpentTimeInSecond;

    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();

    private boolean allowSpeedoMeter;

    private SeekBar speedControl;
    private int speedValue;
    private TextView txtSpeedIndicator;

    private String[] arrayAlphabet;

    private Spinner spnnrBlockNumber;

    private boolean autoPassMode;
    private boolean btnPlay;

    private android.os.CountDownTimer longClickTimer;
    private String seekBarDirection;

    private ImageView imViewStartUp;
    private CountDownTimer startUpTimer;
    private int screenWidth;
    private int shrinkNumber;
    private int shrinkResolution;
    private int imageSize;

    private TextView txtWord_1_1;
    private TextView txtWord_1_2;
    private TextView txtWord_1_3;
    private TextView txtWord_1_4;
    private TextView txtWord_1_5;
    private TextView txtWord_1_6;
    private TextView txtWord_1_7;
    private TextView txtWord_1_8;
    private TextView txtWord_1_9;

    private TextView txtWord_2_1;
    private TextView txtWord_2_2;
    private TextView txtWord_2_3;
    private TextView txtWord_2_4;
    private TextView txtWord_2_5;
    private TextView txtWord_2_6;
    private TextView txtWord_2_7;
    private TextView txtWord_2_8;
    private TextView txtWord_2_9;

    private TextView txtWord_3_1;
    private TextView txtWord_3_2;
    private TextView txtWord_3_3;
    private TextView txtWord_3_4;
    private TextView txtWord_3_5;
    private TextView txtWord_3_6;
    private TextView txtWord_3_7;
    private TextView txtWord_3_8;
    private TextView txtWord_3_9;

    private TextView txtWord_4_1;
    private TextView txtWord_4_2;
    private TextView txtWord_4_3;
    private TextView txtWord_4_4;
    private TextView txtWord_4_5;
    private TextView txtWord_4_6;
    private TextView txtWord_4_7;
    private TextView txtWord_4_8;
    private TextView txtWord_4_9;

    private TextView txtWord_5_1;
    private TextView txtWord_5_2;
    private TextView txtWord_5_3;
    private TextView txtWord_5_4;
    private TextView txtWord_5_5;
    private TextView txtWord_5_6;
    private TextView txtWord_5_7;
    private TextView txtWord_5_8;
    private TextView txtWord_5_9;

    private TextView txtWord_6_1;
    private TextView txtWord_6_2;
    private TextView txtWord_6_3;
    private TextView txtWord_6_4;
    private TextView txtWord_6_5;
    private TextView txtWord_6_6;
    private TextView txtWord_6_7;
    private TextView txtWord_6_8;
    private TextView txtWord_6_9;

    private TextView txtWord_7_1;
    private TextView txtWord_7_2;
    private TextView txtWord_7_3;
    private TextView txtWord_7_4;
    private TextView txtWord_7_5;
    private TextView txtWord_7_6;
    private TextView txtWord_7_7;
    private TextView txtWord_7_8;
    private TextView txtWord_7_9;
    private TextView txtWord_8_1;
    private TextView txtWord_8_2;
    private TextView txtWord_8_3;
    private TextView txtWord_8_4;
    private TextView txtWord_8_5;
    private TextView txtWord_8_6;
    private TextView txtWord_8_7;
    private TextView txtWord_8_8;
    private TextView txtWord_8_9;

    private TextView txtWord_9_1;
    private TextView txtWord_9_2;
    private TextView txtWord_9_3;
    private TextView txtWord_9_4;
    private TextView txtWord_9_5;
    private TextView txtWord_9_6;
    private TextView txtWord_9_7;
    private TextView txtWord_9_8;
    private TextView txtWord_9_9;

    private ImageView play;

    // Binds the views, loads the saved word lists and wires up the seek bar, the buttons and their listeners.
    private void preDefine(){
        // getView() returns null until onCreateView has returned a view. This method must
        // therefore run after that point, or every findViewById below fails.
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_19_activity));
        activityFinished = false;

        autoPassMode = false;

        //******************************************************************************************************************************************
        // Parameter Area
        //******************************************************************************************************************************************

        countDownSecond = 0;
        countDownMode = false;

        totalSpentTimeInSecond = 0;

        //******************************************************************************************************************************************
        // Starting Parameter Values
        //******************************************************************************************************************************************

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        // shrinkNumber starts at 3, matching the "three" image restored when play is stopped.
        shrinkNumber = 3;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The width is split into twentieths; for example, 1080 pixels gives 54.
        shrinkResolution = Math.round(screenWidth / 20);
        // The start-up image is made square and as wide as the screen.
        imageSize = screenWidth;

        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;//pixel
        params.height = imageSize;//pixel
        imViewStartUp.setLayoutParams(params);

        // The start-up timer is created here and is started and cancelled only by the play button.
        setStartUpTimer(1000000, Math.round(20));
        btnPlay = true;

        //******************************************************************************************************************************************
        // Play Button
        //******************************************************************************************************************************************

        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        // This keeps the play button drawn above its siblings, including the screen-wide start-up
        // image.
        play.bringToFront();
        // The button starts disabled, so its click listener does not fire until it is enabled.
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";

        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        arrayAlphabet = getResources().getStringArray(R.array.alphabet_text);

        //*************************************************************************************************
        // Word Panel Area
        //*************************************************************************************************

        txtWord_1_1 = (TextView) view.findViewById(R.id.txtWord_1_1);
        txtWord_1_2 = (TextView) view.findViewById(R.id.txtWord_1_2);
        txtWord_1_3 = (TextView) view.findViewById(R.id.txtWord_1_3);
        txtWord_1_4 = (TextView) view.findViewById(R.id.txtWord_1_4);
        txtWord_1_5 = (TextView) view.findViewById(R.id.txtWord_1_5);
        txtWord_1_6 = (TextView) view.findViewById(R.id.txtWord_1_6);
        txtWord_1_7 = (TextView) view.findViewById(R.id.txtWord_1_7);
        txtWord_1_8 = (TextView) view.findViewById(R.id.txtWord_1_8);
        txtWord_1_9 = (TextView) view.findViewById(R.id.txtWord_1_9);

        txtWord_2_1 = (TextView) view.findViewById(R.id.txtWord_2_1);
        txtWord_2_2 = (TextView) view.findViewById(R.id.txtWord_2_2);
        txtWord_2_3 = (TextView) view.findViewById(R.id.txtWord_2_3);
        txtWord_2_4 = (TextView) view.findViewById(R.id.txtWord_2_4);
        txtWord_2_5 = (TextView) view.findViewById(R.id.txtWord_2_5);
        txtWord_2_6 = (TextView) view.findViewById(R.id.txtWord_2_6);
        txtWord_2_7 = (TextView) view.findViewById(R.id.txtWord_2_7);
        txtWord_2_8 = (TextView) view.findViewById(R.id.txtWord_2_8);
        txtWord_2_9 = (TextView) view.findViewById(R.id.txtWord_2_9);

        txtWord_3_1 = (TextView) view.findViewById(R.id.txtWord_3_1);
        txtWord_3_2 = (TextView) view.findViewById(R.id.txtWord_3_2);
        txtWord_3_3 = (TextView) view.findViewById(R.id.txtWord_3_3);
        txtWord_3_4 = (TextView) view.findViewById(R.id.txtWord_3_4);
        txtWord_3_5 = (TextView) view.findViewById(R.id.txtWord_3_5);
        txtWord_3_6 = (TextView) view.findViewById(R.id.txtWord_3_6);
        txtWord_3_7 = (TextView) view.findViewById(R.id.txtWord_3_7);
        txtWord_3_8 = (TextView) view.findViewById(R.id.txtWord_3_8);
        txtWord_3_9 = (TextView) view.findViewById(R.id.txtWord_3_9);

        txtWord_4_1 = (TextView) view.findViewById(R.id.txtWord_4_1);
        txtWord_4_2 = (TextView) view.findViewById(R.id.txtWord_4_2);
        txtWord_4_3 = (TextView) view.findViewById(R.id.txtWord_4_3);
        txtWord_4_4 = (TextView) view.findViewById(R.id.txtWord_4_4);
        txtWord_4_5 = (TextView) view.findViewById(R.id.txtWord_4_5);
        txtWord_4_6 = (TextView) view.findViewById(R.id.txtWord_4_6);
        txtWord_4_7 = (TextView) view.findViewById(R.id.txtWord_4_7);
        txtWord_4_8 = (TextView) view.findViewById(R.id.txtWord_4_8);
        txtWord_4_9 = (TextView) view.findViewById(R.id.txtWord_4_9);

        txtWord_5_1 = (TextView) view.findViewById(R.id.txtWord_5_1);
        txtWord_5_2 = (TextView) view.findViewById(R.id.txtWord_5_2);
        txtWord_5_3 = (TextView) view.findViewById(R.id.txtWord_5_3);
        txtWord_5_4 = (TextView) view.findViewById(R.id.txtWord_5_4);
        txtWord_5_5 = (TextView) view.findViewById(R.id.txtWord_5_5);
        txtWord_5_6 = (TextView) view.findViewById(R.id.txtWord_5_6);
        txtWord_5_7 = (TextView) view.findViewById(R.id.txtWord_5_7);
        txtWord_5_8 = (TextView) view.findViewById(R.id.txtWord_5_8);
        txtWord_5_9 = (TextView) view.findViewById(R.id.txtWord_5_9);

        txtWord_6_1 = (TextView) view.findViewById(R.id.txtWord_6_1);
        txtWord_6_2 = (TextView) view.findViewById(R.id.txtWord_6_2);
        txtWord_6_3 = (TextView) view.findViewById(R.id.txtWord_6_3);
        txtWord_6_4 = (TextView) view.findViewById(R.id.txtWord_6_4);
        txtWord_6_5 = (TextView) view.findViewById(R.id.txtWord_6_5);
        txtWord_6_6 = (TextView) view.findViewById(R.id.txtWord_6_6);
        txtWord_6_7 = (TextView) view.findViewById(R.id.txtWord_6_7);
        txtWord_6_8 = (TextView) view.findViewById(R.id.txtWord_6_8);
        txtWord_6_9 = (TextView) view.findViewById(R.id.txtWord_6_9);

        txtWord_7_1 = (TextView) view.findViewById(R.id.txtWord_7_1);
        txtWord_7_2 = (TextView) view.findViewById(R.id.txtWord_7_2);
        txtWord_7_3 = (TextView) view.findViewById(R.id.txtWord_7_3);
        txtWord_7_4 = (TextView) view.findViewById(R.id.txtWord_7_4);
        txtWord_7_5 = (TextView) view.findViewById(R.id.txtWord_7_5);
        txtWord_7_6 = (TextView) view.findViewById(R.id.txtWord_7_6);
        txtWord_7_7 = (TextView) view.findViewById(R.id.txtWord_7_7);
        txtWord_7_8 = (TextView) view.findViewById(R.id.txtWord_7_8);
        txtWord_7_9 = (TextView) view.findViewById(R.id.txtWord_7_9);

        txtWord_8_1 = (TextView) view.findViewById(R.id.txtWord_8_1);
        txtWord_8_2 = (TextView) view.findViewById(R.id.txtWord_8_2);
        txtWord_8_3 = (TextView) view.findViewById(R.id.txtWord_8_3);
        txtWord_8_4 = (TextView) view.findViewById(R.id.txtWord_8_4);
        txtWord_8_5 = (TextView) view.findViewById(R.id.txtWord_8_5);
        txtWord_8_6 = (TextView) view.findViewById(R.id.txtWord_8_6);
        txtWord_8_7 = (TextView) view.findViewById(R.id.txtWord_8_7);
        txtWord_8_8 = (TextView) view.findViewById(R.id.txtWord_8_8);
        txtWord_8_9 = (TextView) view.findViewById(R.id.txtWord_8_9);

        txtWord_9_1 = (TextView) view.findViewById(R.id.txtWord_9_1);
        txtWord_9_2 = (TextView) view.findViewById(R.id.txtWord_9_2);
        txtWord_9_3 = (TextView) view.findViewById(R.id.txtWord_9_3);
        txtWord_9_4 = (TextView) view.findViewById(R.id.txtWord_9_4);
        txtWord_9_5 = (TextView) view.findViewById(R.id.txtWord_9_5);
        txtWord_9_6 = (TextView) view.findViewById(R.id.txtWord_9_6);
        txtWord_9_7 = (TextView) view.findViewById(R.id.txtWord_9_7);
        txtWord_9_8 = (TextView) view.findViewById(R.id.txtWord_9_8);
        txtWord_9_9 = (TextView) view.findViewById(R.id.txtWord_9_9);

        final SharedPreferences dictionary = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        String tmpStr;
        // Words are read from keys word_5_0, word_5_1 and so on, stopping at the first index that
        // is missing or holds "-". At most 10000 are read. A gap in the numbering cuts the list
        // short, and a stored word that is exactly "-" cannot be loaded. The same rule applies to
        // the 6 to 9 letter loops below.
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_5_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array5letter.add(tmpStr);
        }
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_6_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array6letter.add(tmpStr);
        }
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_7_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array7letter.add(tmpStr);
        }
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_8_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array8letter.add(tmpStr);
        }
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_9_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array9letter.add(tmpStr);
        }

        // This starts false so that the spinner's first onItemSelected, which Android delivers for
        // the initial selection, does not start tmrMixer.
        allowSpeedoMeter = false;

        // These timers are built before the spinner and play listeners are attached, because those
        // listeners cancel and start them.
        setTimer(1000000, 1000);

        SetTmrMixer(500,1);
        SetTmrChecker(600, 500);

        String[] spinnerArrayWoType = getResources().getStringArray(R.array.letterCount);
        spnnrBlockNumber = (Spinner) view.findViewById(R.id.spnnrBlockNumber);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spnnrBlockNumber.setAdapter(adapterSpinner);
        spnnrBlockNumber.setPrompt("Select block amount in a line..");
        spnnrBlockNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every item in R.array.letterCount must be a plain integer string, otherwise
                // parseInt throws here.
                letterCount = Integer.parseInt(((Spinner) getView().findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());
                SetVisibility();
                final SharedPreferences e_data = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_data.edit();
                // The selected item id is saved here, not the parsed letter count. For an
                // ArrayAdapter the id equals the position.
                editor.putString("exLetterCount_19", String.valueOf(spnnrBlockNumber.getSelectedItemId()));
                editor.apply();
                hideText();
                // This restarts only while the exercise is running. The checker and indicator
                // stop, and the mixer starts over with the new letter count.
                if(allowSpeedoMeter)
                {
                    tmrChecker.cancel();
                    tmrIndicator.cancel();
                    tmrMixer.start();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                int maxSpeed = 4000;
                int minSpeed = 200;
                int difference = maxSpeed - minSpeed;
                // The speed bar's progress from 0 to 100 maps linearly onto speedValue from 4000
                // down to 200, so moving the bar right makes the value smaller. Each step is 3800
                // / 100 = 38; for example progress 50 gives 4000 - 50 * 38 = 2100. The division is
                // integer division, so it is exact only while the difference stays a multiple of
                // 100.
                speedValue = maxSpeed - progress * (difference / 100);
                // Here view is the fragment's root view field, not a listener parameter. The
                // needle is looked up again on every change.
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                int needleAngle = 0;
                // The needle sweeps 2.7 degrees per step, 0 to 270 degrees in all, and starts from
                // 225. Progress 0 gives rotation 225, progress 50 gives 360 and progress 100 gives
                // 495.
                needleAngle = (int)(2.7 * progress);
                needle.setRotation(225 + needleAngle);
                txtSpeedIndicator.setText(String.valueOf(progress));
                SetTmrIndicator(speedValue, speedValue);
                SharedPreferences e_data = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_data.edit();
                // Progress is stored as a string on every change, including changes made by
                // setProgress from the buttons.
                editor.putString("exProgress_19", String.valueOf(progress));
                editor.apply();
            }
            public void onStartTrackingTouch(SeekBar seekBar){

            }
            public void onStopTrackingTouch(SeekBar seekBar){
                SetTmrIndicator(speedValue, speedValue);
            }
        });

        /********************************************************************************************************
         * Play Click Listener
         *******************************************************************************************************/

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once activityFinished is true, the play button no longer responds.
                if (!activityFinished) {
                    // When btnPlay is true but the connectivity check fails, control falls into
                    // the else branch. A start press then acts as a stop and reset rather than
                    // doing nothing.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        // Clearing this flag means a spinner change made while stopped does not
                        // restart tmrMixer.
                        allowSpeedoMeter = false;
                        tmrMixer.cancel();
                        tmrIndicator.cancel();
                        tmrChecker.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        // The start-up image size and shrinkNumber go back to their starting
                        // values, matching the "three" image set above. The next start then begins
                        // the count-down from the start again.
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }
                }
            }
        });

        //*****************************************************************************************************
        // Next Button
        //*****************************************************************************************************

        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must match the one this fragment was added with, otherwise nothing is
                // removed here. The replace below still swaps the container's contents.
                Fragment fragOne = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_19_Fragment");
                Exercise_20_Fragment fragTwo = new Exercise_20_Fragment();
                if (fragOne != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragOne).commit();
                }
                if (fragTwo != null) {
                    FragmentTransaction tran_ = getActivity().getSupportFragmentManager().beginTransaction();
                    tran_.replace(R.id.frameContainer, fragTwo, "Exercise_20_Fragment");
                    tran_.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    tran_.commit();
                }
            }
        });

        //*****************************************************************************************************
        // Previous Button
        //*****************************************************************************************************

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragOne = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_19_Fragment");
                Exercise_18_Fragment fragTwo = new Exercise_18_Fragment();
                if (fragOne != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragOne).commit();
                }
                if (fragTwo != null) {
                    FragmentTransaction tran_ = getActivity().getSupportFragmentManager().beginTransaction();
                    tran_.replace(R.id.frameContainer, fragTwo, "Exercise_18_Fragment");
                    tran_.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    tran_.commit();
                }
            }
        });

        //*****************************************************************************************************
        // Speed Decrease Button
        //*****************************************************************************************************

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap steps progress by one, kept within the 0 to 100 range of the bar.
                // setProgress then runs the change listener above.
                int tmpProgress = speedControl.getProgress();
                tmpProgress --;
                if (tmpProgress <0)
                    tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });

        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                longClickTimer.start();
                // Returning true marks the long click as handled, so releasing the button does not
                // also fire the single-step click.
                return true;
            }
        });

        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, the repeat is stopped and the indicator timer is rebuilt once with
                // the final speed value.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    SetTmrIndicator(speedValue, speedValue);
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners on this view still receive it.
                return false;
            }
        });

        //*****************************************************************************************************
        // Speed Increase Button
        //*****************************************************************************************************

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);

        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress ++;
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
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    SetTmrIndicator(speedValue, speedValue);
                }
                return false;
            }
        });

        // This timer drives press-and-hold on the speed buttons. It ticks every 100 ms, so a full
        // sweep from 0 to 100 takes about 10 seconds. The very long duration means it runs until
        // ACTION_UP cancels it.
        longClickTimer = new android.os.CountDownTimer(10000000L, 100L) {
            public void onTick(long millisUntilFinished) {
                final SharedPreferences e_lrnActPrefs = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_lrnActPrefs.edit();
                int tmpProgress = 0;
                // seekBarDirection is set by a long-click listener just before start(), so it is
                // never null when a tick runs.
                switch (seekBarDirection) {
                    case ("plus"):
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100)
                            tmpProgress = 100;
                        editor.putString("exProgress_19", String.valueOf(tmpProgress));
                        editor.apply();
                        // setProgress also triggers onProgressChanged, which writes exProgress_19
                        // again and updates the needle and the speed value.
                        speedControl.setProgress(tmpProgress);
                        break;
                    case ("minus"):
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0)
                            tmpProgress = 0;
                        editor.putString("exProgress_19", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                }
            }
            public void onFinish() {
            }
        };
    }

}
