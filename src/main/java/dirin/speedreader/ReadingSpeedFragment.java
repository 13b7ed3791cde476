/*
 * Runs a timed reading test: after an animated 3-2-1 countdown, a random stored passage is shown,
 * a minute:second clock runs while the user reads, and stopping turns the passage's word count and
 * the elapsed time into words per minute. The play button drives the whole cycle. preDefine loads
 * passages, builds the timers and wires the buttons, SetPreferences applies the saved look, and
 * onResume either starts a run on its own or enables the button. The click handler and the timer
 * callbacks share the passage, counters and timers through fields. A result can then be saved to
 * stored progress or shared as text.
 */
package dirin.speedreader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class ReadingSpeedFragment extends Fragment {
    /**
     * Every passage loaded from the "vocabulary" preferences; random picks come from here, and
     * Random.nextInt needs a size above zero.
     */
    private ArrayList<String> array = new ArrayList<String>();

    /**
     * screenWidth is the full size of the countdown digit, imageSize its current size,
     * shrinkResolution the amount taken off per startup tick, and shrinkNumber the digit on show
     * (3, 2 or 1).
     */
    private int screenWidth, imageSize, shrinkResolution, shrinkNumber;

    private ImageView play, imViewSave, imViewShare, imViewStartUp;
    private String textSize, theRest, minuteText, secondText;

    /**
     * timer drives the elapsed clock, startUpTimer the countdown animation, and speedoMeter only
     * restarts itself when it finishes.
     */
    private CountDownTimer timer, speedoMeter, startUpTimer;
    private int minuteValue, secondValue, readingSpeed;
    /**
     * btnPlay true means idle with the play icon; false means a countdown or reading run is in
     * progress. activityFinished blocks the play button after onDestroy. fromShare marks a return
     * from the share chooser so onResume does not start a run.
     */
    private boolean activityFinished, btnPlay, autoInitialize, fromShare;

    private TextView txtTimer, txtWord, txtReadingSpeed;

    /**
     * Words in the current passage, set by fillText and divided by the elapsed seconds to get the
     * speed.
     */
    private int wordCount;
    /**
     * Holds the delayed auto-start runnable so onPause can remove it before it fires.
     */
    private final Handler autoStartHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reading_speed, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.btnCheckYourself));
        // preDefine has to run first, because SetPreferences colours txtTimer, which preDefine
        // looks up.
        preDefine();
        SetPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = "ReadingSpeedFragment";
        final MainActivity main = new MainActivity();
        final enterance enter = new enterance();
        // An interstitial ad is shown only when the flag is set and the account is not premium.
        // After it is shown, the flag is cleared and set again after showAdmobPeriodInSecond
        // through postDelayed, which spaces ads apart.
        if(main.showAdmobInterStitial && !enter.premium_account){
            if (main.mInterstitialAd.isLoaded()) {
                main.mInterstitialAd.show();
                main.showAdmobInterStitial = false;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        main.showAdmobInterStitial = true;
                    }
                };
                handler.postDelayed(r, main.showAdmobPeriodInSecond);
            }else {
                // With no ad ready, auto-start clicks play after one second; otherwise play is
                // enabled and a hint toast is shown.
                if(autoInitialize) {
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                            }
                        };
                    autoStartHandler.postDelayed(r, 1000);
                }else{
                    play.setEnabled(true);
                    Toast.makeText(getActivity(), getString(R.string.messageCheckYourself), Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            if(autoInitialize) {
                // fromShare is set when the share chooser opens, so on return no new run starts
                // and the shown result stays.
                if(!fromShare) {
                    Runnable r = new Runnable() {
                        public void run() {
                            play.setEnabled(true);
                            play.callOnClick();
                        }
                    };
                    autoStartHandler.postDelayed(r, 1000);
                }
            }else{
                play.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.messageCheckYourself), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drop any pending auto-start so it cannot click play once the fragment has left the
        // screen.
        autoStartHandler.removeCallbacksAndMessages(null);
        // A run in progress is stopped through the same click path, so the speed is computed and
        // the clock reset before the timers are cancelled.
        if(!btnPlay){
            play.callOnClick();
        }
        timer.cancel();
        startUpTimer.cancel();
        speedoMeter.cancel();
    }

    private void preDefine() {
        View view = getView();
        activityFinished = false;
        fromShare = false;
        btnPlay = true;
        play = (ImageView) view.findViewById(R.id.imageViewPlay);
        play.setBackgroundResource(R.drawable.play);
        play.bringToFront();
        // Stays disabled until onResume decides whether to enable it or start a run.
        play.setEnabled(false);

        txtTimer = (TextView) view.findViewById(R.id.txtTimer);
        minuteText = "00";
        secondText = "00";
        txtWord = (TextView) view.findViewById(R.id.txtWord);
        txtReadingSpeed = (TextView) view.findViewById(R.id.txtReadingSpeed);
        txtReadingSpeed.setText("");

        wordCount = 0;

        SharedPreferences settings = getActivity().getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
        // Reads passage_0, passage_1, ... and stops at the first missing key (the "-" default),
        // taking at most 10000 entries.
        for(int i=0 ; i<10000 ; i++) {
            String tmpStr = settings.getString("passage_" + String.valueOf(i), "-");
            if (tmpStr.equals("-")) {
                break;
            } else {
                array.add(tmpStr);
            }
        }

        // An initial pick; each countdown replaces it with a fresh random passage when it reaches
        // its end.
        theRest = array.get(new Random().nextInt(array.size()));
        txtWord.setText("");

        imViewSave = (ImageView) view.findViewById(R.id.imViewSave);
        imViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSave();
            }
        });

        imViewShare = (ImageView) view.findViewById(R.id.imViewShare);
        imViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetShare();
            }
        });

        imViewStartUp = (ImageView) view.findViewById(R.id.imViewStartUp);

        int shrinkInTimes = 25;
        shrinkNumber = 3;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        // Integer division, so for example 1080 px gives 43. A digit then shrinks from 1080 to 5
        // over 25 ticks and flips to the next digit on the 26th, when the size drops to -38.
        shrinkResolution = (int)Math.round(screenWidth / shrinkInTimes);
        imageSize = screenWidth;
        ViewGroup.LayoutParams params = imViewStartUp.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        imViewStartUp.setLayoutParams(params);

        // The countdown uses a period of 20, so on a 1080 px screen each digit lasts 26 ticks.
        setStartUpTimer(1000000, Math.round(20));

        setSpeedoMeter(1000000, 1000);

        // setTime rebuilds and restarts this clock at each full minute.
        setTimer(70000, 1000);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromShare = false;
                // Ignored once onDestroy has run.
                if(!activityFinished){
                    // Start: switch to the pause icon, hide save and share, and show the
                    // countdown. The reading clock starts only when the countdown reaches its end.
                    if (btnPlay) {
                        play.setBackgroundResource(R.drawable.pause);
                        btnPlay = false;
                        imViewStartUp.setVisibility(View.VISIBLE);
                        imViewSave.setVisibility(View.GONE);
                        imViewShare.setVisibility(View.GONE);
                        startUpTimer.start();
                    } else {
                        // Stop: speed = words * 60 / elapsed seconds; for example, 150 words at
                        // 1:15 gives 9000 / 75 = 120.
                        play.setBackgroundResource(R.drawable.play);
                        btnPlay = true;
                        txtWord.setText("");

                        // If the clock has not counted a second, the divisor is 0 and the
                        // ArithmeticException goes to the catch. That branch shows a dash, keeps
                        // save and share hidden and leaves readingSpeed as it was.
                        try{
                            txtReadingSpeed.setText(getString(R.string.readingSpeed) + "  " + String.valueOf((wordCount * 60) / ((minuteValue * 60) + secondValue)) + "  " + getString(R.string.readingSpeedUnit));
                            imViewSave.setVisibility(View.VISIBLE);
                            imViewShare.setVisibility(View.VISIBLE);
                            readingSpeed = (wordCount * 60) / ((minuteValue * 60) + secondValue);
                        }catch (Exception e){
                            txtReadingSpeed.setText(getString(R.string.readingSpeed) + "  -  " + getString(R.string.readingSpeedUnit));
                        }

                        // Resets the clock and countdown state so the next start begins at 0
                        // seconds, with digit three at full width.
                        speedoMeter.cancel();
                        timer.cancel();
                        secondValue = 0;
                        minuteValue = 0;
                        imViewStartUp.setVisibility(View.GONE);
                        imViewStartUp.setImageResource(R.drawable.three);
                        startUpTimer.cancel();
                        imageSize = screenWidth;
                        shrinkNumber = 3;
                    }
                }
            }
        });

    }

    /**
     * Builds the countdown animation. Each tick shrinks the current digit, and when it reaches
     * zero or less the next digit appears at full width. After "1" the reading run begins.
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
                        // After "1": hide the countdown and reset it for the next run, pick and
                        // show a new passage with its word count, clear the old speed, then start
                        // the reading clock.
                        case 1:
                            imViewStartUp.setVisibility(View.GONE);
                            startUpTimer.cancel();
                            imViewStartUp.setImageResource(R.drawable.three);
                            imageSize = screenWidth;
                            shrinkNumber = 3;

                            theRest = array.get(new Random().nextInt(array.size()));
                            fillText(1);

                            txtReadingSpeed.setText("");
                            timer.start();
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

    private void SetPreferences() {
        SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = settings.getString("textSize","15sp");
        SetTextSize(textSize);

        // Stored as a string, so anything other than "true" (in any case) reads as false.
        autoInitialize = Boolean.parseBoolean(settings.getString("autoInitialize","false"));

        ImageView imageViewPlayBack = (ImageView) getView().findViewById(R.id.imageViewPlayBack);
        String backLight = settings.getString("backLight","green");

        // Maps the colour name to an index, then the index to the ring image and clock colour. An
        // unknown name gives -1, which matches no case and keeps the layout's defaults.
        int caseNumber;
        switch (backLight) {
            case "orange":
                caseNumber = 0;
                break;
            case "green":
                caseNumber = 1;
                break;
            case "blue":
                caseNumber = 2;
                break;
            case "pink":
                caseNumber = 3;
                break;
            case "red":
                caseNumber = 4;
                break;
            case "turquoise":
                caseNumber = 5;
                break;
            case "purple":
                caseNumber = 6;
                break;
            case "yellow":
                caseNumber = 7;
                break;
            case "brown":
                caseNumber = 8;
                break;
            default: caseNumber = -1;
        }
        switch (caseNumber) {
            case 0:
                imageViewPlayBack.setImageResource(R.drawable.circle_orange);
                txtTimer.setTextColor(getResources().getColor(R.color.blOrange));
                break;
            case 1:
                imageViewPlayBack.setImageResource(R.drawable.circle_green);
                txtTimer.setTextColor(getResources().getColor(R.color.blGreen));
                break;
            case 2:
                imageViewPlayBack.setImageResource(R.drawable.circle_blue);
                txtTimer.setTextColor(getResources().getColor(R.color.blBlue));
                break;
            case 3:
                imageViewPlayBack.setImageResource(R.drawable.circle_pink);
                txtTimer.setTextColor(getResources().getColor(R.color.blPink));
                break;
            case 4:
                imageViewPlayBack.setImageResource(R.drawable.circle_red);
                txtTimer.setTextColor(getResources().getColor(R.color.blRed));
                break;
            case 5:
                imageViewPlayBack.setImageResource(R.drawable.circle_turquoise);
                txtTimer.setTextColor(getResources().getColor(R.color.blTurquoise));
                break;
            case 6:
                imageViewPlayBack.setImageResource(R.drawable.circle_purple);
                txtTimer.setTextColor(getResources().getColor(R.color.blPurple));
                break;
            case 7:
                imageViewPlayBack.setImageResource(R.drawable.circle_yellow);
                txtTimer.setTextColor(getResources().getColor(R.color.blYellow));
                break;
            case 8:
                imageViewPlayBack.setImageResource(R.drawable.circle_brown);
                txtTimer.setTextColor(getResources().getColor(R.color.blBrown));
                break;
        }
    }

    /**
     * Maps the stored "NNsp" label to a number, which setTextSize treats as sp; an unknown label
     * falls back to 15.
     */
    private void SetTextSize(String size) {
        int txtSizeNumber;
        switch (size) {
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
        }
        txtWord.setTextSize(txtSizeNumber);
    }

    private void fillText(int lineNumberToFill) {
        // Counting below consumes theRest, so after this call it no longer holds the whole
        // passage.
        txtWord.setText(theRest);

        boolean isChinese = false;
        if(enterance.languageCode != null && enterance.languageCode.equals("zh")) {
            isChinese = true;
        }

        // For "zh" each character counts as one word.
        if(isChinese){
            wordCount = theRest.length();
        }else{
            wordCount = 0;
            // Each pass removes one word by keeping what follows the first space. On the last
            // word, split returns one element, index 1 throws, and the catch counts that word. "a
            // b c" gives 1, then 2, then the throw makes 3. "a b " ends at "" with 2 and no throw.
            try {
                while (!theRest.equals("")) {
                    theRest = theRest.split(" ", 2)[1];
                    wordCount++;
                }
            } catch (Exception e) {
                wordCount++;
            }
        }
    }

    private void setTime() {
        // Called before onTick increments secondValue, so the shown seconds are the count before
        // this tick.
        if (secondValue < 10) {
            secondText = "0" + String.valueOf(secondValue);
        } else {
            // At 60 seconds a minute rolls over. The timer is rebuilt and restarted, and
            // secondValue becomes -1 so the increment in onTick brings it back to 0.
            if (secondValue == 60) {
                secondText = "00";
                minuteValue++;
                timer.cancel();
                setTimer(70000, 1000);
                timer.start();
                secondValue = -1;
            } else {
                secondText = String.valueOf(secondValue);
            }
        }

        if (minuteValue < 10) {
            minuteText = "0" + String.valueOf(minuteValue);
        } else {
            // Minutes wrap from 60 back to 0, both on screen and in minuteValue.
            if (minuteValue == 60) {
                minuteValue = 0;
                minuteText = "00";
            } else {
                minuteText = String.valueOf(minuteValue);
            }
        }

        txtTimer.setText(minuteText + ":" + secondText);
    }

    /**
     * Each clock tick first formats the display, then advances the second count.
     */
    private void setTimer(int endValue, int periodValue) {
        timer = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {
                setTime();
                secondValue++;
            }

            public void onFinish() {

            }
        };
    }

    /**
     * The ticks do nothing; onFinish starts the timer again, so it loops until cancelled.
     */
    private void setSpeedoMeter(int endValue, int periodValue) {
        speedoMeter = new CountDownTimer(endValue, periodValue) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                speedoMeter.start();
            }
        };
    }

    private void SetSave(){
        // Acts only while the save icon is visible, which the stop branch allows only after a
        // valid speed.
        if(imViewSave.getVisibility() == View.VISIBLE) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE: {
                            SharedPreferences settings = getActivity().getSharedPreferences("progress", Context.MODE_PRIVATE);
                            int readingNo = 0;
                            // Finds the first slot exReadingProgress_1, _2, ... whose value is the
                            // "0" default and writes readingSpeed there, so saved results keep
                            // their order.
                            for(int i=1 ; i<1000000 ; i++) {
                                if (settings.getString("exReadingProgress_" + String.valueOf(i), "0").equals("0")) {
                                    readingNo=i;
                                    break;
                                }
                            }
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("exReadingProgress_" + String.valueOf(readingNo), String.valueOf(readingSpeed));
                            editor.apply();
                            // Hiding the icon keeps the same result from being saved twice.
                            imViewSave.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),getString(R.string.readingSpeedSaved),Toast.LENGTH_SHORT).show();

                            // After a save, a second dialog offers to share. Yes sends the same
                            // text SetShare builds and sets fromShare.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            String shareBody = getString(R.string.readingSpeed) + "  " + String.valueOf(readingSpeed) + "  " + getString(R.string.readingSpeedUnit) + "\n" + "https://play.google.com/store/apps/details?id=dirin.speedreader";
                                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                            startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                            fromShare = true;
                                        }
                                        case DialogInterface.BUTTON_NEGATIVE: {

                                        }
                                        break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Do you want to share your score with world?").setPositiveButton(getString(R.string.yes), dialogClickListener)
                                    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
                        }

                        case DialogInterface.BUTTON_NEGATIVE: {

                        }
                        break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.readingSpeedWillSave)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
        }
    }

    private void SetShare(){
        // Sends the score and a link to the app as plain text through a chooser. fromShare keeps
        // onResume from starting a new run when the user comes back.
        String shareBody = getString(R.string.readingSpeed) + "  " + String.valueOf(readingSpeed) + "  " + getString(R.string.readingSpeedUnit) + "\n" + "https://play.google.com/store/apps/details?id=dirin.speedreader";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Speed Reader");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareYourScore)));
        fromShare = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the play listener do nothing from now on; each timer is cancelled only if it was
        // built.
        activityFinished = true;

        if(timer != null) {
            timer.cancel();
        }
        if(startUpTimer != null) {
            startUpTimer.cancel();
        }
        if(speedoMeter != null) {
            speedoMeter.cancel();
        }
    }

}
