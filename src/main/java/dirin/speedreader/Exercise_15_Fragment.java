/*
 * Runs a timed reading drill. After a shrinking 3-2-1 start-up image, it flashes groups of words
 * from a randomly chosen stored passage, each group followed by a blank screen, at a rate set by a
 * speed seek bar. onActivityCreated must run preDefine first, because SetPreferences, SetLevel and
 * setAnimation use the views, timers and seek-bar listener that preDefine creates. Three timers
 * share the fields: startUpTimer plays the countdown and then starts speedoMeter and timer;
 * speedoMeter's ticks call fillText, which takes words from theRest; timer's ticks drive setTime,
 * which shows an elapsed or count-down clock. The play button switches between running and stopped
 * through btnPlay. Speed, group size and seconds spent are saved to the "progress" preferences.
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
 * Navigation code finds this fragment by the tag "Exercise_15_Fragment". Key presses reach it
 * through onActivityResult, not through key callbacks.
 */
public class Exercise_15_Fragment extends Fragment {

    private View view;
    private Activity activity;
    private ImageView play;
    private TextView txtWord;
    private SeekBar speedControl;
    private TextView txtTimer;
    private TextView txtSpeedIndicator;
    private String minuteText;
    private String secondText;
    /**
     * Seconds part of the clock. In count-up mode onTick raises it by one per tick and setTime
     * wraps it through -1; in count-down mode setTime recomputes it from countDownSecond on every
     * tick.
     */
    private int secondValue;
    private int minuteValue;
    private android.os.CountDownTimer timer;
    private android.os.CountDownTimer speedoMeter;
    /**
     * Equals 100 + 10 × seek-bar progress, so 100..1100. speedoMeter's period is 100000 /
     * speedValue ms; for example, progress 50 gives 600 and a 166 ms period.
     */
    private int speedValue;
    /**
     * True while stopped with the play icon shown. False from the moment a start is pressed,
     * through the start-up countdown and the reading, until the run stops.
     */
    private boolean btnPlay;
    private int wordCount;
    /**
     * Character cap for one displayed group, leading spaces included. fillText checks it before
     * each word, so a line can overrun it by up to one word.
     */
    private int letterPerTxt;
    /**
     * Unread rest of the current passage. fillText takes text from its front, and running out of
     * it ends the run.
     */
    private String theRest;
    /**
     * Passages read from the "vocabulary" preferences in preDefine; play picks one at random.
     */
    private ArrayList<String> array = new ArrayList<>();
    /**
     * Declared with this package's own CountDownTimer type. The other timers use
     * android.os.CountDownTimer.
     */
    private CountDownTimer startUpTimer;
    /**
     * Current side length of the start-up digit image. Each startUpTimer tick shrinks it by
     * shrinkResolution, and it resets to screenWidth for each new digit.
     */
    private int imageSize;
    /**
     * Digit shown by the start-up countdown, going 3, 2, 1 and then reset to 3.
     */
    private int shrinkNumber;
    private int screenWidth;
    private int shrinkResolution;
    private ImageView imViewStartUp;
    private Spinner spnnerBlockNumber;
    /**
     * Words per displayed group, parsed from the spinner's selected text. It stays 0 until a
     * selection arrives, and fillText adds no words while it is 0.
     */
    private int wordNumber;
    /**
     * Set by fillText when the passage is used up, so that the next play press loads a new random
     * passage.
     */
    private boolean finished;
    /**
     * Either "plus" or "minus", depending on which button was long-pressed. longClickTimer steps
     * the seek bar in that direction.
     */
    private String seekBarDirection;
    private android.os.CountDownTimer longClickTimer;
    private boolean activityFinished;
    private int totalSpentTimeInSecond;
    /**
     * True after fillText has ended a run. speedoMeter ticks then do nothing until the end of the
     * start-up countdown clears it.
     */
    private boolean timerCancelled;
    private boolean autoPassMode;
    private boolean autoInitialize;
    /**
     * True only from the end of the start-up countdown until the next stop. Speed changes check
     * it, so while stopped they rebuild speedoMeter without starting it.
     */
    private boolean allowSpeedoMeter;
    /**
     * Flips on every speedoMeter tick, so word groups and blank screens alternate.
     */
    private boolean showText;
    private boolean countDownMode;
    /**
     * Seconds left in count-down mode. onTick lowers it by one after every setTime call.
     */
    private int countDownSecond;
    private int progressFromVolButton;
    private String textSize;
    /**
     * Holds the delayed auto-start posted in onResume, so that onPause can drop it if the fragment
     * leaves first.
     */
    private final Handler autoStartHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exercise_15, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters. preDefine finds the views and creates every timer and listener the
        // next calls use, and SetLevel's setProgress fires the seek-bar listener that preDefine
        // registered.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records in a static field of MainActivity that this exercise is on screen.
        MainActivity.currentFragment = "Exercise_15_Fragment";

