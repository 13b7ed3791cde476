package dirin.speedreader;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

//Вправа 19
public class Exercise_19_Fragment extends Fragment
{
    /**
     * The 81 cells form nine groups of nine, named txtWord_group_index. Every one must be bound
     * before SetTextSize runs, because each is dereferenced there without a null check.
     */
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

    /**
     * onKeyDown assumes this bar runs from 0 to 100, since it clamps to that range itself.
     */
    private SeekBar speedControl;

    private int speedValue;

    /**
     * This is scratch space for one key press. It is reloaded from the bar every time, so a value
     * left over from an earlier press is never reused.
     */
    private int progressFromVolButton;

    /**
     * Applies one of the eight size keys ("11sp" to "25sp") to every cell. Each key sets both the
     * text size and the square cell edge, and the edge is always the text size plus 10 dp. A null
     * key throws NullPointerException at the switch, because Java switches on a String call
     * hashCode on it.
     */
    private void SetTextSize(String incSize)
    {
        // Any key outside the eight cases falls through with these values, the same as "15sp".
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

        // The +3 is added after the table lookup, so the drawn text is 3 sp larger than the key
        // says but the cell edge is not. For "15sp" the text becomes 18 sp in a 25 dp cell. For
        // "25sp" it becomes 28 sp in a 35 dp cell.
        txtSizeNumber += 3;

        // TextView.setTextSize(float) takes the value in sp, so these sizes also follow the user's
        // font scale setting. The cell edges below follow only screen density.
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

        // setHeight and setWidth take pixels, so the dp edge is converted with the screen density
        // here.
        float scale = getResources().getDisplayMetrics().density;

        // The cast truncates rather than rounds. At density 1.5, "13sp" gives 23 * 1.5 = 34.5,
        // which becomes 34 px. At density 2.0, "15sp" gives exactly 50 px. Width and height use
        // the same number, so every cell stays square.
        int dpWidthInPx  = (int) (txtLayoutSize * scale);
        int dpHeightInPx = (int) (txtLayoutSize * scale);

        //Установка размера для каждого элемента
        txtWord_1_1.setHeight(dpHeightInPx);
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
     * The request code, result code and Intent are ignored. This callback only forwards the key
     * state that MainActivity keeps in static fields, so those fields must be set before it is
     * called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the exact strings "KeyDown" and "KeyUp" do anything; any other value is ignored. A
        // null value throws NullPointerException, the same as the String switch above.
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
        // The volume keys move the speed bar by 2 per event. Each press starts from the bar's
        // current position, so a drag on the bar between presses is kept.
        if(incKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            progressFromVolButton = speedControl.getProgress();

            // At the bottom edge the result is clamped, so one press can move the bar by less than
            // 2. For example, from 1 it goes to -1 and is then set to 0.
            progressFromVolButton -= 2;

            if(progressFromVolButton < 0)
            {
                progressFromVolButton = 0;
            }

            speedControl.setProgress(progressFromVolButton);
        }
        else if(incKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            progressFromVolButton = speedControl.getProgress();

            progressFromVolButton += 2;

            // From 99, one press gives 101, which is then set to 100.
            if(progressFromVolButton > 100)
            {
                progressFromVolButton = 100;
            }

            speedControl.setProgress(progressFromVolButton);
        }

        // This returns true for every key code, including keys that are neither volume key. The
        // caller in this class ignores the result.
        return true;
    }

    /**
     * On release of either volume key, SetTmrIndicator is called once per press. The KeyDown
     * events before it have already moved the bar.
     */
    private boolean onKeyUp(int incKeyCode)
    {
        if(incKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN || incKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            // The same field is passed as both arguments. This method never writes speedValue
            // itself, so its value comes from elsewhere in the class.
            SetTmrIndicator(speedValue, speedValue);
        }

        // Like onKeyDown, this reports every key as handled, including keys that are neither
        // volume key.
        return true;
    }

}
