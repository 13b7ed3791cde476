/*
 * Runs a timed reading drill: 24 text views in twelve pairs are filled with random 5- to 9-letter
 * words from the "vocabulary" preferences, and a repeating timer moves a coloured highlight across
 * them, first and second word of each pair, then on to the next pair, refilling all words after
 * the twelfth. Pressing play starts a three-stage shrinking start-up image, and its last stage
 * starts both the highlight timer and a one-second clock that counts up or, in countdown mode,
 * down to a limit. The seek bar, the plus and minus buttons (tap or hold) and the volume keys all
 * change the seek bar progress, whose listener sets speedValue and saves the level. The highlight
 * timer is then rebuilt with a period of 100000 / speedValue ms and restarted only while
 * allowSpeedoMeter is set. Settings and saved progress are read once in onActivityCreated, and
 * onDestroyView adds the seconds spent to a stored total.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class Exercise_3_Fragment extends Fragment {

    /**
     * Root view from getView(), cached in preDefine and used for every later findViewById lookup.
     */
    private View view;
    /**
     * Twelve word pairs: txtN_1 and txtN_2 are highlighted in that order for step N, so the
     * highlight reads 1_1, 1_2, 2_1, ... 12_2 before the words are refilled.
     */
    private TextView txtTimer, txtSpeedIndicator, txt1_1, txt2_1, txt3_1, txt4_1, txt5_1, txt6_1, txt7_1, txt8_1, txt9_1, txt10_1, txt11_1, txt12_1, txt1_2, txt2_2, txt3_2, txt4_2, txt5_2, txt6_2, txt7_2, txt8_2, txt9_2, txt10_2, txt11_2, txt12_2;
    /**
     * timer drives the one-second clock, speedoMeter the highlight steps, and longClickTimer
     * repeats a plus or minus step every 100 ms while a speed button is held; setTimer and
     * setSpeedoMeter replace their field without cancelling the old instance, so callers cancel
     * first.
     */
    private android.os.CountDownTimer timer, speedoMeter, longClickTimer;
    /**
     * Drives the shrinking start-up image; built once in preDefine and started again by each press
     * of play.
     */
    private CountDownTimer startUpTimer;
    private ImageView imViewStartUp, play;
    /**
     * Vocabulary words grouped by letter count, loaded once in preDefine; fillText picks from them
     * at random, so each list needs at least one entry or Random.nextInt(0) throws.
     */
    private ArrayList<String> array5letter = new ArrayList<>(), array6letter = new ArrayList<>(), array7letter = new ArrayList<>(), array8letter = new ArrayList<>(), array9letter = new ArrayList<>();
    /**
     * stepOrder runs 1 to 13 for the highlight, shrinkNumber 3 to 1 for the start-up image,
     * countDownSecond is the seconds left in countdown mode, and totalSpentTimeInSecond counts
     * clock ticks and is saved only in onDestroyView.
     */
    private int secondValue, minuteValue, countDownSecond, speedValue, blColor, stepOrder, screenWidth, imageSize, shrinkResolution, shrinkNumber, progressFromVolButton, totalSpentTimeInSecond;
    private String minuteText, secondText, textSize, seekBarDirection;
    private SeekBar speedControl;
    /**
     * btnPlay is true while stopped (play icon shown) and false while running; allowSpeedoMeter
     * becomes true only when the start-up image finishes, so speed changes while stopped rebuild
     * the highlight timer without starting it.
     */
    private boolean countDownMode, newStep, dirLower, activityFinished, btnPlay, autoPassMode, autoInitialize, allowSpeedoMeter;
    private Activity activity;
    /**
     * Holds the delayed auto-start posted by onResume so onPause can drop it before it fires.
     */
    private final Handler autoStartHandler = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public Exercise_3_Fragment() {
        // Empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_exercise_3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // preDefine must run first: it finds the views SetPreferences styles, loads the words and
        // registers the seek bar listener that SetLevel's setProgress relies on to set speedValue.
        preDefine();
        SetPreferences();
        SetLevel();
        setAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending auto-start so play is not pressed while the fragment is paused.
        autoStartHandler.removeCallbacksAndMessages(null);

        // While running, the click takes play's stop branch, which cancels the timers and resets
        // the start-up image, so the user has to press play again after returning.
        if (!btnPlay) {
            play.callOnClick();
        }

        // Cancelled here as well because the click above is skipped when already stopped.
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records in a static field of MainActivity which exercise is on screen.
        MainActivity.currentFragment = "Exercise_3_Fragment";

        // Show interStitial
        final MainActivity main = new MainActivity();
        new enterance();

        // The interstitial is shown only for non-premium users while MainActivity's flag allows
        // it; & evaluates both operands.
        if (!enterance.premium_account & MainActivity.showAdmobInterStitial) {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // Clearing the flag stops further interstitials until the runnable below sets it
                // back after the delay given by main.showAdmobPeriodInSecond.
                MainActivity.showAdmobInterStitial = false;

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(runnable, main.showAdmobPeriodInSecond);
            } else {
                // If MainActivity.mInterstitialAd.isLoaded fails

                if (autoInitialize) {
                    // With auto-initialize on, play is enabled and pressed 1000 ms later through
                    // autoStartHandler, which onPause clears.
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                } else {
                    // Without auto-initialize, play is only enabled and a toast prompts the user
                    // to start.
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.exercise_3_toast), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Premium account or no interstitial due

            if (autoInitialize) {
                Runnable r = new Runnable() {
                    public void run() {
                        play.setEnabled(true);
                        play.callOnClick();
                    }
                };
                autoStartHandler.postDelayed(r, 1000);
            } else {
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.exercise_3_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void preDefine() {
        // Set title
        activity = getActivity();
        // Everything below needs the view hierarchy, which is why preDefine runs from
        // onActivityCreated after onCreateView has returned it.
        view = getView();
        activity.setTitle(getString(R.string.title_activity_exercise_3_activity));

        // Initial
        activityFinished = false;
        // Reset for each new view; onDestroyView adds this count to the stored total.
        totalSpentTimeInSecond = 0;

        // SpeedValue
        if (enterance.languageCode != null) {
            // Matches progress 0 of the seek bar mapping below: 50 for Chinese, 100 otherwise,
            // giving a first highlight period of 2000 ms or 1000 ms.
            if (enterance.languageCode.equals("zh")) {
                speedValue = 50;
            } else {
                speedValue = 100;
            }
        } else {
            speedValue = 100;
        }

        // BeginCountDown
        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);
        // The start-up image begins at stage 3 and full screen width; each start-up tick shrinks
        // it by shrinkResolution.
        shrinkNumber = 3;
        int shrinkInTimes = 20;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // The integer division runs before Math.round, so on a 1080 px wide screen the step is 54
        // px and twenty ticks take the image from 1080 to 0 before the next stage.
        shrinkResolution = Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);
        // Math.round on the int 20 gives 20, passed as the period; stage 1 in onTick cancels this
        // timer itself rather than waiting for the 1000000 end value.
        setStartUpTimer(1000000, Math.round(shrinkInTimes));

        // btnPlay
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Disabled here; onResume enables it in each branch that does not show an interstitial.
        play.setEnabled(false);

        // SpeedControl
        speedControl = (SeekBar) view.findViewById(R.id.seekBarSpeedControl);

        // Timer
        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";

        // SetTextViews
        stepOrder = 1;
        // The highlight starts at pair 1, first word.
        newStep = true;
        dirLower = true;
        txtSpeedIndicator = (TextView) view.findViewById(R.id.txtSpeedIndicator);
        txt1_1 = (TextView) view.findViewById(R.id.txt1_1);
        txt2_1 = (TextView) view.findViewById(R.id.txt2_1);
        txt3_1 = (TextView) view.findViewById(R.id.txt3_1);
        txt4_1 = (TextView) view.findViewById(R.id.txt4_1);
        txt5_1 = (TextView) view.findViewById(R.id.txt5_1);
        txt6_1 = (TextView) view.findViewById(R.id.txt6_1);
        txt7_1 = (TextView) view.findViewById(R.id.txt7_1);
        txt8_1 = (TextView) view.findViewById(R.id.txt8_1);
        txt9_1 = (TextView) view.findViewById(R.id.txt9_1);
        txt10_1 = (TextView) view.findViewById(R.id.txt10_1);
        txt11_1 = (TextView) view.findViewById(R.id.txt11_1);
        txt12_1 = (TextView) view.findViewById(R.id.txt12_1);
        txt1_2 = (TextView) view.findViewById(R.id.txt1_2);
        txt2_2 = (TextView) view.findViewById(R.id.txt2_2);
        txt3_2 = (TextView) view.findViewById(R.id.txt3_2);
        txt4_2 = (TextView) view.findViewById(R.id.txt4_2);
        txt5_2 = (TextView) view.findViewById(R.id.txt5_2);
        txt6_2 = (TextView) view.findViewById(R.id.txt6_2);
        txt7_2 = (TextView) view.findViewById(R.id.txt7_2);
        txt8_2 = (TextView) view.findViewById(R.id.txt8_2);
        txt9_2 = (TextView) view.findViewById(R.id.txt9_2);
        txt10_2 = (TextView) view.findViewById(R.id.txt10_2);
        txt11_2 = (TextView) view.findViewById(R.id.txt11_2);
        txt12_2 = (TextView) view.findViewById(R.id.txt12_2);

        // Fill Word
        SharedPreferences preferenceVoc = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        // Reads word_5_0, word_5_1, ... until a key is missing (the "-" default comes back) or
        // 10000 entries are read; a stored word equal to "-" also ends the list, and the loops
        // below do the same for 6 to 9 letters.
        for (int i = 0; i < 10000; i++) {
            String tmpStr = preferenceVoc.getString("word_5_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array5letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            String tmpStr = preferenceVoc.getString("word_6_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array6letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            String tmpStr = preferenceVoc.getString("word_7_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array7letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            String tmpStr = preferenceVoc.getString("word_8_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array8letter.add(tmpStr);
            }
        }
        for (int i = 0; i < 10000; i++) {
            String tmpStr = preferenceVoc.getString("word_9_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array9letter.add(tmpStr);
            }
        }
        // Fills all 24 views once so words show before the first start.
        setText();

        // Speedometer
        setSpeedoMeter(1000000, 1000);
        // Keeps speed changes from starting the highlight before the start-up image completes.
        allowSpeedoMeter = false;

        // Set Timer
        setTimer(1000000, 1000);

        // SeekBar
        speedControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to speedValue, used as 100000 / speedValue ms per highlight tick:
                // progress 0 gives 100 (1000 ms) and progress 100 gives 1100 (90 ms); for Chinese
                // the range is 50 to 850, i.e. 2000 ms to 117 ms.
                if (enterance.languageCode != null) {
                    if (enterance.languageCode.equals("zh")) {
                        speedValue = 8 * progress + 50;
                    } else {
                        speedValue = 10 * progress + 100;
                    }
                } else {
                    speedValue = 10 * progress + 100;
                }

                ImageView needle = (ImageView) view.findViewById(R.id.imageViewNeedle);
                // The needle sweeps 270 degrees: progress 0 gives 225, 50 gives 360 and 100 gives
                // 495.
                needle.setRotation((int) (2.7 * progress) + 225);
                txtSpeedIndicator.setText(String.valueOf(progress));

                // Save Progress
                SharedPreferences preference = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("exProgress_3", String.valueOf(progress));
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The old instance is cancelled before setSpeedoMeter replaces the field,
                // otherwise it would keep ticking with no reference left to stop it; a dragged
                // speed takes effect only when the drag ends.
                speedoMeter.cancel();
                setSpeedoMeter(1000000, 100000 / speedValue);
                if (allowSpeedoMeter) {
                    speedoMeter.start();
                }
            }
        });

        // Play Button
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activityFinished) {
                    // Starts only from the stopped state and with a network or a premium account;
                    // a failed check falls through to the stop branch, which leaves the play icon
                    // shown.
                    if (btnPlay && CheckForInternetConnectivity()) {
                        // Running state: pause icon, then the start-up image shrinks through its
                        // stages and the last one starts the clock and highlight.
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        startUpTimer.start();
                    } else {
                        // Stop branch: halts the clock and highlight and resets the start-up image
                        // to stage 3 at full width; stepOrder, newStep and the clock values are
                        // kept, so the next start resumes where this one stopped.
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

        // Forward
        ImageView imViewForward = (ImageView) view.findViewById(R.id.imViewForward);
        imViewForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initial
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_3_Fragment");
                // Switches to the next exercise: the fragment tagged Exercise_3_Fragment is
                // removed in its own transaction, then the container is replaced with a new
                // fragment tagged Exercise_4_Fragment.
                Fragment fragmentTarget = new Exercise_4_Fragment();

                // Remove current fragment
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }

                // Change fragment
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_4_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        // Previous
        ImageView imViewPrevious = (ImageView) view.findViewById(R.id.imViewPrevious);
        imViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initial
                Fragment fragmentSource = getActivity().getSupportFragmentManager().findFragmentByTag("Exercise_3_Fragment");
                // Same switch as the forward button, going to the previous exercise instead.
                Fragment fragmentTarget = new Exercise_2_Fragment();

                // Remove current fragment
                if (fragmentSource != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragmentSource).commit();
                }

                // Change the fragment
                if (fragmentTarget != null) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameContainer, fragmentTarget, "Exercise_2_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        // Decrease Button
        ImageView imViewDecrease = (ImageView) view.findViewById(R.id.imViewDecrease);
        imViewDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap lowers progress by one, floored at 0; the seek bar listener then updates
                // speedValue and saves it.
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
                // Holding starts the repeat timer, which steps the progress in this direction
                // every 100 ms; returning true keeps the click listener from also firing on
                // release.
                seekBarDirection = "minus";
                longClickTimer.start();
                return true;
            }
        });
        imViewDecrease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the repeat stops and the highlight timer is rebuilt for the final
                // speed with end 100000000 / speedValue and period 100000 / speedValue, i.e. 1000
                // ticks, e.g. 1000000 ms and 1000 ms at speedValue 100.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    longClickTimer.cancel();
                    speedoMeter.cancel();
                    setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
                    if (allowSpeedoMeter) {
                        speedoMeter.start();
                    }
                }

                // Returning false lets the view still deliver the click and long-click to the
                // listeners above.
                return false;
            }
        });

        // Increase Button
        ImageView imViewIncrease = (ImageView) view.findViewById(R.id.imViewIncrease);
        imViewIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the minus tap, capped at 100.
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
                // Same release handling as the minus button.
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
        // Created after the listeners that start it; 10000000 ms at 100 ms allows up to 100000
        // steps in one hold, and release cancels it.
        longClickTimer = new android.os.CountDownTimer(10000000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                SharedPreferences preference = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                // Clamps to 0..100, saves the value, then sets it on the seek bar, which also runs
                // the seek bar listener.
                switch (seekBarDirection) {
                    case "plus":
                        int tmpProgress = speedControl.getProgress();
                        tmpProgress = tmpProgress + 1;
                        if (tmpProgress > 100) {
                            tmpProgress = 100;
                        }
                        // Save progress
                        editor.putString("exProgress_3", String.valueOf(tmpProgress));
                        editor.apply();
                        speedControl.setProgress(tmpProgress);
                        break;
                    case "minus":
                        tmpProgress = speedControl.getProgress();
                        tmpProgress = tmpProgress - 1;
                        if (tmpProgress < 0) {
                            tmpProgress = 0;
                        }
                        // Save progress
                        editor.putString("exProgress_3", String.valueOf(tmpProgress));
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

    /**
     * Premium users skip the check and get true; others get false when there is no active network,
     * after a non-cancelable alert whose OK button only closes it.
     */
    private boolean CheckForInternetConnectivity() {
        boolean internetAvail = true;
        if (!enterance.premium_account) {
            if (activity == null) {
                // activity is normally set in preDefine; this covers a call that comes before it.
                activity = getActivity();
            }
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                android.support.v7.app.AlertDialog.Builder dlgAlert = new android.support.v7.app.AlertDialog.Builder(getActivity());
                dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
                dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
                dlgAlert.setCancelable(false);
                dlgAlert.create().show();

                internetAvail = false;
            }
        }

        return internetAvail;
    }

    /**
     * Each tick shrinks the start-up image by shrinkResolution; when the size reaches 0 or below
     * it moves from stage 3 to 2 to 1, restoring full width each time, and after stage 1 it hides
     * the image, resets it to stage 3 and starts the highlight and clock.
     */
    private void setStartUpTimer(int endValue, int periodValue) {
        startUpTimer = new CountDownTimer(endValue, periodValue) {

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
                        case 1:
                            // State is reset before the timers start so the next press of play
                            // begins again at stage 3 and full width.
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;

                            // Set before starting so later speed changes restart the rebuilt
                            // highlight timer.
                            allowSpeedoMeter = true;
                            speedoMeter.start();
                            timer.start();
                            break;
                    }
                } else {
                    // Width and height get the same value, keeping the image square.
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

    private void SetPreferences() {
        // All values in "settings" are stored as strings: text size, highlight colour, countdown
        // flag and length, auto-pass and auto-initialize.
        SharedPreferences preference = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = preference.getString("textSize", "15sp");
        SetTextSize(textSize);

        // BackLight
        String colorName = preference.getString("backLight", "green");
        ImageView imageViewPlayBack = (ImageView) view.findViewById(R.id.imageViewPlayBack);
        // blColor is a colour resource id used as the word highlight background; an unknown name
        // leaves it 0, which clears backgrounds instead of highlighting.
        switch (colorName) {
            case "green":
                blColor = R.color.blGreen;
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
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
            case "pink":
                blColor = R.color.blPink;
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case "purple":
                blColor = R.color.blPurple;
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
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
        }
        // CountDown
        boolean boolCountDownMode = Boolean.parseBoolean(preference.getString("countDown", "false"));
        if (boolCountDownMode) {
            countDownMode = true;

            String tmpCountDownMode = preference.getString("countDownMode", "short");
            switch (tmpCountDownMode) {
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
        // AutoPass
        autoPassMode = Boolean.parseBoolean(preference.getString("autoPassExercise", "false"));
        // AutoInitialize
        autoInitialize = Boolean.parseBoolean(preference.getString("autoInitialize", "false"));
    }

    /**
     * Restores the saved level; setProgress runs the listener when the value differs, so
     * speedValue is already updated for the rebuilt highlight timer, e.g. level 30 gives
     * speedValue 400 and a 250 ms period.
     */
    private void SetLevel() {
        SharedPreferences preference = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
        int tmpProgress = Integer.parseInt(preference.getString("exProgress_3", "0"));
        speedControl.setProgress(tmpProgress);
        setSpeedoMeter(1000000, 100000 / speedValue);
    }

    /**
     * Maps the stored size string to a number applied in sp to all 24 word views; unknown strings
     * fall back to 15.
     */
    private void SetTextSize(String textSize) {
        int txtSizeNumber;
        switch (textSize) {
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

        txt1_1.setTextSize(txtSizeNumber);
        txt2_1.setTextSize(txtSizeNumber);
        txt3_1.setTextSize(txtSizeNumber);
        txt4_1.setTextSize(txtSizeNumber);
        txt5_1.setTextSize(txtSizeNumber);
        txt6_1.setTextSize(txtSizeNumber);
        txt7_1.setTextSize(txtSizeNumber);
        txt8_1.setTextSize(txtSizeNumber);
        txt9_1.setTextSize(txtSizeNumber);
        txt10_1.setTextSize(txtSizeNumber);
        txt11_1.setTextSize(txtSizeNumber);
        txt12_1.setTextSize(txtSizeNumber);
        txt1_2.setTextSize(txtSizeNumber);
        txt2_2.setTextSize(txtSizeNumber);
        txt3_2.setTextSize(txtSizeNumber);
        txt4_2.setTextSize(txtSizeNumber);
        txt5_2.setTextSize(txtSizeNumber);
        txt6_2.setTextSize(txtSizeNumber);
        txt7_2.setTextSize(txtSizeNumber);
        txt8_2.setTextSize(txtSizeNumber);
        txt9_2.setTextSize(txtSizeNumber);
        txt10_2.setTextSize(txtSizeNumber);
        txt11_2.setTextSize(txtSizeNumber);
        txt12_2.setTextSize(txtSizeNumber);
    }

    /**
     * Called at the start of each clock tick, before the tick updates the counters, so it shows
     * the values the tick began with.
     */
    private void setTime() {
        if (countDownMode) {
            // Splits countDownSecond into minutes and seconds: 120 shows 02:00, 119 shows 01:59,
            // 60 shows 01:00 and 59 shows 00:59.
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

            txtTimer.setText(minuteText  + ":" + secondText);

            // Reach the end of countdown
            if (minuteText.equals("00") & secondText.equals("00")) {
                timer.cancel();

                if (autoPassMode) {
                    Toast.makeText(getActivity(), getString(R.string.nextExersizePassing), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment fragmentToPass = new Exercise_4_Fragment();
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_4_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    handler.postDelayed(r, 500);
                } else {
                    // The exercise is running here, so the click takes play's stop branch.
                    play.callOnClick();

                    SharedPreferences preference = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    String tmpCountDownMode = preference.getString("countDownMode", "short");
                    switch (tmpCountDownMode) {
                        case "short":
                            // One more than the length because the tick that called setTime still
                            // runs countDownSecond-- after it returns, so short restarts at 30 and
                            // first shows 00:30.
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
            // Count-up mode: secondValue rises by one per tick, and at 60 the seconds show 00 and
            // minuteValue advances.
            if (secondValue < 10) {
                secondText = "0" + String.valueOf(secondValue);
            } else if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                // The clock is rebuilt and restarted with a fresh 1000000 ms span; secondValue is
                // set to -1 because the tick that called setTime increments it to 0 after return.
                timer.cancel();
                setTimer(1000000, 1000);
                timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }

            // Minutes wrap from 60 back to 00, resetting minuteValue as well.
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

    private void setTimer(int endValue, int periodValue) {
        // Each tick shows the clock first, then counts one second elapsed, one second spent and
        // one second less in countdown mode.
        timer = new android.os.CountDownTimer(endValue, periodValue) {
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
     * Builds _wordNumber words, each taken from the list chosen by a letter count of 5 to 9
     * (nextInt(5) + 5) and followed by a space; _wordNumber 1 gives one word plus a trailing
     * space.
     */
    private String fillText(int _wordNumber) {
        String str = "";

        Random r = new Random();

        for (int i = 0; i < _wordNumber; i++) {
            int letterCount = r.nextInt(5) + 5;
            switch (letterCount) {
                case 5:
                    str = str + array5letter.get(new Random().nextInt(array5letter.size())) + " ";
                    break;
                case 6:
                    str = str + array6letter.get(new Random().nextInt(array6letter.size())) + " ";
                    break;
                case 7:
                    str = str + array7letter.get(new Random().nextInt(array7letter.size())) + " ";
                    break;
                case 8:
                    str = str + array8letter.get(new Random().nextInt(array8letter.size())) + " ";
                    break;
                case 9:
                    str = str + array9letter.get(new Random().nextInt(array9letter.size())) + " ";
                    break;
                default:
                    Toast.makeText(getActivity(), "letterCount out of order: " + String.valueOf(letterCount), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        return str;
    }

    /**
     * Gives each of the 24 views one fresh random word.
     */
    private void setText() {
        txt1_1.setText(fillText(1));
        txt2_1.setText(fillText(1));
        txt3_1.setText(fillText(1));
        txt4_1.setText(fillText(1));
        txt5_1.setText(fillText(1));
        txt6_1.setText(fillText(1));
        txt7_1.setText(fillText(1));
        txt8_1.setText(fillText(1));
        txt9_1.setText(fillText(1));
        txt10_1.setText(fillText(1));
        txt11_1.setText(fillText(1));
        txt12_1.setText(fillText(1));
        txt1_2.setText(fillText(1));
        txt2_2.setText(fillText(1));
        txt3_2.setText(fillText(1));
        txt4_2.setText(fillText(1));
        txt5_2.setText(fillText(1));
        txt6_2.setText(fillText(1));
        txt7_2.setText(fillText(1));
        txt8_2.setText(fillText(1));
        txt9_2.setText(fillText(1));
        txt10_2.setText(fillText(1));
        txt11_2.setText(fillText(1));
        txt12_2.setText(fillText(1));
    }

    /**
     * One tick lights one view, so a pair takes two ticks and the 12 pairs 24 ticks before the
     * words are refilled.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new android.os.CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                // Step 13 means the last pair is done: wrap to pair 1 with new words; txt12_2
                // keeps its highlight until case 1 clears it.
                if (stepOrder == 13) {
                    stepOrder = 1;
                    setText();
                }

                if (dirLower) {
                    switch (stepOrder) {
                        case 1:
                            // The first tick of a step lights the first word and clears the second
                            // word of the previous pair (pair 12 for step 1); the second tick
                            // lights the second word and clears the first.
                            if (newStep) {
                                txt1_1.setBackgroundResource(blColor);
                                txt12_2.setBackgroundResource(0);
                            } else {
                                txt1_2.setBackgroundResource(blColor);
                                txt1_1.setBackgroundResource(0);
                            }
                            break;
                        case 2:
                            if (newStep) {
                                txt2_1.setBackgroundResource(blColor);
                                txt1_2.setBackgroundResource(0);
                            } else {
                                txt2_2.setBackgroundResource(blColor);
                                txt2_1.setBackgroundResource(0);
                            }
                            break;
                        case 3:
                            if (newStep) {
                                txt3_1.setBackgroundResource(blColor);
                                txt2_2.setBackgroundResource(0);
                            } else {
                                txt3_2.setBackgroundResource(blColor);
                                txt3_1.setBackgroundResource(0);
                            }
                            break;
                        case 4:
                            if (newStep) {
                                txt4_1.setBackgroundResource(blColor);
                                txt3_2.setBackgroundResource(0);
                            } else {
                                txt4_2.setBackgroundResource(blColor);
                                txt4_1.setBackgroundResource(0);
                            }
                            break;
                        case 5:
                            if (newStep) {
                                txt5_1.setBackgroundResource(blColor);
                                txt4_2.setBackgroundResource(0);
                            } else {
                                txt5_2.setBackgroundResource(blColor);
                                txt5_1.setBackgroundResource(0);
                            }
                            break;
                        case 6:
                            if (newStep) {
                                txt6_1.setBackgroundResource(blColor);
                                txt5_2.setBackgroundResource(0);
                            } else {
                                txt6_2.setBackgroundResource(blColor);
                                txt6_1.setBackgroundResource(0);
                            }
                            break;
                        case 7:
                            if (newStep) {
                                txt7_1.setBackgroundResource(blColor);
                                txt6_2.setBackgroundResource(0);
                            } else {
                                txt7_2.setBackgroundResource(blColor);
                                txt7_1.setBackgroundResource(0);
                            }
                            break;
                        case 8:
                            if (newStep) {
                                txt8_1.setBackgroundResource(blColor);
                                txt7_2.setBackgroundResource(0);
                            } else {
                                txt8_2.setBackgroundResource(blColor);
                                txt8_1.setBackgroundResource(0);
                            }
                            break;
                        case 9:
                            if (newStep) {
                                txt9_1.setBackgroundResource(blColor);
                                txt8_2.setBackgroundResource(0);
                            } else {
                                txt9_2.setBackgroundResource(blColor);
                                txt9_1.setBackgroundResource(0);
                            }
                            break;
                        case 10:
                            if (newStep) {
                                txt10_1.setBackgroundResource(blColor);
                                txt9_2.setBackgroundResource(0);
                            } else {
                                txt10_2.setBackgroundResource(blColor);
                                txt10_1.setBackgroundResource(0);
                            }
                            break;
                        case 11:
                            if (newStep) {
                                txt11_1.setBackgroundResource(blColor);
                                txt10_2.setBackgroundResource(0);
                            } else {
                                txt11_2.setBackgroundResource(blColor);
                                txt11_1.setBackgroundResource(0);
                            }
                            break;
                        case 12:
                            if (newStep) {
                                txt12_1.setBackgroundResource(blColor);
                                txt11_2.setBackgroundResource(0);
                            } else {
                                txt12_2.setBackgroundResource(blColor);
                                txt12_1.setBackgroundResource(0);
                            }
                            break;
                    }
                }

                // stepOrder advances only after the second word: at step 3 the first tick sets
                // newStep false, the second sets it true and moves to step 4.
                if (newStep) {
                    newStep = false;
                } else {
                    newStep = true;
                    stepOrder++;
                }
            }

            public void onFinish() {
                // Restarts itself when its span runs out, so the highlight keeps going until
                // cancelled.
                speedoMeter.start();
            }
        };
    }

    private void setAnimation() {
        // Plays the needle's rotation animation from the start; the listener callbacks do nothing.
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
    public void onDestroyView() {
        super.onDestroyView();

        // Save total spent time
        if (totalSpentTimeInSecond > 0) {
            // Adds this view's clock seconds to the stored exTime_3 total, kept as a string, and
            // to the static session total; nothing is written if the clock never ticked.
            SharedPreferences preference = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
            int spentTimeBeforeInSeconds = Integer.parseInt(preference.getString("exTime_3", "0"));
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("exTime_3", String.valueOf(totalSpentTimeInSecond + spentTimeBeforeInSeconds));
            editor.apply();
            MainActivity.totalSessionExerciseTime = MainActivity.totalSessionExerciseTime + totalSpentTimeInSecond;
        }

        // Stop all timers
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
        longClickTimer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores its arguments and routes MainActivity.globalKeyCode to onKeyDown or onKeyUp
        // according to the static MainActivity.keyEvent string; any other value does nothing.
        switch (MainActivity.keyEvent) {
            case "KeyDown":
                onKeyDown(MainActivity.globalKeyCode);
                break;
            case "KeyUp":
                onKeyUp(MainActivity.globalKeyCode);
                break;
        }
    }

    public void onKeyUp(int keyCode) {
        // On release of a volume key the highlight timer is rebuilt for the new speed, as on
        // releasing the plus or minus buttons.
        if ((keyCode == (KeyEvent.KEYCODE_VOLUME_DOWN)) || (keyCode == (KeyEvent.KEYCODE_VOLUME_UP))) {
            speedoMeter.cancel();
            setSpeedoMeter(100000000 / speedValue, 100000 / speedValue);
            if (allowSpeedoMeter) {
                speedoMeter.start();
            }
        }
    }

    public boolean onKeyDown(int keyCode) {
        // Volume keys move the level by two, clamped to 0..100, through the seek bar so its
        // listener updates speedValue and saves it; the new speed takes effect on key up, and true
        // is returned for every key code.
        if (keyCode == (KeyEvent.KEYCODE_VOLUME_DOWN)) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton - 2;
            if (progressFromVolButton < 0) {
                progressFromVolButton = 0;
            }
            speedControl.setProgress(progressFromVolButton);
        } else if (keyCode == (KeyEvent.KEYCODE_VOLUME_UP)) {
            progressFromVolButton = speedControl.getProgress();
            progressFromVolButton = progressFromVolButton + 2;
            if (progressFromVolButton > 100) {
                progressFromVolButton = 100;
            }
            speedControl.setProgress(progressFromVolButton);
        }

        return true;
    }
}
