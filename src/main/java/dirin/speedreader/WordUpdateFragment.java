/*
 * Edits one set of 72 words that must all have the same length, kept in the "vocabulary"
 * SharedPreferences file under keys built from that length and a slot index. When the host
 * activity is ready, the fragment binds the 72 inputs, reads the required length from its
 * arguments, applies the text size from the "settings" file and loads each slot's stored word.
 * Pressing OK checks every input's length and marks each failure. Only when all inputs pass are
 * the words written back and the fragment popped. The inputs and the length are fields shared by
 * loading, checking and saving, so binding has to happen first.
 */
package dirin.speedreader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * A support-library Fragment whose layout is inflated in onCreateView, while its child views are
 * looked up later in onActivityCreated, when getView() already returns the inflated tree.
 * Everything it works with comes from three places: the arguments bundle, the "settings" and
 * "vocabulary" preference files, and the view ids in fragment_word_update.
 */
public class WordUpdateFragment extends Fragment {

    /**
     * Root of the inflated layout, taken from getView() in preDefine and used there to resolve
     * every child id. It is set only after onCreateView has returned a view, so it holds a value
     * from preDefine onward.
     */
    private View view;
    /**
     * The 72 inputs are numbered from 1, while the stored word indices are numbered from 0, so
     * eTxtWord_n always reads and writes index n-1. Every method below walks them in the same
     * fixed order. Adding or removing an input means editing preDefine, SetWordsFromDb,
     * SetTextSize, SetControl and SetRecord together. Otherwise one path skips the input, or calls
     * a method on a field that was never bound.
     */
    private EditText eTxtWord_1, eTxtWord_2, eTxtWord_3, eTxtWord_4, eTxtWord_5, eTxtWord_6, eTxtWord_7, eTxtWord_8
            , eTxtWord_9, eTxtWord_10, eTxtWord_11, eTxtWord_12, eTxtWord_13, eTxtWord_14, eTxtWord_15, eTxtWord_16
            , eTxtWord_17, eTxtWord_18, eTxtWord_19, eTxtWord_20, eTxtWord_21, eTxtWord_22, eTxtWord_23, eTxtWord_24
            , eTxtWord_25, eTxtWord_26, eTxtWord_27, eTxtWord_28, eTxtWord_29, eTxtWord_30, eTxtWord_31, eTxtWord_32
            , eTxtWord_33, eTxtWord_34, eTxtWord_35, eTxtWord_36, eTxtWord_37, eTxtWord_38, eTxtWord_39, eTxtWord_40
            , eTxtWord_41, eTxtWord_42, eTxtWord_43, eTxtWord_44, eTxtWord_45, eTxtWord_46, eTxtWord_47, eTxtWord_48
            , eTxtWord_49, eTxtWord_50, eTxtWord_51, eTxtWord_52, eTxtWord_53, eTxtWord_54, eTxtWord_55, eTxtWord_56
            , eTxtWord_57, eTxtWord_58, eTxtWord_59, eTxtWord_60, eTxtWord_61, eTxtWord_62, eTxtWord_63, eTxtWord_64
            , eTxtWord_65, eTxtWord_66, eTxtWord_67, eTxtWord_68, eTxtWord_69, eTxtWord_70, eTxtWord_71, eTxtWord_72;

    /**
     * Raw size string read from the "settings" file, such as "17sp". It becomes "15sp" when that
     * key has never been written, and it is turned into a number only inside SetTextSize.
     */
    private String textSize;

    /**
     * Required length for every word on this screen, and also the middle part of each storage key.
     * It stays 0 until preDefine reads it from the arguments. If SetWordsFromDb or SetControl ran
     * earlier, they would build keys such as "word_0_3" and accept only empty inputs.
     */
    private int letterCount;

