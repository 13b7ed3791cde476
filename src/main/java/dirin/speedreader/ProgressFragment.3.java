package dirin.speedreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows stored reading progress and time for exercises 1 to 20, and can erase them after the user
 * confirms.
 */
public class ProgressFragment extends Fragment {

    /**
     * Root of the inflated layout. SetTextSize looks views up in it, so it must be set first.
     */
    private View               view;
    private TextView           txtEx_Progress, txtEx_1,  txtEx_2,  txtEx_19,
                       txtEx_1_Progress,  txtEx_2_Progress,  txtEx_3_Progress,  txtEx_4_Progress,  txtEx_5_Progress, txtEx_6_Progress,  txtEx_7_Progress, txtEx_8_Progress, txtEx_9_Progress, txtEx_10_Progress,
                                          txtEx_11_Progress, txtEx_12_Progress, txtEx_13_Progress, txtEx_14_Progress, txtEx_15_Progress, txtEx_16_Progress, txtEx_17_Progress, txtEx_18_Progress, txtEx_19_Progress, txtEx_20_Progress,
                                          txtEx_1_Time,      txtEx_2_Time,      txtEx_3_Time,      txtEx_4_Time,      txtEx_5_Time,      txtEx_6_Time,      txtEx_7_Time,      txtEx_8_Time,      txtEx_9_Time,      txtEx_10_Time,
                                          txtEx_11_Time,     txtEx_12_Time,     txtEx_13_Time,     txtEx_14_Time,     txtEx_15_Time,     txtEx_16_Time,     txtEx_17_Time,     txtEx_18_Time,     txtEx_19_Time,     txtEx_20_Time,
                                          txtEx_ProgressRate;
    /**
     * Raw setting string, for example "15sp", read from the "settings" preferences.
     */
    private String             textSize;

    /**
     * Must run before SetPreferences. If textSize is still null, the switch in SetTextSize throws
     * NullPointerException.
     */
    private void GetPreferences()
    {
        SharedPreferences preferencesForHome;
        preferencesForHome = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Stays "15sp" while the user has never picked a size.
        textSize = preferencesForHome.getString("textSize", "15sp");
    }

    private void SetPreferences()
    {
        SetTextSize(textSize);
    }

