/*
 * Lets the user pick one of nine highlight colors, saved under the "backLight" key of the private
 * "settings" preferences. onActivityCreated looks up the buttons, applies the stored "textSize" to
 * their labels, and checks and tints the button that matches the stored color before it attaches
 * the change listener. Picking a button saves its color name, clears every button's background
 * with setTransparent, and then tints only the chosen one, so only the current pick stays colored.
 * onResume records this fragment's name in MainActivity.currentFragment.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class BackLightFragment extends Fragment {

    private Activity activity;
    private View frag;
    private RadioGroup radioGroup;
    private RadioButton rbg_1, rbg_2, rbg_3, rbg_4, rbg_5, rbg_6, rbg_7, rbg_8, rbg_9;
    /**
     * bl holds the stored color name. The startup switch matches nine lower-case names, and the
     * default is "green".
     */
    private String textSize, bl;

    /**
     * A public no-argument constructor is needed so the system can recreate the fragment after a
     * configuration change.
     */
    public BackLightFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the returned view to container.
        return inflater.inflate(R.layout.fragment_back_light, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // By this point onCreateView has run, so getView() returns the inflated layout that the
        // lookups below search.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        frag = (View)getView();

        activity.setTitle(getString(R.string.title_activity_back_light));

        radioGroup = (RadioGroup)frag.findViewById(R.id.radioGroup);
        rbg_1 = (RadioButton)frag.findViewById(R.id.rBtnBG_1); //ORANGE
        rbg_2 = (RadioButton)frag.findViewById(R.id.rBtnBG_2); //GREEN
        rbg_3 = (RadioButton)frag.findViewById(R.id.rBtnBG_3); //BLUE
        rbg_4 = (RadioButton)frag.findViewById(R.id.rBtnBG_4); //PINK
        rbg_5 = (RadioButton)frag.findViewById(R.id.rBtnBG_5); //RED
        rbg_6 = (RadioButton)frag.findViewById(R.id.rBtnBG_6); //TURQUOISE
        rbg_7 = (RadioButton)frag.findViewById(R.id.rBtnBG_7); //PURPLE
        rbg_8 = (RadioButton)frag.findViewById(R.id.rBtnBG_8); //YELLOW
        rbg_9 = (RadioButton)frag.findViewById(R.id.rBtnBG_9); //BROWN


        SharedPreferences shPref =  activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With no saved value this is "green", so on first use the second button starts checked
        // and tinted.
        bl = shPref.getString("backLight", "green");
        textSize = shPref.getString("textSize", "15sp");
        SetTextSize(textSize);

        // Runs before the listener is attached, so setChecked here does not fire onCheckedChanged
        // and the stored value is not written again. A name that matches no case leaves no button
        // checked and none tinted.
        switch (bl){
            case "orange": {rbg_1.setChecked(true); rbg_1.setBackgroundResource(R.color.blOrange);} break;
            case "green": {rbg_2.setChecked(true); rbg_2.setBackgroundResource(R.color.blGreen);} break;
            case "blue":{rbg_3.setChecked(true); rbg_3.setBackgroundResource(R.color.blBlue);} break;
            case "pink":{rbg_4.setChecked(true); rbg_4.setBackgroundResource(R.color.blPink);} break;
            case "red":{rbg_5.setChecked(true); rbg_5.setBackgroundResource(R.color.blRed);} break;
            case "turquoise":{rbg_6.setChecked(true); rbg_6.setBackgroundResource(R.color.blTurquoise);} break;
            case "purple":{rbg_7.setChecked(true); rbg_7.setBackgroundResource(R.color.blPurple);} break;
            case "yellow":{rbg_8.setChecked(true); rbg_8.setBackgroundResource(R.color.blYellow);} break;
            case "brown":{rbg_9.setChecked(true); rbg_9.setBackgroundResource(R.color.blBrown);} break;
        }

        // setTransparent has to run before the new tint, or the previously picked button would
        // keep its color. The saved strings are the same names the startup switch reads back, so
        // the two switches must stay in step. apply() writes asynchronously and returns at once.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences shPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor shEdit = shPref.edit();

                switch (checkedId){
                    case R.id.rBtnBG_1:{ shEdit.putString("backLight", "orange");shEdit.apply(); setTransparent(); rbg_1.setBackgroundResource(R.color.blOrange); } break;
                    case R.id.rBtnBG_2:{ shEdit.putString("backLight", "green");shEdit.apply(); setTransparent(); rbg_2.setBackgroundResource(R.color.blGreen); } break;
                    case R.id.rBtnBG_3:{ shEdit.putString("backLight", "blue");shEdit.apply(); setTransparent(); rbg_3.setBackgroundResource(R.color.blBlue); } break;
                    case R.id.rBtnBG_4:{ shEdit.putString("backLight", "pink");shEdit.apply(); setTransparent(); rbg_4.setBackgroundResource(R.color.blPink); } break;
                    case R.id.rBtnBG_5:{ shEdit.putString("backLight", "red");shEdit.apply(); setTransparent(); rbg_5.setBackgroundResource(R.color.blRed); } break;
                    case R.id.rBtnBG_6:{ shEdit.putString("backLight", "turquoise");shEdit.apply(); setTransparent(); rbg_6.setBackgroundResource(R.color.blTurquoise); } break;
                    case R.id.rBtnBG_7:{ shEdit.putString("backLight", "purple");shEdit.apply(); setTransparent(); rbg_7.setBackgroundResource(R.color.blPurple); } break;
                    case R.id.rBtnBG_8:{ shEdit.putString("backLight", "yellow");shEdit.apply(); setTransparent(); rbg_8.setBackgroundResource(R.color.blYellow); } break;
                    case R.id.rBtnBG_9:{ shEdit.putString("backLight", "brown");shEdit.apply(); setTransparent(); rbg_9.setBackgroundResource(R.color.blBrown); } break;

                }

            }
        });

    }

    /**
     * Same mapping as in the background screen: only the eight listed "NNsp" strings change the
     * size, and anything else stays at 15. For example, "23sp" sets all nine labels to 23 sp.
     */
    private void SetTextSize(String size){
        int txtSizeNumber = 15;

        switch (size){
            case "11sp":txtSizeNumber = 11;break;
            case "13sp":txtSizeNumber = 13;break;
            case "15sp":txtSizeNumber = 15;break;
            case "17sp":txtSizeNumber = 17;break;
            case "19sp":txtSizeNumber = 19;break;
            case "21sp":txtSizeNumber = 21;break;
            case "23sp":txtSizeNumber = 23;break;
            case "25sp":txtSizeNumber = 25;break;
        }

        rbg_1.setTextSize(txtSizeNumber);
        rbg_2.setTextSize(txtSizeNumber);
        rbg_3.setTextSize(txtSizeNumber);
        rbg_4.setTextSize(txtSizeNumber);
        rbg_5.setTextSize(txtSizeNumber);
        rbg_6.setTextSize(txtSizeNumber);
        rbg_7.setTextSize(txtSizeNumber);
        rbg_8.setTextSize(txtSizeNumber);
        rbg_9.setTextSize(txtSizeNumber);
    }

    /**
     * Clears all nine buttons, including the one about to be tinted; the listener re-tints the
     * selection right after this call.
     */
    private void setTransparent(){
        rbg_1.setBackgroundColor(Color.TRANSPARENT);
        rbg_2.setBackgroundColor(Color.TRANSPARENT);
        rbg_3.setBackgroundColor(Color.TRANSPARENT);
        rbg_4.setBackgroundColor(Color.TRANSPARENT);
        rbg_5.setBackgroundColor(Color.TRANSPARENT);
        rbg_6.setBackgroundColor(Color.TRANSPARENT);
        rbg_7.setBackgroundColor(Color.TRANSPARENT);
        rbg_8.setBackgroundColor(Color.TRANSPARENT);
        rbg_9.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        // Overwritten on each resume, so the static field names this fragment whenever it returns
        // to the foreground.
        super.onResume();
        MainActivity.currentFragment = "BackLightFragment";
    }
}
