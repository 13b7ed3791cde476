/*
 * Lets the user edit one stored passage and save it back under the same key. On activity creation
 * preDefine reads the key from the fragment arguments, loads the text from the "vocabulary"
 * preferences into the editor and wires the OK button, then SetPreferences scales the editor text
 * from the "settings" preferences. preDefine must run first, because SetTextSize writes to the
 * eTxtPassage field that preDefine assigns. Saving accepts only text longer than 500 characters,
 * overwrites the stored passage and returns to the previous screen.
 */
package dirin.speedreader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PassageUpdateFragment extends Fragment {
    private String passageNumber;
    private String strPassage;
    private String textSize;

    public PassageUpdateFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_passage_update, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_activity_passage_update));
        // Must precede SetPreferences, since it assigns eTxtPassage, which SetTextSize uses.
        preDefine();
        SetPreferences();
    }

    private EditText eTxtPassage;
    private void preDefine() {
        // This value is the preferences key used both for loading here and for saving in
        // RecordPassage.
        passageNumber = getArguments().getString("passageNumber");

        View view = getView();
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("vocabulary", getActivity().MODE_PRIVATE);
        // When nothing is stored under the key, the editor starts with the passageNotFound text
        // instead.
        strPassage = sharedPrefs.getString(passageNumber, getString(R.string.passageNotFound));

        eTxtPassage = (EditText) view.findViewById(R.id.eTxtPassage);
        eTxtPassage.setText(strPassage);

        final Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordPassage();
            }
        });
    }

    private void RecordPassage() {
        // Only text longer than 500 characters is saved: 500 characters is rejected, 501 is
        // accepted.
        if (eTxtPassage.getText().toString().length() > 500) {
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("vocabulary", getActivity().MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(passageNumber, eTxtPassage.getText().toString());
            editor.apply();
            // Restores the normal background in case an earlier short attempt switched it to the
            // error one.
            eTxtPassage.setBackgroundResource(R.drawable.edit_text);
            Toast.makeText(getActivity(), getString(R.string.passageSaved), Toast.LENGTH_SHORT).show();
            // Leaves the editor by popping the back stack once the passage is stored.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else
        {
            eTxtPassage.setBackgroundResource(R.drawable.edit_text_error);
            Toast.makeText(getActivity(), getString(R.string.passageShort), Toast.LENGTH_SHORT).show();
        }
    }

    private void SetPreferences() {
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
        textSize = sharedPrefs.getString("textSize", "15sp");
        SetTextSize(textSize);
    }

    private void SetTextSize(String size) {
        int txtSizeNumber = 15;
        // Maps the stored label to a number, so "19sp" gives 19; any unknown label keeps the
        // default 15.
        switch (size) {
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            case "25sp": txtSizeNumber = 25; break;
            default: break;
        }

        // The single-argument setTextSize treats the number as scaled pixels.
        eTxtPassage.setTextSize(txtSizeNumber);
    }

    public void onResume() {
        super.onResume();
        // Records this screen's name in MainActivity's static field each time it becomes active.
        MainActivity.currentFragment = "PassageUpdateFragment";
    }
}