    /**
     * Text sizes arrive as strings like "17sp"; any value not listed keeps the size at 15. Titles
     * get one more than the base, progress lines the base, and times and counts one less. For
     * "17sp" that is 18, 17 and 16.
     */
    private void SetTextSize(String txtSize)
    {
        int txtSizeNumber = 15; //default size

        switch (txtSize)
        {
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            case "25sp": txtSizeNumber = 25; break;
        }

        // TextView.setTextSize(float) takes scaled pixels, matching the "sp" suffix of the stored
        // values.
        txtEx_Progress.setTextSize(txtSizeNumber + 1);
        txtEx_ProgressRate.setTextSize(txtSizeNumber);
        txtEx_1.setTextSize(txtSizeNumber + 1);
        txtEx_1_Progress.setTextSize(txtSizeNumber);
        txtEx_1_Time.setTextSize(txtSizeNumber - 1);
        txtEx_2.setTextSize(txtSizeNumber + 1);
        txtEx_2_Progress.setTextSize(txtSizeNumber);
        txtEx_2_Time.setTextSize(txtSizeNumber - 1);
        // Count and title views without a field are looked up again on every call, so view must
        // already hold the inflated layout.
        TextView txtWordCountEx_2 = (TextView) view.findViewById(R.id.txtWordCountEx_2); txtWordCountEx_2.setTextSize(txtSizeNumber - 1);
        TextView txtEx_3 = (TextView) view.findViewById(R.id.txtEx_3); txtEx_3.setTextSize(txtSizeNumber + 1);
        txtEx_3_Progress.setTextSize(txtSizeNumber);
        txtEx_3_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_4 = (TextView) view.findViewById(R.id.txtEx_4); txtEx_4.setTextSize(txtSizeNumber + 1);
        txtEx_4_Progress.setTextSize(txtSizeNumber);
        txtEx_4_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_5 = (TextView) view.findViewById(R.id.txtEx_5); txtEx_5.setTextSize(txtSizeNumber + 1);
        txtEx_5_Progress.setTextSize(txtSizeNumber);
        txtEx_5_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_6 = (TextView) view.findViewById(R.id.txtEx_6); txtEx_6.setTextSize(txtSizeNumber + 1);
        txtEx_6_Progress.setTextSize(txtSizeNumber);
        txtEx_6_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_7 = (TextView) view.findViewById(R.id.txtEx_7); txtEx_7.setTextSize(txtSizeNumber + 1);
        txtEx_7_Progress.setTextSize(txtSizeNumber);
        txtEx_7_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_8 = (TextView) view.findViewById(R.id.txtEx_8); txtEx_8.setTextSize(txtSizeNumber + 1);
        txtEx_8_Progress.setTextSize(txtSizeNumber);
        txtEx_8_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_9 = (TextView) view.findViewById(R.id.txtEx_9); txtEx_9.setTextSize(txtSizeNumber + 1);
        txtEx_9_Progress.setTextSize(txtSizeNumber);
        txtEx_9_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_10 = (TextView) view.findViewById(R.id.txtEx_10); txtEx_10.setTextSize(txtSizeNumber + 1);
        txtEx_10_Progress.setTextSize(txtSizeNumber);
        txtEx_10_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_11 = (TextView) view.findViewById(R.id.txtEx_11); txtEx_11.setTextSize(txtSizeNumber + 1);
        txtEx_11_Progress.setTextSize(txtSizeNumber);
        txtEx_11_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_12 = (TextView) view.findViewById(R.id.txtEx_12); txtEx_12.setTextSize(txtSizeNumber + 1);
        txtEx_12_Progress.setTextSize(txtSizeNumber);
        txtEx_12_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_13 = (TextView) view.findViewById(R.id.txtEx_13); txtEx_13.setTextSize(txtSizeNumber + 1);
        txtEx_13_Progress.setTextSize(txtSizeNumber);
        txtEx_13_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_14 = (TextView) view.findViewById(R.id.txtEx_14); txtEx_14.setTextSize(txtSizeNumber + 1);
        txtEx_14_Progress.setTextSize(txtSizeNumber);
        txtEx_14_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_15 = (TextView) view.findViewById(R.id.txtEx_15); txtEx_15.setTextSize(txtSizeNumber + 1);
        txtEx_15_Progress.setTextSize(txtSizeNumber);
        txtEx_15_Time.setTextSize(txtSizeNumber - 1);
        TextView txtWordCountEx_15 = (TextView) view.findViewById(R.id.txtWordCountEx_15); txtWordCountEx_15.setTextSize(txtSizeNumber - 1);
        TextView txtEx_16 = (TextView) view.findViewById(R.id.txtEx_16); txtEx_16.setTextSize(txtSizeNumber + 1);
        txtEx_16_Progress.setTextSize(txtSizeNumber);
        txtEx_16_Time.setTextSize(txtSizeNumber - 1);
        TextView txtWordCountEx_16 = (TextView) view.findViewById(R.id.txtWordCountEx_16); txtWordCountEx_16.setTextSize(txtSizeNumber - 1);
        TextView txtEx_17 = (TextView) view.findViewById(R.id.txtEx_17); txtEx_17.setTextSize(txtSizeNumber + 1);
        txtEx_17_Progress.setTextSize(txtSizeNumber);
        txtEx_17_Time.setTextSize(txtSizeNumber - 1);
        TextView txtEx_18 = (TextView) view.findViewById(R.id.txtEx_18); txtEx_18.setTextSize(txtSizeNumber + 1);
        txtEx_18_Progress.setTextSize(txtSizeNumber);
        txtEx_18_Time.setTextSize(txtSizeNumber - 1);
        txtEx_19.setTextSize(txtSizeNumber + 1);
        txtEx_19_Progress.setTextSize(txtSizeNumber);
        txtEx_19_Time.setTextSize(txtSizeNumber - 1);
        TextView txtLetterCountEx_19 = (TextView) view.findViewById(R.id.txtLetterCountEx_19); txtLetterCountEx_19.setTextSize(txtSizeNumber - 1);
        TextView txtEx_20 = (TextView) view.findViewById(R.id.txtEx_20); txtEx_20.setTextSize(txtSizeNumber + 1);
        txtEx_20_Progress.setTextSize(txtSizeNumber);
        txtEx_20_Time.setTextSize(txtSizeNumber - 1);
        TextView txtWordCountEx_20 = (TextView) view.findViewById(R.id.txtWordCountEx_20); txtWordCountEx_20.setTextSize(txtSizeNumber - 1);
    }

