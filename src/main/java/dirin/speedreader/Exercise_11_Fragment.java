/*
 * Runs one speed-reading exercise screen: after a shrinking 3-2-1 countdown image, a repeating
 * timer flashes random vocabulary words of five to nine letters, one at a time, into two of four
 * text boxes, while a second timer shows elapsed or remaining time. onActivityCreated finds the
 * views and loads the word lists (preDefine), applies stored settings, restores the saved speed
 * level and starts the needle animation; onResume then enables or auto-presses the play button.
 * Seek bar progress 0–100 sets speedValue, and the word timer's tick interval is 100000 /
 * speedValue ms; the seek bar, the ± buttons and the volume keys all change it and save it under
 * exProgress_11. Play/pause state lives in btnPlay and allowSpeedoMeter, and timers are rebuilt
 * rather than adjusted when the speed changes. Time spent is added to stored totals when the view
 * is destroyed.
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

public class Exercise_11_Fragment extends Fragment {

    /**
     * speedValue is the word rate derived from seek bar progress; shrinkNumber is the digit shown
     * in the startup countdown (3, then 2, then 1), and imageSize and shrinkResolution drive its
     * shrinking.
     */
    private int speedValue, blColor, minuteValue, secondValue, txtOrder, imageSize, shrinkNumber, shrinkResolution;
    /**
     * txtWordPageNumber (1–6) selects which pair of word boxes is used; countDownSecond counts
     * down in countdown mode; totalSpentTimeInSecond counts every clock tick and is saved in
     * onDestroyView.
     */
    private int screenWidth, txtWordPageNumber, progressFromVolButton, countDownSecond, totalSpentTimeInSecond;
    /**
     * btnPlay is true while the exercise is stopped (play icon showing) and false while running;
     * allowSpeedoMeter becomes true only when the startup countdown completes and gates every
     * restart of the word timer after a speed change.
     */
    private boolean activityFinished, allowSpeedoMeter, btnPlay, countDownMode, autoPassMode, autoInitialize;
    private String minuteText, secondText, seekBarDirection, textSize;
    /**
     * Words grouped by letter count, loaded once from the "vocabulary" preferences; fillText draws
     * from them.
     */
    private ArrayList<String> array5letter;
    private ArrayList<String> array6letter;
    private ArrayList<String> array7letter;
    private ArrayList<String> array8letter;
    private ArrayList<String> array9letter;
    private TextView txtTimer, txtSpeedIndicator, txtWord_1, txtWord_2, txtWord_3, txtWord_4;
    private ImageView play, imViewStartUp;
    private SeekBar speedControl;
    /**
     * Uses the package's own CountDownTimer type, unlike the android.os timers on the next line.
     */
    private CountDownTimer startUpTimer;
    /**
     * Each of these is replaced by a new instance when its parameters change, so callers cancel
     * the old one first and start the new one only when appropriate.
     */
    private android.os.CountDownTimer timer, speedoMeter, longClickTimer;
    private View view;
    private Activity activity;
    /**
     * Kept in a field so onPause can remove a pending auto-start posted by onResume.
     */
    private final Handler autoStartHandler = new Handler();

    /**
     * The lists are created here, so preDefine only appends to them.
     */
    public Exercise_11_Fragment() {
        array5letter = new ArrayList<>();
        array6letter = new ArrayList<>();
        array7letter = new ArrayList<>();
        array8letter = new ArrayList<>();
        array9letter = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_11, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: preDefine finds the views, builds the timers and installs the seek bar
        // listener that SetLevel relies on, and SetPreferences needs the text views that preDefine
        // finds.
        preDefine();
        SetPreferences();
        SetPreferences();
        // SetLevel's setProgress fires the listener installed in preDefine, so speedValue is
        // current before the word timer is rebuilt.
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the visible exercise in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_11_Fragment";

        MainActivity main = new MainActivity();

        /**** interstitial ad ****/
        enterance enterance = new enterance();
        boolean showAdmobInterStitial = MainActivity.showAdmobInterStitial;
        // For non-premium users while the ad flag allows it, an interstitial is shown if one is
        // loaded; otherwise play is enabled or auto-pressed, as in the branch for premium users
        // below.
        if( (!enterance.premium_account) & showAdmobInterStitial) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                // Show the ad
                MainActivity.mInterstitialAd.show();
                // Clears the static flag so no further interstitial shows until the delayed
                // runnable sets it back; MainActivity.showAdmobPeriodInSecond is passed to
                // postDelayed, which takes milliseconds.
                MainActivity.showAdmobInterStitial = false;
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Writes the static flag through an instance reference, so this sets the
                        // same value that is read as MainActivity.showAdmobInterStitial.
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(runnable, MainActivity.showAdmobPeriodInSecond);
            }
            else if (autoInitialize) {
                final Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                // Posted on autoStartHandler so onPause can remove it if the fragment is paused
                // before it fires.
                autoStartHandler.postDelayed(r, 1000);
            }
            else {
                // Otherwise the user must press play, which preDefine left disabled.
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_11_toast), Toast.LENGTH_SHORT).show();
            }
        }
        else if (autoInitialize) {
            final Runnable r = new Runnable() {
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        }
        else {
            play.setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.exercise_11_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending auto-start so it cannot press play after the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // btnPlay false means running; clicking play takes the pause branch, which stops the word
        // and clock timers and resets the startup countdown.
        if(btnPlay == false) {
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine() {
        // Seconds counted during this view's lifetime; onDestroyView adds them to the stored
        // totals.
        totalSpentTimeInSecond = 0;
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_11_activity));

        activityFinished = false;

        // Chinese starts at 50, matching the zh formula in onProgressChanged at progress 0 (50 + 0
        // * 8); other languages start at 100.
        if(enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh"))
                speedValue = 50;
            else
                speedValue = 100;
        }
        else
            speedValue = 100;

        // imViewStartUp 1,2,3
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        // The startup countdown begins at digit 3, drawn as a square the full width of the screen.
        shrinkNumber = 3;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // screenWidth / 20 is integer division, so the image shrinks by one twentieth of the width
        // per tick and each digit lasts about 20 ticks; for example, width 1080 gives 54 px per
        // tick. Math.round on an int returns it unchanged.
        shrinkResolution = Math.round(screenWidth / 20);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Interval argument 20; the long total keeps it ticking through all three digits, and its
        // onTick cancels it after digit 1.
        setStartUpTimer(1000000, Math.round(20));

        btnPlay = true;
        // Brought to the front so it draws above its sibling views; it stays disabled until
        // onResume enables or auto-presses it.
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        // txtOrder counts flashes within a page, from 1 to 20 once ticking begins; pages start at
        // 1.
        txtOrder = 0;
        txtWordPageNumber = 1;
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        txtWord_1 = (TextView) view.findViewById(R.id.txtWord_1);
        txtWord_2 = (TextView) view.findViewById(R.id.txtWord_2);
        txtWord_3 = (TextView) view.findViewById(R.id.txtWord_3);
        txtWord_4 = (TextView) view.findViewById(R.id.txtWord_4);
        // All word boxes are hidden until the first word tick shows one.
        txtWord_1.setVisibility(View.INVISIBLE);
        txtWord_2.setVisibility(View.INVISIBLE);
        txtWord_3.setVisibility(View.INVISIBLE);
        txtWord_4.setVisibility(View.INVISIBLE);
        Context mContext = activity;
        String keyWord;
        // Each length's words are stored under keys "word_<length>_<index>" with indexes from 0;
        // loading stops at the first missing key (read back as "-"), at a stored value of "-", or
        // after 10000 entries.
        SharedPreferences sharedPref = mContext.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        for(int i=0; i<10000; i++) {
            keyWord = sharedPref.getString("word_5_" + String.valueOf(i), "-");
            if (keyWord.equals("-"))
                break;
            array5letter.add(keyWord);
        }
        for(int i=0; i<10000; i++) {
            keyWord = sharedPref.getString("word_6_" + String.valueOf(i), "-");
            if (keyWord.equals("-"))
                break;
            array6letter.add(keyWord);
        }
        for(int i=0; i<10000; i++) {
            keyWord = sharedPref.getString("word_7_" + String.valueOf(i), "-");
            if (keyWord.equals("-"))
                break;
            array7letter.add(keyWord);
        }
        for(int i=0; i<10000; i++) {
            keyWord = sharedPref.getString("word_8_" + String.valueOf(i), "-");
            if (keyWord.equals("-"))
                break;
            array8letter.add(keyWord);
        }
        for(int i=0; i<10000; i++) {
            keyWord = sharedPref.getString("word_9_" + String.valueOf(i), "-");
            if (keyWord.equals("-"))
                break;
            array9letter.add(keyWord);
        }

        // Initial word timer with a 1000 ms interval, so speedoMeter exists before SetLevel
        // rebuilds it; allowSpeedoMeter false keeps speed changes from starting it before the
        // startup countdown ends.
        setSpeedoMeter(1000000, 1000);
        allowSpeedoMeter = false;
        // The clock ticks every second over a 1,000,000 ms total, and setTime restarts it each
        // minute in count-up mode.
        setTimer(1000000, 1000);
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A finished drag rebuilds the word timer at the new interval and starts it only
                // while the exercise is running; for example, speedValue 600 gives 100000 / 600 =
                // 166 ms per word.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                if(allowSpeedoMeter)
                    speedoMeter.start();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
                // Maps progress 0–100 to a rate of 100 + progress * 10 (100 to 1100) or, for
                // Chinese, 50 + progress * 8 (50 to 850); for example, progress 40 gives 500, so
                // the next rebuild uses 100000 / 500 = 200 ms per word. Only speedValue changes
                // here; a running timer keeps its old interval until a release event rebuilds it.
                if (enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh"))
                        speedValue = 50 + progress * 8;
                    else
                        speedValue = 100 + progress * 10;
                }
                else
                    speedValue = 100 + progress * 10;
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                //rotate
                needle.setRotation((int) (2.7 * progress) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));
                Context mContext = activity;
                SharedPreferences sharedPref = mContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Every change, including those from the buttons, the volume keys and SetLevel, is
                // saved so the level is restored on the next visit.
                editor.putString("exProgress_11", String.valueOf(progress));
                editor.apply();
            }

        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!activityFinished){
                    // && short-circuits, so the connectivity check and its dialog run only when
                    // starting, never when pausing; if the check fails, the else branch runs and
                    // leaves everything stopped.
                    if(btnPlay && CheckForInternetConnectivity()){
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        // The word and clock timers start only when the startup countdown finishes
                        // digit 1.
                        startUpTimer.start();
                    }
                    else {
                        // Pause or refused start: both timers stop and the countdown resets to
                        // digit 3 at full width, so the next start replays 3-2-1. The elapsed-time
                        // values are kept, so the clock resumes where it stopped.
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

            @Override
            public void onClick(View v) {
                // Removes this fragment by its tag, then puts Exercise 12 in the container; the
                // previous button below does the same for Exercise 10.
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_11_Fragment");
                Exercise_12_Fragment fragmentTarget = new Exercise_12_Fragment();
                if (fragmentSource != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                if (fragmentTarget != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_12_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_11_Fragment");
                Exercise_10_Fragment fragmentTarget = new Exercise_10_Fragment();
                if (fragmentSource != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                if (fragmentTarget != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_10_Fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                }
            }
        });
        /*******  seekbar buttons  *******/
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One step down, clamped at 0; setProgress triggers onProgressChanged, which
                // updates speedValue and saves the progress, while the touch listener's ACTION_UP
                // rebuilds the word timer.
                int tmpProgress = speedControl.getProgress();
                tmpProgress--;
                if(tmpProgress < 0)
                    tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Holding the button makes longClickTimer step the progress every 100 ms in the
                // direction named by seekBarDirection.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, repeat stepping stops and the word timer is rebuilt for the new
                // speed; its total of 100000000 / speedValue equals 1000 intervals, e.g.
                // speedValue 200 gives 500,000 ms at 500 ms per word, and onFinish restarts it
                // when the total runs out.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if(allowSpeedoMeter)
                        speedoMeter.start();
                }
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners still fire.
                return false;
            }
        });

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress++;
                // One step up, clamped at 100, the top of the range the speed formulas expect.
                if(tmpProgress > 100)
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
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if(allowSpeedoMeter)
                        speedoMeter.start();
                }
                return false;
            }
        });
        // Repeats every 100 ms while a ± button is held; ACTION_UP cancels it, and the total is
        // long enough for any hold.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            int direction;
            int tmpProgress;

            @Override
            public void onTick(long millisUntilFinished) {
                android.content.Context activityContext = activity;
                SharedPreferences sharedProgress = activityContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor progressEditor = sharedProgress.edit();
                // Any other direction string maps to -1, and no step is taken.
                switch (seekBarDirection){
                    case "plus":
                        direction = 0;
                        break;
                    case "minus":
                        direction = 1;
                        break;
                    default:
                        direction = -1;
                        break;
                }
                switch (direction){
                    case 0:
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if(tmpProgress > 100)
                            tmpProgress = 100;
                        progressEditor.putString("exProgress_11", String.valueOf(tmpProgress));
                        progressEditor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case 1:
                        tmpProgress = speedControl.getProgress();
                        tmpProgress--;
                        if(tmpProgress < 0)
                            tmpProgress = 0;
                        progressEditor.putString("exProgress_11", String.valueOf(tmpProgress));
                        progressEditor.apply();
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
        // Premium accounts skip the check and may always start.
        if(!enterance.premium_account) {
            // Fetches the activity again in case the field has not yet been set by preDefine.
            if(activity == null)
                activity = getActivity();
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network: shows a dialog that cannot be cancelled and whose OK button only
            // closes it, and refuses to start.
            if (activeNetwork == null) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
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
        else
            return true;
    }

    private void setStartUpTimer(int x, int y) {
        startUpTimer = new CountDownTimer(x,y) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shrinks the square digit image. When the size reaches zero or below,
                // the next digit is shown at full width (3, then 2, then 1); after 1 the image
                // hides, the countdown resets to 3 for the next start, and the word and clock
                // timers start.
                imageSize = imageSize - shrinkResolution;
                if (imageSize <= 0) {
                    switch (shrinkNumber) {
                        // The last digit is done; the reset happens here because a normal start
                        // never passes through play's pause branch.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            // The only place where the word timer becomes allowed to restart after
                            // speed changes.
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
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
        Context mContext = activity;
        SharedPreferences sharedPref = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

        textSize = sharedPref.getString("textSize", "15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // Reads the colour from "backLight" (default green) and applies it to the play button's
        // background circle and the timer text; blColor is then used for the word box backgrounds
        // at the end. An unlisted value leaves blColor unchanged.
        switch (sharedPref.getString("backLight", "green")){
            case "green":
                blColor= R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "red":
                blColor= R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "blue":
                blColor= R.color.blBlue;
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "pink":
                blColor= R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "yellow":
                blColor= R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case "orange":
                blColor= R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "purple":
                blColor= R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "turquoise":
                blColor= R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "brown":
                blColor= R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }

        // Countdown mode reads "countDownMode": short is 30 s, medium 60 s, long 120 s. When
        // "countDown" is false, countDownMode keeps its current value, which is false on a new
        // fragment.
        String str = sharedPref.getString("countDown", "false");
        if(Boolean.parseBoolean(str)) {
            countDownMode = true;
            switch (sharedPref.getString("countDownMode", "short")) {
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

        // With autoPassMode, the end of a countdown moves to Exercise 12 instead of pausing.
        str = sharedPref.getString("autoPassExercise", "false");
        if(Boolean.parseBoolean(str))
            autoPassMode = true;
        else
            autoPassMode = false;

        // With autoInitialize, onResume presses play on its own after one second.
        str = sharedPref.getString("autoInitialize", "false");
        if(Boolean.parseBoolean(str))
            autoInitialize = true;
        else
            autoInitialize = false;

        txtWord_1.setBackgroundResource(blColor);
        txtWord_2.setBackgroundResource(blColor);
        txtWord_3.setBackgroundResource(blColor);
        txtWord_4.setBackgroundResource(blColor);
    }

    private void SetLevel() {
        Context context = activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Restores the saved progress. setProgress calls onProgressChanged only when the value
        // differs from the current one, and at 0 the default speedValue set in preDefine already
        // matches.
        int tmpProgress = Integer.parseInt(sharedPreferences.getString("exProgress_11", "0"));
        speedControl.setProgress(tmpProgress);
        // Rebuilds the word timer at the restored rate; for example, saved progress 20
        // (non-Chinese) gives speedValue 300 and an interval of 333 ms.
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    private void SetTextSize(String _textSize) {
        // Any unlisted size string falls back to 15.
        int txtSizeNumber = 15;
        switch (_textSize) {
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
        // Chinese text is drawn 3 units smaller, so "15sp" becomes 12.
        if(enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh")) {
                txtSizeNumber = txtSizeNumber - 3;
            }
        }
        // TextView.setTextSize(float) takes scaled pixels (sp).
        txtWord_1.setTextSize(txtSizeNumber);
        txtWord_2.setTextSize(txtSizeNumber);
        txtWord_3.setTextSize(txtSizeNumber);
        txtWord_4.setTextSize(txtSizeNumber);
    }

    private void setTime() {
        // Countdown mode derives the whole display from countDownSecond, and secondValue is
        // recomputed on every call.
        if(countDownMode) {
            // For example, 120 shows 02:00, 119 shows 01:59, 60 shows 01:00 and 59 shows 00:59.
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = countDownSecond - 120;
            }else if(countDownSecond > 59) {
                secondValue = countDownSecond - 60;
                minuteText = "01";
            } else {
                secondValue = countDownSecond;
                minuteText = "00";
            }
            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else {
                if(secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                }
                else
                    secondText = String.valueOf(secondValue);
            }

            txtTimer.setText(minuteText + ":" + secondText);
            // 00:00 ends the round.
            if( minuteText.equals("00") && secondText.equals("00") ) {
                timer.cancel();
                if(autoPassMode)
                {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_12_Fragment();
                            fragmentTransaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_12_Fragment");
                            fragmentTransaction.setTransition(MainActivity.transitionType);
                            fragmentTransaction.commit();
                        }
                    };
                    // Moves to Exercise 12 half a second after the toast.
                    handler.postDelayed(r, 500);
                }
                else {
                    // Presses play to take the pause path, then reloads countDownSecond one above
                    // the setting, because the timer tick that called setTime decrements it once
                    // more on return; for example, with short, 31 becomes 30, so the next start
                    // shows 00:30.
                    play.callOnClick();

                    switch (activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("countDownMode", "short")) {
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
        }
        else {
            // Count-up mode: secondValue is incremented after each setTime call. On reaching 60,
            // the display shows :00, minuteValue increases, the clock restarts, and secondValue is
            // set to -1 so the following increment brings it to 0.
            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else {
                if(secondValue == 60) {
                    secondText = "00";
                    minuteValue++;
                    timer.cancel();
                    setTimer(1000000, 1000);
                    timer.start();
                    secondValue = -1;
                }
                else
                    secondText = String.valueOf(secondValue);
            }

            if (minuteValue < 10)
                minuteText = "0" + String.valueOf(minuteValue);
            else {
                // Minutes wrap back to 00 at 60.
                if(minuteValue == 60) {
                    minuteValue = 0;
                    minuteText = "00";
                }
                else
                    minuteText = String.valueOf(minuteValue);
            }

            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    private void setTimer(int millisInFuture, int countDownInterval) {
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {

            // setTime runs before the counters change, so the first tick displays the starting
            // value (00:00, or the full countdown length); each tick also adds one second to the
            // total time spent.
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
     * Builds a string of _wordNumber random words, each followed by a space. A length from 5 to 9
     * is drawn for each word, and the word comes from the matching list; for Chinese, 9 is
     * replaced by 7, so nine-letter words are never used and seven-letter words are drawn twice as
     * often. Each list drawn from must be non-empty, since Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    private String fillText( int _wordNumber ) {
        String str = "";
        int letterCount;
        Random r = new Random();
        for (int i=0; i< _wordNumber; i++) {
            letterCount = r.nextInt(5)+5; // letterCount = 5 to 9
            if(enterance.languageCode != null) {
                if (enterance.languageCode.equals("zh"))
                    if (letterCount == 9)
                        letterCount = 7;
            }
            switch (letterCount){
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
            }
        }
        return str;
    }

    private void setSpeedoMeter(int millisInFuture, int countDownInterval) {
        speedoMeter = new android.os.CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {
                // Each tick is one flash. txtOrder runs from 1 to 20; after the 20th flash the
                // page advances, and page 7 wraps to 1, so the pages cycle from 1 to 6.
                txtOrder++;
                if (txtOrder == 21) {
                    txtOrder = 1;
                    txtWordPageNumber++;
                }

                if (txtWordPageNumber == 7)
                    txtWordPageNumber = 1;

                // All boxes are hidden first, so exactly one box shows a word after each tick.
                txtWord_1.setVisibility(View.INVISIBLE);
                txtWord_2.setVisibility(View.INVISIBLE);
                txtWord_3.setVisibility(View.INVISIBLE);
                txtWord_4.setVisibility(View.INVISIBLE);
                // Each page alternates between a pair of boxes: odd txtOrder shows the first, even
                // the second. The pairs by page are 1 (1,2), 2 (3,4), 3 (1,3), 4 (2,4), 5 (2,3)
                // and 6 (4,1); for example, tick 21 on page 1 resets txtOrder to 1 and moves to
                // page 2, so box 3 shows.
                switch (txtWordPageNumber) {
                    case 1:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_1.setVisibility(View.VISIBLE);
                                txtWord_1.setText(fillText(1));
                                txtWord_2.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_2.setVisibility(View.VISIBLE);
                                txtWord_2.setText(fillText(1));
                                txtWord_1.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 2:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_3.setVisibility(View.VISIBLE);
                                txtWord_3.setText(fillText(1));
                                txtWord_4.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_4.setVisibility(View.VISIBLE);
                                txtWord_4.setText(fillText(1));
                                txtWord_3.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 3:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_1.setVisibility(View.VISIBLE);
                                txtWord_1.setText(fillText(1));
                                txtWord_3.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_3.setVisibility(View.VISIBLE);
                                txtWord_3.setText(fillText(1));
                                txtWord_1.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 4:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_2.setVisibility(View.VISIBLE);
                                txtWord_2.setText(fillText(1));
                                txtWord_4.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_4.setVisibility(View.VISIBLE);
                                txtWord_4.setText(fillText(1));
                                txtWord_2.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 5:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_2.setVisibility(View.VISIBLE);
                                txtWord_2.setText(fillText(1));
                                txtWord_3.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_3.setVisibility(View.VISIBLE);
                                txtWord_3.setText(fillText(1));
                                txtWord_2.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 6:
                        switch (txtOrder % 2) {
                            case 1:
                                txtWord_4.setVisibility(View.VISIBLE);
                                txtWord_4.setText(fillText(1));
                                txtWord_1.setVisibility(View.INVISIBLE);
                                break;
                            case 0:
                                txtWord_1.setVisibility(View.VISIBLE);
                                txtWord_1.setText(fillText(1));
                                txtWord_4.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                }
            }

            public void onFinish() {
                // Restarts when the total runs out, so words keep flashing until the timer is
                // cancelled.
                speedoMeter.start();
            }

        };
    }

    private void setAnimation() {
        // Starts the rotation animation on the speed needle; the listener callbacks do nothing.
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
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int keyCode;
        // Acts as a key-event relay: the event type and key code are read from MainActivity's
        // static fields, and the method's arguments are ignored.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                keyCode = MainActivity.globalKeyCode;
                onKeyDown(keyCode);
                break;
            case "KeyUp":
                keyCode = MainActivity.globalKeyCode;
                onKeyUp(keyCode);
                break;
        }
    }

    private boolean onKeyDown(int keyCode) {
        // 25 and 24 are Android's KEYCODE_VOLUME_DOWN and KEYCODE_VOLUME_UP; each press moves
        // progress by 2, clamped to 0–100, so 99 + 2 becomes 100.
        if(keyCode == 25) {//Volume down
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if(progressFromVolButton < 0)
                progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        }
        else if(keyCode == 24) {//Volume up
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if(progressFromVolButton > 100)
                progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }
        // onActivityResult does not use the return value.
        return true;
    }

    private boolean onKeyUp(int keyCode) {
        // As with the ± buttons' release, releasing a volume key rebuilds the word timer at the
        // new speed and restarts it only while running.
        if(keyCode == 25 || keyCode == 24) {//Volume down or up
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if(allowSpeedoMeter)
                speedoMeter.start();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adds this view's seconds to the stored total under exTime_11 and to the session total;
        // nothing is written if the clock never ticked.
        if(totalSpentTimeInSecond>0) {
            android.content.Context activityContext = activity;
            SharedPreferences sharedProgress = activityContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(sharedProgress.getString("exTime_11","0"));
            SharedPreferences.Editor progressEditor = sharedProgress.edit();
            progressEditor.putString("exTime_11",String.valueOf(spentTimeBeforeInSeconds + totalSpentTimeInSecond));
            progressEditor.apply();
            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }
        // Cancels all four timers so none of them keeps updating views after the view is
        // destroyed.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
