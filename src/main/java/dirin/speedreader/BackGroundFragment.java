/*
 * Lets the user pick a reading-screen background from twenty radio buttons. The choice is saved
 * under the "backGround" key of the private "settings" preferences and applied at once to the
 * activity's main layout. onCreateView only inflates the layout. onActivityCreated then looks up
 * the views, sizes the button labels from the stored "textSize" value through SetTextSize, and
 * attaches the listener that saves and repaints. SetTextSize has to run after the buttons are
 * looked up, because it writes to every one of them.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public class BackGroundFragment extends Fragment {

    private Activity activity;
    private View frag;
    private RadioGroup radioGroup;
    private RadioButton rbg_1, rbg_2, rbg_3, rbg_4, rbg_5, rbg_6, rbg_7, rbg_8, rbg_9, rbg_10, rbg_11, rbg_12, rbg_13, rbg_14, rbg_15, rbg_16, rbg_17, rbg_18, rbg_19, rbg_20;
    /**
     * Belongs to the host activity's layout, not this fragment's view, so a background change
     * shows behind everything the activity displays.
     */
    private RelativeLayout rLayoutMain;
    /**
     * Raw stored size string such as "15sp"; it is read once in onActivityCreated and turned into
     * a number by SetTextSize.
     */
    private String textSize;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a rotation or a process restart.
     */
    public BackGroundFragment() {
        // Required empty public constructor
    }

    /**
     * Passing false leaves attaching the view to container to the fragment manager, which adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_back_ground, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Runs after onCreateView, so getView() returns the inflated layout here and the
        // findViewById lookups on frag can find the buttons.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        frag = (View)getView();
        activity.setTitle(getString(R.string.title_activity_back_ground));

        // Looked up on the activity rather than on frag, because the main layout lives in the
        // host's view tree and not in this fragment's.
        rLayoutMain = (RelativeLayout)activity.findViewById(R.id.rLayoutMain);
        radioGroup = (RadioGroup)frag.findViewById(R.id.radioGroup);
        rbg_1 = (RadioButton)frag.findViewById(R.id.rBtnBG_1); //white
        rbg_2 = (RadioButton)frag.findViewById(R.id.rBtnBG_2); //gray
        rbg_3 = (RadioButton)frag.findViewById(R.id.rBtnBG_3); //green
        rbg_4 = (RadioButton)frag.findViewById(R.id.rBtnBG_4); //blue
        rbg_5 = (RadioButton)frag.findViewById(R.id.rBtnBG_5); //pink
        rbg_6 = (RadioButton)frag.findViewById(R.id.rBtnBG_6);
        rbg_7 = (RadioButton)frag.findViewById(R.id.rBtnBG_7);
        rbg_8 = (RadioButton)frag.findViewById(R.id.rBtnBG_8);
        rbg_9 = (RadioButton)frag.findViewById(R.id.rBtnBG_9);
        rbg_10 = (RadioButton)frag.findViewById(R.id.rBtnBG_10);
        rbg_11 = (RadioButton)frag.findViewById(R.id.rBtnBG_11);
        rbg_12 = (RadioButton)frag.findViewById(R.id.rBtnBG_12);
        rbg_13 = (RadioButton)frag.findViewById(R.id.rBtnBG_13);
        rbg_14 = (RadioButton)frag.findViewById(R.id.rBtnBG_14);
        rbg_15 = (RadioButton)frag.findViewById(R.id.rBtnBG_15);
        rbg_16 = (RadioButton)frag.findViewById(R.id.rBtnBG_16);
        rbg_17 = (RadioButton)frag.findViewById(R.id.rBtnBG_17);
        rbg_18 = (RadioButton)frag.findViewById(R.id.rBtnBG_18);
        rbg_19 = (RadioButton)frag.findViewById(R.id.rBtnBG_19);
        rbg_20 = (RadioButton)frag.findViewById(R.id.rBtnBG_20);

        // A missing "textSize" key falls back to "15sp", which SetTextSize turns into 15.
        SharedPreferences shPref =  activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        textSize = shPref.getString("textSize", "15sp");
        SetTextSize(textSize);

        // Each check change opens a fresh editor, stores the button's "bg_N" tag and repaints
        // rLayoutMain. apply() writes in the background, so the UI thread does not wait on disk.
        // The first button uses a plain color resource, while the other nineteen use drawables. An
        // id that matches no case leaves the editor uncommitted and the background unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences shPref = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor shEdit = shPref.edit();

                switch (checkedId){
                    case R.id.rBtnBG_1:{ shEdit.putString("backGround", "bg_1");shEdit.apply(); rLayoutMain.setBackgroundResource(R.color.bgWhite); } break;
                    case R.id.rBtnBG_2:{ shEdit.putString("backGround", "bg_2");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_gray_gradient); } break;
                    case R.id.rBtnBG_3:{ shEdit.putString("backGround", "bg_3");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_green_gradient); } break;
                    case R.id.rBtnBG_4:{ shEdit.putString("backGround", "bg_4");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_blue_gradient); } break;
                    case R.id.rBtnBG_5:{ shEdit.putString("backGround", "bg_5");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_pink_gradient); } break;
                    case R.id.rBtnBG_6:{ shEdit.putString("backGround", "bg_6");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_6); } break;
                    case R.id.rBtnBG_7:{ shEdit.putString("backGround", "bg_7");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_7); } break;
                    case R.id.rBtnBG_8:{ shEdit.putString("backGround", "bg_8");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_8); } break;
                    case R.id.rBtnBG_9:{ shEdit.putString("backGround", "bg_9");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_9); } break;
                    case R.id.rBtnBG_10:{ shEdit.putString("backGround", "bg_10");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_10); } break;
                    case R.id.rBtnBG_11:{ shEdit.putString("backGround", "bg_11");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_11); } break;
                    case R.id.rBtnBG_12:{ shEdit.putString("backGround", "bg_12");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_12); } break;
                    case R.id.rBtnBG_13:{ shEdit.putString("backGround", "bg_13");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_13); } break;
                    case R.id.rBtnBG_14:{ shEdit.putString("backGround", "bg_14");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_14); } break;
                    case R.id.rBtnBG_15:{ shEdit.putString("backGround", "bg_15");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_15); } break;
                    case R.id.rBtnBG_16:{ shEdit.putString("backGround", "bg_16");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_16); } break;
                    case R.id.rBtnBG_17:{ shEdit.putString("backGround", "bg_17");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_17); } break;
                    case R.id.rBtnBG_18:{ shEdit.putString("backGround", "bg_18");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_18); } break;
                    case R.id.rBtnBG_19:{ shEdit.putString("backGround", "bg_19");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_19); } break;
                    case R.id.rBtnBG_20:{ shEdit.putString("backGround", "bg_20");shEdit.apply(); rLayoutMain.setBackgroundResource(R.drawable.bg_20); } break;
                }
            }
        });

    }

    /**
     * Maps a stored "NNsp" string to a number. Any string outside the eight listed odd sizes, such
     * as "14sp" or "15", keeps the default 15. For "19sp" the switch sets 19, and every label
     * becomes 19 scaled pixels, because TextView.setTextSize(float) takes sp units.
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

        // All twenty buttons get the same size, so a null lookup for any one of them would stop
        // the method at that button.
        rbg_1.setTextSize(txtSizeNumber);
        rbg_2.setTextSize(txtSizeNumber);
        rbg_3.setTextSize(txtSizeNumber);
        rbg_4.setTextSize(txtSizeNumber);
        rbg_5.setTextSize(txtSizeNumber);
        rbg_6.setTextSize(txtSizeNumber);
        rbg_7.setTextSize(txtSizeNumber);
        rbg_8.setTextSize(txtSizeNumber);
        rbg_9.setTextSize(txtSizeNumber);
        rbg_10.setTextSize(txtSizeNumber);
        rbg_11.setTextSize(txtSizeNumber);
        rbg_12.setTextSize(txtSizeNumber);
        rbg_13.setTextSize(txtSizeNumber);
        rbg_14.setTextSize(txtSizeNumber);
        rbg_15.setTextSize(txtSizeNumber);
        rbg_16.setTextSize(txtSizeNumber);
        rbg_17.setTextSize(txtSizeNumber);
        rbg_18.setTextSize(txtSizeNumber);
        rbg_19.setTextSize(txtSizeNumber);
        rbg_20.setTextSize(txtSizeNumber);
    }

    @Override
    public void onResume() {
        // The static field is overwritten on every resume, including a return from the back stack,
        // so it names this fragment each time it comes to the foreground.
        super.onResume();
        MainActivity.currentFragment = "BackGroundFragment";
    }


}