    /**
     * Asks for confirmation before erasing. Both buttons share one listener and are told apart by
     * which. Closing the dialog any other way runs neither branch, so no toast appears.
     */
    private void ShowCancel()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        Context mContext; int i; SharedPreferences preferences; SharedPreferences.Editor preferenceEditor; String temp;
                        mContext = getActivity();
                        preferences = mContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
                        preferenceEditor = preferences.edit();
                        // All progress values are stored as strings, so a reset writes "0", not an
                        // int.
                        preferenceEditor.putString("nowReadSpeed", "0");
                        preferenceEditor.putString("beginReadSpeed", "0");
                        // The loop stops at the first index whose stored value is "0" or missing,
                        // so entries after such a gap are left as they are. The cap keeps the loop
                        // bounded.
                        for(i = 1; i < 1000000; i++)                                                       //delete everything which was written related to files getting read
                        {
                            // This reads from preferences, not the editor, so the writes in this
                            // loop do not change what later passes see.
                            temp = preferences.getString("exReadingProgress"  + "_" + String.valueOf(i), "0"); if(temp.equals("0")) { break; }
                            preferenceEditor.putString("exReadingProgress"  + "_" + String.valueOf(i), "0");
                        }
                        // Exercises 1 to 20 each have a progress entry and a time entry under the
                        // same index.
                        preferenceEditor.putString("exProgress_1",  "0");                                  //write defaults
                        preferenceEditor.putString("exProgress_2",  "0");
                        preferenceEditor.putString("exProgress_3",  "0");
                        preferenceEditor.putString("exProgress_4",  "0");
                        preferenceEditor.putString("exProgress_5",  "0");
                        preferenceEditor.putString("exProgress_6",  "0");
                        preferenceEditor.putString("exProgress_7",  "0");
                        preferenceEditor.putString("exProgress_8",  "0");
                        preferenceEditor.putString("exProgress_9",  "0");
                        preferenceEditor.putString("exProgress_10", "0");
                        preferenceEditor.putString("exProgress_11", "0");
                        preferenceEditor.putString("exProgress_12", "0");
                        preferenceEditor.putString("exProgress_13", "0");
                        preferenceEditor.putString("exProgress_14", "0");
                        preferenceEditor.putString("exProgress_15", "0");
                        preferenceEditor.putString("exProgress_16", "0");
                        preferenceEditor.putString("exProgress_17", "0");
                        preferenceEditor.putString("exProgress_18", "0");
                        preferenceEditor.putString("exProgress_19", "0");
                        preferenceEditor.putString("exProgress_20", "0");
                        preferenceEditor.putString("exTime_1",  "0");
                        preferenceEditor.putString("exTime_2",  "0");
                        preferenceEditor.putString("exTime_3",  "0");
                        preferenceEditor.putString("exTime_4",  "0");
                        preferenceEditor.putString("exTime_5",  "0");
                        preferenceEditor.putString("exTime_6",  "0");
                        preferenceEditor.putString("exTime_7",  "0");
                        preferenceEditor.putString("exTime_8",  "0");
                        preferenceEditor.putString("exTime_9",  "0");
                        preferenceEditor.putString("exTime_10", "0");
                        preferenceEditor.putString("exTime_11", "0");
                        preferenceEditor.putString("exTime_12", "0");
                        preferenceEditor.putString("exTime_13", "0");
                        preferenceEditor.putString("exTime_14", "0");
                        preferenceEditor.putString("exTime_15", "0");
                        preferenceEditor.putString("exTime_16", "0");
                        preferenceEditor.putString("exTime_17", "0");
                        preferenceEditor.putString("exTime_18", "0");
                        preferenceEditor.putString("exTime_19", "0");
                        preferenceEditor.putString("exTime_20", "0");
                        preferenceEditor.putString("autoIncrementedTime_1",  "0");
                        preferenceEditor.putString("autoIncrementedTime_2",  "0");
                        preferenceEditor.putString("autoIncrementedTime_3",  "0");
                        preferenceEditor.putString("autoIncrementedTime_4",  "0");
                        preferenceEditor.putString("autoIncrementedTime_5",  "0");
                        preferenceEditor.putString("autoIncrementedTime_6",  "0");
                        preferenceEditor.putString("autoIncrementedTime_7",  "0");
                        preferenceEditor.putString("autoIncrementedTime_8",  "0");
                        preferenceEditor.putString("autoIncrementedTime_9",  "0");
                        preferenceEditor.putString("autoIncrementedTime_10", "0");
                        preferenceEditor.putString("autoIncrementedTime_11", "0");
                        preferenceEditor.putString("autoIncrementedTime_12", "0");
                        preferenceEditor.putString("autoIncrementedTime_13", "0");
                        preferenceEditor.putString("autoIncrementedTime_14", "0");
                        preferenceEditor.putString("autoIncrementedTime_15", "0");
                        preferenceEditor.putString("autoIncrementedTime_16", "0");
                        preferenceEditor.putString("autoIncrementedTime_17", "0");
                        preferenceEditor.putString("autoIncrementedTime_18", "0");
                        // Only exercises 2, 15, 16, 19 and 20 keep extra counters. They match the
                        // extra count views sized in SetTextSize.
                        preferenceEditor.putString("exWordCount_2", "0");
                        preferenceEditor.putString("exWordCount_15", "0");
                        preferenceEditor.putString("exBlockCount_16", "0");
                        preferenceEditor.putString("exLetterCount_19", "0");
                        preferenceEditor.putString("exWordCount_20", "0");
                        preferenceEditor.putString("exWordType_20", "0");
                        // apply() updates the in-memory values at once and writes to disk later,
                        // so the calls below already read the erased values.
                        preferenceEditor.apply();                //save changes

                        Toast.makeText(getActivity(), getString(R.string.statisticsErased), Toast.LENGTH_SHORT).show();

                        // This runs only after apply(), so it sees the zeroed "progress" values.
                        preDefine();
                        SetGraphic();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        Toast.makeText(getActivity(), getString(R.string.nothingDone), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.cancelMessage)).setPositiveButton(getString(R.string.yes), dialogClickListener).setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }



    @Override public void onResume()
    {
        super.onResume();
        // Stores the name of this fragment each time it comes back to the front.
        MainActivity.currentFragment = "ProgressFragment";
    }
}
