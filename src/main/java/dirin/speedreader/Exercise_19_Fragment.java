/*
 * Runs a word-search speed-reading drill on a square grid of letter cells. The grid's side is read
 * from a spinner and handled for 5 to 9. Random filler letters are reshuffled, then a stored word
 * of that length is written along a random row, column or diagonal. The word waits unmarked for a
 * delay set by a speed seek bar, is then highlighted, and the cycle repeats. The cycle is a ring
 * of timers (mixer, then indicator, then checker, then back to the mixer) that a shrinking
 * three-step countdown opens after the play button; the same button, onPause or onDestroyView stop
 * it. Shared placement fields let fillText, showText and hideText agree on which cells hold the
 * word, while settings, speed, grid size and elapsed time live in the settings, progress and
 * vocabulary preference files.
 */
package dirin.speedreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import java.util.Random;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Its public methods are framework callbacks: view creation, lifecycle and onActivityResult.
 * Everything else is private and reached from those callbacks, from the view listeners wired in
 * preDefine, or from the timer callbacks. The fragment holds every grid view, timer and setting it
 * uses as instance fields. No other object touches that state except through the static flags it
 * reads and writes on MainActivity and enterance.
 */
public class Exercise_19_Fragment extends Fragment {
    /**
     * Only inflates the layout, with attachToRoot false because the fragment manager adds the
     * returned view to the container itself. Views are looked up later in preDefine, once
     * getView() returns this root. Saved state is not read here or anywhere else in the class, so
     * a recreated fragment starts from the stored preferences rather than from a bundle.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_exercise_19 must contain every id looked up in preDefine and SetPreferences:
        // the 81 txtWord_r_c cells, play, the needle, the spinner, the seek bar, the timer label
        // and the navigation and speed buttons. A missing id would leave a field null and fail on
        // first use.
        return inflater.inflate(R.layout.fragment_exercise_19, container, false);
    }

    /**
     * The order matters. preDefine binds views, loads the word pools and builds the timers.
     * SetPreferences then sizes the cells, picks the highlight colour and reads the mode flags.
     * SetLevel restores speed and grid size; the selection it sets reaches the spinner listener,
     * which calls SetVisibility and hideText on the bound cells. setAnimation last starts the
     * needle animation. Moving SetLevel or SetPreferences ahead of preDefine would dereference
     * fields that are not yet assigned.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every field used by the other three calls is assigned inside this one, including the
        // activity and view references they all read.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();

    } //onActivity Created_Finish

    /**
     * Word pools split by length, filled once in preDefine from the vocabulary preferences.
     * fillText draws one random entry from the pool matching the current grid side. A pool must
     * hold at least one word for its grid size to work, because Random.nextInt rejects a bound of
     * zero with IllegalArgumentException.
     */
    private ArrayList<String> array5letter = new ArrayList<>(), array6letter = new ArrayList<>(),
            array7letter = new ArrayList<>(), array8letter = new ArrayList<>(), array9letter = new ArrayList<>();
    /**
     * Filler letters from the alphabet_text resource. On every tick the mixer writes one random
     * entry, padded with a space on each side, into each cell of the active square. Word letters
     * from fillText are written without that padding.
     */
    private String[] arrayAlphabet;
    /**
     * The 9x9 cell grid, named txtWord_row_column; fillText's horizontal case confirms that the
     * first number is the row. Only the top-left letterCount by letterCount square is shown,
     * because SetVisibility hides the rest. txtTimer shows elapsed or remaining time as mm:ss, and
     * txtSpeedIndicator shows the raw seek bar value from 0 to 100.
     */
    private TextView
            txtWord_1_1, txtWord_1_2, txtWord_1_3, txtWord_1_4, txtWord_1_5, txtWord_1_6, txtWord_1_7, txtWord_1_8, txtWord_1_9,
            txtWord_2_1, txtWord_2_2, txtWord_2_3, txtWord_2_4, txtWord_2_5, txtWord_2_6, txtWord_2_7, txtWord_2_8, txtWord_2_9,
            txtWord_3_1, txtWord_3_2, txtWord_3_3, txtWord_3_4, txtWord_3_5, txtWord_3_6, txtWord_3_7, txtWord_3_8, txtWord_3_9,
            txtWord_4_1, txtWord_4_2, txtWord_4_3, txtWord_4_4, txtWord_4_5, txtWord_4_6, txtWord_4_7, txtWord_4_8, txtWord_4_9,
            txtWord_5_1, txtWord_5_2, txtWord_5_3, txtWord_5_4, txtWord_5_5, txtWord_5_6, txtWord_5_7, txtWord_5_8, txtWord_5_9,
            txtWord_6_1, txtWord_6_2, txtWord_6_3, txtWord_6_4, txtWord_6_5, txtWord_6_6, txtWord_6_7, txtWord_6_8, txtWord_6_9,
            txtWord_7_1, txtWord_7_2, txtWord_7_3, txtWord_7_4, txtWord_7_5, txtWord_7_6, txtWord_7_7, txtWord_7_8, txtWord_7_9,
            txtWord_8_1, txtWord_8_2, txtWord_8_3, txtWord_8_4, txtWord_8_5, txtWord_8_6, txtWord_8_7, txtWord_8_8, txtWord_8_9,
            txtWord_9_1, txtWord_9_2, txtWord_9_3, txtWord_9_4, txtWord_9_5, txtWord_9_6, txtWord_9_7, txtWord_9_8, txtWord_9_9,
            txtTimer, txtSpeedIndicator;
    /**
     * Auto-repeat for a held speed button. It is an android.os.CountDownTimer with a 10,000,000 ms
     * span, so in practice it runs until the touch-up handler or onDestroyView cancels it. Every
     * 100 ms it steps the seek bar by one in the direction stored in seekBarDirection.
     */
    private android.os.CountDownTimer longClickTimer;
    /**
     * Seek bar from 0 to 100. Its change listener turns progress into speedValue, the number of
     * milliseconds a placed word waits before it is highlighted.
     */
    private SeekBar speedControl;
    /**
     * Cached in preDefine and used by listeners, timers and onDestroyView long after that call.
     * CheckForInternetConnectivity refills it from getActivity() if it is still null.
     */
    private Activity activity;
    private View view;
    /**
     * imViewStartUp shows the shrinking three, two, one images before a run. play toggles between
     * starting that countdown and stopping everything. onPause and setTime also trigger it,
     * through callOnClick, to stop a running drill.
     */
    private ImageView imViewStartUp, play;
    /**
     * Timers of the drill. tmrMixer shuffles letters and then places a word. tmrIndicator waits
     * speedValue ms before the highlight. tmrChecker holds the highlight and then restarts the
     * mixer. timer drives setTime once per interval, and startUpTimer animates the countdown.
     * tmrIndicator is rebuilt on every speed change and timer at every stopwatch minute rollover;
     * the others are built once in preDefine.
     */
    private CountDownTimer tmrMixer, tmrChecker, timer, tmrIndicator, startUpTimer;
    /**
     * rowNo, colNo, direction and crossDirection record where the last word went, so showText
     * marks exactly the cells fillText wrote. letterCount is the grid side. imageSize,
     * shrinkResolution and shrinkNumber drive the start-up countdown. secondValue, minuteValue and
     * countDownSecond feed the clock display. totalSpentTimeInSecond counts clock ticks for the
     * saved progress, and blColor is a colour resource id used as the highlight background.
     */
    private int screenWidth, blColor, colNo, totalSpentTimeInSecond, speedValue, rowNo, direction,
            crossDirection, shrinkResolution, shrinkNumber, letterCount, imageSize, progressFromVolButton,
            minuteValue, secondValue, countDownSecond;
    /**
     * btnPlay is true while stopped (play icon shown) and false while running or counting down.
     * allowSpeedoMeter becomes true only when the countdown ends and the ring starts, so the
     * spinner listener restarts the mixer only mid-drill. indicatorCounting marks that the
     * indicator wait is in progress, which lets SetTmrIndicator restart a rebuilt indicator after
     * a speed change.
     */
    private boolean btnPlay, autoPassMode, autoInitialize, allowSpeedoMeter, activityFinished, countDownMode, indicatorCounting;
    /**
     * Grid-size selector. Its item text is parsed as the side length, and its position index is
     * what gets saved to progress.
     */
    private Spinner spnnrBlockNumber;
    /**
     * seekBarDirection is "plus" or "minus", set by the long-click listeners just before
     * longClickTimer starts. minuteText and secondText are the two-digit halves of the clock label
     * that setTime builds.
     */
    private String seekBarDirection, textSize, minuteText, secondText;
    /**
     * Holds the delayed auto-start posted in onResume, so onPause can drop it with
     * removeCallbacksAndMessages(null) before it fires on a hidden fragment.
     */
    private final Handler autoStartHandler = new Handler();

/**
 * Stops the drill when the fragment leaves the foreground, so nothing keeps ticking or changing
 * views while it is hidden. The pending auto-start is removed first; otherwise it could press play
 * again after the pause. longClickTimer is not cancelled here and is left to the touch-up handler
 * and onDestroyView.
 */
@Override
public void onPause() {
    super.onPause();
    // A null token removes every callback and message posted on this handler, which here is only
    // the one-second auto-start runnable.
    autoStartHandler.removeCallbacksAndMessages(null);
    // btnPlay false means a run or countdown is active. The click then takes the stop branch,
    // which resets icons, the countdown image and the flags, not just the timers.
    if (!btnPlay) {
        play.callOnClick();
    }
    // These cancels run whether or not the drill was active, so all five drill timers end up
    // stopped even if the play branch was skipped.
    timer.cancel();
    startUpTimer.cancel();
    tmrMixer.cancel();
    tmrIndicator.cancel();
    tmrChecker.cancel();
}

/**
 * Marks this fragment as current, then decides how play becomes usable; play stays disabled from
 * preDefine until a branch below enables it. There are three outcomes: an interstitial ad is shown
 * and play is not enabled in that branch, play is pressed automatically after one second, or play
 * is enabled and a hint toast appears.
 */
@Override
public void onResume() {
    super.onResume();
    // The stored value is the same tag this fragment is registered under in the navigation
    // transactions of the neighbouring exercises' buttons and of setTime.
    MainActivity.currentFragment="Exercise_19_Fragment";
    new MainActivity();
    new enterance();
    // Non-premium users may see an interstitial ad; otherwise the exercise starts or prompts the user
    if(!enterance.premium_account){
        // The ad shows only when the activity-level flag allows it and an ad has finished loading.
        // The flag is then cleared and set back after MainActivity.showAdmobPeriodInSecond. That
        // value is passed to postDelayed, which takes milliseconds.
        if(MainActivity.showAdmobInterStitial) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;
                // A fresh Handler posts the flag reset. It is separate from autoStartHandler, so
                // onPause does not withdraw it and the flag is restored even if the user leaves
                // this exercise.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.showAdmobInterStitial = true;
                    }
                }, MainActivity.showAdmobPeriodInSecond);

            } else {
                // No ad loaded yet, so start the drill the same way as when ads are off.
                if(autoInitialize){
                    // Auto-start: enable and press play one second later. It is posted on
                    // autoStartHandler so onPause can withdraw it if the user leaves within that
                    // second.
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                }else{
                    // Manual start: play becomes clickable and a short hint toast is shown instead
                    // of starting anything.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
                }
            }

        }else {
            // Ad shown recently, flag not yet restored: same start choice as when no ad is loaded.
            if(autoInitialize){
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }else{
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }else{
        // Premium accounts skip the ad logic and go straight to the auto-start or manual-start
        // choice.
        if(autoInitialize){
            Runnable r = new Runnable() {
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        }else{
            play.setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.exercise_19_toast), Toast.LENGTH_SHORT).show();
        }
    }
}


    // Binds the views, loads the saved word lists and wires up the seek bar, the buttons and their listeners.
    private void preDefine(){
        // activity and view are cached because the timers and listeners built below use them long
        // after this call returns. getView() returns the inflated root here, since onCreateView
        // has already run.
        activity = getActivity();
        view = getView();
        // The title is set on every view creation, so returning from another exercise restores
        // this exercise's title.
        activity.setTitle(getString(R.string.title_activity_exercise_19_activity));
        // While activityFinished is false, the play listener acts on clicks; when it is true,
        // clicks on play are ignored.
        activityFinished = false;

        // Default that SetPreferences overrides from the settings file right after preDefine
        // returns.
        autoPassMode = false;

        //******************************************************************************************************************************************
        // Parameter Area
        //******************************************************************************************************************************************

        countDownSecond = 0;
        // Stopwatch mode by default. SetPreferences switches to count-down and sets
        // countDownSecond when the countDown setting reads true.
        countDownMode = false;

        // Counts clock ticks for this visit. onDestroyView adds it to the saved total, so it
        // starts from zero on each view creation.
        totalSpentTimeInSecond = 0;

        //******************************************************************************************************************************************
        // Starting Parameter Values
        //******************************************************************************************************************************************

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        // The countdown starts at image three. Each time the image shrinks to zero size,
        // shrinkNumber steps 3 to 2 to 1, and the step after 1 ends the countdown.
        shrinkNumber = 3;

        // The start-up image spans the screen width and shrinks by shrinkResolution each tick. The
        // division by 20 is integer division done before Math.round, so the step is truncated:
        // 1080 px and 1090 px both give 54. At 54 px per tick, each digit takes 20 ticks to shrink
        // from 1080 to 0.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        shrinkResolution = Math.round(screenWidth / 20);
        imageSize = screenWidth;

        // Sets the image to a square the width of the screen before it is first shown, matching
        // imageSize so the first tick shrinks from full size.
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;//pixel
        params.height = imageSize;//pixel
        imViewStartUp.setLayoutParams(params);

        // Long span with a 20 ms interval. The span only needs to outlast three digits of
        // shrinking, because onTick cancels this timer itself when the last digit disappears.
        // Math.round(20) is simply 20.
        setStartUpTimer(1000000, Math.round(20));
        // The drill starts stopped, matching the play icon set below.
        btnPlay = true;

        //******************************************************************************************************************************************
        // Play Button
        //******************************************************************************************************************************************

        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        // Play is disabled until onResume enables it, so a click cannot start the countdown before
        // the ad or start choice is made. bringToFront raises it above its siblings so the grid
        // and start-up image do not cover it.
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        play.setEnabled(false);

        // The seek bar is bound here, but its position is set in SetLevel once the listener below
        // exists, so restoring it also updates the needle and label.
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        // setTime overwrites both halves on its first tick. These only give the strings a value
        // before that.
        minuteText = "00";
        secondText = "00";

        // The speed label shows the raw seek bar value, not the delay in milliseconds.
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        // Loaded once. The mixer indexes it with nextInt(arrayAlphabet.length), so the resource
        // must not be empty.
        arrayAlphabet = getResources().getStringArray(R.array.alphabet_text);

        //*************************************************************************************************
        // Word Panel Area
        //*************************************************************************************************

        txtWord_1_1 = (TextView) view.findViewById(R.id.txtWord_1_1);
        // Every cell is bound even when hidden, because SetVisibility, SetTextSize, the mixer and
        // hideText address cells beyond the current square.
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

        // Word pools come from the vocabulary preferences file, keyed word_<length>_<index> from
        // index 0. Each loop stops at the first missing key, which reads as the default "-", or
        // after 10000 entries; a stored word equal to "-" also ends its list. So keys word_5_0 to
        // word_5_2 present and word_5_3 missing give array5letter three words.
        final SharedPreferences dictionary = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        String tmpStr;
        // The indexes must be contiguous. A gap ends the list, and words stored after the gap are
        // never loaded.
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
        // Same scan for the 9-letter pool. Each pool's words need at least its length in
        // characters, since fillText takes characters 0 to n-1 with substring and a shorter word
        // would throw StringIndexOutOfBoundsException.
        for (int i = 0; i < 10000; i++){
            tmpStr = dictionary.getString("word_9_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array9letter.add(tmpStr);
        }

        // The ring is not running yet, so spinner changes only resize the grid until the countdown
        // finishes.
        allowSpeedoMeter = false;

        // The clock ticks once per second with a 1,000,000 ms span. In stopwatch mode setTime
        // rebuilds and restarts it at every minute rollover, so one instance never has to cover
        // more than about a minute of that span.
        setTimer(1000000, 1000);

        // Mixer: 500 ms span with a 1 ms interval, so onTick reshuffles the square as often as
        // tick callbacks arrive. onFinish then places the word.
        SetTmrMixer(500,1);
        // The highlight stays for the checker's 600 ms span; the interval is not used, because its
        // onTick is empty.
        SetTmrChecker(600, 500);

        // Spinner entries come from the letterCount array. Their text must be integers, because
        // the listener and SetVisibility pass it to Integer.parseInt.
        String[] spinnerArrayWoType = getResources().getStringArray(R.array.letterCount);
        spnnrBlockNumber = (Spinner) view.findViewById(R.id.spnnrBlockNumber);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArrayWoType);
        spnnrBlockNumber.setAdapter(adapterSpinner);
        // The prompt appears as the dialog title when the spinner is shown in dialog mode.
        spnnrBlockNumber.setPrompt("Select block amount in a line..");
        // Changing the grid size mid-drill abandons the current word. The highlight is cleared,
        // the pending indicator or checker is cancelled and the mixer restarts, so the next word
        // matches the new size. When stopped, with allowSpeedoMeter false, the listener only
        // resizes, saves and clears highlights.
        spnnrBlockNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item text itself is the side length: "7" gives letterCount 7. The lookup
                // goes through getView() rather than the view parameter, which here is the
                // selected row, not the spinner.
                letterCount = Integer.parseInt(((Spinner) getView().findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());
                SetVisibility();
                final SharedPreferences e_data = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_data.edit();
                // The position index is saved, not the text. SetLevel passes it straight back to
                // setSelection, so reordering the letterCount array changes which size a saved
                // value restores.
                editor.putString("exLetterCount_19", String.valueOf(spnnrBlockNumber.getSelectedItemId()));
                editor.apply();
                // Clears every bold letter and highlight background, since the old word's cells
                // may lie outside or across the new square.
                hideText();
                if(allowSpeedoMeter)
                {
                    tmrChecker.cancel();
                    tmrIndicator.cancel();
                    // Cleared so a speed change in the meantime does not restart the indicator
                    // that was just cancelled.
                    indicatorCounting = false;
                    tmrMixer.start();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Fires for user drags, for setProgress calls from the buttons, volume keys and SetLevel,
        // and for the long-press repeat. Every speed source therefore goes through this one
        // mapping and save.
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                int maxSpeed = 4000;
                int minSpeed = 200;
                int difference = maxSpeed - minSpeed;
                // Maps progress to delay: speedValue = 4000 - progress * (3800 / 100) = 4000 - 38
                // * progress. Progress 0 gives 4000 ms, 50 gives 2100 ms and 100 gives 200 ms. The
                // integer division is exact because 3800 divides by 100.
                speedValue = maxSpeed - progress * (difference / 100);
                // The needle is looked up on each change through the view parameter, which is the
                // outer fragment root because the listener method's own parameters do not shadow
                // it.
                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                int needleAngle = 0;
                // The needle sweeps 270 degrees: 225 at progress 0, 225 + 135 = 360 at 50, and 495
                // at 100. The cast truncates, so progress 1 turns it by 2 degrees, not 2.7.
                needleAngle = (int)(2.7 * progress);
                needle.setRotation(225 + needleAngle);
                txtSpeedIndicator.setText(String.valueOf(progress));
                // Rebuilds the indicator with the new delay. If a word is waiting, the wait
                // restarts from the full new delay rather than the time left.
                SetTmrIndicator(speedValue, speedValue);
                SharedPreferences e_data = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_data.edit();
                // Saved on every step as a string, so SetLevel restores the last speed on the next
                // visit.
                editor.putString("exProgress_19", String.valueOf(progress));
                editor.apply();
            }
            public void onStartTrackingTouch(SeekBar seekBar){

            }
            // Rebuilt once more when the finger lifts, with the final speedValue after the drag.
            public void onStopTrackingTouch(SeekBar seekBar){
                SetTmrIndicator(speedValue, speedValue);
            }
        });

        /********************************************************************************************************
         * Play Click Listener
         *******************************************************************************************************/

        play.setOnClickListener(new View.OnClickListener() {
            // Toggles between start and stop. A start needs btnPlay true and a passing
            // connectivity check; it switches to the pause icon and begins the countdown, whose
            // end opens the ring. Any other click runs the stop branch, which cancels every drill
            // timer, clears indicatorCounting and allowSpeedoMeter, and resets the countdown to a
            // full-width image three. A stopped drill whose connectivity check fails also takes
            // this branch and stays stopped.
            @Override
            public void onClick(View v) {
                // Clicks are ignored entirely while activityFinished is true.
                if (!activityFinished) {
                    // && short-circuits, so the connectivity check, and any dialog it shows, runs
                    // only for a start attempt and never for a stop.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        // The countdown image becomes visible first so the start-up timer's first
                        // tick resizes a shown view.
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        // Cleared so spinner changes while stopped do not restart the mixer.
                        allowSpeedoMeter = false;
                        tmrMixer.cancel();
                        tmrIndicator.cancel();
                        indicatorCounting = false;
                        tmrChecker.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        // Image three is put back now so the next countdown starts on the right
                        // digit even if this one was interrupted at two or one.
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        // Restores what the countdown consumed, so a countdown stopped halfway
                        // restarts at three and at full size.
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
        // Leaves for exercise 20. The current fragment, looked up by its tag, is removed in one
        // commit, and the container is then replaced in a second commit that registers the new
        // fragment under its own tag. The transition animation applies only to the second commit.
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this fragment sits under a different tag, the lookup returns null and only
                // the replace runs.
                Fragment fragOne = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_19_Fragment");
                Exercise_20_Fragment fragTwo = new Exercise_20_Fragment();
                if (fragOne != null) {
                    // commit is asynchronous, so the removal and the replace below are queued in
                    // this order and executed together on the next pass.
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
        // Mirror of the next button, going back to exercise 18 under its own tag.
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
        // One step down per tap, clamped at 0. setProgress fires onProgressChanged, which updates
        // speedValue, the needle, the label and the saved progress.
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmpProgress = speedControl.getProgress();
                tmpProgress --;
                // Clamped by hand, though setProgress would also clamp to the bar's range.
                if (tmpProgress <0)
                    tmpProgress = 0;
                speedControl.setProgress(tmpProgress);
            }
        });

        // Holding the button starts the repeat timer. Returning true consumes the long press, so
        // the single-step click does not also fire on release.
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        // When the finger lifts, the repeat stops and the indicator is rebuilt with the final
        // speed. Other actions pass through untouched.
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    longClickTimer.cancel();
                    SetTmrIndicator(speedValue, speedValue);
                }
                // false lets the view continue its own handling of the event, so taps still reach
                // the click listener and holds still reach the long-click listener.
                return false;
            }
        });

        //*****************************************************************************************************
        // Speed Increase Button
        //*****************************************************************************************************

        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);

        // Mirror of the decrease tap: one step up, clamped at 100.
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

        // Same hold behaviour as the decrease button, stepping upward.
        imViewIncrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "plus";
                longClickTimer.start();
                return true;
            }
        });

        // Same touch-up handling as the decrease button, so releasing either button stops the
        // repeat.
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

        // Built after the listeners that start it, which works because they only run on later
        // touches. Each 100 ms tick moves progress one step in the held direction, clamped to 0 to
        // 100: holding plus from 40 reaches 50 after about one second.
        longClickTimer = new android.os.CountDownTimer(10000000L, 100L) {
            public void onTick(long millisUntilFinished) {
                final SharedPreferences e_lrnActPrefs = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = e_lrnActPrefs.edit();
                int tmpProgress = 0;
                // The long-click listeners set seekBarDirection just before they call start, and
                // they are the only callers of start. The switch therefore sees "plus" or "minus".
                switch (seekBarDirection) {
                    case ("plus"):
                        tmpProgress = speedControl.getProgress();
                        tmpProgress++;
                        if (tmpProgress > 100)
                            tmpProgress = 100;
                        // The value is written here and again by onProgressChanged when
                        // setProgress changes it, so both paths leave the same saved progress.
                        editor.putString("exProgress_19", String.valueOf(tmpProgress));
                        editor.apply();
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

    /**
     * Gate for starting the drill. Premium accounts skip the check and get true. For others,
     * ConnectivityManager reports the active network; when there is none, a modal alert is shown
     * and false is returned, so play stays stopped. Only the presence of an active network is
     * tested.
     */
    private boolean CheckForInternetConnectivity(){
        // This is the one place where the premium flag changes drill behaviour rather than ads.
        if (!enterance.premium_account) {
            // activity is normally set by preDefine; the fallback covers a call made before that.
            if(activity==null) {
                activity=getActivity();
            }
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when no network is active, which is the only case
            // that blocks the start.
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
                // Not cancelable, so back or an outside tap cannot dismiss it. It closes only
                // through the OK button, whose handler does nothing more.
                dlgAlert.setCancelable(false);
                AlertDialog d = dlgAlert.create();
                d.show();
                // The dialog is already showing when false returns, so the play listener's stop
                // branch runs behind it.
                return false;
            }
        }
        // Reached by premium accounts and by non-premium users with an active network.
        return true;
    }

    // Shows the whole grid, then hides the rows and columns beyond the selected block size
    private void SetVisibility() {

        // Reads the side from the spinner's current item rather than trusting the field, then
        // rebuilds visibility from scratch.
        letterCount= Integer.parseInt(((Spinner) view.findViewById(R.id.spnnrBlockNumber)).getSelectedItem().toString());
        // Everything that any size might hide is reset to VISIBLE first, so shrinking from 9 to 5
        // and growing from 5 to 9 go through the same code; the cases below only hide. Cells in
        // rows 1 to 5 of columns 1 to 5 are never touched, because every size shows them.
        txtWord_6_1.setVisibility(View.VISIBLE);
        txtWord_6_2.setVisibility(View.VISIBLE);
        txtWord_6_3.setVisibility(View.VISIBLE);
        txtWord_6_4.setVisibility(View.VISIBLE);
        txtWord_6_5.setVisibility(View.VISIBLE);
        txtWord_6_6.setVisibility(View.VISIBLE);
        txtWord_6_7.setVisibility(View.VISIBLE);
        txtWord_6_8.setVisibility(View.VISIBLE);
        txtWord_6_9.setVisibility(View.VISIBLE);

        txtWord_7_1.setVisibility(View.VISIBLE);
        txtWord_7_2.setVisibility(View.VISIBLE);
        txtWord_7_3.setVisibility(View.VISIBLE);
        txtWord_7_4.setVisibility(View.VISIBLE);
        txtWord_7_5.setVisibility(View.VISIBLE);
        txtWord_7_6.setVisibility(View.VISIBLE);
        txtWord_7_7.setVisibility(View.VISIBLE);
        txtWord_7_8.setVisibility(View.VISIBLE);
        txtWord_7_9.setVisibility(View.VISIBLE);

        txtWord_8_1.setVisibility(View.VISIBLE);
        txtWord_8_2.setVisibility(View.VISIBLE);
        txtWord_8_3.setVisibility(View.VISIBLE);
        txtWord_8_4.setVisibility(View.VISIBLE);
        txtWord_8_5.setVisibility(View.VISIBLE);
        txtWord_8_6.setVisibility(View.VISIBLE);
        txtWord_8_7.setVisibility(View.VISIBLE);
        txtWord_8_8.setVisibility(View.VISIBLE);
        txtWord_8_9.setVisibility(View.VISIBLE);

        txtWord_9_1.setVisibility(View.VISIBLE);
        txtWord_9_2.setVisibility(View.VISIBLE);
        txtWord_9_3.setVisibility(View.VISIBLE);
        txtWord_9_4.setVisibility(View.VISIBLE);
        txtWord_9_5.setVisibility(View.VISIBLE);
        txtWord_9_6.setVisibility(View.VISIBLE);
        txtWord_9_7.setVisibility(View.VISIBLE);
        txtWord_9_8.setVisibility(View.VISIBLE);
        txtWord_9_9.setVisibility(View.VISIBLE);

        // Columns 6 to 9 of rows 1 to 5 are reset too, completing the L-shaped bands outside the
        // 5x5 core.
        txtWord_1_6.setVisibility(View.VISIBLE);
        txtWord_1_7.setVisibility(View.VISIBLE);
        txtWord_1_8.setVisibility(View.VISIBLE);
        txtWord_1_9.setVisibility(View.VISIBLE);

        txtWord_2_6.setVisibility(View.VISIBLE);
        txtWord_2_7.setVisibility(View.VISIBLE);
        txtWord_2_8.setVisibility(View.VISIBLE);
        txtWord_2_9.setVisibility(View.VISIBLE);

        txtWord_3_6.setVisibility(View.VISIBLE);
        txtWord_3_7.setVisibility(View.VISIBLE);
        txtWord_3_8.setVisibility(View.VISIBLE);
        txtWord_3_9.setVisibility(View.VISIBLE);

        txtWord_4_6.setVisibility(View.VISIBLE);
        txtWord_4_7.setVisibility(View.VISIBLE);
        txtWord_4_8.setVisibility(View.VISIBLE);
        txtWord_4_9.setVisibility(View.VISIBLE);

        txtWord_5_6.setVisibility(View.VISIBLE);
        txtWord_5_7.setVisibility(View.VISIBLE);
        txtWord_5_8.setVisibility(View.VISIBLE);
        txtWord_5_9.setVisibility(View.VISIBLE);

        // Each case hides the rows and columns beyond the side. 5 hides rows and columns 6 to 9, 6
        // hides from 7, 7 from 8, and 8 hides only row and column 9. Side 9 matches no case and
        // keeps the full grid. GONE rather than INVISIBLE frees the cells' space, so a smaller
        // square takes less room.
        switch (letterCount) {
            // Side 5 hides four bands: row and column 6, then 7, 8 and 9, each band including its
            // corner cell.
            case 5:
                txtWord_6_1.setVisibility(View.GONE);
                txtWord_6_2.setVisibility(View.GONE);
                txtWord_6_3.setVisibility(View.GONE);
                txtWord_6_4.setVisibility(View.GONE);
                txtWord_6_5.setVisibility(View.GONE);
                txtWord_1_6.setVisibility(View.GONE);
                txtWord_2_6.setVisibility(View.GONE);
                txtWord_3_6.setVisibility(View.GONE);
                txtWord_4_6.setVisibility(View.GONE);
                txtWord_5_6.setVisibility(View.GONE);
                txtWord_6_6.setVisibility(View.GONE);

                txtWord_7_1.setVisibility(View.GONE);
                txtWord_7_2.setVisibility(View.GONE);
                txtWord_7_3.setVisibility(View.GONE);
                txtWord_7_4.setVisibility(View.GONE);
                txtWord_7_5.setVisibility(View.GONE);
                txtWord_7_6.setVisibility(View.GONE);
                txtWord_7_7.setVisibility(View.GONE);
                txtWord_1_7.setVisibility(View.GONE);
                txtWord_2_7.setVisibility(View.GONE);
                txtWord_3_7.setVisibility(View.GONE);
                txtWord_4_7.setVisibility(View.GONE);
                txtWord_5_7.setVisibility(View.GONE);
                txtWord_6_7.setVisibility(View.GONE);

                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            // Side 6 keeps row and column 6 and hides the bands for 7, 8 and 9.
            case 6:

                txtWord_7_1.setVisibility(View.GONE);
                txtWord_7_2.setVisibility(View.GONE);
                txtWord_7_3.setVisibility(View.GONE);
                txtWord_7_4.setVisibility(View.GONE);
                txtWord_7_5.setVisibility(View.GONE);
                txtWord_7_6.setVisibility(View.GONE);
                txtWord_7_7.setVisibility(View.GONE);
                txtWord_1_7.setVisibility(View.GONE);
                txtWord_2_7.setVisibility(View.GONE);
                txtWord_3_7.setVisibility(View.GONE);
                txtWord_4_7.setVisibility(View.GONE);
                txtWord_5_7.setVisibility(View.GONE);
                txtWord_6_7.setVisibility(View.GONE);

                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            // Side 7 hides the bands for 8 and 9. Cell 8_8 appears twice in this list, which has
            // no further effect.
            case 7:
                txtWord_8_1.setVisibility(View.GONE);
                txtWord_8_2.setVisibility(View.GONE);
                txtWord_8_3.setVisibility(View.GONE);
                txtWord_8_4.setVisibility(View.GONE);
                txtWord_8_5.setVisibility(View.GONE);
                txtWord_8_6.setVisibility(View.GONE);
                txtWord_8_7.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);
                txtWord_1_8.setVisibility(View.GONE);
                txtWord_2_8.setVisibility(View.GONE);
                txtWord_3_8.setVisibility(View.GONE);
                txtWord_4_8.setVisibility(View.GONE);
                txtWord_5_8.setVisibility(View.GONE);
                txtWord_6_8.setVisibility(View.GONE);
                txtWord_7_8.setVisibility(View.GONE);
                txtWord_8_8.setVisibility(View.GONE);

                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;

            // Side 8 hides only row 9 and column 9, 17 cells in all.
            case 8:
                txtWord_9_1.setVisibility(View.GONE);
                txtWord_9_2.setVisibility(View.GONE);
                txtWord_9_3.setVisibility(View.GONE);
                txtWord_9_4.setVisibility(View.GONE);
                txtWord_9_5.setVisibility(View.GONE);
                txtWord_9_6.setVisibility(View.GONE);
                txtWord_9_7.setVisibility(View.GONE);
                txtWord_9_8.setVisibility(View.GONE);
                txtWord_9_9.setVisibility(View.GONE);
                txtWord_1_9.setVisibility(View.GONE);
                txtWord_2_9.setVisibility(View.GONE);
                txtWord_3_9.setVisibility(View.GONE);
                txtWord_4_9.setVisibility(View.GONE);
                txtWord_5_9.setVisibility(View.GONE);
                txtWord_6_9.setVisibility(View.GONE);
                txtWord_7_9.setVisibility(View.GONE);
                txtWord_8_9.setVisibility(View.GONE);
                break;
        }
    }

    // Start-up countdown: shrinks the 3-2-1 image each tick, then starts the exercise timers
    private void setStartUpTimer(int endValue, int periodValue){
        // Each tick subtracts one step and applies the new size through layout params. With a 54
        // px step on a 1080 px screen, the image goes 1026, 972 and so on down to 54, reaches 0 on
        // the 20th tick, and the digit changes.
        startUpTimer=new CountDownTimer(endValue,periodValue) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Subtract first, then test. The zero-size frame is never applied; when the digit
                // changes, imageSize goes back to full width, and the next tick applies full width
                // minus one step.
                imageSize = imageSize - shrinkResolution;
                if (imageSize <= 0) {
                    // shrinkNumber counts 3, 2, 1. At 3 and 2 the next digit's image is loaded and
                    // the size reset; at 1 the countdown ends.
                    switch (shrinkNumber) {
                        case 1:
                            // End of the countdown. The image is hidden, this timer cancelled, and
                            // image three and full size restored for the next start.
                            // allowSpeedoMeter turns on so grid-size changes restart the mixer,
                            // highlights are cleared, and the mixer and the clock start together.
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;
                            // From here until a stop, the spinner listener treats a size change as
                            // a mid-drill change.
                            allowSpeedoMeter = true;
                            hideText();
                            tmrMixer.start();
                            timer.start();
                            break;
                        // Each digit change reloads a drawable; the image stays at the last
                        // applied size until the next tick resizes it.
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

    /**
     * Reads the settings file each time the view is created, so changes made elsewhere apply on
     * the next visit. The defaults are 15sp text, a green highlight, stopwatch mode, no auto-pass
     * and no auto-start.
     */
    private void SetPreferences(){
        SharedPreferences prefs=activity.getSharedPreferences("settings",Context.MODE_PRIVATE);

        // Stored as a string such as "19sp", which SetTextSize matches exactly.
        textSize=prefs.getString("textSize","15sp");
        SetTextSize(textSize);

        ImageView imageViewPlayBack=(ImageView)view.findViewById(R.id.imageViewPlayBack);

        // One backLight name sets three things together: blColor (the colour resource showText
        // uses as the highlight background), the play button's backing circle, and the timer text
        // colour. A name not listed leaves blColor at 0, so highlighted letters only turn bold,
        // because setBackgroundResource(0) clears the background.
        switch (prefs.getString("backLight","green")){
            case "orange":
                blColor=R.color.blOrange;
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case "green":
                blColor=R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case "blue":
                blColor=R.color.blBlue;
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case "pink":
                blColor=R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "red":
                blColor=R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case "turquoise":
                blColor=R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case "purple":
                blColor=R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case "yellow":
                blColor=R.color.blYellow;
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case "brown":
                blColor=R.color.blBrown;
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }

        // Booleans are stored as strings and read with Boolean.parseBoolean, which yields true
        // only for "true", ignoring case; any other text counts as false.
        if(Boolean.parseBoolean(prefs.getString("countDown", "false"))){
            countDownMode=true;
            // Count-down lengths: short is 30 s, medium 60 s and long 120 s. setTime formats these
            // as mm:ss, so 120 shows 02:00 and 75 would show 01:15.
            switch (prefs.getString("countDownMode","short")){
                case "short":
                    countDownSecond=30;
                    break;
                case "medium":
                    countDownSecond=60;
                    break;
                case "long":
                    countDownSecond=120;
                    break;
            }
        }

        // autoPassMode decides what setTime does when the count-down reaches 00:00: move on to
        // exercise 20, or stop the drill and rearm the count-down.
        autoPassMode=Boolean.parseBoolean(prefs.getString("autoPassExercise","false"));
        // autoInitialize makes onResume press play after a second instead of only showing the hint
        // toast.
        autoInitialize=Boolean.parseBoolean(prefs.getString("autoInitialize","false"));
    }

    /**
     * Restores speed and grid size from the progress file, where both are stored as strings.
     */
    private void SetLevel(){
        SharedPreferences prefs=activity.getSharedPreferences("progress", Context.MODE_PRIVATE);

        // Default "0" gives the slowest speed, 4000 ms.
        int tmpProgress=Integer.parseInt(prefs.getString("exProgress_19","0")); //for use in set timer accessor
        // If the stored value differs from the bar's current one, the change listener fires and
        // also updates the needle, the label and the saved value. speedValue and the indicator are
        // set directly below as well, because setProgress does not call the listener when the
        // value is unchanged.
        speedControl.setProgress(tmpProgress);
        // Same mapping as the seek bar listener: 4000 - 38 * progress, so a stored 25 gives 3050
        // ms.
        speedValue=4000-(tmpProgress*38);
        // indicatorCounting is still false at this point, so the indicator is only built and not
        // started.
        SetTmrIndicator(speedValue,speedValue);
        // The stored value is a spinner position. The default "0" selects the first entry of the
        // letterCount array, and the resulting selection event lets the listener size the grid.
        spnnrBlockNumber.setSelection(Integer.parseInt(prefs.getString("exLetterCount_19","0")));
    }

    /**
     * Sizes every cell from the textSize setting. Each listed setting gives a text size and a
     * square cell edge 10 dp larger, and the text is then made 3 units larger still. For "19sp"
     * this gives text 22 and a 29 dp cell, which is 58 px at a density of 2.0. An unlisted string
     * keeps the 15/25 defaults, giving text 18 and a 25 dp cell.
     */
    private void SetTextSize(String incSize)
    {
        // These defaults equal the "15sp" case, so an unrecognised setting looks the same as the
        // default setting.
        int txtSizeNumber = 15;
        int txtLayoutSize = 25;

        switch (incSize)
        {
            case "11sp":
                txtSizeNumber = 11;
                txtLayoutSize = 20;
                break;

            case "13sp":
                txtSizeNumber = 13;
                txtLayoutSize = 23;
                break;

            case "15sp":
                txtSizeNumber = 15;
                txtLayoutSize = 25;
                break;

            case "17sp":
                txtSizeNumber = 17;
                txtLayoutSize = 27;
                break;

            case "19sp":
                txtSizeNumber = 19;
                txtLayoutSize = 29;
                break;

            case "21sp":
                txtSizeNumber = 21;
                txtLayoutSize = 31;
                break;

            case "23sp":
                txtSizeNumber = 23;
                txtLayoutSize = 33;
                break;

            case "25sp":
                txtSizeNumber = 25;
                txtLayoutSize = 35;
                break;
        }

        // Added after the switch, so grid letters are 3 sp larger than the chosen setting
        // whichever case ran.
        txtSizeNumber += 3;

        // TextView.setTextSize(float) takes scaled pixels, so txtSizeNumber is used as an sp value
        // and follows the user's font scale.
        txtWord_1_1.setTextSize(txtSizeNumber);
        txtWord_1_2.setTextSize(txtSizeNumber);
        txtWord_1_3.setTextSize(txtSizeNumber);
        txtWord_1_4.setTextSize(txtSizeNumber);
        txtWord_1_5.setTextSize(txtSizeNumber);
        txtWord_1_6.setTextSize(txtSizeNumber);
        txtWord_1_7.setTextSize(txtSizeNumber);
        txtWord_1_8.setTextSize(txtSizeNumber);
        txtWord_1_9.setTextSize(txtSizeNumber);

        txtWord_2_1.setTextSize(txtSizeNumber);
        txtWord_2_2.setTextSize(txtSizeNumber);
        txtWord_2_3.setTextSize(txtSizeNumber);
        txtWord_2_4.setTextSize(txtSizeNumber);
        txtWord_2_5.setTextSize(txtSizeNumber);
        txtWord_2_6.setTextSize(txtSizeNumber);
        txtWord_2_7.setTextSize(txtSizeNumber);
        txtWord_2_8.setTextSize(txtSizeNumber);
        txtWord_2_9.setTextSize(txtSizeNumber);

        txtWord_3_1.setTextSize(txtSizeNumber);
        txtWord_3_2.setTextSize(txtSizeNumber);
        txtWord_3_3.setTextSize(txtSizeNumber);
        txtWord_3_4.setTextSize(txtSizeNumber);
        txtWord_3_5.setTextSize(txtSizeNumber);
        txtWord_3_6.setTextSize(txtSizeNumber);
        txtWord_3_7.setTextSize(txtSizeNumber);
        txtWord_3_8.setTextSize(txtSizeNumber);
        txtWord_3_9.setTextSize(txtSizeNumber);

        txtWord_4_1.setTextSize(txtSizeNumber);
        txtWord_4_2.setTextSize(txtSizeNumber);
        txtWord_4_3.setTextSize(txtSizeNumber);
        txtWord_4_4.setTextSize(txtSizeNumber);
        txtWord_4_5.setTextSize(txtSizeNumber);
        txtWord_4_6.setTextSize(txtSizeNumber);
        txtWord_4_7.setTextSize(txtSizeNumber);
        txtWord_4_8.setTextSize(txtSizeNumber);
        txtWord_4_9.setTextSize(txtSizeNumber);

        txtWord_5_1.setTextSize(txtSizeNumber);
        txtWord_5_2.setTextSize(txtSizeNumber);
        txtWord_5_3.setTextSize(txtSizeNumber);
        txtWord_5_4.setTextSize(txtSizeNumber);
        txtWord_5_5.setTextSize(txtSizeNumber);
        txtWord_5_6.setTextSize(txtSizeNumber);
        txtWord_5_7.setTextSize(txtSizeNumber);
        txtWord_5_8.setTextSize(txtSizeNumber);
        txtWord_5_9.setTextSize(txtSizeNumber);

        txtWord_6_1.setTextSize(txtSizeNumber);
        txtWord_6_2.setTextSize(txtSizeNumber);
        txtWord_6_3.setTextSize(txtSizeNumber);
        txtWord_6_4.setTextSize(txtSizeNumber);
        txtWord_6_5.setTextSize(txtSizeNumber);
        txtWord_6_6.setTextSize(txtSizeNumber);
        txtWord_6_7.setTextSize(txtSizeNumber);
        txtWord_6_8.setTextSize(txtSizeNumber);
        txtWord_6_9.setTextSize(txtSizeNumber);

        txtWord_7_1.setTextSize(txtSizeNumber);
        txtWord_7_2.setTextSize(txtSizeNumber);
        txtWord_7_3.setTextSize(txtSizeNumber);
        txtWord_7_4.setTextSize(txtSizeNumber);
        txtWord_7_5.setTextSize(txtSizeNumber);
        txtWord_7_6.setTextSize(txtSizeNumber);
        txtWord_7_7.setTextSize(txtSizeNumber);
        txtWord_7_8.setTextSize(txtSizeNumber);
        txtWord_7_9.setTextSize(txtSizeNumber);

        txtWord_8_1.setTextSize(txtSizeNumber);
        txtWord_8_2.setTextSize(txtSizeNumber);
        txtWord_8_3.setTextSize(txtSizeNumber);
        txtWord_8_4.setTextSize(txtSizeNumber);
        txtWord_8_5.setTextSize(txtSizeNumber);
        txtWord_8_6.setTextSize(txtSizeNumber);
        txtWord_8_7.setTextSize(txtSizeNumber);
        txtWord_8_8.setTextSize(txtSizeNumber);
        txtWord_8_9.setTextSize(txtSizeNumber);

        txtWord_9_1.setTextSize(txtSizeNumber);
        txtWord_9_2.setTextSize(txtSizeNumber);
        txtWord_9_3.setTextSize(txtSizeNumber);
        txtWord_9_4.setTextSize(txtSizeNumber);
        txtWord_9_5.setTextSize(txtSizeNumber);
        txtWord_9_6.setTextSize(txtSizeNumber);
        txtWord_9_7.setTextSize(txtSizeNumber);
        txtWord_9_8.setTextSize(txtSizeNumber);
        txtWord_9_9.setTextSize(txtSizeNumber);

        // density converts dp to px. The cast truncates, so 25 dp at a density of 2.625 is 65.625
        // and becomes 65 px.
        float scale = getResources().getDisplayMetrics().density;

        // Width and height use the same value, so every cell is square and rows and columns line
        // up along the diagonals.
        int dpWidthInPx  = (int) (txtLayoutSize * scale);
        int dpHeightInPx = (int) (txtLayoutSize * scale);

        //Установка размера для каждого элемента
        txtWord_1_1.setHeight(dpHeightInPx);
        // setWidth and setHeight fix each cell at exactly this many pixels, so the grid does not
        // change shape when letters of different widths are shuffled in.
        txtWord_1_1.setWidth(dpWidthInPx);
        txtWord_1_2.setHeight(dpHeightInPx);
        txtWord_1_2.setWidth(dpWidthInPx);
        txtWord_1_3.setHeight(dpHeightInPx);
        txtWord_1_3.setWidth(dpWidthInPx);
        txtWord_1_4.setHeight(dpHeightInPx);
        txtWord_1_4.setWidth(dpWidthInPx);
        txtWord_1_5.setHeight(dpHeightInPx);
        txtWord_1_5.setWidth(dpWidthInPx);
        txtWord_1_6.setHeight(dpHeightInPx);
        txtWord_1_6.setWidth(dpWidthInPx);
        txtWord_1_7.setHeight(dpHeightInPx);
        txtWord_1_7.setWidth(dpWidthInPx);
        txtWord_1_8.setHeight(dpHeightInPx);
        txtWord_1_8.setWidth(dpWidthInPx);
        txtWord_1_9.setHeight(dpHeightInPx);
        txtWord_1_9.setWidth(dpWidthInPx);

        txtWord_2_1.setHeight(dpHeightInPx);
        txtWord_2_1.setWidth(dpWidthInPx);
        txtWord_2_2.setHeight(dpHeightInPx);
        txtWord_2_2.setWidth(dpWidthInPx);
        txtWord_2_3.setHeight(dpHeightInPx);
        txtWord_2_3.setWidth(dpWidthInPx);
        txtWord_2_4.setHeight(dpHeightInPx);
        txtWord_2_4.setWidth(dpWidthInPx);
        txtWord_2_5.setHeight(dpHeightInPx);
        txtWord_2_5.setWidth(dpWidthInPx);
        txtWord_2_6.setHeight(dpHeightInPx);
        txtWord_2_6.setWidth(dpWidthInPx);
        txtWord_2_7.setHeight(dpHeightInPx);
        txtWord_2_7.setWidth(dpWidthInPx);
        txtWord_2_8.setHeight(dpHeightInPx);
        txtWord_2_8.setWidth(dpWidthInPx);
        txtWord_2_9.setHeight(dpHeightInPx);
        txtWord_2_9.setWidth(dpWidthInPx);

        txtWord_3_1.setHeight(dpHeightInPx);
        txtWord_3_1.setWidth(dpWidthInPx);
        txtWord_3_2.setHeight(dpHeightInPx);
        txtWord_3_2.setWidth(dpWidthInPx);
        txtWord_3_3.setHeight(dpHeightInPx);
        txtWord_3_3.setWidth(dpWidthInPx);
        txtWord_3_4.setHeight(dpHeightInPx);
        txtWord_3_4.setWidth(dpWidthInPx);
        txtWord_3_5.setHeight(dpHeightInPx);
        txtWord_3_5.setWidth(dpWidthInPx);
        txtWord_3_6.setHeight(dpHeightInPx);
        txtWord_3_6.setWidth(dpWidthInPx);
        txtWord_3_7.setHeight(dpHeightInPx);
        txtWord_3_7.setWidth(dpWidthInPx);
        txtWord_3_8.setHeight(dpHeightInPx);
        txtWord_3_8.setWidth(dpWidthInPx);
        txtWord_3_9.setHeight(dpHeightInPx);
        txtWord_3_9.setWidth(dpWidthInPx);


        txtWord_4_1.setHeight(dpHeightInPx);
        txtWord_4_1.setWidth(dpWidthInPx);
        txtWord_4_2.setHeight(dpHeightInPx);
        txtWord_4_2.setWidth(dpWidthInPx);
        txtWord_4_3.setHeight(dpHeightInPx);
        txtWord_4_3.setWidth(dpWidthInPx);
        txtWord_4_4.setHeight(dpHeightInPx);
        txtWord_4_4.setWidth(dpWidthInPx);
        txtWord_4_5.setHeight(dpHeightInPx);
        txtWord_4_5.setWidth(dpWidthInPx);
        txtWord_4_6.setHeight(dpHeightInPx);
        txtWord_4_6.setWidth(dpWidthInPx);
        txtWord_4_7.setHeight(dpHeightInPx);
        txtWord_4_7.setWidth(dpWidthInPx);
        txtWord_4_8.setHeight(dpHeightInPx);
        txtWord_4_8.setWidth(dpWidthInPx);
        txtWord_4_9.setHeight(dpHeightInPx);
        txtWord_4_9.setWidth(dpWidthInPx);

        txtWord_5_1.setHeight(dpHeightInPx);
        txtWord_5_1.setWidth(dpWidthInPx);
        txtWord_5_2.setHeight(dpHeightInPx);
        txtWord_5_2.setWidth(dpWidthInPx);
        txtWord_5_3.setHeight(dpHeightInPx);
        txtWord_5_3.setWidth(dpWidthInPx);
        txtWord_5_4.setHeight(dpHeightInPx);
        txtWord_5_4.setWidth(dpWidthInPx);
        txtWord_5_5.setHeight(dpHeightInPx);
        txtWord_5_5.setWidth(dpWidthInPx);
        txtWord_5_6.setHeight(dpHeightInPx);
        txtWord_5_6.setWidth(dpWidthInPx);
        txtWord_5_7.setHeight(dpHeightInPx);
        txtWord_5_7.setWidth(dpWidthInPx);
        txtWord_5_8.setHeight(dpHeightInPx);
        txtWord_5_8.setWidth(dpWidthInPx);
        txtWord_5_9.setHeight(dpHeightInPx);
        txtWord_5_9.setWidth(dpWidthInPx);

        txtWord_6_1.setHeight(dpHeightInPx);
        txtWord_6_1.setWidth(dpWidthInPx);
        txtWord_6_2.setHeight(dpHeightInPx);
        txtWord_6_2.setWidth(dpWidthInPx);
        txtWord_6_3.setHeight(dpHeightInPx);
        txtWord_6_3.setWidth(dpWidthInPx);
        txtWord_6_4.setHeight(dpHeightInPx);
        txtWord_6_4.setWidth(dpWidthInPx);
        txtWord_6_5.setHeight(dpHeightInPx);
        txtWord_6_5.setWidth(dpWidthInPx);
        txtWord_6_6.setHeight(dpHeightInPx);
        txtWord_6_6.setWidth(dpWidthInPx);
        txtWord_6_7.setHeight(dpHeightInPx);
        txtWord_6_7.setWidth(dpWidthInPx);
        txtWord_6_8.setHeight(dpHeightInPx);
        txtWord_6_8.setWidth(dpWidthInPx);
        txtWord_6_9.setHeight(dpHeightInPx);
        txtWord_6_9.setWidth(dpWidthInPx);

        txtWord_7_1.setHeight(dpHeightInPx);
        txtWord_7_1.setWidth(dpWidthInPx);
        txtWord_7_2.setHeight(dpHeightInPx);
        txtWord_7_2.setWidth(dpWidthInPx);
        txtWord_7_3.setHeight(dpHeightInPx);
        txtWord_7_3.setWidth(dpWidthInPx);
        txtWord_7_4.setHeight(dpHeightInPx);
        txtWord_7_4.setWidth(dpWidthInPx);
        txtWord_7_5.setHeight(dpHeightInPx);
        txtWord_7_5.setWidth(dpWidthInPx);
        txtWord_7_6.setHeight(dpHeightInPx);
        txtWord_7_6.setWidth(dpWidthInPx);
        txtWord_7_7.setHeight(dpHeightInPx);
        txtWord_7_7.setWidth(dpWidthInPx);
        txtWord_7_8.setHeight(dpHeightInPx);
        txtWord_7_8.setWidth(dpWidthInPx);
        txtWord_7_9.setHeight(dpHeightInPx);
        txtWord_7_9.setWidth(dpWidthInPx);

        txtWord_8_1.setHeight(dpHeightInPx);
        txtWord_8_1.setWidth(dpWidthInPx);
        txtWord_8_2.setHeight(dpHeightInPx);
        txtWord_8_2.setWidth(dpWidthInPx);
        txtWord_8_3.setHeight(dpHeightInPx);
        txtWord_8_3.setWidth(dpWidthInPx);
        txtWord_8_4.setHeight(dpHeightInPx);
        txtWord_8_4.setWidth(dpWidthInPx);
        txtWord_8_5.setHeight(dpHeightInPx);
        txtWord_8_5.setWidth(dpWidthInPx);
        txtWord_8_6.setHeight(dpHeightInPx);
        txtWord_8_6.setWidth(dpWidthInPx);
        txtWord_8_7.setHeight(dpHeightInPx);
        txtWord_8_7.setWidth(dpWidthInPx);
        txtWord_8_8.setHeight(dpHeightInPx);
        txtWord_8_8.setWidth(dpWidthInPx);
        txtWord_8_9.setHeight(dpHeightInPx);
        txtWord_8_9.setWidth(dpWidthInPx);

        txtWord_9_1.setHeight(dpHeightInPx);
        txtWord_9_1.setWidth(dpWidthInPx);
        txtWord_9_2.setHeight(dpHeightInPx);
        txtWord_9_2.setWidth(dpWidthInPx);
        txtWord_9_3.setHeight(dpHeightInPx);
        txtWord_9_3.setWidth(dpWidthInPx);
        txtWord_9_4.setHeight(dpHeightInPx);
        txtWord_9_4.setWidth(dpWidthInPx);
        txtWord_9_5.setHeight(dpHeightInPx);
        txtWord_9_5.setWidth(dpWidthInPx);
        txtWord_9_6.setHeight(dpHeightInPx);
        txtWord_9_6.setWidth(dpWidthInPx);
        txtWord_9_7.setHeight(dpHeightInPx);
        txtWord_9_7.setWidth(dpWidthInPx);
        txtWord_9_8.setHeight(dpHeightInPx);
        txtWord_9_8.setWidth(dpWidthInPx);
        txtWord_9_9.setHeight(dpHeightInPx);
        txtWord_9_9.setWidth(dpWidthInPx);
    }

    /**
     * Serves as a relay for volume keys. Whatever requestCode, resultCode and data hold, it reads
     * the key event kind and key code that MainActivity stored in static fields and dispatches to
     * onKeyDown or onKeyUp. Any other keyEvent value does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The switch is on a String, so it matches the exact texts "KeyDown" and "KeyUp".
        switch (MainActivity.keyEvent)
        {
            case "KeyDown": onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp": onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    //Отлавливаем нажатие клавиш громкости
    private boolean onKeyDown(int incKeyCode)
    {
        // Volume keys move the speed by 2 per event, clamped to 0 to 100, so volume up from 99
        // gives 100. setProgress fires the seek bar listener, which updates speedValue, the
        // needle, the label and the saved progress. Other key codes leave the bar alone.
        if(incKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            progressFromVolButton = speedControl.getProgress();

            // Two steps per press is double the on-screen buttons' step, so 50 presses cover the
            // whole range.
            progressFromVolButton -= 2;

            if(progressFromVolButton < 0)
            {
                progressFromVolButton = 0;
            }

            // Unlike the buttons, the indicator is not rebuilt here; that waits for the key
            // release handled in onKeyUp.
            speedControl.setProgress(progressFromVolButton);
        }
        else if(incKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            progressFromVolButton = speedControl.getProgress();

            progressFromVolButton += 2;

            if(progressFromVolButton > 100)
            {
                progressFromVolButton = 100;
            }

            speedControl.setProgress(progressFromVolButton);
        }

        // true is returned for any key code, but onActivityResult discards the result.
        return true;
    }

    /**
     * Releasing either volume key rebuilds the indicator with the current speedValue, as
     * onStopTrackingTouch does after a drag.
     */
    private boolean onKeyUp(int incKeyCode)
    {
        if(incKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN || incKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            SetTmrIndicator(speedValue, speedValue);
        }

        return true;
    }


    // Places a randomly chosen word into the grid along a row, a column or a diagonal.
    private void fillText(int _letterCount){
        // str starts empty and the chosen word is appended in the length switch; if no pool
        // matches, it stays empty.
        String str = "";
        int x = 0;
        int y = 0;
        // This Random drives the placement choices; the word pick below uses separate Random
        // instances.
        Random r = new Random();

        // rowNo and colNo are drawn from 1 to letterCount, so side 7 yields 1 to 7 from nextInt(7)
        // + 1. Only the one that matches the chosen direction is used later.
        x = r.nextInt(letterCount) + 1;
        rowNo = x;

        // Drawn even when the word goes horizontal or diagonal, in which case colNo is ignored.
        y = r.nextInt(letterCount) + 1;
        colNo = y;

        // direction: 0 - horizontal / 1 - vertical / 2 - cross-line
        x = r.nextInt(3);
        direction = x;

        // cross direction: 0 - \ / 1 - /
        x = r.nextInt(2);
        crossDirection = x;


        // get the string of the proper length
        switch (_letterCount){
            // Each pool holds words of one length, picked by the side passed in. The pick needs a
            // non-empty pool, because nextInt(0) throws IllegalArgumentException.
            case 5:
                x = array5letter.size();
                str = str + array5letter.get(new Random().nextInt(x));
                break;
            case 6:
                x = array6letter.size();
                str = str + array6letter.get(new Random().nextInt(x));
                break;
            case 7:
                x = array7letter.size();
                str = str + array7letter.get(new Random().nextInt(x));
                break;
            case 8:
                x = array8letter.size();
                str = str + array8letter.get(new Random().nextInt(x));
                break;
            case 9:
                x = array9letter.size();
                str = str + array9letter.get(new Random().nextInt(x));
                break;
            // An unexpected side only shows a toast that names the value, and str stays empty.
            default:
                Toast.makeText(getActivity(),
                        "letterCount out of order: " + String.valueOf(letterCount),
                        Toast.LENGTH_SHORT).show();
                break;
        }


        // insert word
        switch (direction){
            // Horizontal: the letters fill row rowNo from column 1 to letterCount, with character
            // k going into column k + 1. The word starts at column 1, so only its row varies
            // between runs.
            case 0: // horizontal
                switch (rowNo){
                    case 1:
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_1_2.setText(str.substring(1,2));
                        txtWord_1_3.setText(str.substring(2,3));
                        txtWord_1_4.setText(str.substring(3,4));
                        txtWord_1_5.setText(str.substring(4,5));
                        // The first five letters are written unconditionally, because every
                        // handled side is at least 5; the nested switch adds columns 6 to 9 as
                        // needed. Side 5 matches no case there and writes nothing more.
                        switch (letterCount){
                            case 6:
                                txtWord_1_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_1_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                txtWord_1_9.setText(str.substring(8,9));
                                break;
                        }
                        // Each row case ends with its own break so only one row is written.
                        break;
                    case 2:
                        txtWord_2_1.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_2_3.setText(str.substring(2,3));
                        txtWord_2_4.setText(str.substring(3,4));
                        txtWord_2_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_2_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                txtWord_2_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 3:
                        txtWord_3_1.setText(str.substring(0,1));
                        txtWord_3_2.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_3_4.setText(str.substring(3,4));
                        txtWord_3_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_3_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_3_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_3_8.setText(str.substring(7,8));
                                txtWord_3_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 4:
                        txtWord_4_1.setText(str.substring(0,1));
                        txtWord_4_2.setText(str.substring(1,2));
                        txtWord_4_3.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_4_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_4_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                txtWord_4_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_4_7.setText(str.substring(6,7));
                                txtWord_4_8.setText(str.substring(7,8));
                                txtWord_4_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 5:
                        txtWord_5_1.setText(str.substring(0,1));
                        txtWord_5_2.setText(str.substring(1,2));
                        txtWord_5_3.setText(str.substring(2,3));
                        txtWord_5_4.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_5_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                txtWord_5_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_5_6.setText(str.substring(5,6));
                                txtWord_5_7.setText(str.substring(6,7));
                                txtWord_5_8.setText(str.substring(7,8));
                                txtWord_5_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 6:
                        txtWord_6_1.setText(str.substring(0,1));
                        txtWord_6_2.setText(str.substring(1,2));
                        txtWord_6_3.setText(str.substring(2,3));
                        txtWord_6_4.setText(str.substring(3,4));
                        txtWord_6_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                txtWord_6_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_6_7.setText(str.substring(6,7));
                                txtWord_6_8.setText(str.substring(7,8));
                                txtWord_6_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 7:
                        txtWord_7_1.setText(str.substring(0,1));
                        txtWord_7_2.setText(str.substring(1,2));
                        txtWord_7_3.setText(str.substring(2,3));
                        txtWord_7_4.setText(str.substring(3,4));
                        txtWord_7_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_7_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_7_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_7_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_7_8.setText(str.substring(7,8));
                                txtWord_7_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 8:
                        txtWord_8_1.setText(str.substring(0,1));
                        txtWord_8_2.setText(str.substring(1,2));
                        txtWord_8_3.setText(str.substring(2,3));
                        txtWord_8_4.setText(str.substring(3,4));
                        txtWord_8_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_8_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_8_6.setText(str.substring(5,6));
                                txtWord_8_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_8_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 9:
                        txtWord_9_1.setText(str.substring(0,1));
                        txtWord_9_2.setText(str.substring(1,2));
                        txtWord_9_3.setText(str.substring(2,3));
                        txtWord_9_4.setText(str.substring(3,4));
                        txtWord_9_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_9_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                txtWord_9_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_9_6.setText(str.substring(5,6));
                                txtWord_9_7.setText(str.substring(6,7));
                                txtWord_9_8.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                    break;
            // Vertical: the letters fill column colNo from row 1 downward. For side 8 and colNo 3,
            // cells 1_3 through 8_3 receive characters 0 to 7.
            case 1: // vertical
                switch (colNo){
                    case 1:
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_2_1.setText(str.substring(1,2));
                        txtWord_3_1.setText(str.substring(2,3));
                        txtWord_4_1.setText(str.substring(3,4));
                        txtWord_5_1.setText(str.substring(4,5));
                        // The same tail rule as the horizontal case: side 5 stops at row 5, and
                        // larger sides extend down to row letterCount.
                        switch (letterCount){
                            case 6:
                                txtWord_6_1.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                txtWord_8_1.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_1.setText(str.substring(5,6));
                                txtWord_7_1.setText(str.substring(6,7));
                                txtWord_8_1.setText(str.substring(7,8));
                                txtWord_9_1.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 2:
                        txtWord_1_2.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_3_2.setText(str.substring(2,3));
                        txtWord_4_2.setText(str.substring(3,4));
                        txtWord_5_2.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_2.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                txtWord_8_2.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_2.setText(str.substring(5,6));
                                txtWord_7_2.setText(str.substring(6,7));
                                txtWord_8_2.setText(str.substring(7,8));
                                txtWord_9_2.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 3:
                        txtWord_1_3.setText(str.substring(0,1));
                        txtWord_2_3.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_4_3.setText(str.substring(3,4));
                        txtWord_5_3.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_3.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                txtWord_8_3.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_3.setText(str.substring(5,6));
                                txtWord_7_3.setText(str.substring(6,7));
                                txtWord_8_3.setText(str.substring(7,8));
                                txtWord_9_3.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 4:
                        txtWord_1_4.setText(str.substring(0,1));
                        txtWord_2_4.setText(str.substring(1,2));
                        txtWord_3_4.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_5_4.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_4.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                txtWord_8_4.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_4.setText(str.substring(5,6));
                                txtWord_7_4.setText(str.substring(6,7));
                                txtWord_8_4.setText(str.substring(7,8));
                                txtWord_9_4.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 5:
                        txtWord_1_5.setText(str.substring(0,1));
                        txtWord_2_5.setText(str.substring(1,2));
                        txtWord_3_5.setText(str.substring(2,3));
                        txtWord_4_5.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_5.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                txtWord_8_5.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_5.setText(str.substring(5,6));
                                txtWord_7_5.setText(str.substring(6,7));
                                txtWord_8_5.setText(str.substring(7,8));
                                txtWord_9_5.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 6:
                        txtWord_1_6.setText(str.substring(0,1));
                        txtWord_2_6.setText(str.substring(1,2));
                        txtWord_3_6.setText(str.substring(2,3));
                        txtWord_4_6.setText(str.substring(3,4));
                        txtWord_5_6.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                txtWord_8_6.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_6.setText(str.substring(6,7));
                                txtWord_8_6.setText(str.substring(7,8));
                                txtWord_9_6.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 7:
                        txtWord_1_7.setText(str.substring(0,1));
                        txtWord_2_7.setText(str.substring(1,2));
                        txtWord_3_7.setText(str.substring(2,3));
                        txtWord_4_7.setText(str.substring(3,4));
                        txtWord_5_7.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_7.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_7.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_7.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_7.setText(str.substring(7,8));
                                txtWord_9_7.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 8:
                        txtWord_1_8.setText(str.substring(0,1));
                        txtWord_2_8.setText(str.substring(1,2));
                        txtWord_3_8.setText(str.substring(2,3));
                        txtWord_4_8.setText(str.substring(3,4));
                        txtWord_5_8.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_8.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_8.setText(str.substring(5,6));
                                txtWord_7_8.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_9_8.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    case 9:
                        txtWord_1_9.setText(str.substring(0,1));
                        txtWord_2_9.setText(str.substring(1,2));
                        txtWord_3_9.setText(str.substring(2,3));
                        txtWord_4_9.setText(str.substring(3,4));
                        txtWord_5_9.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_9.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                txtWord_8_9.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_9.setText(str.substring(5,6));
                                txtWord_7_9.setText(str.substring(6,7));
                                txtWord_8_9.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                    break;
            // Diagonal: crossDirection 0 runs from the top-left corner, putting character k-1 in
            // cell k_k. crossDirection 1 runs from the bottom-left corner of the visible square up
            // to its top-right corner.
            case 2: // cross line
                switch (crossDirection){
                    // The main diagonal starts at 1_1 for every side, so rowNo and colNo play no
                    // part; the tail just extends further for larger sides.
                    case 0: // \
                        txtWord_1_1.setText(str.substring(0,1));
                        txtWord_2_2.setText(str.substring(1,2));
                        txtWord_3_3.setText(str.substring(2,3));
                        txtWord_4_4.setText(str.substring(3,4));
                        txtWord_5_5.setText(str.substring(4,5));
                        switch (letterCount){
                            case 6:
                                txtWord_6_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_6_6.setText(str.substring(5,6));
                                txtWord_7_7.setText(str.substring(6,7));
                                txtWord_8_8.setText(str.substring(7,8));
                                txtWord_9_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                    // The anti-diagonal's start row equals the side, so each size has its own full
                    // list. For side 7, character 0 goes to 7_1, character 3 to the centre 4_4 and
                    // character 6 to 1_7. Row plus column equals side + 1 along each list.
                    case 1: // /
                        switch (letterCount){
                            // Side 5 is listed here, unlike in the other directions, because even
                            // its first cell depends on the side.
                            case 5:
                                txtWord_5_1.setText(str.substring(0,1));
                                txtWord_4_2.setText(str.substring(1,2));
                                txtWord_3_3.setText(str.substring(2,3));
                                txtWord_2_4.setText(str.substring(3,4));
                                txtWord_1_5.setText(str.substring(4,5));
                                break;
                            case 6:
                                txtWord_6_1.setText(str.substring(0,1));
                                txtWord_5_2.setText(str.substring(1,2));
                                txtWord_4_3.setText(str.substring(2,3));
                                txtWord_3_4.setText(str.substring(3,4));
                                txtWord_2_5.setText(str.substring(4,5));
                                txtWord_1_6.setText(str.substring(5,6));
                                break;
                            case 7:
                                txtWord_7_1.setText(str.substring(0,1));
                                txtWord_6_2.setText(str.substring(1,2));
                                txtWord_5_3.setText(str.substring(2,3));
                                txtWord_4_4.setText(str.substring(3,4));
                                txtWord_3_5.setText(str.substring(4,5));
                                txtWord_2_6.setText(str.substring(5,6));
                                txtWord_1_7.setText(str.substring(6,7));
                                break;
                            case 8:
                                txtWord_8_1.setText(str.substring(0,1));
                                txtWord_7_2.setText(str.substring(1,2));
                                txtWord_6_3.setText(str.substring(2,3));
                                txtWord_5_4.setText(str.substring(3,4));
                                txtWord_4_5.setText(str.substring(4,5));
                                txtWord_3_6.setText(str.substring(5,6));
                                txtWord_2_7.setText(str.substring(6,7));
                                txtWord_1_8.setText(str.substring(7,8));
                                break;
                            case 9:
                                txtWord_9_1.setText(str.substring(0,1));
                                txtWord_8_2.setText(str.substring(1,2));
                                txtWord_7_3.setText(str.substring(2,3));
                                txtWord_6_4.setText(str.substring(3,4));
                                txtWord_5_5.setText(str.substring(4,5));
                                txtWord_4_6.setText(str.substring(5,6));
                                txtWord_3_7.setText(str.substring(6,7));
                                txtWord_2_8.setText(str.substring(7,8));
                                txtWord_1_9.setText(str.substring(8,9));
                                break;
                        }
                        break;
                }
                break;
        }
    }

    // Highlights the current word in the grid: bold text and the highlight background.
    private void showText(){

        // Walks the same placement fields that fillText set and marks those cells. It must run
        // after fillText and before the next fillText changes the fields; the ring keeps that
        // order by going mixer, indicator, checker.
        switch(direction){
            case 0:
                switch(rowNo){
                    case 1:
                        // setTypeface with a null typeface asks for the bold style of the default
                        // family, not of the cell's current typeface.
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_1_2.setTypeface(null, Typeface.BOLD);
                        txtWord_1_3.setTypeface(null, Typeface.BOLD);
                        txtWord_1_4.setTypeface(null, Typeface.BOLD);
                        txtWord_1_5.setTypeface(null, Typeface.BOLD);

                        // blColor holds a colour resource id, so setBackgroundResource fills the
                        // cell with that colour. An id of 0 would clear it instead.
                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_1_2.setBackgroundResource(blColor);
                        txtWord_1_3.setBackgroundResource(blColor);
                        txtWord_1_4.setBackgroundResource(blColor);
                        txtWord_1_5.setBackgroundResource(blColor);

                        // As in fillText, columns 6 and up are added according to the side; side 5
                        // stops at column 5.
                        switch(letterCount){
                            case 6:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);
                                txtWord_1_9.setTypeface(null, Typeface.BOLD);

                                txtWord_1_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                txtWord_1_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 2:
                        txtWord_2_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_2_3.setTypeface(null, Typeface.BOLD);
                        txtWord_2_4.setTypeface(null, Typeface.BOLD);
                        txtWord_2_5.setTypeface(null, Typeface.BOLD);

                        txtWord_2_1.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_2_3.setBackgroundResource(blColor);
                        txtWord_2_4.setBackgroundResource(blColor);
                        txtWord_2_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);
                                txtWord_2_9.setTypeface(null, Typeface.BOLD);

                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                txtWord_2_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 3:
                        txtWord_3_1.setTypeface(null, Typeface.BOLD);
                        txtWord_3_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_3_4.setTypeface(null, Typeface.BOLD);
                        txtWord_3_5.setTypeface(null, Typeface.BOLD);

                        txtWord_3_1.setBackgroundResource(blColor);
                        txtWord_3_2.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_3_4.setBackgroundResource(blColor);
                        txtWord_3_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_3_8.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_3_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_3_8.setTypeface(null, Typeface.BOLD);
                                txtWord_3_9.setTypeface(null, Typeface.BOLD);

                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_3_8.setBackgroundResource(blColor);
                                txtWord_3_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 4:
                        txtWord_4_1.setTypeface(null, Typeface.BOLD);
                        txtWord_4_2.setTypeface(null, Typeface.BOLD);
                        txtWord_4_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_4_5.setTypeface(null, Typeface.BOLD);

                        txtWord_4_1.setBackgroundResource(blColor);
                        txtWord_4_2.setBackgroundResource(blColor);
                        txtWord_4_3.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_4_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);
                                txtWord_4_8.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                txtWord_4_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_4_7.setTypeface(null, Typeface.BOLD);
                                txtWord_4_8.setTypeface(null, Typeface.BOLD);
                                txtWord_4_9.setTypeface(null, Typeface.BOLD);

                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_4_7.setBackgroundResource(blColor);
                                txtWord_4_8.setBackgroundResource(blColor);
                                txtWord_4_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 5:
                        txtWord_5_1.setTypeface(null, Typeface.BOLD);
                        txtWord_5_2.setTypeface(null, Typeface.BOLD);
                        txtWord_5_3.setTypeface(null, Typeface.BOLD);
                        txtWord_5_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_5_1.setBackgroundResource(blColor);
                        txtWord_5_2.setBackgroundResource(blColor);
                        txtWord_5_3.setBackgroundResource(blColor);
                        txtWord_5_4.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);
                                txtWord_5_8.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                txtWord_5_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_5_6.setTypeface(null, Typeface.BOLD);
                                txtWord_5_7.setTypeface(null, Typeface.BOLD);
                                txtWord_5_8.setTypeface(null, Typeface.BOLD);
                                txtWord_5_9.setTypeface(null, Typeface.BOLD);

                                txtWord_5_6.setBackgroundResource(blColor);
                                txtWord_5_7.setBackgroundResource(blColor);
                                txtWord_5_8.setBackgroundResource(blColor);
                                txtWord_5_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 6:
                        txtWord_6_1.setTypeface(null, Typeface.BOLD);
                        txtWord_6_2.setTypeface(null, Typeface.BOLD);
                        txtWord_6_3.setTypeface(null, Typeface.BOLD);
                        txtWord_6_4.setTypeface(null, Typeface.BOLD);
                        txtWord_6_5.setTypeface(null, Typeface.BOLD);

                        txtWord_6_1.setBackgroundResource(blColor);
                        txtWord_6_2.setBackgroundResource(blColor);
                        txtWord_6_3.setBackgroundResource(blColor);
                        txtWord_6_4.setBackgroundResource(blColor);
                        txtWord_6_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_6_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_6_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 7:
                        txtWord_7_1.setTypeface(null, Typeface.BOLD);
                        txtWord_7_2.setTypeface(null, Typeface.BOLD);
                        txtWord_7_3.setTypeface(null, Typeface.BOLD);
                        txtWord_7_4.setTypeface(null, Typeface.BOLD);
                        txtWord_7_5.setTypeface(null, Typeface.BOLD);

                        txtWord_7_1.setBackgroundResource(blColor);
                        txtWord_7_2.setBackgroundResource(blColor);
                        txtWord_7_3.setBackgroundResource(blColor);
                        txtWord_7_4.setBackgroundResource(blColor);
                        txtWord_7_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);

                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 8:
                        txtWord_8_1.setTypeface(null, Typeface.BOLD);
                        txtWord_8_2.setTypeface(null, Typeface.BOLD);
                        txtWord_8_3.setTypeface(null, Typeface.BOLD);
                        txtWord_8_4.setTypeface(null, Typeface.BOLD);
                        txtWord_8_5.setTypeface(null, Typeface.BOLD);

                        txtWord_8_1.setBackgroundResource(blColor);
                        txtWord_8_2.setBackgroundResource(blColor);
                        txtWord_8_3.setBackgroundResource(blColor);
                        txtWord_8_4.setBackgroundResource(blColor);
                        txtWord_8_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);

                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 9:
                        txtWord_9_1.setTypeface(null, Typeface.BOLD);
                        txtWord_9_2.setTypeface(null, Typeface.BOLD);
                        txtWord_9_3.setTypeface(null, Typeface.BOLD);
                        txtWord_9_4.setTypeface(null, Typeface.BOLD);
                        txtWord_9_5.setTypeface(null, Typeface.BOLD);

                        txtWord_9_1.setBackgroundResource(blColor);
                        txtWord_9_2.setBackgroundResource(blColor);
                        txtWord_9_3.setBackgroundResource(blColor);
                        txtWord_9_4.setBackgroundResource(blColor);
                        txtWord_9_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_9_6.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;
            // Vertical highlight: column colNo, rows 1 to letterCount, with the same tail cases by
            // side.
            case 1:
                switch(colNo){
                    case 1:
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_1.setTypeface(null, Typeface.BOLD);
                        txtWord_3_1.setTypeface(null, Typeface.BOLD);
                        txtWord_4_1.setTypeface(null, Typeface.BOLD);
                        txtWord_5_1.setTypeface(null, Typeface.BOLD);

                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_2_1.setBackgroundResource(blColor);
                        txtWord_3_1.setBackgroundResource(blColor);
                        txtWord_4_1.setBackgroundResource(blColor);
                        txtWord_5_1.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_6_1.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_8_1.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);
                                txtWord_9_1.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_8_1.setBackgroundResource(blColor);
                                txtWord_9_1.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 2:
                        txtWord_1_2.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_2.setTypeface(null, Typeface.BOLD);
                        txtWord_4_2.setTypeface(null, Typeface.BOLD);
                        txtWord_5_2.setTypeface(null, Typeface.BOLD);

                        txtWord_1_2.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_3_2.setBackgroundResource(blColor);
                        txtWord_4_2.setBackgroundResource(blColor);
                        txtWord_5_2.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_6_2.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);
                                txtWord_9_2.setTypeface(null, Typeface.BOLD);

                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                txtWord_9_2.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 3:
                        txtWord_1_3.setTypeface(null, Typeface.BOLD);
                        txtWord_2_3.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_3.setTypeface(null, Typeface.BOLD);
                        txtWord_5_3.setTypeface(null, Typeface.BOLD);

                        txtWord_1_3.setBackgroundResource(blColor);
                        txtWord_2_3.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_4_3.setBackgroundResource(blColor);
                        txtWord_5_3.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_6_3.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_8_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_8_3.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_8_3.setTypeface(null, Typeface.BOLD);
                                txtWord_9_3.setTypeface(null, Typeface.BOLD);

                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_8_3.setBackgroundResource(blColor);
                                txtWord_9_3.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    case 4:
                        txtWord_1_4.setTypeface(null, Typeface.BOLD);
                        txtWord_2_4.setTypeface(null, Typeface.BOLD);
                        txtWord_3_4.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_4.setTypeface(null, Typeface.BOLD);

                        txtWord_1_4.setBackgroundResource(blColor);
                        txtWord_2_4.setBackgroundResource(blColor);
                        txtWord_3_4.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_5_4.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_6_4.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);
                                txtWord_8_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                txtWord_8_4.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_7_4.setTypeface(null, Typeface.BOLD);
                                txtWord_8_4.setTypeface(null, Typeface.BOLD);
                                txtWord_9_4.setTypeface(null, Typeface.BOLD);

                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_7_4.setBackgroundResource(blColor);
                                txtWord_8_4.setBackgroundResource(blColor);
                                txtWord_9_4.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 5:
                        txtWord_1_5.setTypeface(null, Typeface.BOLD);
                        txtWord_2_5.setTypeface(null, Typeface.BOLD);
                        txtWord_3_5.setTypeface(null, Typeface.BOLD);
                        txtWord_4_5.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_1_5.setBackgroundResource(blColor);
                        txtWord_2_5.setBackgroundResource(blColor);
                        txtWord_3_5.setBackgroundResource(blColor);
                        txtWord_4_5.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_6_5.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);
                                txtWord_8_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                txtWord_8_5.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_5.setTypeface(null, Typeface.BOLD);
                                txtWord_7_5.setTypeface(null, Typeface.BOLD);
                                txtWord_8_5.setTypeface(null, Typeface.BOLD);
                                txtWord_9_5.setTypeface(null, Typeface.BOLD);

                                txtWord_6_5.setBackgroundResource(blColor);
                                txtWord_7_5.setBackgroundResource(blColor);
                                txtWord_8_5.setBackgroundResource(blColor);
                                txtWord_9_5.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 6:
                        txtWord_1_6.setTypeface(null, Typeface.BOLD);
                        txtWord_2_6.setTypeface(null, Typeface.BOLD);
                        txtWord_3_6.setTypeface(null, Typeface.BOLD);
                        txtWord_4_6.setTypeface(null, Typeface.BOLD);
                        txtWord_5_6.setTypeface(null, Typeface.BOLD);

                        txtWord_1_6.setBackgroundResource(blColor);
                        txtWord_2_6.setBackgroundResource(blColor);
                        txtWord_3_6.setBackgroundResource(blColor);
                        txtWord_4_6.setBackgroundResource(blColor);
                        txtWord_5_6.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_8_6.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_6.setTypeface(null, Typeface.BOLD);
                                txtWord_8_6.setTypeface(null, Typeface.BOLD);
                                txtWord_9_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_6.setBackgroundResource(blColor);
                                txtWord_8_6.setBackgroundResource(blColor);
                                txtWord_9_6.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 7:
                        txtWord_1_7.setTypeface(null, Typeface.BOLD);
                        txtWord_2_7.setTypeface(null, Typeface.BOLD);
                        txtWord_3_7.setTypeface(null, Typeface.BOLD);
                        txtWord_4_7.setTypeface(null, Typeface.BOLD);
                        txtWord_5_7.setTypeface(null, Typeface.BOLD);

                        txtWord_1_7.setBackgroundResource(blColor);
                        txtWord_2_7.setBackgroundResource(blColor);
                        txtWord_3_7.setBackgroundResource(blColor);
                        txtWord_4_7.setBackgroundResource(blColor);
                        txtWord_5_7.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_6_7.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_7.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_7.setTypeface(null, Typeface.BOLD);
                                txtWord_9_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_7.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_7.setBackgroundResource(blColor);
                                txtWord_9_7.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 8:
                        txtWord_1_8.setTypeface(null, Typeface.BOLD);
                        txtWord_2_8.setTypeface(null, Typeface.BOLD);
                        txtWord_3_8.setTypeface(null, Typeface.BOLD);
                        txtWord_4_8.setTypeface(null, Typeface.BOLD);
                        txtWord_5_8.setTypeface(null, Typeface.BOLD);

                        txtWord_1_8.setBackgroundResource(blColor);
                        txtWord_2_8.setBackgroundResource(blColor);
                        txtWord_3_8.setBackgroundResource(blColor);
                        txtWord_4_8.setBackgroundResource(blColor);
                        txtWord_5_8.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_6_8.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_8.setTypeface(null, Typeface.BOLD);
                                txtWord_7_8.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_8.setBackgroundResource(blColor);
                                txtWord_7_8.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_9_8.setBackgroundResource(blColor);
                                break;
                        }
                        break;



                    case 9:
                        txtWord_1_9.setTypeface(null, Typeface.BOLD);
                        txtWord_2_9.setTypeface(null, Typeface.BOLD);
                        txtWord_3_9.setTypeface(null, Typeface.BOLD);
                        txtWord_4_9.setTypeface(null, Typeface.BOLD);
                        txtWord_5_9.setTypeface(null, Typeface.BOLD);

                        txtWord_1_9.setBackgroundResource(blColor);
                        txtWord_2_9.setBackgroundResource(blColor);
                        txtWord_3_9.setBackgroundResource(blColor);
                        txtWord_4_9.setBackgroundResource(blColor);
                        txtWord_5_9.setBackgroundResource(blColor);

                        switch(letterCount){
                            case 6:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_6_9.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_9.setTypeface(null, Typeface.BOLD);
                                txtWord_7_9.setTypeface(null, Typeface.BOLD);
                                txtWord_8_9.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_9.setBackgroundResource(blColor);
                                txtWord_7_9.setBackgroundResource(blColor);
                                txtWord_8_9.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;



            // Diagonals ignore rowNo and colNo; only crossDirection and the side decide the cells.
            case 2:
                switch(crossDirection){
                    case 0:
                        txtWord_1_1.setTypeface(null, Typeface.BOLD);
                        txtWord_2_2.setTypeface(null, Typeface.BOLD);
                        txtWord_3_3.setTypeface(null, Typeface.BOLD);
                        txtWord_4_4.setTypeface(null, Typeface.BOLD);
                        txtWord_5_5.setTypeface(null, Typeface.BOLD);

                        txtWord_1_1.setBackgroundResource(blColor);
                        txtWord_2_2.setBackgroundResource(blColor);
                        txtWord_3_3.setBackgroundResource(blColor);
                        txtWord_4_4.setBackgroundResource(blColor);
                        txtWord_5_5.setBackgroundResource(blColor);

                        // The main-diagonal tail, 6_6 to 9_9, grows with the side exactly as in
                        // fillText.
                        switch(letterCount){
                            case 6:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_6_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_6_6.setTypeface(null, Typeface.BOLD);
                                txtWord_7_7.setTypeface(null, Typeface.BOLD);
                                txtWord_8_8.setTypeface(null, Typeface.BOLD);
                                txtWord_9_9.setTypeface(null, Typeface.BOLD);

                                txtWord_6_6.setBackgroundResource(blColor);
                                txtWord_7_7.setBackgroundResource(blColor);
                                txtWord_8_8.setBackgroundResource(blColor);
                                txtWord_9_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;

                    // Anti-diagonal: again one list per side, because its start row is the side
                    // itself.
                    case 1:
                        switch(letterCount){
                            case 5:
                                txtWord_5_1.setTypeface(null, Typeface.BOLD);
                                txtWord_4_2.setTypeface(null, Typeface.BOLD);
                                txtWord_3_3.setTypeface(null, Typeface.BOLD);
                                txtWord_2_4.setTypeface(null, Typeface.BOLD);
                                txtWord_1_5.setTypeface(null, Typeface.BOLD);

                                txtWord_5_1.setBackgroundResource(blColor);
                                txtWord_4_2.setBackgroundResource(blColor);
                                txtWord_3_3.setBackgroundResource(blColor);
                                txtWord_2_4.setBackgroundResource(blColor);
                                txtWord_1_5.setBackgroundResource(blColor);
                                break;

                            case 6:
                                txtWord_6_1.setTypeface(null, Typeface.BOLD);
                                txtWord_5_2.setTypeface(null, Typeface.BOLD);
                                txtWord_4_3.setTypeface(null, Typeface.BOLD);
                                txtWord_3_4.setTypeface(null, Typeface.BOLD);
                                txtWord_2_5.setTypeface(null, Typeface.BOLD);
                                txtWord_1_6.setTypeface(null, Typeface.BOLD);

                                txtWord_6_1.setBackgroundResource(blColor);
                                txtWord_5_2.setBackgroundResource(blColor);
                                txtWord_4_3.setBackgroundResource(blColor);
                                txtWord_3_4.setBackgroundResource(blColor);
                                txtWord_2_5.setBackgroundResource(blColor);
                                txtWord_1_6.setBackgroundResource(blColor);
                                break;

                            case 7:
                                txtWord_7_1.setTypeface(null, Typeface.BOLD);
                                txtWord_6_2.setTypeface(null, Typeface.BOLD);
                                txtWord_5_3.setTypeface(null, Typeface.BOLD);
                                txtWord_4_4.setTypeface(null, Typeface.BOLD);
                                txtWord_3_5.setTypeface(null, Typeface.BOLD);
                                txtWord_2_6.setTypeface(null, Typeface.BOLD);
                                txtWord_1_7.setTypeface(null, Typeface.BOLD);

                                txtWord_7_1.setBackgroundResource(blColor);
                                txtWord_6_2.setBackgroundResource(blColor);
                                txtWord_5_3.setBackgroundResource(blColor);
                                txtWord_4_4.setBackgroundResource(blColor);
                                txtWord_3_5.setBackgroundResource(blColor);
                                txtWord_2_6.setBackgroundResource(blColor);
                                txtWord_1_7.setBackgroundResource(blColor);
                                break;

                            case 8:
                                txtWord_8_1.setTypeface(null, Typeface.BOLD);
                                txtWord_7_2.setTypeface(null, Typeface.BOLD);
                                txtWord_6_3.setTypeface(null, Typeface.BOLD);
                                txtWord_5_4.setTypeface(null, Typeface.BOLD);
                                txtWord_4_5.setTypeface(null, Typeface.BOLD);
                                txtWord_3_6.setTypeface(null, Typeface.BOLD);
                                txtWord_2_7.setTypeface(null, Typeface.BOLD);
                                txtWord_1_8.setTypeface(null, Typeface.BOLD);

                                txtWord_8_1.setBackgroundResource(blColor);
                                txtWord_7_2.setBackgroundResource(blColor);
                                txtWord_6_3.setBackgroundResource(blColor);
                                txtWord_5_4.setBackgroundResource(blColor);
                                txtWord_4_5.setBackgroundResource(blColor);
                                txtWord_3_6.setBackgroundResource(blColor);
                                txtWord_2_7.setBackgroundResource(blColor);
                                txtWord_1_8.setBackgroundResource(blColor);
                                break;

                            case 9:
                                txtWord_9_1.setTypeface(null, Typeface.BOLD);
                                txtWord_8_2.setTypeface(null, Typeface.BOLD);
                                txtWord_7_3.setTypeface(null, Typeface.BOLD);
                                txtWord_6_4.setTypeface(null, Typeface.BOLD);
                                txtWord_5_5.setTypeface(null, Typeface.BOLD);
                                txtWord_4_6.setTypeface(null, Typeface.BOLD);
                                txtWord_3_7.setTypeface(null, Typeface.BOLD);
                                txtWord_2_8.setTypeface(null, Typeface.BOLD);
                                txtWord_1_9.setTypeface(null, Typeface.BOLD);

                                txtWord_9_1.setBackgroundResource(blColor);
                                txtWord_8_2.setBackgroundResource(blColor);
                                txtWord_7_3.setBackgroundResource(blColor);
                                txtWord_6_4.setBackgroundResource(blColor);
                                txtWord_5_5.setBackgroundResource(blColor);
                                txtWord_4_6.setBackgroundResource(blColor);
                                txtWord_3_7.setBackgroundResource(blColor);
                                txtWord_2_8.setBackgroundResource(blColor);
                                txtWord_1_9.setBackgroundResource(blColor);
                                break;
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Resets all 81 cells, visible or not, to normal weight with no background. This removes the
     * highlight without needing to know where the last word was. The letters themselves stay until
     * the mixer overwrites them.
     */
    private void hideText()
    {
        //Turn off all text
        txtWord_1_1.setTypeface(null, Typeface.NORMAL);
        // Resource id 0 clears the background drawable rather than setting a colour.
        txtWord_1_1.setBackgroundResource(0);
        txtWord_1_2.setTypeface(null, Typeface.NORMAL);
        txtWord_1_2.setBackgroundResource(0);
        txtWord_1_3.setTypeface(null, Typeface.NORMAL);
        txtWord_1_3.setBackgroundResource(0);
        txtWord_1_4.setTypeface(null, Typeface.NORMAL);
        txtWord_1_4.setBackgroundResource(0);
        txtWord_1_5.setTypeface(null, Typeface.NORMAL);
        txtWord_1_5.setBackgroundResource(0);
        txtWord_1_6.setTypeface(null, Typeface.NORMAL);
        txtWord_1_6.setBackgroundResource(0);
        txtWord_1_7.setTypeface(null, Typeface.NORMAL);
        txtWord_1_7.setBackgroundResource(0);
        txtWord_1_8.setTypeface(null, Typeface.NORMAL);
        txtWord_1_8.setBackgroundResource(0);
        txtWord_1_9.setTypeface(null, Typeface.NORMAL);
        txtWord_1_9.setBackgroundResource(0);

        txtWord_2_1.setTypeface(null, Typeface.NORMAL);
        txtWord_2_1.setBackgroundResource(0);
        txtWord_2_2.setTypeface(null, Typeface.NORMAL);
        txtWord_2_2.setBackgroundResource(0);
        txtWord_2_3.setTypeface(null, Typeface.NORMAL);
        txtWord_2_3.setBackgroundResource(0);
        txtWord_2_4.setTypeface(null, Typeface.NORMAL);
        txtWord_2_4.setBackgroundResource(0);
        txtWord_2_5.setTypeface(null, Typeface.NORMAL);
        txtWord_2_5.setBackgroundResource(0);
        txtWord_2_6.setTypeface(null, Typeface.NORMAL);
        txtWord_2_6.setBackgroundResource(0);
        txtWord_2_7.setTypeface(null, Typeface.NORMAL);
        txtWord_2_7.setBackgroundResource(0);
        txtWord_2_8.setTypeface(null, Typeface.NORMAL);
        txtWord_2_8.setBackgroundResource(0);
        txtWord_2_9.setTypeface(null, Typeface.NORMAL);
        txtWord_2_9.setBackgroundResource(0);

        txtWord_3_1.setTypeface(null, Typeface.NORMAL);
        txtWord_3_1.setBackgroundResource(0);
        txtWord_3_2.setTypeface(null, Typeface.NORMAL);
        txtWord_3_2.setBackgroundResource(0);
        txtWord_3_3.setTypeface(null, Typeface.NORMAL);
        txtWord_3_3.setBackgroundResource(0);
        txtWord_3_4.setTypeface(null, Typeface.NORMAL);
        txtWord_3_4.setBackgroundResource(0);
        txtWord_3_5.setTypeface(null, Typeface.NORMAL);
        txtWord_3_5.setBackgroundResource(0);
        txtWord_3_6.setTypeface(null, Typeface.NORMAL);
        txtWord_3_6.setBackgroundResource(0);
        txtWord_3_7.setTypeface(null, Typeface.NORMAL);
        txtWord_3_7.setBackgroundResource(0);
        txtWord_3_8.setTypeface(null, Typeface.NORMAL);
        txtWord_3_8.setBackgroundResource(0);
        txtWord_3_9.setTypeface(null, Typeface.NORMAL);
        txtWord_3_9.setBackgroundResource(0);


        txtWord_4_1.setTypeface(null, Typeface.NORMAL);
        txtWord_4_1.setBackgroundResource(0);
        txtWord_4_2.setTypeface(null, Typeface.NORMAL);
        txtWord_4_2.setBackgroundResource(0);
        txtWord_4_3.setTypeface(null, Typeface.NORMAL);
        txtWord_4_3.setBackgroundResource(0);
        txtWord_4_4.setTypeface(null, Typeface.NORMAL);
        txtWord_4_4.setBackgroundResource(0);
        txtWord_4_5.setTypeface(null, Typeface.NORMAL);
        txtWord_4_5.setBackgroundResource(0);
        txtWord_4_6.setTypeface(null, Typeface.NORMAL);
        txtWord_4_6.setBackgroundResource(0);
        txtWord_4_7.setTypeface(null, Typeface.NORMAL);
        txtWord_4_7.setBackgroundResource(0);
        txtWord_4_8.setTypeface(null, Typeface.NORMAL);
        txtWord_4_8.setBackgroundResource(0);
        txtWord_4_9.setTypeface(null, Typeface.NORMAL);
        txtWord_4_9.setBackgroundResource(0);


        txtWord_5_1.setTypeface(null, Typeface.NORMAL);
        txtWord_5_1.setBackgroundResource(0);
        txtWord_5_2.setTypeface(null, Typeface.NORMAL);
        txtWord_5_2.setBackgroundResource(0);
        txtWord_5_3.setTypeface(null, Typeface.NORMAL);
        txtWord_5_3.setBackgroundResource(0);
        txtWord_5_4.setTypeface(null, Typeface.NORMAL);
        txtWord_5_4.setBackgroundResource(0);
        txtWord_5_5.setTypeface(null, Typeface.NORMAL);
        txtWord_5_5.setBackgroundResource(0);
        txtWord_5_6.setTypeface(null, Typeface.NORMAL);
        txtWord_5_6.setBackgroundResource(0);
        txtWord_5_7.setTypeface(null, Typeface.NORMAL);
        txtWord_5_7.setBackgroundResource(0);
        txtWord_5_8.setTypeface(null, Typeface.NORMAL);
        txtWord_5_8.setBackgroundResource(0);
        txtWord_5_9.setTypeface(null, Typeface.NORMAL);
        txtWord_5_9.setBackgroundResource(0);


        txtWord_6_1.setTypeface(null, Typeface.NORMAL);
        txtWord_6_1.setBackgroundResource(0);
        txtWord_6_2.setTypeface(null, Typeface.NORMAL);
        txtWord_6_2.setBackgroundResource(0);
        txtWord_6_3.setTypeface(null, Typeface.NORMAL);
        txtWord_6_3.setBackgroundResource(0);
        txtWord_6_4.setTypeface(null, Typeface.NORMAL);
        txtWord_6_4.setBackgroundResource(0);
        txtWord_6_5.setTypeface(null, Typeface.NORMAL);
        txtWord_6_5.setBackgroundResource(0);
        txtWord_6_6.setTypeface(null, Typeface.NORMAL);
        txtWord_6_6.setBackgroundResource(0);
        txtWord_6_7.setTypeface(null, Typeface.NORMAL);
        txtWord_6_7.setBackgroundResource(0);
        txtWord_6_8.setTypeface(null, Typeface.NORMAL);
        txtWord_6_8.setBackgroundResource(0);
        txtWord_6_9.setTypeface(null, Typeface.NORMAL);
        txtWord_6_9.setBackgroundResource(0);


        txtWord_7_1.setTypeface(null, Typeface.NORMAL);
        txtWord_7_1.setBackgroundResource(0);
        txtWord_7_2.setTypeface(null, Typeface.NORMAL);
        txtWord_7_2.setBackgroundResource(0);
        txtWord_7_3.setTypeface(null, Typeface.NORMAL);
        txtWord_7_3.setBackgroundResource(0);
        txtWord_7_4.setTypeface(null, Typeface.NORMAL);
        txtWord_7_4.setBackgroundResource(0);
        txtWord_7_5.setTypeface(null, Typeface.NORMAL);
        txtWord_7_5.setBackgroundResource(0);
        txtWord_7_6.setTypeface(null, Typeface.NORMAL);
        txtWord_7_6.setBackgroundResource(0);
        txtWord_7_7.setTypeface(null, Typeface.NORMAL);
        txtWord_7_7.setBackgroundResource(0);
        txtWord_7_8.setTypeface(null, Typeface.NORMAL);
        txtWord_7_8.setBackgroundResource(0);
        txtWord_7_9.setTypeface(null, Typeface.NORMAL);
        txtWord_7_9.setBackgroundResource(0);


        txtWord_8_1.setTypeface(null, Typeface.NORMAL);
        txtWord_8_1.setBackgroundResource(0);
        txtWord_8_2.setTypeface(null, Typeface.NORMAL);
        txtWord_8_2.setBackgroundResource(0);
        txtWord_8_3.setTypeface(null, Typeface.NORMAL);
        txtWord_8_3.setBackgroundResource(0);
        txtWord_8_4.setTypeface(null, Typeface.NORMAL);
        txtWord_8_4.setBackgroundResource(0);
        txtWord_8_5.setTypeface(null, Typeface.NORMAL);
        txtWord_8_5.setBackgroundResource(0);
        txtWord_8_6.setTypeface(null, Typeface.NORMAL);
        txtWord_8_6.setBackgroundResource(0);
        txtWord_8_7.setTypeface(null, Typeface.NORMAL);
        txtWord_8_7.setBackgroundResource(0);
        txtWord_8_8.setTypeface(null, Typeface.NORMAL);
        txtWord_8_8.setBackgroundResource(0);
        txtWord_8_9.setTypeface(null, Typeface.NORMAL);
        txtWord_8_9.setBackgroundResource(0);


        txtWord_9_1.setTypeface(null, Typeface.NORMAL);
        txtWord_9_1.setBackgroundResource(0);
        txtWord_9_2.setTypeface(null, Typeface.NORMAL);
        txtWord_9_2.setBackgroundResource(0);
        txtWord_9_3.setTypeface(null, Typeface.NORMAL);
        txtWord_9_3.setBackgroundResource(0);
        txtWord_9_4.setTypeface(null, Typeface.NORMAL);
        txtWord_9_4.setBackgroundResource(0);
        txtWord_9_5.setTypeface(null, Typeface.NORMAL);
        txtWord_9_5.setBackgroundResource(0);
        txtWord_9_6.setTypeface(null, Typeface.NORMAL);
        txtWord_9_6.setBackgroundResource(0);
        txtWord_9_7.setTypeface(null, Typeface.NORMAL);
        txtWord_9_7.setBackgroundResource(0);
        txtWord_9_8.setTypeface(null, Typeface.NORMAL);
        txtWord_9_8.setBackgroundResource(0);
        txtWord_9_9.setTypeface(null, Typeface.NORMAL);
        txtWord_9_9.setBackgroundResource(0);
    }


    /**
     * Formats txtTimer. The clock's onTick calls it before advancing its counters, so each display
     * shows the values from before that tick's increments. In count-down mode it shows
     * countDownSecond as mm:ss and handles reaching zero; otherwise it runs a stopwatch from
     * secondValue and minuteValue.
     */
    private void setTime()
    {
        if (countDownMode)
        {
            // Splits the count-down into minutes and seconds. 120 gives 02 with 0 seconds; 60 to
            // 119 give 01 with the remainder, so 75 shows 01:15; below 60 the seconds are shown as
            // they are.
            if (countDownSecond==120)
            {
                minuteText="02";
                secondValue=countDownSecond-120;
            }

            else if (countDownSecond>59)
            {
                secondValue=countDownSecond-60;
                minuteText="01";
            }

            else
            {
                secondValue=countDownSecond;
                minuteText="00";
            }


            // Seconds below 10 get a leading zero, so 5 shows as 05.
            if (secondValue<10)
                secondText="0"+String.valueOf(secondValue);

            else if (secondValue==60)
            {
                secondText="00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                secondValue=-1;
            }

            else
                secondText=String.valueOf(secondValue);

            txtTimer.setText(minuteText + ":" + secondText);


            // Zero is detected from the formatted text, and countDownSecond 0 formats as 00:00.
            if (minuteText.equals("00") && secondText.equals("00"))
            {
                // The clock stops first, so no later ticks reach setTime while the exercise passes
                // on or the drill stops.
                timer.cancel();

                // A toast announces the move. After 500 ms the container is replaced by exercise
                // 20 using MainActivity.transitionType; the replace alone takes this fragment out.
                if (autoPassMode)
                {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();

                    Handler handler = new Handler();
                    Runnable r = new Runnable()
                    {
                        public void run()
                        {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            Exercise_20_Fragment fragmentToPass = new Exercise_20_Fragment();

                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_20_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                }


                else
                {
                    // Without auto-pass, the play button's stop branch ends the drill, since
                    // btnPlay is false while the clock runs.
                    play.callOnClick();

                    //Reset the count down to the length chosen in the settings
                    SharedPreferences preferences=activity.getSharedPreferences("settings",0);
                    // The mode 0 passed above equals Context.MODE_PRIVATE, so this is the same
                    // settings file SetPreferences reads.
                    String mode=preferences.getString("countDownMode","short");
                    int modeId=0;

                    switch (mode)
                    {
                        case "short":
                            modeId=0;
                            break;

                        case "medium":
                            modeId=1;
                            break;

                        case "long":
                            modeId=2;
                            break;

                        default:
                            modeId=-1;
                            break;
                    }

                    // Each length gets one extra second. onTick decrements countDownSecond right
                    // after this setTime call returns, so 31 becomes 30 and the next start first
                    // shows 00:30. An unknown mode, -1, leaves countDownSecond unchanged.
                    switch (modeId)
                    {
                        case 0:
                            countDownSecond=31;
                            break;

                        case 1:
                            countDownSecond=61;
                            break;

                        case 2:
                            countDownSecond=121;
                            break;
                    }
                }
            }
        }


        else
        {
            // Stopwatch: secondValue counts up once per tick. When it reaches 60, the display
            // shows :00, the minute advances, and the clock timer is rebuilt and restarted.
            // secondValue becomes -1 so the next increment in onTick brings it back to 0; from
            // 02:59 the following tick shows 03:00.
            if (secondValue<10)
                secondText="0"+String.valueOf(secondValue);

            else if (secondValue==60)
            {
                secondText="00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                secondValue=-1;
            }

            else
                secondText=String.valueOf(secondValue);

            // Minutes get a leading zero below 10 and wrap from 60 to 00, so the label stays
            // within two digits on each side.
            if (minuteValue<10)
                minuteText="0"+String.valueOf(minuteValue);

            else if (minuteValue==60)
            {
                minuteValue=0;
                minuteText="00";
            }

            else
                minuteText=String.valueOf(minuteValue);

            txtTimer.setText(minuteText+":"+secondText);
        }
    }


    /**
     * Builds the clock timer; callers start it separately, at the countdown's end and at the
     * minute rollover in setTime. Each tick formats the display first, then advances the stopwatch
     * second, the saved-time counter and the count-down.
     */
    private void setTimer(int val_1,int val_2)
    {
        timer=new CountDownTimer(val_1,val_2)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                setTime();

                // All three counters advance on every tick in both modes. In count-down mode
                // setTime overwrites secondValue from countDownSecond, so the increment there only
                // matters in stopwatch mode.
                secondValue++;
                totalSpentTimeInSecond++;
                countDownSecond--;
            }

            @Override
            public void onFinish()
            {
            }
        };
    }

    /**
     * Builds the shuffling phase. Each tick writes a fresh filler letter into every cell of the
     * active square, which also buries the previous word. onFinish stops the timer, writes a new
     * word over the filler with fillText and starts the indicator wait.
     */
    private void SetTmrMixer(int endValue, int periodValue) {

        tmrMixer = new CountDownTimer(endValue, periodValue) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Cells are ordered so that each larger square extends the previous one
                // (5x5, then 6x6, up to 9x9).
                for (int i = 0; i <= letterCount * letterCount; i++) {
                    // The index maps to a cell. 0 to 24 are the 5x5 square in row order; 25 to 30
                    // are row 6 and 31 to 35 are column 6 above it; 36 to 48 add row and column 7;
                    // 49 to 63 row and column 8; 64 to 80 row and column 9. The first n*n indices
                    // therefore cover the n by n square, for example 36 for side 6.
                    switch (i) {
                        case 0:
                            // Each cell gets its own draw from a new Random, padded with a space
                            // on either side, unlike the bare letters fillText writes.
                            txtWord_1_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 1:
                            txtWord_1_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 2:
                            txtWord_1_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 3:
                            txtWord_1_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 4:
                            txtWord_1_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 5:
                            txtWord_2_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 6:
                            txtWord_2_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 7:
                            txtWord_2_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 8:
                            txtWord_2_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 9:
                            txtWord_2_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 10:
                            txtWord_3_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 11:
                            txtWord_3_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 12:
                            txtWord_3_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 13:
                            txtWord_3_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 14:
                            txtWord_3_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 15:
                            txtWord_4_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 16:
                            txtWord_4_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 17:
                            txtWord_4_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 18:
                            txtWord_4_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 19:
                            txtWord_4_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 20:
                            txtWord_5_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 21:
                            txtWord_5_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 22:
                            txtWord_5_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 23:
                            txtWord_5_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 24:
                            txtWord_5_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 25:
                            txtWord_6_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 26:
                            txtWord_6_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 27:
                            txtWord_6_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 28:
                            txtWord_6_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 29:
                            txtWord_6_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 30:
                            txtWord_6_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 31:
                            txtWord_1_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 32:
                            txtWord_2_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 33:
                            txtWord_3_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 34:
                            txtWord_4_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 35:
                            txtWord_5_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 36:
                            txtWord_7_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 37:
                            txtWord_7_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 38:
                            txtWord_7_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 39:
                            txtWord_7_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 40:
                            txtWord_7_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 41:
                            txtWord_7_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 42:
                            txtWord_7_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 43:
                            txtWord_1_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 44:
                            txtWord_2_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 45:
                            txtWord_3_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 46:
                            txtWord_4_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 47:
                            txtWord_5_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 48:
                            txtWord_6_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 49:
                            txtWord_8_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 50:
                            txtWord_8_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 51:
                            txtWord_8_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 52:
                            txtWord_8_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 53:
                            txtWord_8_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 54:
                            txtWord_8_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 55:
                            txtWord_8_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 56:
                            txtWord_8_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 57:
                            txtWord_1_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 58:
                            txtWord_2_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 59:
                            txtWord_3_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 60:
                            txtWord_4_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 61:
                            txtWord_5_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 62:
                            txtWord_6_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 63:
                            txtWord_7_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 64:
                            txtWord_9_1.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 65:
                            txtWord_9_2.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 66:
                            txtWord_9_3.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 67:
                            txtWord_9_4.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 68:
                            txtWord_9_5.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 69:
                            txtWord_9_6.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 70:
                            txtWord_9_7.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 71:
                            txtWord_9_8.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 72:
                            txtWord_9_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 73:
                            txtWord_1_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 74:
                            txtWord_2_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 75:
                            txtWord_3_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 76:
                            txtWord_4_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 77:
                            txtWord_5_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 78:
                            txtWord_6_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 79:
                            txtWord_7_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        case 80:
                            txtWord_8_9.setText(
                                    " " + arrayAlphabet[new Random().nextInt(arrayAlphabet.length)] + " "
                            );
                            break;
                        // Indices past 80 match no cell, so side 9's final loop pass writes
                        // nothing.
                        default:
                            break;
                    }
                }
            }

            // Word placement happens only here, so each mixer run ends with one new word.
            // indicatorCounting is set before start, so a speed change during the wait restarts
            // the rebuilt indicator.
            @Override
            public void onFinish() {
                tmrMixer.cancel();
                fillText(letterCount);
                indicatorCounting = true;
                tmrIndicator.start();
            }
        };
    }

    // When the indicator time is over, show the text and start the checker
    private void SetTmrIndicator(int time, int countInterval){
        // The old indicator is cancelled before it is replaced, so a finish pending from the
        // previous delay cannot also highlight or start the checker.
        if (tmrIndicator != null) {
            tmrIndicator.cancel();
        }
        // speedValue is passed as both span and interval, so onTick does nothing useful and only
        // onFinish matters.
        tmrIndicator = new CountDownTimer(time, countInterval) {
            @Override
            public void onTick(long millisUntilFinished){}
            @Override
            public void onFinish() {
                // Clearing the flag first means speed changes during the highlight only rebuild
                // the indicator and do not start it.
                indicatorCounting = false;
                tmrIndicator.cancel();
                showText();
                tmrChecker.start();
            }
        };
        // Started only while a word is waiting; otherwise the mixer's onFinish starts it when the
        // next word is placed.
        if (indicatorCounting) {
            tmrIndicator.start();
        }
    }

    // When the checker time is over, hide the text and start the mixer
    private void SetTmrChecker(int time, int countInterval){

        // Built once, with 600 ms as the span and 500 ms as the tick interval; its onTick is
        // empty. Its finish clears all highlights and restarts the mixer, which closes the ring
        // back into shuffling.
        tmrChecker = new CountDownTimer(time, countInterval) {
            @Override
            public void onTick(long millisUntilFinished){
            }
            @Override
            public void onFinish() {
                tmrChecker.cancel();
                hideText();
                tmrMixer.start(); //Start the mixing animation
            }
        };
    }

    //Starts the Mixer Needle animation
    private void setAnimation(){

        // Loads the rotation animation resource and runs it on the speed needle. reset and
        // clearAnimation drop any earlier run, so the animation starts from its beginning on each
        // view creation.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        ImageView imageNeedle = (ImageView)view.findViewById(R.id.imageViewNeedle);

        anim.reset();
        imageNeedle.clearAnimation();
        imageNeedle.startAnimation(anim);

        // The listener callbacks are empty, so nothing in the drill waits for or chains off the
        // needle animation.
        anim.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation){
            }
            public void onAnimationRepeat(Animation animation){}
            public void onAnimationStart(Animation animation){}
        });
    }

    /**
     * Saves the time spent and stops every timer when the view goes away.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Nothing is written when no clock tick ran, for example when the drill was never started
        // during this visit.
        if (totalSpentTimeInSecond > 0) {
            Activity ma = activity;    //Save the progress in second
            SharedPreferences sprForProgress = ma.getSharedPreferences("progress", Context.MODE_PRIVATE);
            String ex = "exTime_19";

            // The stored total is a string, and the new total is the old one plus this visit: a
            // stored "120" plus 45 ticks saves "165". The same 45 is added to
            // MainActivity.totalSessionExerciseTime.
            int spentTimeBeforeInSeconds = Integer.parseInt(sprForProgress.getString(ex, "0"));    //get the progress in second
            SharedPreferences.Editor toEdit = sprForProgress.edit();

            toEdit.putString(ex, String.valueOf(spentTimeBeforeInSeconds+totalSpentTimeInSecond));    //put the new progress in second
            toEdit.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;    //keep total spent time on the exercises in this session
        }

        // All timers, including the long-press repeat, are cancelled here, so none keeps running
        // against the destroyed views.
        timer.cancel();
        startUpTimer.cancel();
        tmrMixer.cancel();
        tmrIndicator.cancel();
        tmrChecker.cancel();
        longClickTimer.cancel();
    }
}
