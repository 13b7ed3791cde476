/*
 * Runs a timed reading drill in which a random stored passage is laid out across twelve rows of
 * left, middle and right cells, and a coloured highlight steps down the middle cells at a pace set
 * by a seek bar. onActivityCreated builds everything in a fixed order: preDefine finds the views,
 * loads the passages, fills the first page and wires the listeners, then SetPreferences and
 * SetLevel apply the saved settings and speed. A click on play runs a shrinking 3-2-1 start-up
 * image, and its last digit starts the speedoMeter line stepper and the one-second clock. Fields
 * such as theRest, lineNumber, lastControlLine, btnPlay and the timers are state shared by these
 * callbacks. The speed level and the accumulated practice time persist in SharedPreferences.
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

import java.util.ArrayList;
import java.util.Random;

public class Exercise_14_Fragment extends Fragment {
    /**
     * Cached from getActivity() in preDefine and used for SharedPreferences and system services;
     * CheckForInternetConnectivity fetches it again if it is still null.
     */
    private Activity activity;
    private View view;
    /**
     * speedValue sets the highlight pace: each row gets 100000 / speedValue ms, so 100 gives 1000
     * ms per row. lineNumber is the next row to highlight (1 to 12, with 13 meaning turn the
     * page), and totalLineNumber is the row count of one page. imageSize, shrinkNumber and
     * shrinkResolution hold the start-up image's current size, its digit and the amount it shrinks
     * per tick.
     */
    private int textFinishLineNum, speedValue, progressFromVolButton, minuteValue, secondValue, lineNumber, blColor,
            totalLineNumber, countDownSecond, totalSpentTimeInSecond, screenWidth, shrinkNumber, imageSize, shrinkResolution;
    /**
     * theRest is the unread tail of the current passage; fillText consumes it from the front, so
     * it carries over from one page to the next. textFinishLocation names the cell fillText was
     * about to fill and tells the catch block where to start clearing.
     */
    private String textFinishLocation, theRest, textSize, minuteText, secondText, seekBarDirection;
    /**
     * btnPlay is true while reading is stopped and the play icon shows. finished marks that the
     * passage ended, so the next start picks a new one. timerCancelled makes speedoMeter ticks do
     * nothing after the end, and allowSpeedoMeter decides whether a rebuilt or expired stepper is
     * restarted.
     */
    private boolean btnPlay, autoPassMode, autoInitialize, lastControlLeft, allowSpeedoMeter, finished,
            countDownMode, timerCancelled, activityFinished;
    /**
     * A twelve-row grid: the number is the row and l, m, r are the left, middle and right cells.
     * Only the m cells are ever highlighted.
     */
    private TextView txtEssay1l, txtEssay1m, txtEssay1r, txtEssay2l, txtEssay2m, txtEssay2r, txtEssay3l, txtEssay3m, txtEssay3r,
            txtEssay4l, txtEssay4m, txtEssay4r, txtEssay5l, txtEssay5m, txtEssay5r, txtEssay6l, txtEssay6m, txtEssay6r,
            txtEssay7l, txtEssay7m, txtEssay7r, txtEssay8l, txtEssay8m, txtEssay8r, txtEssay9l, txtEssay9m, txtEssay9r,
            txtEssay10l, txtEssay10m, txtEssay10r, txtEssay11l, txtEssay11m, txtEssay11r, txtEssay12l, txtEssay12m, txtEssay12r,
            txtSpeedIndicator, txtTimer;
    /**
     * Row where the passage ran out on the current page; 0 means the page was filled completely,
     * so the stepper turns to a fresh page instead of stopping.
     */
    private int lastControlLine;
    private ImageView play, imViewStartUp;
    private SeekBar speedControl;
    /**
     * Android timers that setSpeedoMeter and setTimer replace whenever a period changes; callers
     * cancel the old object before rebuilding, or it would keep ticking with no reference left to
     * stop it.
     */
    private CountDownTimer speedoMeter, timer, longClickTimer;
    /**
     * Drives the shrinking 3-2-1 image before reading starts; its type is this package's own
     * CountDownTimer, not the android.os one used by the other three.
     */
    private dirin.speedreader.CountDownTimer startUpTimer;
    /**
     * Cell names compared with equals against textFinishLocation.
     */
    private final String left = "Left", middle = "Middle", right = "Right";
    /**
     * Every passage loaded from the vocabulary preferences; a random entry becomes theRest at each
     * new start.
     */
    private ArrayList<String> array = new ArrayList<>();
    /**
     * Held in a field so onPause can drop an auto start that is still queued.
     */
    private final Handler autoStartHandler = new Handler();



    /**
     * Only inflates the layout; preDefine looks the views up later through getView, once the view
     * exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_exercise_14, container, false);
        return myView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: preDefine finds the views and creates the timers that SetPreferences and
        // SetLevel then use, and SetLevel's setProgress fires the seek bar listener that preDefine
        // registers.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the name of the visible exercise in a static field of MainActivity.
        MainActivity.currentFragment = "Exercise_14_Fragment";

        // This instance is used only to reach static fields of MainActivity.
        final MainActivity main = new MainActivity();

        enterance enterance = new enterance();
        // An interstitial is due only for non-premium accounts while the shared flag still allows
        // it.
        boolean mustFireAdmob = !enterance.premium_account && MainActivity.showAdmobInterStitial;
        if(mustFireAdmob)
        {
            // If the ad is ready it is shown and the flag cleared; play is not enabled on this
            // pass, only on a later onResume that takes one of the other branches.
            if(MainActivity.mInterstitialAd.isLoaded())
            {
                MainActivity.mInterstitialAd.show();
                MainActivity.showAdmobInterStitial = false;

                // A local handler, so onPause does not remove this runnable.
                Handler mHandler = new Handler();
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                // Allows the interstitial again once the delay passes; postDelayed takes its delay
                // in milliseconds.
                mHandler.postDelayed(mRunnable, main.showAdmobPeriodInSecond);
            }
            else if (autoInitialize)
            {
                // With auto start, play is enabled and clicked after 1000 ms; onPause removes this
                // runnable if the fragment pauses first.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            }
            else
            {
                // Without auto start, play is enabled and a short toast is shown instead.
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_14_toast), Toast.LENGTH_SHORT).show();
            }
        }
        else if (autoInitialize)
        {
            // Same auto start as above, reached when no interstitial is due at all.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    play.setEnabled(true);
                    play.callOnClick();
                }
            };
            autoStartHandler.postDelayed(r, 1000);
        }
        else
        {
            play.setEnabled(true);
            Toast.makeText(getActivity(), getString(R.string.exercise_14_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any queued auto start so play is not clicked after the fragment has paused.
        autoStartHandler.removeCallbacksAndMessages(null);
        // A running drill (btnPlay false) is stopped through the play click handler, which cancels
        // the stepper, the clock and the start-up countdown and resets the start-up image.
        if (!btnPlay)
            play.callOnClick();

        // The direct cancels also cover a drill that was already stopped.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    /**
     * Sets up all state and views for a session: caches the activity and view, sizes the start-up
     * image, finds the widgets, loads the passages, fills the first page and wires every listener.
     * It must run before SetPreferences, SetLevel and setAnimation, which use what it creates.
     */
    private void preDefine()
    {
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_14_activity));

        // Reset so the time saved in onDestroyView counts only this view's clock ticks.
        activityFinished = false;
        totalSpentTimeInSecond = 0;

        // Base speed for progress 0: 50 for the zh code and 100 otherwise, matching what the seek
        // bar formula gives at 0.
        if(enterance.languageCode != null) {
            if (enterance.languageCode.equals("zh"))
                speedValue = 50;
            else
                speedValue = 100;
        }
        else
            speedValue = 100;

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        // The start-up image shrinks to nothing in 20 steps per digit.
        final int shrinkInTimes = 20;
        shrinkNumber = 3;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Width is an int, so the division already truncates; a 1080 px screen gives 54 px per
        // tick, and the image reaches 0 on the 20th tick.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        // The start-up image begins as a square as wide as the screen.
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Math.round of an int returns it unchanged, so the start-up timer's period value is 20
        // and its end value 1000000.
        setStartUpTimer(1000000, Math.round(shrinkInTimes));

        // true means stopped; the play click handler toggles it.
        btnPlay = true;

        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Disabled until onResume chooses between auto start, a prompt and an interstitial.
        play.setEnabled(false);

        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        // Clock text parts, rewritten by setTime on every clock tick.
        minuteText = "00";
        secondText = "00";

        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);

        // Placeholder stepper with a 1000 ms period, so every later speedoMeter.cancel() finds an
        // object; SetLevel rebuilds it at the saved speed.
        setSpeedoMeter(1000000, 1000);

        // Stays false until the start-up countdown ends, so speed changes before that rebuild the
        // stepper without starting it.
        allowSpeedoMeter = false;

        txtEssay1l = (TextView) view.findViewById(R.id.txtEssay1l);
        txtEssay1m = (TextView) view.findViewById(R.id.txtEssay1m);
        txtEssay1r = (TextView) view.findViewById(R.id.txtEssay1r);
        txtEssay2l = (TextView) view.findViewById(R.id.txtEssay2l);
        txtEssay2m = (TextView) view.findViewById(R.id.txtEssay2m);
        txtEssay2r = (TextView) view.findViewById(R.id.txtEssay2r);
        txtEssay3l = (TextView) view.findViewById(R.id.txtEssay3l);
        txtEssay3m = (TextView) view.findViewById(R.id.txtEssay3m);
        txtEssay3r = (TextView) view.findViewById(R.id.txtEssay3r);
        txtEssay4l = (TextView) view.findViewById(R.id.txtEssay4l);
        txtEssay4m = (TextView) view.findViewById(R.id.txtEssay4m);
        txtEssay4r = (TextView) view.findViewById(R.id.txtEssay4r);
        txtEssay5l = (TextView) view.findViewById(R.id.txtEssay5l);
        txtEssay5m = (TextView) view.findViewById(R.id.txtEssay5m);
        txtEssay5r = (TextView) view.findViewById(R.id.txtEssay5r);
        txtEssay6l = (TextView) view.findViewById(R.id.txtEssay6l);
        txtEssay6m = (TextView) view.findViewById(R.id.txtEssay6m);
        txtEssay6r = (TextView) view.findViewById(R.id.txtEssay6r);
        txtEssay7l = (TextView) view.findViewById(R.id.txtEssay7l);
        txtEssay7m = (TextView) view.findViewById(R.id.txtEssay7m);
        txtEssay7r = (TextView) view.findViewById(R.id.txtEssay7r);
        txtEssay8l = (TextView) view.findViewById(R.id.txtEssay8l);
        txtEssay8m = (TextView) view.findViewById(R.id.txtEssay8m);
        txtEssay8r = (TextView) view.findViewById(R.id.txtEssay8r);
        txtEssay9l = (TextView) view.findViewById(R.id.txtEssay9l);
        txtEssay9m = (TextView) view.findViewById(R.id.txtEssay9m);
        txtEssay9r = (TextView) view.findViewById(R.id.txtEssay9r);
        txtEssay10l = (TextView) view.findViewById(R.id.txtEssay10l);
        txtEssay10m = (TextView) view.findViewById(R.id.txtEssay10m);
        txtEssay10r = (TextView) view.findViewById(R.id.txtEssay10r);
        txtEssay11l = (TextView) view.findViewById(R.id.txtEssay11l);
        txtEssay11m = (TextView) view.findViewById(R.id.txtEssay11m);
        txtEssay11r = (TextView) view.findViewById(R.id.txtEssay11r);
        txtEssay12l = (TextView) view.findViewById(R.id.txtEssay12l);
        txtEssay12m = (TextView) view.findViewById(R.id.txtEssay12m);
        txtEssay12r = (TextView) view.findViewById(R.id.txtEssay12r);

        // Highlighting always begins at the top row of a page.
        lineNumber = 1;
        totalLineNumber = 12;

        // Passages are stored under passage_0, passage_1 and so on; the first missing key, which
        // returns the "-" default, ends the scan, and at most 10000 are read.
        SharedPreferences settings = activity.getSharedPreferences("vocabulary", 0);
        String tmpStr;
        for (int i = 0; i < 10000; i++) {
            tmpStr = settings.getString("passage_" + String.valueOf(i), "-");
            if (tmpStr.equals("-"))
                break;
            array.add(tmpStr);
        }

        Random r = new Random();
        // Needs at least one passage: with an empty list, nextInt(0) throws
        // IllegalArgumentException.
        theRest = array.get(r.nextInt(array.size()));

        // Fresh fill state: no row has run out yet and nothing has finished.
        textFinishLocation = "";
        textFinishLineNum = 0;
        lastControlLine = 0;
        lastControlLeft = false;
        finished = false;
        timerCancelled = false;

        // Lays out the first page now so the text is visible while idle.
        fillText(totalLineNumber);

        // Clock with 1000 ms ticks; it starts only when the start-up countdown ends.
        setTimer(1000000, 1000);

        // Every progress change, whether from a drag, the buttons, volume keys or SetLevel, passes
        // through this listener.
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress maps linearly to speed: 100 plus 10 per step (progress 40 gives 500, so
                // 200 ms per row), or 50 plus 8 per step for zh (progress 40 gives 370, so 270 ms
                // per row).
                if (enterance.languageCode != null) {

                    if (enterance.languageCode.equals("zh"))
                        speedValue = 50 + (progress * 8);
                    else
                        speedValue = 100 + (progress * 10);

                }
                else
                    speedValue = 100 + (progress * 10);

                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // Needle angle is 225 degrees plus 2.7 per step, cut to an int: progress 0 gives
                // 225, 50 gives 360, 100 gives 495.
                needle.setRotation((int) (progress * 2.7) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));

                // The level is saved on every change, so SetLevel restores it next time.
                SharedPreferences settings2 = activity.getSharedPreferences("progress", 0);
                SharedPreferences.Editor editor2 = settings2.edit();
                editor2.putString("exProgress_14", String.valueOf(progress));
                editor2.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A running stepper keeps its old period, so it is replaced by one built from the
                // new speedValue and restarted only while reading is in progress.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                if (allowSpeedoMeter)
                    speedoMeter.start();

            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!activityFinished) {

                    // Starting needs an idle drill and, for non-premium users, a network. If
                    // either fails the else branch runs, which on an idle drill just reapplies the
                    // stopped state.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;

                        // start reading
                        if (finished) {
                            // After a passage has ended, a new random one is chosen and the page
                            // refilled from row 1.
                            Random r = new Random();
                            theRest = array.get(r.nextInt(array.size()));
                            fillText(totalLineNumber);
                            finished = false;
                        }

                        // Reading itself begins when the start-up countdown passes its last digit,
                        // not here.
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();

                    } else {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;

                        // stop reading
                        allowSpeedoMeter = false;
                        // allowSpeedoMeter is cleared first so speed changes made while stopped
                        // rebuild the stepper without starting it.
                        speedoMeter.cancel();
                        timer.cancel();
                        imViewStartUp.setVisibility(View.GONE);
                        // Resets the countdown to show 3 at full width so the next start counts
                        // from the top.
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }

                }

            }
        });

        // Moves to the next exercise: removes this fragment by its tag, then puts a new
        // Exercise_15_Fragment into the container under its own tag.
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentSource, fragmentTarget;
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_14_Fragment");
                fragmentTarget = new Exercise_15_Fragment();

                if (fragmentSource != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                if (fragmentTarget != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_15_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }
            }
        });

        // Same as the forward button, but to Exercise_13_Fragment.
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentSource, fragmentTarget;
                fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_14_Fragment");
                fragmentTarget = new Exercise_13_Fragment();

                if (fragmentSource != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();

                if (fragmentTarget != null) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frameContainer, fragmentTarget, "Exercise_13_Fragment");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }
            }
        });

        // One step slower, clamped at 0; setProgress fires the seek bar listener, which updates
        // speedValue, the needle and the saved level.
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = speedControl.getProgress();
                progress--;
                if (progress < 0)
                    progress = 0;
                speedControl.setProgress(progress);
            }
        });

        // Holding the button repeats the step through longClickTimer; returning true keeps a click
        // from following the long press.
        imViewDecrease.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });

        // On release the repeat stops and the stepper is rebuilt at the new speed. Returning false
        // leaves click and long-press handling to the view.
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    // The run lasts 1000 periods: at speedValue 200 the period is 500 ms and the
                    // run 500000 ms.
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if (allowSpeedoMeter)
                        speedoMeter.start();
                }
                return false;
            }
        });

        // One step faster, clamped at 100, with the same listener side effects.
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = speedControl.getProgress();
                progress++;
                if (progress > 100)
                    progress = 100;
                speedControl.setProgress(progress);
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

        // Same release handling as the decrease button.
        imViewIncrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();

                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if (allowSpeedoMeter)
                        speedoMeter.start();
                }
                return false;
            }
        });

        // Repeats one progress step every 100 ms while a speed button is held, for at most
        // 10000000 ms; the touch listeners cancel it on release.
        longClickTimer = new CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long l) {
                int progress = 0;
                SharedPreferences settings = activity.getSharedPreferences("progress", 0);
                SharedPreferences.Editor editor = settings.edit();

                // seekBarDirection is set by a long-press handler just before start, the only
                // place this timer is started, so it is never null here.
                switch (seekBarDirection) {
                    case "minus":
                        progress = speedControl.getProgress();
                        progress--;
                        if (progress < 0)
                            progress = 0;
                        // Saved here as well as in the seek bar listener.
                        editor.putString("exProgress_14", String.valueOf(progress));
                        editor.apply();
                        speedControl.setProgress(progress);
                        break;
                    case "plus":
                        progress = speedControl.getProgress();
                        progress++;
                        if (progress > 100)
                            progress = 100;
                        editor.putString("exProgress_14", String.valueOf(progress));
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
     * Returns true for premium accounts without checking. Otherwise a null active network counts
     * as offline, and a non-cancelable dialog with a no-op OK button is shown before false is
     * returned.
     */
    private boolean CheckForInternetConnectivity() {
        boolean ok = true;
        if (!enterance.premium_account) {
            // activity may not be set yet
            if (activity == null)
                activity = getActivity();
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            ok = activeNetwork != null;

            if (!ok) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {}});
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();
            }
        }
        return ok;
    }

    /**
     * Builds the start-up countdown. Each tick shrinks the square image by shrinkResolution; at 0
     * the digit moves from 3 to 2 to 1 back at full width, and after 1 the image hides and reading
     * starts.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new dirin.speedreader.CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long l) {

                imageSize -= shrinkResolution;
                if (imageSize <= 0) {
                    // With a 1080 px width and 54 px steps each digit lasts 20 ticks, so reading
                    // begins on the 60th tick.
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
                        // Last digit: the image is reset to 3 for the next run, the stepper is
                        // cancelled and restarted from a clean state, timerCancelled is cleared so
                        // its ticks act again, and the clock starts.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();

                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;

                            speedoMeter.cancel();
                            timerCancelled = false;
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                    }
                }
                else {
                    // Width and height get the same value, keeping the image square.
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
     * Applies the saved settings: text size, highlight colour, countdown length and the auto-pass
     * and auto-start flags. Every value is stored as a string.
     */
    private void SetPreferences() {

        SharedPreferences settings = activity.getSharedPreferences("settings", 0);

        textSize = settings.getString("textSize", "15sp");
        SetTextSize(textSize);

        final ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        String backLightTmp = settings.getString("backLight", "green");

        // blColor is a colour resource id later passed to setBackgroundResource on the highlighted
        // cell; a value not listed here leaves blColor at 0, and a 0 resource clears the
        // background instead of lighting it.
        switch (backLightTmp) {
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
            case "red":
                blColor = R.color.blRed;
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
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
            case "turquoise":
                blColor = R.color.blTurquoise;
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
        }

        String countDownTmp;
        // Boolean.parseBoolean accepts only "true" in any letter case. short, medium and long give
        // 30, 60 and 120 seconds; any other mode leaves countDownSecond at 0.
        if (Boolean.parseBoolean(settings.getString("countDown", "false"))) {
            countDownMode = true;
            countDownTmp = settings.getString("countDownMode", "short");

            switch (countDownTmp) {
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

        // autoPassExercise opens the next exercise when the countdown ends; autoInitialize lets
        // onResume click play by itself.
        autoPassMode = Boolean.parseBoolean(settings.getString("autoPassExercise", "false"));
        autoInitialize = Boolean.parseBoolean(settings.getString("autoInitialize", "false"));
    }

    /**
     * Restores the saved level. setProgress fires the listener only when the value differs from
     * the current 0, so a saved 0 keeps the preDefine speed, which equals the formula's value at
     * 0. The stepper is then rebuilt so its period matches speedValue.
     */
    private void SetLevel() {
        SharedPreferences settings = activity.getSharedPreferences("progress", 0);
        int tmpProgress = Integer.parseInt(settings.getString("exProgress_14", "0"));

        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    /**
     * Maps the label to a number, 11sp to 25sp in steps of 2, with 15 for any other label, and
     * applies it to all 36 cells; setTextSize(float) takes sp units.
     */
    private void SetTextSize(String setTextSize) {
        int txtSizeNumber = 15;
        switch (setTextSize) {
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

        txtEssay1l.setTextSize(txtSizeNumber);
        txtEssay1m.setTextSize(txtSizeNumber);
        txtEssay1r.setTextSize(txtSizeNumber);
        txtEssay2l.setTextSize(txtSizeNumber);
        txtEssay2m.setTextSize(txtSizeNumber);
        txtEssay2r.setTextSize(txtSizeNumber);
        txtEssay3l.setTextSize(txtSizeNumber);
        txtEssay3m.setTextSize(txtSizeNumber);
        txtEssay3r.setTextSize(txtSizeNumber);
        txtEssay4l.setTextSize(txtSizeNumber);
        txtEssay4m.setTextSize(txtSizeNumber);
        txtEssay4r.setTextSize(txtSizeNumber);
        txtEssay5l.setTextSize(txtSizeNumber);
        txtEssay5m.setTextSize(txtSizeNumber);
        txtEssay5r.setTextSize(txtSizeNumber);
        txtEssay6l.setTextSize(txtSizeNumber);
        txtEssay6m.setTextSize(txtSizeNumber);
        txtEssay6r.setTextSize(txtSizeNumber);
        txtEssay7l.setTextSize(txtSizeNumber);
        txtEssay7m.setTextSize(txtSizeNumber);
        txtEssay7r.setTextSize(txtSizeNumber);
        txtEssay8l.setTextSize(txtSizeNumber);
        txtEssay8m.setTextSize(txtSizeNumber);
        txtEssay8r.setTextSize(txtSizeNumber);
        txtEssay9l.setTextSize(txtSizeNumber);
        txtEssay9m.setTextSize(txtSizeNumber);
        txtEssay9r.setTextSize(txtSizeNumber);
        txtEssay10l.setTextSize(txtSizeNumber);
        txtEssay10m.setTextSize(txtSizeNumber);
        txtEssay10r.setTextSize(txtSizeNumber);
        txtEssay11l.setTextSize(txtSizeNumber);
        txtEssay11m.setTextSize(txtSizeNumber);
        txtEssay11r.setTextSize(txtSizeNumber);
        txtEssay12l.setTextSize(txtSizeNumber);
        txtEssay12m.setTextSize(txtSizeNumber);
        txtEssay12r.setTextSize(txtSizeNumber);
    }

    /**
     * Fills rows 1 to lineNumberToFill from the front of theRest and leaves the remainder there
     * for the next page. When the passage runs out, the exception from split or substring lands in
     * the catch, which records the row in lastControlLine, blanks every cell from the stopping
     * point down and ends the loop.
     */
    private void fillText(int lineNumberToFill) {

        // Always starts at the top row, so each call redraws a whole page.
        int lineNum = 1;
        while (lineNum <= lineNumberToFill) {

            try {
                // Set before anything else in the row so the catch knows which row ran out.
                textFinishLineNum = lineNum;

                String theLeft = "";
                String theMiddle = "";
                String theRight = "";

                // Chinese text is cut by characters and other text by spaces; the three zh codes
                // are treated alike here.
                boolean isChinese = false;
                if (enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh") || enterance.languageCode.equals("zh-TW") ||
                            enterance.languageCode.equals("zh-CN"))
                        isChinese = true;
                }

                if (isChinese) {
                    // Chinese text is cut into fixed blocks of 4, 5 and 4 characters. The second
                    // substring keeps everything after each block as the rest of the passage. A
                    // remainder shorter than 4 makes substring throw, and that ends the fill.
                    theLeft = theRest.substring(0, 4);
                    theRest = theRest.substring(4);
                    switch (lineNum) {
                        case 1:
                            txtEssay1l.setText(theLeft);
                            break;
                        case 2:
                            txtEssay2l.setText(theLeft);
                            break;
                        case 3:
                            txtEssay3l.setText(theLeft);
                            break;
                        case 4:
                            txtEssay4l.setText(theLeft);
                            break;
                        case 5:
                            txtEssay5l.setText(theLeft);
                            break;
                        case 6:
                            txtEssay6l.setText(theLeft);
                            break;
                        case 7:
                            txtEssay7l.setText(theLeft);
                            break;
                        case 8:
                            txtEssay8l.setText(theLeft);
                            break;
                        case 9:
                            txtEssay9l.setText(theLeft);
                            break;
                        case 10:
                            txtEssay10l.setText(theLeft);
                            break;
                        case 11:
                            txtEssay11l.setText(theLeft);
                            break;
                        case 12:
                            txtEssay12l.setText(theLeft);
                            break;
                    }
                    textFinishLocation = middle;
                } else {
                    // Words are added until the cell holds at least 3 characters, trailing space
                    // included. With theRest "a big cat sat on the mat", left becomes "a big "
                    // because "a " is too short, middle "cat sat " (at least 6) and right "on ".
                    while (theLeft.length() < 3) {
                        // Limit 2 yields the first word and the rest. On the last word the array
                        // has one element, so arrTmp[1] throws and the catch ends the fill.
                        final String[] arrTmp = theRest.split(" ", 2);
                        theLeft = theLeft + arrTmp[0] + " ";
                        switch (lineNum) {
                            case 1:
                                txtEssay1l.setText(theLeft);
                                break;
                            case 2:
                                txtEssay2l.setText(theLeft);
                                break;
                            case 3:
                                txtEssay3l.setText(theLeft);
                                break;
                            case 4:
                                txtEssay4l.setText(theLeft);
                                break;
                            case 5:
                                txtEssay5l.setText(theLeft);
                                break;
                            case 6:
                                txtEssay6l.setText(theLeft);
                                break;
                            case 7:
                                txtEssay7l.setText(theLeft);
                                break;
                            case 8:
                                txtEssay8l.setText(theLeft);
                                break;
                            case 9:
                                txtEssay9l.setText(theLeft);
                                break;
                            case 10:
                                txtEssay10l.setText(theLeft);
                                break;
                            case 11:
                                txtEssay11l.setText(theLeft);
                                break;
                            case 12:
                                txtEssay12l.setText(theLeft);
                                break;
                        }
                        // Set before theRest advances, so a throw on the next line keeps this left
                        // cell and blanks the middle and right.
                        textFinishLocation = middle;
                        theRest = arrTmp[1];
                    }
                }

                if (isChinese) {
                    theMiddle = theRest.substring(0, 5);
                    theRest = theRest.substring(5);
                    switch (lineNum) {
                        case 1:
                            txtEssay1m.setText(theMiddle);
                            break;
                        case 2:
                            txtEssay2m.setText(theMiddle);
                            break;
                        case 3:
                            txtEssay3m.setText(theMiddle);
                            break;
                        case 4:
                            txtEssay4m.setText(theMiddle);
                            break;
                        case 5:
                            txtEssay5m.setText(theMiddle);
                            break;
                        case 6:
                            txtEssay6m.setText(theMiddle);
                            break;
                        case 7:
                            txtEssay7m.setText(theMiddle);
                            break;
                        case 8:
                            txtEssay8m.setText(theMiddle);
                            break;
                        case 9:
                            txtEssay9m.setText(theMiddle);
                            break;
                        case 10:
                            txtEssay10m.setText(theMiddle);
                            break;
                        case 11:
                            txtEssay11m.setText(theMiddle);
                            break;
                        case 12:
                            txtEssay12m.setText(theMiddle);
                            break;
                    }
                    textFinishLocation = right;
                } else {
                    // The middle cell needs at least 6 characters.
                    while (theMiddle.length() < 6) {
                        final String[] arrTmp = theRest.split(" ", 2);
                        theMiddle = theMiddle + arrTmp[0] + " ";
                        switch (lineNum) {
                            case 1:
                                txtEssay1m.setText(theMiddle);
                                break;
                            case 2:
                                txtEssay2m.setText(theMiddle);
                                break;
                            case 3:
                                txtEssay3m.setText(theMiddle);
                                break;
                            case 4:
                                txtEssay4m.setText(theMiddle);
                                break;
                            case 5:
                                txtEssay5m.setText(theMiddle);
                                break;
                            case 6:
                                txtEssay6m.setText(theMiddle);
                                break;
                            case 7:
                                txtEssay7m.setText(theMiddle);
                                break;
                            case 8:
                                txtEssay8m.setText(theMiddle);
                                break;
                            case 9:
                                txtEssay9m.setText(theMiddle);
                                break;
                            case 10:
                                txtEssay10m.setText(theMiddle);
                                break;
                            case 11:
                                txtEssay11m.setText(theMiddle);
                                break;
                            case 12:
                                txtEssay12m.setText(theMiddle);
                                break;
                        }
                        textFinishLocation = right;
                        theRest = arrTmp[1];
                    }
                }

                if (isChinese) {
                    theRight = theRest.substring(0, 4);
                    theRest = theRest.substring(4);
                    switch (lineNum) {
                        case 1:
                            txtEssay1r.setText(theRight);
                            break;
                        case 2:
                            txtEssay2r.setText(theRight);
                            break;
                        case 3:
                            txtEssay3r.setText(theRight);
                            break;
                        case 4:
                            txtEssay4r.setText(theRight);
                            break;
                        case 5:
                            txtEssay5r.setText(theRight);
                            break;
                        case 6:
                            txtEssay6r.setText(theRight);
                            break;
                        case 7:
                            txtEssay7r.setText(theRight);
                            break;
                        case 8:
                            txtEssay8r.setText(theRight);
                            break;
                        case 9:
                            txtEssay9r.setText(theRight);
                            break;
                        case 10:
                            txtEssay10r.setText(theRight);
                            break;
                        case 11:
                            txtEssay11r.setText(theRight);
                            break;
                        case 12:
                            txtEssay12r.setText(theRight);
                            break;
                    }
                    textFinishLocation = left;
                } else {
                    // The right cell needs at least 3 characters.
                    while (theRight.length() < 3) {
                        final String[] arrTmp = theRest.split(" ", 2);
                        theRight = theRight + arrTmp[0] + " ";
                        switch (lineNum) {
                            case 1:
                                txtEssay1r.setText(theRight);
                                break;
                            case 2:
                                txtEssay2r.setText(theRight);
                                break;
                            case 3:
                                txtEssay3r.setText(theRight);
                                break;
                            case 4:
                                txtEssay4r.setText(theRight);
                                break;
                            case 5:
                                txtEssay5r.setText(theRight);
                                break;
                            case 6:
                                txtEssay6r.setText(theRight);
                                break;
                            case 7:
                                txtEssay7r.setText(theRight);
                                break;
                            case 8:
                                txtEssay8r.setText(theRight);
                                break;
                            case 9:
                                txtEssay9r.setText(theRight);
                                break;
                            case 10:
                                txtEssay10r.setText(theRight);
                                break;
                            case 11:
                                txtEssay11r.setText(theRight);
                                break;
                            case 12:
                                txtEssay12r.setText(theRight);
                                break;
                        }
                        textFinishLocation = left;
                        // The last word can end a row here without throwing; the empty remainder
                        // then makes the next row's split give one element and throw.
                        theRest = arrTmp.length > 1 ? arrTmp[1] : "";
                    }
                }
            } catch (Exception e) {
                // text ran out: clear everything after the last filled position
                lastControlLine = textFinishLineNum;
                // lastControlLine tells speedoMeter which row ends the passage.
                if (textFinishLocation.equals(left)) {
                    lastControlLeft = true;
                } else {
                    lastControlLeft = false;
                }

                // The stop row is cleared from textFinishLocation onward, and each case then sets
                // it to left, so later rows are cleared whole. Running out at row 5's middle
                // blanks 5m and 5r, then rows 6 to 12 entirely.
                for (int i = textFinishLineNum; i <= lineNumberToFill; i++) {
                    switch (i) {
                        case 1:
                            if (textFinishLocation.equals(left)) {
                                txtEssay1l.setText("");
                                txtEssay1m.setText("");
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay1m.setText("");
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay1r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 2:
                            if (textFinishLocation.equals(left)) {
                                txtEssay2l.setText("");
                                txtEssay2m.setText("");
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay2m.setText("");
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay2r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 3:
                            if (textFinishLocation.equals(left)) {
                                txtEssay3l.setText("");
                                txtEssay3m.setText("");
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay3m.setText("");
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay3r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 4:
                            if (textFinishLocation.equals(left)) {
                                txtEssay4l.setText("");
                                txtEssay4m.setText("");
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay4m.setText("");
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay4r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 5:
                            if (textFinishLocation.equals(left)) {
                                txtEssay5l.setText("");
                                txtEssay5m.setText("");
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay5m.setText("");
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay5r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 6:
                            if (textFinishLocation.equals(left)) {
                                txtEssay6l.setText("");
                                txtEssay6m.setText("");
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay6m.setText("");
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay6r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 7:
                            if (textFinishLocation.equals(left)) {
                                txtEssay7l.setText("");
                                txtEssay7m.setText("");
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay7m.setText("");
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay7r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 8:
                            if (textFinishLocation.equals(left)) {
                                txtEssay8l.setText("");
                                txtEssay8m.setText("");
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay8m.setText("");
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay8r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 9:
                            if (textFinishLocation.equals(left)) {
                                txtEssay9l.setText("");
                                txtEssay9m.setText("");
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay9m.setText("");
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay9r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 10:
                            if (textFinishLocation.equals(left)) {
                                txtEssay10l.setText("");
                                txtEssay10m.setText("");
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay10m.setText("");
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay10r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 11:
                            if (textFinishLocation.equals(left)) {
                                txtEssay11l.setText("");
                                txtEssay11m.setText("");
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay11m.setText("");
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay11r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                        case 12:
                            if (textFinishLocation.equals(left)) {
                                txtEssay12l.setText("");
                                txtEssay12m.setText("");
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(middle)) {
                                txtEssay12m.setText("");
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            } else if (textFinishLocation.equals(right)) {
                                txtEssay12r.setText("");
                                textFinishLocation = left;
                            }
                            break;
                    }
                }

                // Leaves the row loop; no further rows are filled.
                break;
            }
            lineNum++;
        }

    }

    /**
     * Formats the clock text. It runs from the clock tick before the counters change, so it shows
     * the values from before this tick.
     */
    private void setTime() {
        if (countDownMode) {

            // Count-down layout: 120 shows 02:00, 60 to 119 show 01 and the seconds past 60, lower
            // values 00. For 75 that is 01:15.
            if (countDownSecond == 120) {
                minuteText = "02";
                secondValue = (countDownSecond - 120);
            } else if (countDownSecond > 59) {
                secondValue = (countDownSecond - 60);
                minuteText = "01";
            } else {
                secondValue = countDownSecond;
                minuteText = "00";
            }

            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else
                secondText = String.valueOf(secondValue);

            txtTimer.setText(minuteText + ":" + secondText);

            // At 00:00 the clock stops, then either the next exercise opens or the drill stops and
            // the countdown is re-armed.
            if (minuteText.equals("00") && secondText.equals("00")) {
                timer.cancel();
                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    // After 500 ms the container is switched to Exercise_15_Fragment with the
                    // transition type held on MainActivity.
                    Handler h = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {

                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_15_Fragment();
                            ft.replace(R.id.frameContainer, fragmentToPass, "Exercise_15_Fragment");
                            ft.setTransition(MainActivity.transitionType);
                            ft.commit();
                        }
                    };
                    h.postDelayed(r, 500);
                } else {
                    // While reading runs, play.callOnClick takes the stop branch. The reset values
                    // are one above the configured lengths because the tick that called setTime
                    // decrements countDownSecond right after it returns, leaving 30, 60 or 120.
                    play.callOnClick();
                    SharedPreferences preferences = activity.getSharedPreferences("settings", 0);
                    String countDownTmp = preferences.getString("countDownMode", "short");
                    switch (countDownTmp) {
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
            // Count-up layout built from secondValue and minuteValue.
            if (secondValue < 10)
                secondText = "0" + String.valueOf(secondValue);
            else if (secondValue == 60) {
                // At 60 seconds the minute rolls over and the clock is rebuilt and restarted,
                // which keeps its 1000000 ms run from expiring; secondValue becomes -1 so the
                // caller's increment brings it to 0.
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else
                secondText = String.valueOf(secondValue);

            // Minutes wrap from 60 back to 00.
            if (minuteValue < 10)
                minuteText = "0" + String.valueOf(minuteValue);
            else if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else
                minuteText = String.valueOf(minuteValue);

            txtTimer.setText(minuteText + ":" + secondText);
        }
    }

    /**
     * Each clock tick shows the time, then advances the count-up seconds, the total for this view
     * and the countdown; totalSpentTimeInSecond is what onDestroyView saves.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new CountDownTimer(endValue, periodValue) {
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
     * Builds the line stepper. Each tick lights the middle cell of lineNumber, clears the row
     * above (row 12 when on row 1) and advances; row 13 turns the page by refilling from theRest.
     * On the row where the passage ran out it stops everything instead.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new CountDownTimer(endValue, periodValue) {
            @Override
            public void onTick(long l) {

                // After the passage ends, ticks are ignored until the start-up countdown clears
                // timerCancelled.
                if (!timerCancelled) {

                    // Past the last row: back to row 1 with the next page of the same passage.
                    if (lineNumber == 13) {
                        lineNumber = 1;
                        fillText(totalLineNumber);
                    }

                    switch (lineNumber) {
                        case 1:
                            txtEssay1m.setBackgroundResource(blColor);
                            txtEssay12m.setBackgroundResource(0);
                            break;
                        case 2:
                            txtEssay2m.setBackgroundResource(blColor);
                            txtEssay1m.setBackgroundResource(0);
                            break;
                        case 3:
                            txtEssay3m.setBackgroundResource(blColor);
                            txtEssay2m.setBackgroundResource(0);
                            break;
                        case 4:
                            txtEssay4m.setBackgroundResource(blColor);
                            txtEssay3m.setBackgroundResource(0);
                            break;
                        case 5:
                            txtEssay5m.setBackgroundResource(blColor);
                            txtEssay4m.setBackgroundResource(0);
                            break;
                        case 6:
                            txtEssay6m.setBackgroundResource(blColor);
                            txtEssay5m.setBackgroundResource(0);
                            break;
                        case 7:
                            txtEssay7m.setBackgroundResource(blColor);
                            txtEssay6m.setBackgroundResource(0);
                            break;
                        case 8:
                            txtEssay8m.setBackgroundResource(blColor);
                            txtEssay7m.setBackgroundResource(0);
                            break;
                        case 9:
                            txtEssay9m.setBackgroundResource(blColor);
                            txtEssay8m.setBackgroundResource(0);
                            break;
                        case 10:
                            txtEssay10m.setBackgroundResource(blColor);
                            txtEssay9m.setBackgroundResource(0);
                            break;
                        case 11:
                            txtEssay11m.setBackgroundResource(blColor);
                            txtEssay10m.setBackgroundResource(0);
                            break;
                        case 12:
                            txtEssay12m.setBackgroundResource(blColor);
                            txtEssay11m.setBackgroundResource(0);
                            break;
                    }

                    // Matches only when fillText ran out on this page; a lastControlLine of 0
                    // never equals a row from 1 to 12.
                    if (lineNumber == lastControlLine) {
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        allowSpeedoMeter = false;
                        speedoMeter.cancel();
                        timer.cancel();

                        // The highlight just set on this row is removed again, so the last row
                        // ends unlit.
                        timerCancelled = true;

                        switch (lineNumber) {
                            case 1:
                                txtEssay1m.setBackgroundResource(0);
                                break;
                            case 2:
                                txtEssay2m.setBackgroundResource(0);
                                break;
                            case 3:
                                txtEssay3m.setBackgroundResource(0);
                                break;
                            case 4:
                                txtEssay4m.setBackgroundResource(0);
                                break;
                            case 5:
                                txtEssay5m.setBackgroundResource(0);
                                break;
                            case 6:
                                txtEssay6m.setBackgroundResource(0);
                                break;
                            case 7:
                                txtEssay7m.setBackgroundResource(0);
                                break;
                            case 8:
                                txtEssay8m.setBackgroundResource(0);
                                break;
                            case 9:
                                txtEssay9m.setBackgroundResource(0);
                                break;
                            case 10:
                                txtEssay10m.setBackgroundResource(0);
                                break;
                            case 11:
                                txtEssay11m.setBackgroundResource(0);
                                break;
                            case 12:
                                txtEssay12m.setBackgroundResource(0);
                                break;
                        }

                        // finished makes the next play click pick a new passage.
                        finished = true;
                        lastControlLine = 0;
                        // Set to 0 so the increment below leaves 1 for the next run;
                        // lastControlLine is cleared so the next fill decides anew.
                        lineNumber = 0;
                    }
                    lineNumber++;

                }
            }

            // When the run expires while reading, the same stepper restarts, so long drills keep
            // stepping.
            @Override
            public void onFinish() {
                if(allowSpeedoMeter){
                    speedoMeter.start();
                }
            }
        };
    }

    /**
     * Starts the needle animation from R.anim.rotation after clearing any running one; the
     * listener does nothing.
     */
    private void setAnimation() {
        Animation anim = AnimationUtils.loadAnimation(
                getActivity(), R.anim.rotation
        );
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

    /**
     * Volume keys change the level by 2, clamped to 0 to 100; setProgress fires the seek bar
     * listener. Always returns true.
     */
    private boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton -= 2;
            if (progressFromVolButton < 0)
                progressFromVolButton = 0;
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton += 2;
            if (progressFromVolButton > 100)
                progressFromVolButton = 100;
            speedControl.setProgress(progressFromVolButton);
        }

        return true;
    }

    /**
     * On release of a volume key the stepper is rebuilt at the new speed, as the button touch
     * listeners do.
     */
    private boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if (allowSpeedoMeter)
                speedoMeter.start();
        }

        return true;
    }

    /**
     * Ignores its parameters and routes the key state stored on MainActivity to onKeyDown or
     * onKeyUp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (MainActivity.keyEvent){
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }

    }

    /**
     * Adds this view's clock ticks to the saved exTime_14 total and to MainActivity's session
     * total, then cancels all four timers so none keeps ticking into a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nothing is written when the clock never ticked.
        if (totalSpentTimeInSecond > 0) {
            SharedPreferences settings = activity.getSharedPreferences("progress", 0);
            int spentTimeBeforeInSeconds = Integer.parseInt(settings.getString("exTime_14", "0"));
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("exTime_14", String.valueOf(spentTimeBeforeInSeconds + totalSpentTimeInSecond));
            editor.apply();

            MainActivity.totalSessionExerciseTime += totalSpentTimeInSecond;
        }

        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }
}