        /**
         * adMob interstitial ad realization
         * show ad if not premium account and timer preference is active
         */
        final MainActivity main = new MainActivity();
        enterance Enterance = new enterance();
        boolean showAdmobInterStitial = MainActivity.showAdmobInterStitial;

        // The & does not short-circuit, so both operands are evaluated. The ad branch runs only
        // for non-premium accounts while MainActivity's flag allows an ad.
        if(!Enterance.premium_account & showAdmobInterStitial)
        {
            // When an ad is ready it is shown, and the shared flag is cleared so that no further
            // ad is shown until the delayed runnable sets the flag again.
            if(main.mInterstitialAd.isLoaded())
            {
                main.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                };
                // The delay is taken from MainActivity.showAdmobPeriodInSecond, and the runnable
                // only sets the static flag back to true.
                handler.postDelayed(runnable, MainActivity.showAdmobPeriodInSecond);
            }else {
                //show like timer is off
                if(autoInitialize)
                {
                    // With auto-initialize on, play is enabled and pressed after one second, which
                    // starts the 3-2-1 countdown. Otherwise play is only enabled and a toast asks
                    // the user to start.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                }else {
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_15_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }else { //show like timer is off
            // Same start logic as the branch where no ad is loaded. It serves premium accounts and
            // visits where no ad is due.
            if(autoInitialize)
            {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_15_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drop a pending auto-start first, so that it cannot press play on a fragment that is no
        // longer in front.
        autoStartHandler.removeCallbacksAndMessages(null);
        // A running exercise (btnPlay false) is stopped through the play handler, so the icon, the
        // flags and the countdown image reset just as after a manual pause.
        if(!btnPlay)
            play.callOnClick();

        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Builds the state for a fresh run. It finds the views, sizes the start-up image to the screen
     * width, creates the play timers and longClickTimer, loads the passages and wires every
     * listener. The other setup methods depend on the fields it sets.
     */
    private void preDefine(){
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_15_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        // Starting value matches seek-bar progress 0 (100 + 0 × 10), so the speed agrees with an
        // unsaved level.
        speedValue = 100;

        imViewStartUp = (ImageView)view.findViewById(R.id.imViewStartUp);
        shrinkNumber = 3; //start from 3

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // screenWidth / 20 is integer division, so Math.round receives a whole number. With a
        // width of 1080 the step is 54, and a digit vanishes after 20 ticks (1080 - 20 × 54 = 0).
        shrinkResolution = Math.round(screenWidth / 20);

        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // The long total is never meant to run out: the countdown ends by cancelling itself inside
        // its tick handler, and onFinish is empty.
        setStartUpTimer(1000000, 20);

        btnPlay = true;
        play = (ImageView)view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);//if premium account or adMob timer fire this button will be enable

        speedControl = (SeekBar)view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView)view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = (TextView)view.findViewById(R.id.txtSpeedIndicator);

        // Created now so that the listeners always have a speedoMeter to cancel. SetLevel replaces
        // it with one that uses the saved speed.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;

        /** get text from vocabulary
         fill to array list with text from preferences
         */
        txtWord = (TextView)view.findViewById(R.id.txtWord);
        txtWord.setText("");
        // The same 36-character cap is set again whenever the spinner selection changes.
        letterPerTxt = 36;
        showText = true;
        wordCount = 0;

        SharedPreferences preferences = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        // Reads passage_0, passage_1 and onward until the first missing key, whose "-" default
        // ends the loop. At most 10000 passages are read.
        for(int i=0; i<10000; i++)
        {
            String tmpStr = preferences.getString("passage_" + String.valueOf(i), "-");
            if(tmpStr.equals("-"))
                break;
            else
                array.add(tmpStr);
        }

        // Random.nextInt needs a positive bound, so an empty vocabulary makes this line throw.
        theRest = array.get(new Random().nextInt(array.size()));
        // On a fresh fragment wordNumber is still 0 here, so fillText only clears txtWord and
        // takes nothing from theRest.
        fillText(1);

        timerCancelled = false;
        // The clock timer is built now but is started only when the start-up countdown reaches its
        // end.
        setTimer(1000000, 1000);

        String[] spinnerArrayWoType = getResources().getStringArray(R.array.blockCount4Asc);
        spnnerBlockNumber = (Spinner)view.findViewById(R.id.spnnerBlockNumber);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, spinnerArrayWoType);

        spnnerBlockNumber.setAdapter(adapterSpinner);
        spnnerBlockNumber.setPrompt("Select block amount in a line..");
        spnnerBlockNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Spinner spnnerBlockNumber = (Spinner)getView().findViewById(R.id.spnnerBlockNumber);
                // The item's text is a number and becomes the group size.
                wordNumber = Integer.parseInt(spnnerBlockNumber.getSelectedItem().toString());
                letterPerTxt = 36;

                SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                // Stores the item id, which for an ArrayAdapter equals the position. SetLevel
                // passes it back to setSelection.
                editor.putString("exWordCount_15", String.valueOf(spnnerBlockNumber.getSelectedItemId()));
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int speedIndicator, boolean fromUser) {
                // Example: progress 20 gives speedValue 300, which later becomes a period of
                // 100000 / 300 = 333 ms.
                speedValue = 100 + (speedIndicator * 10);
                //adjusting needle angle
                ImageView needle = (ImageView)view.findViewById(R.id.imageViewNeedle);
                // The needle sweeps 270 degrees: 225 at progress 0 and 225 + 270 = 495 at progress
                // 100.
                needle.setRotation(225 + ((int) (2.7 * speedIndicator)));

                txtSpeedIndicator.setText(String.valueOf(speedIndicator));
                SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                // Saved on every change, whether it comes from dragging, the +/- buttons, the
                // volume keys or SetLevel.
                editor.putString("exProgress_15", String.valueOf(speedIndicator));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                speedoMeter.cancel();//get out of speed loop
                // A CountDownTimer's period is fixed once it is built, so a new speed needs a new
                // instance. The old one is cancelled first so that two flashing loops never run
                // together.
                setSpeedoMeter(1000000, 100000 / speedValue);//create new speed loop

                // Restarts only during a run. When stopped, the new timer waits for startUpTimer
                // to start it.
                if(allowSpeedoMeter)
                    speedoMeter.start();//speed loop start again
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!activityFinished)
                {
                    // A failed connectivity check also lands in the else branch, which leaves the
                    // fragment stopped.
                    if(btnPlay && CheckForInternetConnectivity())//internet flag for premium account is true, no need to check it
                    {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;

                        // After the previous passage was used up, load a new one before the
                        // countdown begins.
                        if(finished)
                        {
                            //get new text from vocabulary
                            theRest = array.get(new Random().nextInt(array.size()));
                            fillText(1);
                            finished = false;
                        }

                        // Reading itself starts only when startUpTimer's countdown passes 1.
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    }
                    else //pause playTimer
                    {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        // Resets the countdown image and counters, so the next start begins at 3
                        // with a full-width image.
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth;
                        shrinkNumber = 3; //start from 3
                    }
                }
            }
        });

        ImageView imViewForward = (ImageView)view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this fragment by its tag, then replaces the container's content with the
                // next exercise.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_15_Fragment");
                Fragment fragmentTarget = new Exercise_16_Fragment();

                //delete older fragment
                if(fragmentSource != null)//destroy fragment1
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                //change fragment
                if(fragmentTarget != null)
                {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_16_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });

        ImageView imViewPrevious = (ImageView)view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_15_Fragment");
                // Same navigation as the forward button, but to the previous exercise.
                Fragment fragmentTarget = new Exercise_14_Fragment();

                //delete older fragment
                if(fragmentSource != null)//destroy fragment1
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                //change fragment
                if(fragmentTarget != null)
                {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_14_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });

        ImageView imViewDecrease = (ImageView)view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers progress by one, clamped at 0. setProgress fires the seek-bar listener,
                // which updates speedValue, the needle and the saved progress; the touch listener
                // rebuilds speedoMeter on release.
                int progress = speedControl.getProgress();
                progress--;
                if(progress < 0)
                    progress = 0;

                speedControl.setProgress(progress);
            }
        });
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                seekBarDirection = "minus";//to identify minus or plus operation on SeekBar object
                longClickTimer.start();
                // Returning true consumes the long press, so no single click step follows it.
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On release, the auto-repeat stops and speedoMeter is rebuilt for the current
                // speed. The total is 1000 periods; for example, speedValue 500 gives 200000 ms in
                // 200 ms steps, and onFinish restarts the timer when the total runs out.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);

                    if(allowSpeedoMeter)
                        speedoMeter.start();
                }

                // Returning false lets the view's own click and long-click handling go ahead.
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView)view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the decrease button, clamped at 100.
                int progress = speedControl.getProgress();
                progress++;
                if(progress > 100)
                    progress = 100;

                speedControl.setProgress(progress);
            }
        });
        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                seekBarDirection = "plus";//to identify minus or plus operation on SeekBar object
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

                    if(allowSpeedoMeter)
                        speedoMeter.start();
                }

                return false;
            }
        });

        // While a button is held, it moves the seek bar by one step every 100 ms. The total is far
        // longer than any hold, and the touch listener cancels it on release.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long l) {
                SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                int progress;

                switch (seekBarDirection){
                    case "plus":
                        progress = speedControl.getProgress();
                        progress++;

                        if(progress > 100)
                            progress = 100;

                        // Saves the progress here as well, although setProgress's listener writes
                        // the same key.
                        editor.putString("exProgress_15", String.valueOf(progress));
                        editor.apply();

                        speedControl.setProgress(progress);
                        break;
                    case "minus":
                        progress = speedControl.getProgress();
                        progress--;

                        if(progress < 0)
                            progress = 0;

                        editor.putString("exProgress_15", String.valueOf(progress));
                        editor.apply();

                        speedControl.setProgress(progress);
                        break;
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Returns true at once for premium accounts. Otherwise it shows a non-cancelable dialog and
     * returns false when ConnectivityManager reports no active network; it checks only that a
     * network exists.
     */
    private boolean CheckForInternetConnectivity(){
        if(!enterance.premium_account)
        {
            //if there is no activity start button press will cause to app crash
            if(activity == null)
                activity = getActivity();

            ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if(activeNetwork==null)
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //dismiss the dialog
                            }
                        });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();

                return false;
            }else
                return true;
        }else
            return true;//premium account needs no connection check
    }

    /**
     * Builds the 3-2-1 start-up animation. Each tick shrinks the digit by shrinkResolution; at
     * zero the next digit appears at full width, and after 1 the image hides, the counters go back
     * to 3 and reading starts.
     */
    private void setStartUpTimer(int endValue, int periodValue){
        startUpTimer = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long l) {
                imageSize = imageSize - shrinkResolution;

                if (imageSize <= 0)
                {
                    switch (shrinkNumber)
                    {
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
                            imViewStartUp.setVisibility(View.GONE);
                            // Cancels before the reset, so no later tick shrinks the reset image.
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3; //start from 3

                            // Clears any older loop and the stop flag that fillText sets, then
                            // starts the flashing loop and the clock together.
                            speedoMeter.cancel();//get out of speed loop
                            timerCancelled = false;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                    }
                }else
                {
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

    /**
     * Reads the "settings" preferences: text size, backlight colour for the play circle and clock,
     * count-down length, and the auto-pass and auto-initialize switches. A backlight value not in
     * the list leaves the layout defaults in place.
     */
    private void SetPreferences(){
        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = preferences.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = (ImageView)view.findViewById(R.id.imageViewPlayBack);

        String backLight = preferences.getString("backLight", "green");
        switch (backLight){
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

        // Flags are stored as strings, and parseBoolean treats anything except "true" (case
        // ignored) as false. A mode not in the list leaves countDownSecond at 0, which shows 00:00
        // and stops on the first clock tick.
        countDownMode = Boolean.parseBoolean(preferences.getString("countDown", "false"));
        if(countDownMode)
        {
            String countDownModeTxt = preferences.getString("countDownMode", "short");
            switch (countDownModeTxt)
            {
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

        autoPassMode = Boolean.parseBoolean(preferences.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(preferences.getString("autoInitialize", "false"));

    }

    /**
     * Restores the saved speed and group size. If the listener fires, speedValue follows the saved
     * progress; otherwise its starting value of 100 already matches progress 0.
     */
    private void SetLevel(){
        SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(preferences.getString("exProgress_15", "0"));
        speedControl.setProgress(tmpProgress);

        // Example: saved progress 40 gives speedValue 500 and a 200 ms period.
        setSpeedoMeter(1000000, 100000 / speedValue);
        // The saved value is a spinner position, and selecting it fires onItemSelected, which sets
        // wordNumber.
        spnnerBlockNumber.setSelection(Integer.parseInt(preferences.getString("exWordCount_15", "0")));
    }

    /**
     * Maps the stored "NNsp" string to a number, falling back to 15 for unknown strings.
     * TextView.setTextSize(float) takes sp units.
     */
    private void SetTextSize(String textSize){
        int txtSizeNumber = 15;

        switch (textSize){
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
        txtWord.setTextSize(txtSizeNumber);//sp value
    }

    /**
     * Replaces txtWord with the next group. It takes text from the front of theRest until
     * wordNumber pieces are added or the text reaches letterPerTxt characters, and puts a space
     * before each piece. Chinese language codes take one character per piece; all other codes, and
     * a null code, take one space-delimited word.
     */
    private void fillText(int lineNumberToFill){
        txtWord.setText("");
        wordCount = 0;
        try
        {
            // Example: wordNumber 3 and theRest "the quick brown fox" give " the quick brown" (16
            // characters, under 36) and leave "fox". With long words the 36-character cap can end
            // the group before the count does.
            while (txtWord.getText().toString().length() < letterPerTxt)
            {
                if(enterance.languageCode == null)
                {
                    if(wordCount != wordNumber){
                        //split words from array
                        String[] arr = theRest.split(" ", 2);
                        // On the passage's last word, split returns a single element. The word is
                        // still shown, then arr[1] throws and the catch ends the run.
                        txtWord.setText(txtWord.getText().toString() + " " + arr[0]);
                        theRest = arr[1];//text after the first space-delimited word
                        wordCount++;
                    }else
                        break;

                }else if(enterance.languageCode.equals("zh") || enterance.languageCode.equals("zh-TW") || enterance.languageCode.equals("zh-CN"))//language chinese, fill manually char by char.
                {
                    if(wordCount == wordNumber)
                        break;

                    // An empty theRest makes substring throw, which ends the run through the catch
                    // below.
                    String tmpStr = theRest.substring(0, 1);
                    txtWord.setText(txtWord.getText().toString() + " " + tmpStr);
                    theRest = theRest.substring(1);
                    wordCount++;
                }else
                {
                    if(wordCount != wordNumber){
                        //split words from array
                        String[] arr = theRest.split(" ", 2);
                        txtWord.setText(txtWord.getText().toString() + " " + arr[0]);
                        theRest = arr[1];//text after the first space-delimited word
                        wordCount++;
                    }else
                        break;
                }
            }
        }catch (Exception e)
        {
            // Reached when the passage is used up. It stops the flashing loop and the clock, shows
            // the play icon again and marks the passage finished.
            play.setBackgroundResource(R.drawable.play);
            btnPlay = true;
            allowSpeedoMeter = false;
            // Keeps speedoMeter ticks inert until the next start-up countdown clears the flag.
            timerCancelled = true;
            speedoMeter.cancel();
            timer.cancel();
            finished = true; //start new text to be read from vocabulary
        }
    }

    /**
     * Called on every timer tick before the counters advance, so it shows the value for the
     * current second. Count-down mode splits countDownSecond into minutes and seconds; otherwise
     * it formats the rising secondValue and minuteValue.
     */
    private void setTime(){
        // Examples: countDownSecond 120 shows 02:00, 75 shows 01:15 and 45 shows 00:45.
        if(countDownMode)
        {
            //decide minute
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

            //decide second
            if (secondValue < 10) {//if it is less than 10
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {//if it equals to 60
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1; //0 is the initial value minus 1
            } else { //if it is more than 9
                secondText = String.valueOf(secondValue);
            }

            //apply time to textview
            txtTimer.setText(minuteText + ":" + secondText);

            /**
             * if "auto pass" is true, exercise passes on to the next one automatically
             * else re-exercise starts after user make a break.
             */
            if(minuteText.equals("00") && secondText.equals("00"))
            {
                // At 00:00 the clock stops. With auto-pass on, the next exercise replaces this one
                // after 500 ms; otherwise the run is stopped and the count-down is set up again.
                timer.cancel();
                if(autoPassMode)
                {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();

                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_16_Fragment();
                            fragmentTransaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_16_Fragment");
                            fragmentTransaction.setTransition(MainActivity.transitionType);
                            fragmentTransaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                }
                else //re-exercise
                {
                    //press play button to stop exercise
                    play.callOnClick();

                    //prepare count down time of exercise for re-exercise
                    SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String countDownModeTxt = preferences.getString("countDownMode", "short");
                    switch (countDownModeTxt)
                    {
                        case "short":
                            // Each value is one above the setting, because onTick lowers
                            // countDownSecond right after this returns; the next run therefore
                            // starts from exactly 30, 60 or 120.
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
        }else
        {
            //decide second
            if (secondValue < 10) {//if it is less than 10
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {//if it equals to 60
                // At 60 the minute rolls over. The clock timer is replaced with a fresh one and
                // restarted, so its 1000000 ms total never runs out in long sessions, and
                // secondValue -1 becomes 0 after onTick's increment.
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1; //0 is the initial value minus 1
            } else { //if it is more than 9
                secondText = String.valueOf(secondValue);
            }

            //decide minute
            if (minuteValue < 10) {//if it is less than 10
                minuteText = "0" + String.valueOf(minuteValue);
            }else if(minuteValue == 60){
                minuteValue = 0;
                minuteText = "00";
            }else {//if it is more than 9
                minuteText = String.valueOf(minuteValue);
            }

            //apply time to textview
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Builds the clock timer. Each tick shows the time, then advances secondValue, the spent-time
     * total saved in onDestroyView and countDownSecond.
     */
    private void setTimer(int endValue, int periodValue){
        timer = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long l) {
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
     * Builds the flashing loop, with a total length and a period in ms. Ticks alternate between
     * showing the next word group and a blank line, and do nothing once fillText has set
     * timerCancelled.
     */
    private void setSpeedoMeter(int endValue, int periodValue){
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long l) {
                if(!timerCancelled)
                {
                    if(showText)
                    {
                        fillText(1);
                        showText = false;
                    }else
                    {
                        txtWord.setText("");
                        showText = true;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Restarts whichever instance the field holds at this point, so reading goes on
                // past the timer's total length.
                speedoMeter.start();
            }
        };
    }

    /**
     * Starts the R.anim.rotation animation on the speedometer needle. The listener callbacks are
     * empty.
     */
    private void setAnimation(){
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView needle = (ImageView)view.findViewById(R.id.imageViewNeedle);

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

    /////////////////////////// key pressed up and down event section ////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Key events arrive through this callback: the event kind and key code are read from
        // MainActivity's static fields and routed to the handlers below.
        switch (MainActivity.keyEvent)
        {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    /**
     * Volume down and up move the speed by two steps, clamped to 0..100. The seek-bar listener
     * then updates speedValue, the needle and the saved progress.
     */
    private boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if(progressFromVolButton < 0)
                progressFromVolButton = 0;

            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton += 2;
            if(progressFromVolButton > 100)
                progressFromVolButton = 100;

            speedControl.setProgress(progressFromVolButton);
        }

        return true;
    }

    /**
     * When either volume key is released, speedoMeter is rebuilt for the new speed, as the +/-
     * buttons do, and restarted only during a run.
     */
    private boolean onKeyUp(int keyCode){
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);

            if(allowSpeedoMeter)
                speedoMeter.start();
        }

        return true;
    }

    //////////////////////////////// spent time to global session time section /////////////////////////////////////////
    @Override
    public void onDestroyView() {
        // Adds the clock seconds of this visit to the stored exTime_15 total and to MainActivity's
        // session total, then cancels all four timers so that none ticks against a destroyed view.
        super.onDestroyView();
        //store spent time and add it to app global totalSessionExerciseTime variable
        if(totalSpentTimeInSecond > 0)
        {
            SharedPreferences preferences = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(preferences.getString("exTime_15", "0"));

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("exTime_15", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime = MainActivity.totalSessionExerciseTime + totalSpentTimeInSecond;
        }

        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