    /**
     * Only inflates the layout. No ids are looked up here, because the lookups happen in preDefine
     * once the activity exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The false attachToRoot flag leaves attaching to the fragment manager, which adds the
        // returned view to the container itself. Attaching it here as well would give the view a
        // parent twice.
        return inflater.inflate(R.layout.fragment_word_update , container , false);
    }

    /**
     * Runs after the fragment's view exists and the host activity has finished its own creation.
     * That is why preDefine can call getView() and getActivity() here and get non-null results. It
     * sets the title, then runs setup in a fixed order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Leaving out this super call makes the support Fragment throw SuperNotCalledException
        // once the override returns, so it stays first.
        super.onActivityCreated(savedInstanceState);

        // Runs on every activity creation, including when a configuration change recreates the
        // fragment. Each time, it replaces whatever title the previous screen left on the
        // activity.
        getActivity().setTitle(getString(R.string.title_activity_word_update));

        // Must come first. It fills the 72 input fields and letterCount, and the next two calls
        // dereference those fields and use letterCount to build keys.
        preDefine();
        // Sets the text size before the words are loaded. Size and text do not depend on each
        // other, so the relative order of these two calls does not change the result, but both
        // need the fields bound by preDefine.
        SetPreferences();
        // Loads the stored words last. It relies on letterCount already being set, so that the
        // keys it reads are the same ones SetRecord writes. For letterCount 4, it reads "word_4_0"
        // through "word_4_71".
        SetWordsFromDb();
    }

    /**
     * Binds every input, wires the OK button, reads the required length, and sets hints, focus and
     * keyboard mode. Preconditions: getView() must be non-null, which holds from onActivityCreated
     * onward, and an arguments bundle must have been attached to the fragment before it was added.
     */
    private void preDefine(){

        // Holds the tree returned by onCreateView. Caching it here saves 73 separate getView()
        // calls below.
        view = getView();

        // Each cast assumes the matching id in fragment_word_update is an EditText. A different
        // widget type there would throw ClassCastException on this line. An id missing from the
        // layout would leave the field null, and the failure would only show at the first method
        // call on it, in the hint block below.
        eTxtWord_1 = (EditText) view.findViewById(R.id.eTxtWord_1);
        eTxtWord_2 = (EditText) view.findViewById(R.id.eTxtWord_2);
        eTxtWord_3 = (EditText) view.findViewById(R.id.eTxtWord_3);
        eTxtWord_4 = (EditText) view.findViewById(R.id.eTxtWord_4);
        eTxtWord_5 = (EditText) view.findViewById(R.id.eTxtWord_5);
        eTxtWord_6 = (EditText) view.findViewById(R.id.eTxtWord_6);
        eTxtWord_7 = (EditText) view.findViewById(R.id.eTxtWord_7);
        eTxtWord_8 = (EditText) view.findViewById(R.id.eTxtWord_8);
        eTxtWord_9 = (EditText) view.findViewById(R.id.eTxtWord_9);

        // The inputs are bound in eight groups of nine: 1-9, 10-18, 19-27, 28-36, 37-45, 46-54,
        // 55-63 and 64-72. The blank lines only mark these groups and have no effect on behaviour.
        eTxtWord_10 = (EditText) view.findViewById(R.id.eTxtWord_10);
        eTxtWord_11 = (EditText) view.findViewById(R.id.eTxtWord_11);
        eTxtWord_12 = (EditText) view.findViewById(R.id.eTxtWord_12);
        eTxtWord_13 = (EditText) view.findViewById(R.id.eTxtWord_13);
        eTxtWord_14 = (EditText) view.findViewById(R.id.eTxtWord_14);
        eTxtWord_15 = (EditText) view.findViewById(R.id.eTxtWord_15);
        eTxtWord_16 = (EditText) view.findViewById(R.id.eTxtWord_16);
        eTxtWord_17 = (EditText) view.findViewById(R.id.eTxtWord_17);
        eTxtWord_18 = (EditText) view.findViewById(R.id.eTxtWord_18);

        eTxtWord_19 = (EditText) view.findViewById(R.id.eTxtWord_19);
        eTxtWord_20 = (EditText) view.findViewById(R.id.eTxtWord_20);
        eTxtWord_21 = (EditText) view.findViewById(R.id.eTxtWord_21);
        eTxtWord_22 = (EditText) view.findViewById(R.id.eTxtWord_22);
        eTxtWord_23 = (EditText) view.findViewById(R.id.eTxtWord_23);
        eTxtWord_24 = (EditText) view.findViewById(R.id.eTxtWord_24);
        eTxtWord_25 = (EditText) view.findViewById(R.id.eTxtWord_25);
        eTxtWord_26 = (EditText) view.findViewById(R.id.eTxtWord_26);
        eTxtWord_27 = (EditText) view.findViewById(R.id.eTxtWord_27);

        eTxtWord_28 = (EditText) view.findViewById(R.id.eTxtWord_28);
        eTxtWord_29 = (EditText) view.findViewById(R.id.eTxtWord_29);
        eTxtWord_30 = (EditText) view.findViewById(R.id.eTxtWord_30);
        eTxtWord_31 = (EditText) view.findViewById(R.id.eTxtWord_31);
        eTxtWord_32 = (EditText) view.findViewById(R.id.eTxtWord_32);
        eTxtWord_33 = (EditText) view.findViewById(R.id.eTxtWord_33);
        eTxtWord_34 = (EditText) view.findViewById(R.id.eTxtWord_34);
        eTxtWord_35 = (EditText) view.findViewById(R.id.eTxtWord_35);
        eTxtWord_36 = (EditText) view.findViewById(R.id.eTxtWord_36);

        eTxtWord_37 = (EditText) view.findViewById(R.id.eTxtWord_37);
        eTxtWord_38 = (EditText) view.findViewById(R.id.eTxtWord_38);
        eTxtWord_39 = (EditText) view.findViewById(R.id.eTxtWord_39);
        eTxtWord_40 = (EditText) view.findViewById(R.id.eTxtWord_40);
        eTxtWord_41 = (EditText) view.findViewById(R.id.eTxtWord_41);
        eTxtWord_42 = (EditText) view.findViewById(R.id.eTxtWord_42);
        eTxtWord_43 = (EditText) view.findViewById(R.id.eTxtWord_43);
        eTxtWord_44 = (EditText) view.findViewById(R.id.eTxtWord_44);
        eTxtWord_45 = (EditText) view.findViewById(R.id.eTxtWord_45);

        eTxtWord_46 = (EditText) view.findViewById(R.id.eTxtWord_46);
        eTxtWord_47 = (EditText) view.findViewById(R.id.eTxtWord_47);
        eTxtWord_48 = (EditText) view.findViewById(R.id.eTxtWord_48);
        eTxtWord_49 = (EditText) view.findViewById(R.id.eTxtWord_49);
        eTxtWord_50 = (EditText) view.findViewById(R.id.eTxtWord_50);
        eTxtWord_51 = (EditText) view.findViewById(R.id.eTxtWord_51);
        eTxtWord_52 = (EditText) view.findViewById(R.id.eTxtWord_52);
        eTxtWord_53 = (EditText) view.findViewById(R.id.eTxtWord_53);
        eTxtWord_54 = (EditText) view.findViewById(R.id.eTxtWord_54);

        eTxtWord_55 = (EditText) view.findViewById(R.id.eTxtWord_55);
        eTxtWord_56 = (EditText) view.findViewById(R.id.eTxtWord_56);
        eTxtWord_57 = (EditText) view.findViewById(R.id.eTxtWord_57);
        eTxtWord_58 = (EditText) view.findViewById(R.id.eTxtWord_58);
        eTxtWord_59 = (EditText) view.findViewById(R.id.eTxtWord_59);
        eTxtWord_60 = (EditText) view.findViewById(R.id.eTxtWord_60);
        eTxtWord_61 = (EditText) view.findViewById(R.id.eTxtWord_61);
        eTxtWord_62 = (EditText) view.findViewById(R.id.eTxtWord_62);
        eTxtWord_63 = (EditText) view.findViewById(R.id.eTxtWord_63);

        eTxtWord_64 = (EditText) view.findViewById(R.id.eTxtWord_64);
        eTxtWord_65 = (EditText) view.findViewById(R.id.eTxtWord_65);
        eTxtWord_66 = (EditText) view.findViewById(R.id.eTxtWord_66);
        eTxtWord_67 = (EditText) view.findViewById(R.id.eTxtWord_67);
        eTxtWord_68 = (EditText) view.findViewById(R.id.eTxtWord_68);
        eTxtWord_69 = (EditText) view.findViewById(R.id.eTxtWord_69);
        eTxtWord_70 = (EditText) view.findViewById(R.id.eTxtWord_70);
        eTxtWord_71 = (EditText) view.findViewById(R.id.eTxtWord_71);
        // Last input bound. It maps to storage index 71.
        eTxtWord_72 = (EditText) view.findViewById(R.id.eTxtWord_72);

        // Looked up once and kept only as a local, because after this point nothing but its
        // listener needs it.
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        // The anonymous listener holds an implicit reference to this fragment, which is how
        // ClickRecord reaches the fields. A click on this button is the only way into the
        // check-then-save path.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All checking and saving runs synchronously on the main thread, inside this click
                // callback.
                ClickRecord();
            }
        });

        // Bundle.getInt returns 0 when the key is absent. A fragment created without "letterCount"
        // would therefore show hints starting with "0 " and pass SetControl only with all 72
        // inputs empty. getArguments() must be non-null here, so the creator has to call
        // setArguments before the fragment is added.
        letterCount = getArguments().getInt("letterCount");

        // Each hint is the required length as decimal text, a single space, then the localized
        // fillWithLetter string. With letterCount 5, every hint starts with "5 ". A hint shows
        // only while its input is empty, so it appears in slots with no stored word, since those
        // are loaded as the empty string.
        eTxtWord_1.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_2.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_3.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_4.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_5.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_6.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_7.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_8.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_9.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_10.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_11.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_12.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_13.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_14.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_15.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_16.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_17.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_18.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_19.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_20.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_21.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_22.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_23.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_24.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_25.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_26.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_27.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_28.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_29.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_30.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_31.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_32.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_33.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_34.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_35.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_36.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_37.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_38.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_39.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_40.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_41.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_42.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_43.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_44.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_45.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_46.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_47.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_48.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_49.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_50.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_51.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_52.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_53.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_54.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_55.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_56.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_57.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_58.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_59.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_60.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_61.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_62.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_63.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_64.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_65.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_66.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_67.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_68.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_69.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_70.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        eTxtWord_71.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));
        // The same hint goes on all 72 inputs, because every slot shares the one required length.
        eTxtWord_72.setHint(String.valueOf(letterCount) + " " + getString(R.string.fillWithLetter));

        // Puts focus on slot 1, so the first typed character goes there once the keyboard is
        // opened.
        eTxtWord_1.requestFocus();

        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden when the window gains
        // focus, even though an input holds focus, so the user must tap an input to open it. The
        // mode is set on the host activity's window, not on this fragment's view. It therefore
        // stays in effect for that window after this fragment is gone, until something sets
        // another mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Reads the display settings from the app-private "settings" file and applies them. Only the
     * text size is read here.
     */
    private void SetPreferences(){

        // MODE_PRIVATE is a static constant on Context, reached through the activity instance. It
        // keeps the file readable only by this app.
        SharedPreferences prefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);

        // Falls back to "15sp" when the key has never been saved. SetTextSize maps that string to
        // 15, the same as its own default, so a fresh install shows size 15.
        textSize = prefs.getString("textSize",  "15sp");

        // Must run after preDefine, because SetTextSize calls setTextSize on all 72 fields.
        SetTextSize(textSize);
    }

    /**
     * Loads the stored word set for the current length into the inputs. Keys follow "word_" +
     * letterCount + "_" + index, with index 0 to 71. For letterCount 6, eTxtWord_1 reads
     * "word_6_0" and eTxtWord_72 reads "word_6_71". Each length has its own 72 keys in the same
     * file, so loading 6-letter words never shows 5-letter ones.
     */
    private void SetWordsFromDb(){

        // Uses the same file name and mode that SetRecord writes to, which is what makes saved
        // words come back on the next visit.
        SharedPreferences prefs = getActivity().getSharedPreferences("vocabulary", getActivity().MODE_PRIVATE);

        // A missing key yields the empty string, so a slot that was never saved shows an empty
        // input with its hint instead of failing. Stored words are not checked against letterCount
        // here. A stored word of the wrong length is only flagged when the user presses OK.
        String tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_0", "");
        // setText replaces whatever the input held before, so each load overwrites the input's
        // current content.
        eTxtWord_1.setText(tmpStr);

        // From here on the pattern repeats: input n reads the key ending in the suffix n-1.
        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_1", "");
        eTxtWord_2.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_2", "");
        eTxtWord_3.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_3", "");
        eTxtWord_4.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_4", "");
        eTxtWord_5.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_5", "");
        eTxtWord_6.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_6", "");
        eTxtWord_7.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_7", "");
        eTxtWord_8.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_8", "");
        eTxtWord_9.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_9", "");
        eTxtWord_10.setText(tmpStr);

        // First two-digit suffix: input 11 reads "_10". The suffix is the plain decimal index with
        // no zero padding, so for letterCount 5 this key is "word_5_10".
        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_10", "");
        eTxtWord_11.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_11", "");
        eTxtWord_12.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_12", "");
        eTxtWord_13.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_13", "");
        eTxtWord_14.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_14", "");
        eTxtWord_15.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_15", "");
        eTxtWord_16.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_16", "");
        eTxtWord_17.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_17", "");
        eTxtWord_18.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_18", "");
        eTxtWord_19.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_19", "");
        eTxtWord_20.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_20", "");
        eTxtWord_21.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_21", "");
        eTxtWord_22.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_22", "");
        eTxtWord_23.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_23", "");
        eTxtWord_24.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_24", "");
        eTxtWord_25.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_25", "");
        eTxtWord_26.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_26", "");
        eTxtWord_27.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_27", "");
        eTxtWord_28.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_28", "");
        eTxtWord_29.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_29", "");
        eTxtWord_30.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_30", "");
        eTxtWord_31.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_31", "");
        eTxtWord_32.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_32", "");
        eTxtWord_33.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_33", "");
        eTxtWord_34.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_34", "");
        eTxtWord_35.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_35", "");
        eTxtWord_36.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_36", "");
        eTxtWord_37.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_37", "");
        eTxtWord_38.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_38", "");
        eTxtWord_39.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_39", "");
        eTxtWord_40.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_40", "");
        eTxtWord_41.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_41", "");
        eTxtWord_42.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_42", "");
        eTxtWord_43.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_43", "");
        eTxtWord_44.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_44", "");
        eTxtWord_45.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_45", "");
        eTxtWord_46.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_46", "");
        eTxtWord_47.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_47", "");
        eTxtWord_48.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_48", "");
        eTxtWord_49.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_49", "");
        eTxtWord_50.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_50", "");
        eTxtWord_51.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_51", "");
        eTxtWord_52.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_52", "");
        eTxtWord_53.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_53", "");
        eTxtWord_54.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_54", "");
        eTxtWord_55.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_55", "");
        eTxtWord_56.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_56", "");
        eTxtWord_57.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_57", "");
        eTxtWord_58.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_58", "");
        eTxtWord_59.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_59", "");
        eTxtWord_60.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_60", "");
        eTxtWord_61.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_61", "");
        eTxtWord_62.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_62", "");
        eTxtWord_63.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_63", "");
        eTxtWord_64.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_64", "");
        eTxtWord_65.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_65", "");
        eTxtWord_66.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_66", "");
        eTxtWord_67.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_67", "");
        eTxtWord_68.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_68", "");
        eTxtWord_69.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_69", "");
        eTxtWord_70.setText(tmpStr);

        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_70", "");
        eTxtWord_71.setText(tmpStr);

        // Last key, index 71. Counting index 0, that makes exactly 72 keys per length, matching
        // the 72 keys SetRecord writes.
        tmpStr = prefs.getString("word_" + String.valueOf(letterCount) + "_71", "");
        eTxtWord_72.setText(tmpStr);
    }


    /**
     * Turns a stored size string into a number and applies it to every input. Only the eight exact
     * strings in the switch are recognized. Anything else, such as "17SP" or a bare "17", keeps
     * the default of 15.
     */
    private void SetTextSize(String size) {

        // Default used when no case matches. For example, "16sp" is not listed, falls through the
        // switch and leaves 15.
        int txtSizeNumber = 15;

        // A switch on a String compares with equals, so matching is exact and case-sensitive. The
        // switch would throw NullPointerException on a null size. SetPreferences passes the "15sp"
        // default when the key is missing.
        switch (size){

            // The cases step by 2 from 11 to 25. The "15sp" case repeats the default, so whichever
            // way the switch exits, the result is one of these eight numbers.
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            // Largest recognized size. Nothing above 25 can reach the inputs through this method.
            case "25sp": txtSizeNumber = 25; break;
        }

        // TextView.setTextSize(float) reads the value in scaled pixels (sp). So 17 here gives the
        // same size as 17sp in a layout file and follows the user's system font scale.
        eTxtWord_1.setTextSize(txtSizeNumber);
        eTxtWord_2.setTextSize(txtSizeNumber);
        eTxtWord_3.setTextSize(txtSizeNumber);
        eTxtWord_4.setTextSize(txtSizeNumber);
        eTxtWord_5.setTextSize(txtSizeNumber);
        eTxtWord_6.setTextSize(txtSizeNumber);
        eTxtWord_7.setTextSize(txtSizeNumber);
        eTxtWord_8.setTextSize(txtSizeNumber);
        eTxtWord_9.setTextSize(txtSizeNumber);
        eTxtWord_10.setTextSize(txtSizeNumber);
        eTxtWord_11.setTextSize(txtSizeNumber);
        eTxtWord_12.setTextSize(txtSizeNumber);
        eTxtWord_13.setTextSize(txtSizeNumber);
        eTxtWord_14.setTextSize(txtSizeNumber);
        eTxtWord_15.setTextSize(txtSizeNumber);
        eTxtWord_16.setTextSize(txtSizeNumber);
        eTxtWord_17.setTextSize(txtSizeNumber);
        eTxtWord_18.setTextSize(txtSizeNumber);
        eTxtWord_19.setTextSize(txtSizeNumber);
        eTxtWord_20.setTextSize(txtSizeNumber);
        eTxtWord_21.setTextSize(txtSizeNumber);
        eTxtWord_22.setTextSize(txtSizeNumber);
        eTxtWord_23.setTextSize(txtSizeNumber);
        eTxtWord_24.setTextSize(txtSizeNumber);
        eTxtWord_25.setTextSize(txtSizeNumber);
        eTxtWord_26.setTextSize(txtSizeNumber);
        eTxtWord_27.setTextSize(txtSizeNumber);
        eTxtWord_28.setTextSize(txtSizeNumber);
        eTxtWord_29.setTextSize(txtSizeNumber);
        eTxtWord_30.setTextSize(txtSizeNumber);
        eTxtWord_31.setTextSize(txtSizeNumber);
        eTxtWord_32.setTextSize(txtSizeNumber);
        eTxtWord_33.setTextSize(txtSizeNumber);
        eTxtWord_34.setTextSize(txtSizeNumber);
        eTxtWord_35.setTextSize(txtSizeNumber);
        eTxtWord_36.setTextSize(txtSizeNumber);
        eTxtWord_37.setTextSize(txtSizeNumber);
        eTxtWord_38.setTextSize(txtSizeNumber);
        eTxtWord_39.setTextSize(txtSizeNumber);
        eTxtWord_40.setTextSize(txtSizeNumber);
        eTxtWord_41.setTextSize(txtSizeNumber);
        eTxtWord_42.setTextSize(txtSizeNumber);
        eTxtWord_43.setTextSize(txtSizeNumber);
        eTxtWord_44.setTextSize(txtSizeNumber);
        eTxtWord_45.setTextSize(txtSizeNumber);
        eTxtWord_46.setTextSize(txtSizeNumber);
        eTxtWord_47.setTextSize(txtSizeNumber);
        eTxtWord_48.setTextSize(txtSizeNumber);
        eTxtWord_49.setTextSize(txtSizeNumber);
        eTxtWord_50.setTextSize(txtSizeNumber);
        eTxtWord_51.setTextSize(txtSizeNumber);
        eTxtWord_52.setTextSize(txtSizeNumber);
        eTxtWord_53.setTextSize(txtSizeNumber);
        eTxtWord_54.setTextSize(txtSizeNumber);
        eTxtWord_55.setTextSize(txtSizeNumber);
        eTxtWord_56.setTextSize(txtSizeNumber);
        eTxtWord_57.setTextSize(txtSizeNumber);
        eTxtWord_58.setTextSize(txtSizeNumber);
        eTxtWord_59.setTextSize(txtSizeNumber);
        eTxtWord_60.setTextSize(txtSizeNumber);
        eTxtWord_61.setTextSize(txtSizeNumber);
        eTxtWord_62.setTextSize(txtSizeNumber);
        eTxtWord_63.setTextSize(txtSizeNumber);
        eTxtWord_64.setTextSize(txtSizeNumber);
        eTxtWord_65.setTextSize(txtSizeNumber);
        eTxtWord_66.setTextSize(txtSizeNumber);
        eTxtWord_67.setTextSize(txtSizeNumber);
        eTxtWord_68.setTextSize(txtSizeNumber);
        eTxtWord_69.setTextSize(txtSizeNumber);
        eTxtWord_70.setTextSize(txtSizeNumber);
        eTxtWord_71.setTextSize(txtSizeNumber);
        eTxtWord_72.setTextSize(txtSizeNumber);
    }

    /**
     * Runs the length check first and saves only when every input passes. After a successful save
     * it confirms with a toast and leaves the screen. After a failed save it stays, so the user
     * can press OK again. When the check fails, nothing extra is shown here, because SetControl
     * already showed its own warning toast.
     */
    private void ClickRecord(){

        // SetControl also refreshes each input's background as a side effect, so this call changes
        // the UI even when it returns false.
        if(SetControl()){

            // SetRecord is called only after SetControl returns true. Every word saved from this
            // screen therefore has exactly letterCount characters. If SetRecord returns false, the
            // else branch shows the wordsNotSaved toast and the screen stays open with the typed
            // words intact.
            if(SetRecord()){
                // The toast uses the activity as its context, so it stays visible after the
                // fragment is popped on the next line.
                Toast.makeText(getActivity(), getString(R.string.wordsSaved), Toast.LENGTH_SHORT).show();
                // popBackStack is asynchronous. The fragment is removed when the manager next runs
                // its pending transactions, and the screen below it on the stack then reappears.
                getActivity().getSupportFragmentManager().popBackStack();
            }

            else
                Toast.makeText(getActivity(), getString(R.string.wordsNotSaved), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares every input with letterCount and marks each one: edit_text_error for a wrong
     * length, edit_text otherwise. It returns true only when all 72 pass. With letterCount 5,
     * "apple" passes, while "", "app" and "apples" each fail and turn red.
     */
    private boolean SetControl(){

        // Starts true and can only be cleared, never set back. A single failing input, in any
        // position, makes the whole check fail.
        boolean allowUpdate = true;

        // Length counts UTF-16 chars, not letters. Spaces, digits and punctuation all count, and a
        // character outside the Basic Multilingual Plane counts as 2. Nothing is trimmed, so
        // "apple " with a trailing space has length 6 and fails for letterCount 5.
        if(eTxtWord_1.getText().toString().length() != letterCount){
            allowUpdate = false;
            // The error background is set for each failing field, and the checks do not stop at
            // the first failure. The user sees every wrong slot after a single press.
            eTxtWord_1.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_1.setBackgroundResource(R.drawable.edit_text);

        // As with input 1, the else branch sets edit_text again. A field marked red on an earlier
        // press goes back to normal once its length is right. Without that branch, a corrected
        // field would stay marked.
        if(eTxtWord_2.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_2.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_2.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_3.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_3.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_3.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_4.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_4.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_4.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_5.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_5.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_5.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_6.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_6.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_6.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_7.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_7.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_7.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_8.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_8.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_8.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_9.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_9.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_9.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_10.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_10.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_10.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_11.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_11.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_11.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_12.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_12.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_12.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_13.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_13.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_13.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_14.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_14.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_14.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_15.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_15.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_15.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_16.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_16.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_16.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_17.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_17.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_17.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_18.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_18.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_18.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_19.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_19.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_19.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_20.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_20.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_20.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_21.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_21.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_21.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_22.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_22.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_22.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_23.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_23.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_23.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_24.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_24.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_24.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_25.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_25.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_25.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_26.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_26.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_26.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_27.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_27.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_27.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_28.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_28.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_28.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_29.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_29.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_29.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_30.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_30.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_30.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_31.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_31.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_31.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_32.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_32.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_32.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_33.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_33.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_33.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_34.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_34.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_34.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_35.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_35.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_35.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_36.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_36.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_36.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_37.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_37.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_37.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_38.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_38.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_38.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_39.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_39.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_39.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_40.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_40.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_40.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_41.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_41.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_41.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_42.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_42.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_42.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_43.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_43.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_43.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_44.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_44.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_44.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_45.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_45.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_45.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_46.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_46.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_46.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_47.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_47.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_47.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_48.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_48.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_48.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_49.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_49.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_49.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_50.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_50.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_50.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_51.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_51.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_51.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_52.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_52.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_52.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_53.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_53.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_53.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_54.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_54.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_54.setBackgroundResource(R.drawable.edit_text);


        // The checks continue unchanged for inputs 55 to 72. Each one is evaluated even if an
        // earlier input has already failed.
        if(eTxtWord_55.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_55.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_55.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_56.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_56.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_56.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_57.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_57.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_57.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_58.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_58.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_58.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_59.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_59.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_59.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_60.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_60.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_60.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_61.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_61.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_61.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_62.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_62.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_62.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_63.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_63.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_63.setBackgroundResource(R.drawable.edit_text);


        if(eTxtWord_64.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_64.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_64.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_65.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_65.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_65.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_66.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_66.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_66.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_67.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_67.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_67.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_68.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_68.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_68.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_69.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_69.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_69.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_70.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_70.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_70.setBackgroundResource(R.drawable.edit_text);

        if(eTxtWord_71.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_71.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_71.setBackgroundResource(R.drawable.edit_text);

        // Last check. After it, allowUpdate reflects all 72 inputs.
        if(eTxtWord_72.getText().toString().length() != letterCount){
            allowUpdate = false;
            eTxtWord_72.setBackgroundResource(R.drawable.edit_text_error);
        }else
            eTxtWord_72.setBackgroundResource(R.drawable.edit_text);





        // One warning toast per press, however many inputs failed. It is shown before false goes
        // back to ClickRecord.
        if(!allowUpdate)
            Toast.makeText(getActivity(), getString(R.string.wordWarning), Toast.LENGTH_SHORT).show();

        // True means every input has exactly letterCount characters. ClickRecord uses this to
        // decide whether SetRecord runs at all.
        return allowUpdate;
    }

    /**
     * Writes all 72 inputs under the same keys SetWordsFromDb reads, replacing any earlier words
     * stored for this length. Words for other lengths are left untouched. It returns true once the
     * edits are applied, and false if anything before that point threw.
     */
    private boolean SetRecord(){

        // Starts false, so any exception leaves the method reporting failure.
        boolean result = false;

        // The try covers getting the file, every put and the apply, so any Exception from them
        // becomes a false result. ClickRecord then shows the wordsNotSaved toast instead of
        // leaving the screen.
        try{

            // Same "vocabulary" file and MODE_PRIVATE as SetWordsFromDb, so the next load reads
            // what is written here.
            SharedPreferences prefs = getActivity().getSharedPreferences("vocabulary", getActivity().MODE_PRIVATE);

            // All 72 puts collect in one Editor and take effect together at apply(). Readers of
            // the file never see a mix of old and new words for this length.
            SharedPreferences.Editor editor = prefs.edit();

            // Input 1 goes to index 0. With letterCount 5, this key is "word_5_0". Values are
            // stored exactly as typed, with no trimming or change of case.
            editor.putString("word_" + String.valueOf(letterCount) + "_0", eTxtWord_1.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_1", eTxtWord_2.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_2", eTxtWord_3.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_3", eTxtWord_4.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_4", eTxtWord_5.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_5", eTxtWord_6.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_6", eTxtWord_7.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_7", eTxtWord_8.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_8", eTxtWord_9.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_9", eTxtWord_10.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_10", eTxtWord_11.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_11", eTxtWord_12.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_12", eTxtWord_13.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_13", eTxtWord_14.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_14", eTxtWord_15.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_15", eTxtWord_16.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_16", eTxtWord_17.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_17", eTxtWord_18.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_18", eTxtWord_19.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_19", eTxtWord_20.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_20", eTxtWord_21.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_21", eTxtWord_22.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_22", eTxtWord_23.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_23", eTxtWord_24.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_24", eTxtWord_25.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_25", eTxtWord_26.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_26", eTxtWord_27.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_27", eTxtWord_28.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_28", eTxtWord_29.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_29", eTxtWord_30.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_30", eTxtWord_31.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_31", eTxtWord_32.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_32", eTxtWord_33.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_33", eTxtWord_34.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_34", eTxtWord_35.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_35", eTxtWord_36.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_36", eTxtWord_37.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_37", eTxtWord_38.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_38", eTxtWord_39.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_39", eTxtWord_40.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_40", eTxtWord_41.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_41", eTxtWord_42.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_42", eTxtWord_43.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_43", eTxtWord_44.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_44", eTxtWord_45.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_45", eTxtWord_46.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_46", eTxtWord_47.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_47", eTxtWord_48.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_48", eTxtWord_49.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_49", eTxtWord_50.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_50", eTxtWord_51.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_51", eTxtWord_52.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_52", eTxtWord_53.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_53", eTxtWord_54.getText().toString());

            editor.putString("word_" + String.valueOf(letterCount) + "_54", eTxtWord_55.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_55", eTxtWord_56.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_56", eTxtWord_57.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_57", eTxtWord_58.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_58", eTxtWord_59.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_59", eTxtWord_60.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_60", eTxtWord_61.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_61", eTxtWord_62.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_62", eTxtWord_63.getText().toString());

            editor.putString("word_" + String.valueOf(letterCount) + "_63", eTxtWord_64.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_64", eTxtWord_65.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_65", eTxtWord_66.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_66", eTxtWord_67.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_67", eTxtWord_68.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_68", eTxtWord_69.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_69", eTxtWord_70.getText().toString());
            editor.putString("word_" + String.valueOf(letterCount) + "_70", eTxtWord_71.getText().toString());
            // Input 72 goes to index 71, the last key SetWordsFromDb reads.
            editor.putString("word_" + String.valueOf(letterCount) + "_71", eTxtWord_72.getText().toString());

            // apply() updates the in-memory preferences at once and writes the file in the
            // background. It does not block the click handler and does not report disk errors. A
            // true result therefore means the in-memory update was made.
            editor.apply();

            // Reached only when no call above threw.
            result = true;

        }catch (Exception ex){
            // The exception itself goes no further than this point. ClickRecord learns of the
            // failure only through the false return.
            result = false;
        }

        // Single return point for both outcomes.
        return result;
    }

    /**
     * Called each time the fragment becomes visible again, including after coming back from
     * another screen. The assignment below therefore runs on every resume, not only on first
     * display.
     */
    @Override
    public void onResume() {
        // Like onActivityCreated, the support Fragment requires this super call and throws
        // SuperNotCalledException without it.
        super.onResume();
        // Stores the literal name of this screen in a static field on MainActivity. Because it is
        // a string literal, renaming the class would not change the stored value.
        MainActivity.currentFragment = "WordUpdateFragment";
    }
}
