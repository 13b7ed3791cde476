/*
 * Runs a speed-reading drill in which a random line of words or three-digit number groups is shown
 * briefly and the user types it back to be scored. onActivityCreated runs preDefine (binds views,
 * loads the word lists from the "vocabulary" preferences, wires listeners and builds both timers),
 * then SetPreferences, SetLevel and setAnimation, in that order, because each later step uses
 * views and timers set up earlier. The play button starts or pauses a one-second timer whose ticks
 * drive setTime, which shows either an elapsed clock or a countdown. btnCheckClick alternates
 * between showing a line and checking the answer. The speed seek bar sets how long each line stays
 * visible, and the time spent is added to stored totals in onDestroyView.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Exercise_20_Fragment extends Fragment {

    private ImageView play;
    private SeekBar speedControl;
    private TextView txtTimer, txtSpeedIndicator, txtTrueSmall, txtTrueValueSmall, txtFalseSmall
            , txtFalseValueSmall, txtSituation, txtWord;
    private Spinner spnnrBlockNumber, spnnrGameType;
    /**
     * wordNumber is how many blocks make up one line; staticShowTime is the base display time in
     * ms, and coefficient is staticShowTime / 100. dynamicShowTime is the display time at the
     * current speed. minuteValue and secondValue hold the count-up clock, and countDownSecond
     * holds the seconds left in countdown mode.
     */
    private int progressFromVolButton, wordNumber, trueCount, falseCount, staticShowTime
            , dynamicShowTime, coefficient, totalSpentTimeInSecond, minuteValue, secondValue
            , speedValue, countDownSecond;
    /**
     * btnPlay is true while the drill is paused and the play icon is shown; checking is true
     * between showing a line and checking the typed answer.
     */
    private boolean autoPassMode, autoInitialize, btnPlay, activityFinished, checking, countDownMode;
    private Activity activity;
    private EditText eTxtAnswer;
    private Button btnCheck;
    private View view;
    /**
     * One list per word length from five to nine letters; fillText needs each list to be
     * non-empty, since Random.nextInt(size) rejects zero.
     */
    private ArrayList<String> array5letter = new ArrayList<>();
    private ArrayList<String> array6letter = new ArrayList<>();
    private ArrayList<String> array7letter = new ArrayList<>();
    private ArrayList<String> array8letter = new ArrayList<>();
    private ArrayList<String> array9letter = new ArrayList<>();
    private String seekBarDirection, secondText, minuteText, textSize, textToShow, gameType
            , gameNumeric;
    /**
     * timer ticks once a second to drive the clock; longClickTimer repeats a seek-bar step every
     * 100 ms while a plus or minus button is held.
     */
    private CountDownTimer timer, longClickTimer;
    /**
     * Kept as a field so onPause can remove a pending auto-start that was posted in onResume.
     */
    private final Handler autoStartHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Nothing is looked up here; preDefine finds every child view later through getView().
        View view = inflater.inflate(R.layout.fragment_exercise_20, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // SetLevel must follow preDefine, because it calls setProgress and setSelection on views
        // whose listeners preDefine has just attached.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment's tag in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_20_Fragment";
        MainActivity main = new MainActivity();
        enterance ent = new enterance();
        boolean showAdmobInterStitial = MainActivity.showAdmobInterStitial;
        // For a non-premium account, when the shared flag allows it, the interstitial is shown if
        // it has loaded. Otherwise the drill is made ready as in the premium path below.
        if (!ent.premium_account & showAdmobInterStitial) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // The flag is set back to true after MainActivity.showAdmobPeriodInSecond, which
                // postDelayed reads as milliseconds, so only one interstitial is shown inside that
                // window.
                MainActivity.showAdmobInterStitial = false; // lock
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true; //unlock
                    }
                };
                handler.postDelayed(runnable, MainActivity.showAdmobPeriodInSecond);
            } else {
                // With auto-initialize on, play is enabled and clicked after 1000 ms, which starts
                // the timer just as a tap would. Otherwise play is only enabled and a hint toast
                // is shown.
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
                    Toast.makeText(getActivity(), getString(R.string.exercise_20_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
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
                Toast.makeText(getActivity(), getString(R.string.exercise_20_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending auto-start first stops it from clicking play after the fragment has
        // paused. If the drill is running (btnPlay false), the click switches it to the paused
        // state.
        autoStartHandler.removeCallbacksAndMessages(null);
        if (!btnPlay) {
            play.callOnClick();
        }
        // This also covers the case where the drill was already paused and no click happened.
        timer.cancel();
    }

    private void preDefine() {
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_20_activity));
        activityFinished = false;
        totalSpentTimeInSecond = 0;
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Play stays disabled until onResume enables it, so it can't be tapped before the resume
        // logic has run.
        play.setEnabled(false);
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        spnnrGameType = (Spinner) view.findViewById(R.id.spnnrGameType);
        spnnrBlockNumber = (Spinner) view.findViewById(R.id.spnnrBlockNumber);
        txtTrueSmall = (TextView) view.findViewById(R.id.txtTrueSmall);
        txtTrueValueSmall = (TextView) view.findViewById(R.id.txtTrueValueSmall);
        txtFalseSmall = (TextView) view.findViewById(R.id.txtFalseSmall);
        txtFalseValueSmall = (TextView) view.findViewById(R.id.txtFalseValueSmall);
        txtSituation = (TextView) view.findViewById(R.id.txtSituation);
        txtWord = (TextView) view.findViewById(R.id.txtWord);
        eTxtAnswer = (EditText) view.findViewById(R.id.eTxtAnswer);
        btnCheck = (Button) view.findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCheckClick();
            }
        });
        txtTrueSmall.setText("");
        txtTrueValueSmall.setText("");
        txtFalseSmall.setText("");
        txtFalseValueSmall.setText("");
        txtSituation.setText("");
        eTxtAnswer.setText("");
        btnCheck.setText(getString(R.string.btnCheckFirstText));
        txtWord.setText("");
        // The second entry of the game-type array marks the numeric mode; setText compares the
        // selected spinner text against it to choose digits over words.
        gameNumeric = getResources().getStringArray(R.array.gameType)[1];
        eTxtAnswer.setEnabled(false);
        eTxtAnswer.setHint(getString(R.string.eTxtHintFirst));
        btnCheck.setEnabled(false);
        gameType = "";
        checking = false;
        textToShow = "";
        // The base display time is 1000 ms when the language code is "zh" and 800 ms otherwise,
        // giving a coefficient of 10 or 8. For example, at 800 ms and speed 50, dynamicShowTime =
        // 800 + 1 - 8*50 = 401 ms; speed 100 gives 1 ms, and speed 0 gives 801 ms.
        if (enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                staticShowTime = 1000;
            } else {
                staticShowTime = 800;
            }
        } else {
            staticShowTime = 800;
        }
        coefficient = staticShowTime / 100;
        dynamicShowTime = staticShowTime;
        trueCount = 0;
        falseCount = 0;
        // Words are stored under keys word_5_0, word_5_1 and so on. Each loop reads keys in order
        // until the first missing key (returned as the default "-") or 10000 entries, so a gap in
        // the numbering ends the list there.
        SharedPreferences sp = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        String tmpStr;
        for (int i = 0; i < 10000; i++) {
            tmpStr = sp.getString("word_5_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array5letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            tmpStr = sp.getString("word_6_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array6letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            tmpStr = sp.getString("word_7_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array7letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            tmpStr = sp.getString("word_8_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array8letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            tmpStr = sp.getString("word_9_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array9letter.add(tmpStr);
            }
        }
        eTxtAnswer.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key-down on "enter" or the D-pad center triggers the check
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The same method as the Check button, so pressing Enter moves through
                            // the same show/check cycle.
                            btnCheckClick();
                            // Returning true consumes the key, so Enter doesn't also reach the
                            // EditText.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Builds the clock timer with a 1,000,000 ms window and 1000 ms ticks. setTime replaces it
        // with a fresh one at each minute rollover, so it never runs out.
        setTimer(1000000, 1000);

        // The selected block count is parsed as an int into wordNumber. The selected item id,
        // which is the position for an ArrayAdapter, is saved as a string under exWordCount_20 so
        // SetLevel can restore it with setSelection.
        String[] spinnerArrayWoType = getResources().getStringArray(R.array.blockCount4Asc);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spnnrBlockNumber.setAdapter(adapterSpinner);
        spnnrBlockNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                wordNumber = Integer.parseInt(((Spinner) getView().findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());

                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("exWordCount_20", String.valueOf(spnnrBlockNumber.getSelectedItemId()));
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String[] spinnerArrayGameType = getResources().getStringArray(R.array.gameType);
        ArrayAdapter<String> adapterGameType = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArrayGameType);
        spnnrGameType.setAdapter(adapterGameType);
        // The selected game type is kept as its display text for the comparison in setText, and
        // its position is saved under exWordType_20 for SetLevel.
        spnnrGameType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gameType = ((Spinner) getView().findViewById(R.id.spnnrGameType)).getSelectedItem().toString();

                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("exWordType_20", String.valueOf(spnnrGameType.getSelectedItemId()));
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The needle turns 2.7 degrees per step from 225 degrees, so progress 0 gives 225 and 100
        // gives 495 (225 + 270), a 270-degree sweep. The same formula as SetLevel and onKeyUp
        // updates dynamicShowTime, and the progress is saved under exProgress_20.
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedValue = progress;
                ImageView img = (ImageView) view.findViewById(R.id.imageViewNeedle);
                img.setRotation((int) (2.7 * progress) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));
                dynamicShowTime = staticShowTime + 1 - coefficient * progress;

                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("exProgress_20", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            } //SeekBar started

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            } //SeekBar is stopped

        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drill starts only when it is paused and the connectivity check passes. In
                // every other case, including a failed check while paused, the paused state is
                // applied. The answer field is not enabled here; btnCheckClick enables it.
                if (!activityFinished) {
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        btnCheck.setEnabled(true);
                        eTxtAnswer.setHint(getString(R.string.eTxtHintSecond));
                        timer.start();
                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        btnCheck.setEnabled(false);
                        eTxtAnswer.setEnabled(false);
                        eTxtAnswer.setHint(getString(R.string.eTxtHintFirst));
                        timer.cancel();
                    }
                }
            }
        });
        // Forward and back both remove this fragment by its tag in one transaction and then
        // replace the container with the neighbouring exercise in a second transaction.
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_20_Fragment");
                Fragment fragmentTarget = new Exercise_1_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                }

                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_1_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_20_Fragment");
                Fragment fragmentTarget = new Exercise_19_Fragment();

                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                }

                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_19_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();

                }
            }
        });

        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap moves the speed one step, clamped to the range 0 to 100.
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
                // A long press sets the direction and starts the repeat timer. The touch listener
                // below stops it on ACTION_UP.
                seekBarDirection = "minus";
                longClickTimer.start();

                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                }
                // Returning false lets the click and long-click detection still receive the touch
                // events.
                return false; // allow any further processing of the event
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                }
                return false; // allow any further processing of the event
            }
        });

        // Each 100 ms tick moves the speed one step in seekBarDirection, clamped to 0 to 100, and
        // saves it. For example, holding plus for two seconds from 40 reaches about 60. The
        // 10,000,000 ms window is long enough that release, rather than onFinish, ends the repeat.
        longClickTimer = new CountDownTimer(10000000, 100) {

            public void onTick(long millisUntilFinished) {
                SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                int tmpProgress;
                switch (seekBarDirection) {
                    case "plus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        editor.putString("exProgress_20", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        editor.putString("exProgress_20", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                }
            }

            public void onFinish() {
            }
        };
    }

    /**
     * Premium accounts skip the check. Otherwise, if there is no active network, a dialog that
     * can't be cancelled is shown and false is returned, which leaves the play listener in the
     * paused state.
     */
    private boolean CheckForInternetConnectivity() {

        if (enterance.premium_account) {
            return true;
        } else {
            // activity is filled in again here in case this runs while the field is still null.
            if (activity == null) {
                activity = getActivity();
            }
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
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
            } else {
                return true;
            }
        }
    }

    private void SetPreferences() {
        // Every setting is stored as a string, so each is parsed here. A colour value outside the
        // listed cases leaves the layout's default background and timer colour.
        SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

        textSize = sp.getString("textSize", "15sp");
        SetTextSize(textSize);
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        String color = sp.getString("backLight", "green");
        switch (color) {

            case "blue":
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "green":
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "orange":
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "pink":
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "purple":
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "red":
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "turquoise":
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "brown":
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
            case "yellow":
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
        }
        // In countdown mode, "short", "medium" and "long" give 30, 60 and 120 seconds; any other
        // mode value leaves countDownSecond at 0. Boolean.parseBoolean treats anything other than
        // "true" (in any case) as false.
        if (Boolean.parseBoolean(sp.getString("countDown", "false"))) {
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
        autoPassMode = Boolean.parseBoolean(sp.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(sp.getString("autoInitialize", "false"));
    }

    private void SetLevel() {
        SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // The seek-bar listener fires only when the value changes. At the default progress of 0 no
        // callback comes, so dynamicShowTime is computed here directly as well.
        int tmpProgress = Integer.parseInt(sp.getString("exProgress_20", "0"));
        speedControl.setProgress(tmpProgress);
        dynamicShowTime = staticShowTime + 1 - coefficient * tmpProgress;
        // setSelection lets the spinners' selection listeners fill wordNumber and gameType from
        // the saved positions.
        spnnrBlockNumber.setSelection(Integer.parseInt(sp.getString("exWordCount_20", "0")));
        spnnrGameType.setSelection(Integer.parseInt(sp.getString("exWordType_20", "0")));
    }

    private void SetTextSize(String size) {
        int txtSizeNumber;
        // Any unlisted size falls back to 15.
        switch (size) {
            case "11sp":
                txtSizeNumber = 11;
                break;
            case "13sp":
                txtSizeNumber = 13;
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
        // Each view is sized from the base with a fixed offset. For example, "19sp" gives 24 for
        // the status text, 17 for the small counters, 21 for the shown line, 16 for the info text
        // and 19 for the answer field.
        txtSituation.setTextSize(txtSizeNumber + 5);
        txtFalseSmall.setTextSize(txtSizeNumber - 2);
        txtFalseValueSmall.setTextSize(txtSizeNumber - 2);
        txtTrueSmall.setTextSize(txtSizeNumber - 2);
        txtTrueValueSmall.setTextSize(txtSizeNumber - 2);
        txtWord.setTextSize(txtSizeNumber + 2);
        TextView txtInfo = (TextView) view.findViewById(R.id.txtInfo);
        txtInfo.setTextSize(txtSizeNumber - 3);
        eTxtAnswer.setTextSize(txtSizeNumber);
    }

    private void btnCheckClick() {
        // In the second phase the typed text is compared to the shown line by exact string
        // equality, so case and spacing must match. For example, numeric mode with three blocks
        // needs "042 917 385" typed with single spaces. The true or false counter is then updated
        // and shown in green or red.
        if (checking) {
            eTxtAnswer.setHint(getString(R.string.eTxtHintSecond));
            eTxtAnswer.setEnabled(false);
            btnCheck.setText(getString(R.string.btnCheckFirstText));
            if (textToShow.equals(eTxtAnswer.getText().toString())) {
                trueCount++;
                txtSituation.setText(getString(R.string.situationIndicatorTrue));
                txtSituation.setTextColor(Color.parseColor("#00ff00"));
                txtTrueSmall.setText(getString(R.string.trueIndicator));
                txtTrueValueSmall.setText(String.valueOf(trueCount));
            } else {
                falseCount++;
                txtSituation.setText(getString(R.string.situationIndicatorFalse));
                txtSituation.setTextColor(Color.parseColor("#ff0000"));
                txtFalseSmall.setText(getString(R.string.falseIndicator));
                txtFalseValueSmall.setText(String.valueOf(falseCount));
            }
            checking = false;

        } else {
            // In the first phase a new line is generated, shown, and cleared after dynamicShowTime
            // ms. The answer field is then emptied, focused and the soft keyboard forced open so
            // the user can type from memory.
            eTxtAnswer.setEnabled(true);
            eTxtAnswer.setHint(getString(R.string.eTxtHintThird));
            btnCheck.setText(getString(R.string.btnCheckSecondText));
            txtSituation.setText("");
            setText(1);
            txtWord.setText(textToShow);
            Runnable runnable1secs = new Runnable() {
                public void run() {
                    txtWord.setText("");
                }
            };
            Handler myHandler = new Handler();
            myHandler.postDelayed(runnable1secs, dynamicShowTime);
            eTxtAnswer.setText("");
            eTxtAnswer.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            checking = true;
        }
    }

    /**
     * Each word first draws a length from 5 to 9 with equal odds (nextInt(5) + 5) and then a
     * random word from the matching list. Words are joined by spaces, and the trailing space is
     * trimmed. A count of 0 returns "".
     */
    private String fillText(int _wordNumber) {
        String str = "";
        int letterCount;
        Random r = new Random();
        for (int i = 0; i < _wordNumber; i++) {
            letterCount = r.nextInt(5) + 5;
            switch (letterCount) {
                case 5:
                    str += array5letter.get(new Random().nextInt(array5letter.size())) + " ";
                    break;
                case 6:
                    str += array6letter.get(new Random().nextInt(array6letter.size())) + " ";
                    break;
                case 7:
                    str += array7letter.get(new Random().nextInt(array7letter.size())) + " ";
                    break;
                case 8:
                    str += array8letter.get(new Random().nextInt(array8letter.size())) + " ";
                    break;
                case 9:
                    str += array9letter.get(new Random().nextInt(array9letter.size())) + " ";
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        return str.trim();
    }

    private void setText(int lineNumberToFill) {
        // In numeric mode each of the wordNumber blocks is three random digits from 0 to 9, so
        // leading zeros are kept, e.g. "007". Blocks are separated by single spaces.
        if (gameType.equals(gameNumeric)) {
            Random r = new Random();
            textToShow = "";
            for (int i = 0; i < wordNumber; i++) {
                if (textToShow.equals("")) {
                    textToShow = String.valueOf(r.nextInt(10)) + String.valueOf(r.nextInt(10)) + String.valueOf(r.nextInt(10));
                } else {
                    textToShow += " " + String.valueOf(r.nextInt(10)) + String.valueOf(r.nextInt(10)) + String.valueOf(r.nextInt(10));
                }
            }
        } else {
            textToShow = fillText(wordNumber);
        }
    }

    /**
     * Runs at each tick before onTick increments the counters, so the value shown is the one from
     * before that tick. In countdown mode the text is built from countDownSecond: 120 shows
     * "02:00", 75 shows "01:15", 9 shows "00:09".
     */
    private void setTime() {
        if (countDownMode) {
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            } else {
                if (countDownSecond > 59) {
                    secondValue = countDownSecond - 60;
                    minuteText = "01";
                } else {
                    secondValue = countDownSecond;
                    minuteText = "00";
                }
            }
            if (secondValue < 10) {
                secondText = String.valueOf(0) + String.valueOf(secondValue);
            } else {
                if (secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
            // When the countdown reaches "00:00" the answer controls are disabled and play is
            // clicked, which pauses and cancels the timer. countDownSecond is set one higher than
            // the chosen length because the onTick in progress still decrements it after this
            // returns. For example, 31 becomes 30, and the next start first shows "00:30".
            if (minuteText.equals("00") && secondText.equals("00")) {
                btnCheck.setEnabled(false);
                eTxtAnswer.setEnabled(false);
                eTxtAnswer.setHint(getString(R.string.eTxtHintFirst));
                SharedPreferences sp = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                // With auto-pass on, this fragment is also removed after 500 ms and the container
                // is replaced with the existing "ExercisesFragment". commitAllowingStateLoss lets
                // that commit go through even after the activity has saved its state.
                if (autoPassMode) {
                    play.callOnClick();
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
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_20_Fragment");
                            Fragment fragmentTarget = getActivity().getSupportFragmentManager().findFragmentByTag("ExercisesFragment");

                            if (fragmentSource != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                            }
                            if (fragmentTarget != null) {
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.frameContainer, fragmentTarget);
                                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                transaction.commitAllowingStateLoss();
                            }
                        }
                    };
                    handler.postDelayed(r, 500);

                } else {
                    play.callOnClick();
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
            // In count-up mode secondValue climbs by one per tick. When it reaches 60, the text
            // shows "00" and the minute goes up. For example, 3:60 becomes "04:00". secondValue is
            // set to -1 so that onTick's increment brings it to 0.
            if (secondValue < 10) {
                secondText = String.valueOf(0) + String.valueOf(secondValue);
            } else {
                if (secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    // The timer is replaced with a fresh 1,000,000 ms one at each minute, so the
                    // clock never reaches the end of its window. Because this assigns the field,
                    // play and onPause cancel the new instance.
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                } else {
                    secondText = String.valueOf(secondValue);
                }
            }
            if (minuteValue < 10) {
                minuteText = String.valueOf(0) + String.valueOf(minuteValue);
            } else {
                // Minutes wrap from 60 back to "00".
                if (minuteValue == 60) {
                    minuteValue = 0;
                    minuteText = "00";
                } else {
                    minuteText = String.valueOf(minuteValue);
                }
            }
            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    private void setTimer(int endValue, int periodValue) {

        // setTime runs before the increments, so the first tick after a fresh start shows the
        // counters as they were, e.g. "00:00" in count-up mode. totalSpentTimeInSecond counts only
        // ticks while the drill is running.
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

    private void setAnimation() {
        // Plays the rotation animation on the speed needle once at start-up; the listener
        // callbacks are empty.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView img = (ImageView) view.findViewById(R.id.imageViewNeedle);
        anim.reset();
        img.clearAnimation();
        img.startAnimation(anim);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts as a relay for volume keys. MainActivity stores the last key event type and key
        // code in static fields, and this reads them and dispatches to the two handlers below.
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

        // Volume down and up move the speed by two steps, clamped to 0 to 100; for example, 99
        // plus 2 gives 100. setProgress then runs the seek-bar listener.
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {

            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        } else {
            if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {

                progressFromVolButton = speedControl.getProgress();
                progressFromVolButton += 2;
                if (progressFromVolButton > 100) {
                    progressFromVolButton = 100;
                }
                speedControl.setProgress(progressFromVolButton);

            }
        }
        return true;
    }

    private boolean onKeyUp(int keyCode) {
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {
            // Uses the same formula as the seek-bar listener, so the result matches it. For
            // example, speed 30 with coefficient 8 gives 801 - 240 = 561 ms.
            dynamicShowTime = staticShowTime + 1 - speedValue * coefficient;

        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Adds this session's running seconds to the stored exTime_20 total; for example, a stored
        // 300 plus a session of 45 saves 345. Only a positive session count is added.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences sp = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(sp.getString("exTime_20", "0"));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("exTime_20", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // Both timers are cancelled so that no later tick touches views that have been destroyed.
        timer.cancel();
        longClickTimer.cancel();
    }
}
