package dirin.speedreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Exercise screen with a 9 by 9 grid of word cells and a clock that either counts up in minutes
 * and seconds or counts down from a length chosen in the settings.
 */
public class Exercise_19_Fragment extends Fragment
{
    //Widgets
    private TextView txtTimer;
    private ImageView play;
    /**
     * Cells are named by row and then column, so txtWord_3_7 is row 3, column 7.
     */
    private TextView txtWord_1_1,txtWord_1_2,txtWord_1_3,txtWord_1_4,txtWord_1_5,txtWord_1_6,txtWord_1_7,txtWord_1_8,txtWord_1_9;
    private TextView txtWord_2_1,txtWord_2_2,txtWord_2_3,txtWord_2_4,txtWord_2_5,txtWord_2_6,txtWord_2_7,txtWord_2_8,txtWord_2_9;
    private TextView txtWord_3_1,txtWord_3_2,txtWord_3_3,txtWord_3_4,txtWord_3_5,txtWord_3_6,txtWord_3_7,txtWord_3_8,txtWord_3_9;
    private TextView txtWord_4_1,txtWord_4_2,txtWord_4_3,txtWord_4_4,txtWord_4_5,txtWord_4_6,txtWord_4_7,txtWord_4_8,txtWord_4_9;
    private TextView txtWord_5_1,txtWord_5_2,txtWord_5_3,txtWord_5_4,txtWord_5_5,txtWord_5_6,txtWord_5_7,txtWord_5_8,txtWord_5_9;
    private TextView txtWord_6_1,txtWord_6_2,txtWord_6_3,txtWord_6_4,txtWord_6_5,txtWord_6_6,txtWord_6_7,txtWord_6_8,txtWord_6_9;
    private TextView txtWord_7_1,txtWord_7_2,txtWord_7_3,txtWord_7_4,txtWord_7_5,txtWord_7_6,txtWord_7_7,txtWord_7_8,txtWord_7_9;
    private TextView txtWord_8_1,txtWord_8_2,txtWord_8_3,txtWord_8_4,txtWord_8_5,txtWord_8_6,txtWord_8_7,txtWord_8_8,txtWord_8_9;
    private TextView txtWord_9_1,txtWord_9_2,txtWord_9_3,txtWord_9_4,txtWord_9_5,txtWord_9_6,txtWord_9_7,txtWord_9_8,txtWord_9_9;

    //Integers
    private int minuteValue,secondValue;
    /**
     * Goes up once per tick in both modes and is never reset in this class.
     */
    private int totalSpentTimeInSecond;
    /**
     * Goes down once per tick even when counting up, but only setTime's count-down branch reads
     * it.
     */
    private int countDownSecond;

    //Strings
    private String minuteText,secondText;


    //Booleans
    private boolean autoPassMode,countDownMode;

    //CountDownTimer
    private CountDownTimer timer;

    //Activity
    private Activity activity;


    /**
     * Returns all 81 cells to the default normal-weight typeface with no background, which clears
     * any highlight. A cell added to the grid must be reset here too or its highlight will stay.
     */
    private void hideText()
    {
        //Turn off all text
        txtWord_1_1.setTypeface(null, Typeface.NORMAL);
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
     * Renders the clock from the counters as they stand, before onTick advances them. Any reset
     * made here is therefore followed by one more increment or decrement in the same tick.
     */
    private void setTime()
    {
        if (countDownMode)
        {
            // 120 is the only value above 119 that is split correctly and shows "02:00". Values
            // from 60 to 119 show minute "01", so 75 gives "01:15".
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


            // Pads to two digits, so 7 becomes "07".
            if (secondValue<10)
                secondText="0"+String.valueOf(secondValue);

            else if (secondValue==60)
            {
                secondText="00";
                minuteValue++;
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                // onTick increments secondValue right after this call returns, so -1 becomes 0 for
                // the next second.
                secondValue=-1;
            }

            else
                secondText=String.valueOf(secondValue);

            txtTimer.setText(minuteText + ":" + secondText);


            // The time is up when the display reads "00:00", meaning countDownSecond was 0 on this
            // tick.
            if (minuteText.equals("00") && secondText.equals("00"))
            {
                timer.cancel();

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

                            // The tag lets the new fragment be found by name later.
                            transaction.replace(R.id.frameContainer, fragmentToPass, "Exercise_20_Fragment");
                            transaction.setTransition(MainActivity.transitionType);
                            transaction.commit();
                        }
                    };
                    // The half-second delay lets the toast appear before the screen is replaced.
                    handler.postDelayed(r, 500);
                }


                else
                {
                    // Acts as a press on the play button.
                    play.callOnClick();

                    //Reset the count down to the length chosen in the settings
                    SharedPreferences preferences=activity.getSharedPreferences("settings",0);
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
                            // An unrecognised value matches no case below, so countDownSecond is
                            // left at 0 and then drops to -1 after this tick.
                            modeId=-1;
                            break;
                    }

                    switch (modeId)
                    {
                        case 0:
                            // This is one above the intended length because onTick decrements
                            // countDownSecond right after this call. So 31 leaves 30 for the next
                            // run, 61 leaves 60 and 121 leaves 120.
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
            if (secondValue<10)
                secondText="0"+String.valueOf(secondValue);

            else if (secondValue==60)
            {
                secondText="00";
                minuteValue++;
                // The timer is rebuilt every full minute. This runs inside the old timer's onTick,
                // whose remaining increments still update these same fields.
                timer.cancel();
                setTimer(1000000,1000);
                timer.start();
                // onTick increments secondValue right after this call, so -1 becomes 0 and the new
                // minute starts at "00".
                secondValue=-1;
            }

            else
                secondText=String.valueOf(secondValue);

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
     * Replaces timer with a new one built from val_1 and val_2 but does not start it. Callers must
     * call timer.start() themselves.
     */
    private void setTimer(int val_1,int val_2)
    {
        timer=new CountDownTimer(val_1,val_2)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Order matters. The display uses the counters before this tick's changes, and the
                // resets inside setTime (secondValue=-1, countDownSecond=31) count on the three
                // updates below.
                setTime();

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
}
