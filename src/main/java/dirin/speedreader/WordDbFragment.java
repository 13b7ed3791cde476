/*
 * Shows a menu of five word lists, for 5 to 9 letters, and twenty passages, and opens an update
 * screen for whichever row is tapped. onCreateView inflates the layout. onActivityCreated then
 * sets the activity title, calls preDefine to look up the 25 text views and attach a click
 * listener to each row, and calls SetPreferences to apply the stored text size. SetPreferences
 * must run after preDefine, because SetTextSize uses the text view fields that preDefine fills.
 * Each click handler builds a WordUpdateFragment or PassageUpdateFragment with a Bundle argument
 * and swaps it into R.id.frameContainer using the static MainActivity.transitionType. onResume
 * records this screen's name in MainActivity.currentFragment.
 */
package dirin.speedreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WordDbFragment extends Fragment {

    /**
     * Root view taken from getView() in preDefine; it is only non-null once onCreateView has
     * returned the inflated layout.
     */
    private View view;
    /**
     * Raw size string read from the "settings" preferences, such as "15sp"; SetTextSize turns it
     * into a number.
     */
    private String textSize;
    /**
     * Five word-row labels and twenty passage-row labels. They stay null until preDefine runs, so
     * calling SetTextSize before preDefine would throw a NullPointerException on the first
     * setTextSize call.
     */
    private TextView txtWord_5, txtWord_6, txtWord_7, txtWord_8, txtWord_9,
            txtPassage_1, txtPassage_2, txtPassage_3, txtPassage_4, txtPassage_5,
            txtPassage_6, txtPassage_7, txtPassage_8, txtPassage_9, txtPassage_10,
            txtPassage_11, txtPassage_12, txtPassage_13, txtPassage_14, txtPassage_15,
            txtPassage_16, txtPassage_17, txtPassage_18, txtPassage_19, txtPassage_20;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * word count and passage key are passed through setArguments and not through constructor
     * parameters.
     */
    public WordDbFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; passing true would attach the view a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_word_db, container, false);
    }

    /**
     * Runs after onCreateView, so getView() is non-null here and getActivity() can be used for the
     * title and the shared preferences.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_activity_word_db));
        // Order matters: preDefine assigns the TextView fields that SetPreferences → SetTextSize
        // then dereferences.
        preDefine();
        SetPreferences();
    }

    /**
     * Binds the 25 TextView fields and hooks a click listener onto each of the 25 row
     * LinearLayouts. Every listener forwards to the matching SetWord_n or SetPassage_n method. If
     * an id is missing from fragment_word_db, findViewById returns null and the following cast or
     * setOnClickListener call fails.
     */
    private void preDefine() {

        // Cached in a field, although only this method reads it.
        view = getView();

        // These labels are used only for resizing in SetTextSize; clicks are taken by the
        // enclosing row layouts below.
        txtWord_5 = (TextView) view.findViewById(R.id.txtWord_5);
        txtWord_6 = (TextView) view.findViewById(R.id.txtWord_6);
        txtWord_7 = (TextView) view.findViewById(R.id.txtWord_7);
        txtWord_8 = (TextView) view.findViewById(R.id.txtWord_8);
        txtWord_9 = (TextView) view.findViewById(R.id.txtWord_9);

        // Twenty passage labels, numbered from 1 to match the layout ids.
        txtPassage_1 = (TextView) view.findViewById(R.id.txtPassage_1);
        txtPassage_2 = (TextView) view.findViewById(R.id.txtPassage_2);
        txtPassage_3 = (TextView) view.findViewById(R.id.txtPassage_3);
        txtPassage_4 = (TextView) view.findViewById(R.id.txtPassage_4);
        txtPassage_5 = (TextView) view.findViewById(R.id.txtPassage_5);
        txtPassage_6 = (TextView) view.findViewById(R.id.txtPassage_6);
        txtPassage_7 = (TextView) view.findViewById(R.id.txtPassage_7);
        txtPassage_8 = (TextView) view.findViewById(R.id.txtPassage_8);
        txtPassage_9 = (TextView) view.findViewById(R.id.txtPassage_9);
        txtPassage_10 = (TextView) view.findViewById(R.id.txtPassage_10);
        txtPassage_11 = (TextView) view.findViewById(R.id.txtPassage_11);
        txtPassage_12 = (TextView) view.findViewById(R.id.txtPassage_12);
        txtPassage_13 = (TextView) view.findViewById(R.id.txtPassage_13);
        txtPassage_14 = (TextView) view.findViewById(R.id.txtPassage_14);
        txtPassage_15 = (TextView) view.findViewById(R.id.txtPassage_15);
        txtPassage_16 = (TextView) view.findViewById(R.id.txtPassage_16);
        txtPassage_17 = (TextView) view.findViewById(R.id.txtPassage_17);
        txtPassage_18 = (TextView) view.findViewById(R.id.txtPassage_18);
        txtPassage_19 = (TextView) view.findViewById(R.id.txtPassage_19);
        txtPassage_20 = (TextView) view.findViewById(R.id.txtPassage_20);

        // The listener sits on the whole row layout, so a tap anywhere in the row, not only on its
        // text, opens the list.
        LinearLayout layoutWord_5 = (LinearLayout) view.findViewById(R.id.layoutWord_5);
        layoutWord_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the update screen for 5-letter words.
                SetWord_5();
            }
        });

        LinearLayout layoutWord_6 = (LinearLayout) view.findViewById(R.id.layoutWord_6);
        layoutWord_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with a letter count of 6.
                SetWord_6();
            }
        });

        LinearLayout layoutWord_7 = (LinearLayout) view.findViewById(R.id.layoutWord_7);
        layoutWord_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with a letter count of 7.
                SetWord_7();
            }
        });

        LinearLayout layoutWord_8 = (LinearLayout) view.findViewById(R.id.layoutWord_8);
        layoutWord_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with a letter count of 8.
                SetWord_8();
            }
        });

        LinearLayout layoutWord_9 = (LinearLayout) view.findViewById(R.id.layoutWord_9);
        layoutWord_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with a letter count of 9; this is the last word row.
                SetWord_9();
            }
        });

        // Passage row ids are spelled "layoutpassage_" with a lowercase p, unlike "layoutWord_";
        // any new row must match the layout's spelling exactly.
        LinearLayout layoutpassage_1 = (LinearLayout) view.findViewById(R.id.layoutpassage_1);
        layoutpassage_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 opens the passage stored under the key "passage_0"; see SetPassage_1 for
                // the offset.
                SetPassage_1();
            }
        });

        LinearLayout layoutpassage_2 = (LinearLayout) view.findViewById(R.id.layoutpassage_2);
        layoutpassage_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_2();
            }
        });

        LinearLayout layoutpassage_3 = (LinearLayout) view.findViewById(R.id.layoutpassage_3);
        layoutpassage_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_3();
            }
        });

        LinearLayout layoutpassage_4 = (LinearLayout) view.findViewById(R.id.layoutpassage_4);
        layoutpassage_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_4();
            }
        });

        LinearLayout layoutpassage_5 = (LinearLayout) view.findViewById(R.id.layoutpassage_5);
        layoutpassage_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_5();
            }
        });

        LinearLayout layoutpassage_6 = (LinearLayout) view.findViewById(R.id.layoutpassage_6);
        layoutpassage_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_6();
            }
        });

        LinearLayout layoutpassage_7 = (LinearLayout) view.findViewById(R.id.layoutpassage_7);
        layoutpassage_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_7();
            }
        });

        LinearLayout layoutpassage_8 = (LinearLayout) view.findViewById(R.id.layoutpassage_8);
        layoutpassage_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_8();
            }
        });

        LinearLayout layoutpassage_9 = (LinearLayout) view.findViewById(R.id.layoutpassage_9);
        layoutpassage_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_9();
            }
        });
        // Rows 10 to 20 follow the same pattern as rows 1 to 9.
        LinearLayout layoutpassage_10 = (LinearLayout) view.findViewById(R.id.layoutpassage_10);
        layoutpassage_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_10();
            }
        });

        LinearLayout layoutpassage_11 = (LinearLayout) view.findViewById(R.id.layoutpassage_11);
        layoutpassage_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_11();
            }
        });

        LinearLayout layoutpassage_12 = (LinearLayout) view.findViewById(R.id.layoutpassage_12);
        layoutpassage_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_12();
            }
        });

        LinearLayout layoutpassage_13 = (LinearLayout) view.findViewById(R.id.layoutpassage_13);
        layoutpassage_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_13();
            }
        });

        LinearLayout layoutpassage_14 = (LinearLayout) view.findViewById(R.id.layoutpassage_14);
        layoutpassage_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_14();
            }
        });

        LinearLayout layoutpassage_15 = (LinearLayout) view.findViewById(R.id.layoutpassage_15);
        layoutpassage_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_15();
            }
        });
        LinearLayout layoutpassage_16 = (LinearLayout) view.findViewById(R.id.layoutpassage_16);
        layoutpassage_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_16();
            }
        });

        LinearLayout layoutpassage_17 = (LinearLayout) view.findViewById(R.id.layoutpassage_17);
        layoutpassage_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_17();
            }
        });

        LinearLayout layoutpassage_18 = (LinearLayout) view.findViewById(R.id.layoutpassage_18);
        layoutpassage_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_18();
            }
        });

        LinearLayout layoutpassage_19 = (LinearLayout) view.findViewById(R.id.layoutpassage_19);
        layoutpassage_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPassage_19();
            }
        });

        LinearLayout layoutpassage_20 = (LinearLayout) view.findViewById(R.id.layoutpassage_20);
        layoutpassage_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last passage row, which opens key "passage_19".
                SetPassage_20();
            }
        });
    }

    /**
     * Reads the "settings" file in private mode, which the app's other screens can share, and
     * applies its "textSize" entry to every label.
     */
    private void SetPreferences() {
        SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The "15sp" default is used only when the key has never been written, so a fresh install
        // shows size 15.
        textSize = settings.getString("textSize", "15sp");
        SetTextSize(textSize);
    }

    /**
     * Maps one of eight "NNsp" strings to its number and applies it to all 25 labels.
     * txtSizeNumber starts at 15, so any string outside the eight cases keeps 15. For example,
     * "19sp" → 19, while "18sp" or "15" → 15.
     */
    private void SetTextSize(String textSize) {
        int txtSizeNumber = 15;

        // A switch on a String throws NullPointerException for null; the getString default above
        // keeps this from being null when the key is absent.
        switch (textSize) {
            case ("11sp"):
                txtSizeNumber = 11;
                break;
            case ("13sp"):
                txtSizeNumber = 13;
                break;
            // Gives the same result as the initial value, so "15sp" and any unmatched string both
            // end at 15.
            case ("15sp"):
                txtSizeNumber = 15;
                break;
            case ("17sp"):
                txtSizeNumber = 17;
                break;
            case ("19sp"):
                txtSizeNumber = 19;
                break;
            case ("21sp"):
                txtSizeNumber = 21;
                break;
            case ("23sp"):
                txtSizeNumber = 23;
                break;
            case ("25sp"):
                txtSizeNumber = 25;
                break;

            // Unrecognized strings leave the initial 15 untouched.
            default:
                break;
        }

        // TextView.setTextSize(float) interprets the number in scaled pixels (sp), so 19 here
        // matches the "19sp" stored in preferences.
        txtWord_5.setTextSize(txtSizeNumber);
        txtWord_6.setTextSize(txtSizeNumber);
        txtWord_7.setTextSize(txtSizeNumber);
        txtWord_8.setTextSize(txtSizeNumber);
        txtWord_9.setTextSize(txtSizeNumber);

        // The passage labels get the same size as the word labels; there is no separate setting
        // for them.
        txtPassage_1.setTextSize(txtSizeNumber);
        txtPassage_2.setTextSize(txtSizeNumber);
        txtPassage_3.setTextSize(txtSizeNumber);
        txtPassage_4.setTextSize(txtSizeNumber);
        txtPassage_5.setTextSize(txtSizeNumber);
        txtPassage_6.setTextSize(txtSizeNumber);
        txtPassage_7.setTextSize(txtSizeNumber);
        txtPassage_8.setTextSize(txtSizeNumber);
        txtPassage_9.setTextSize(txtSizeNumber);
        txtPassage_10.setTextSize(txtSizeNumber);
        txtPassage_11.setTextSize(txtSizeNumber);
        txtPassage_12.setTextSize(txtSizeNumber);
        txtPassage_13.setTextSize(txtSizeNumber);
        txtPassage_14.setTextSize(txtSizeNumber);
        txtPassage_15.setTextSize(txtSizeNumber);
        txtPassage_16.setTextSize(txtSizeNumber);
        txtPassage_17.setTextSize(txtSizeNumber);
        txtPassage_18.setTextSize(txtSizeNumber);
        txtPassage_19.setTextSize(txtSizeNumber);
        txtPassage_20.setTextSize(txtSizeNumber);
    }

    /**
     * Opens a new WordUpdateFragment for 5-letter words. It passes letterCount=5 in the argument
     * Bundle and replaces whatever occupies frameContainer, which is this fragment. The other
     * SetWord_n methods differ only in the count they pass.
     */
    private void SetWord_5() {

        // Uses the activity's support fragment manager because frameContainer belongs to the
        // activity's layout, not to this fragment's view.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        WordUpdateFragment wordUpdateFragment = new WordUpdateFragment();
        Bundle bundle = new Bundle();
        // The receiving fragment reads the word length from this "letterCount" int key.
        bundle.putInt("letterCount", 5);
        // Arguments must be attached before the fragment is added by the transaction, so this
        // comes before replace and commit.
        wordUpdateFragment.setArguments(bundle);
        // replace removes this fragment's view from the container and shows the new one in its
        // place.
        trans.replace(R.id.frameContainer, wordUpdateFragment);
        // Recording the replace on the back stack with no name lets a back press undo it and bring
        // this menu back.
        trans.addToBackStack(null);// for back button intentions
        // Every transition from this screen uses the same static animation type held in
        // MainActivity.
        trans.setTransition(MainActivity.transitionType);
        // commit only schedules the transaction; it runs later on the main thread. Committing
        // after the activity has saved its state throws IllegalStateException.
        trans.commit();
    }

    /**
     * Same as SetWord_5, with letterCount=6.
     */
    private void SetWord_6() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        WordUpdateFragment wordUpdateFragment = new WordUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("letterCount", 6);
        wordUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, wordUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Same as SetWord_5, with letterCount=7.
     */
    private void SetWord_7() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        WordUpdateFragment wordUpdateFragment = new WordUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("letterCount", 7);
        wordUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, wordUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Same as SetWord_5, with letterCount=8.
     */
    private void SetWord_8() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        WordUpdateFragment wordUpdateFragment = new WordUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("letterCount", 8);
        wordUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, wordUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Same as SetWord_5, with letterCount=9, the largest count this menu offers.
     */
    private void SetWord_9() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        WordUpdateFragment wordUpdateFragment = new WordUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("letterCount", 9);
        wordUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, wordUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Opens a PassageUpdateFragment for the first passage row. Unlike the word methods, it passes
     * a String key, "passageNumber", instead of an int. The back stack and transition handling are
     * the same as in SetWord_5.
     */
    private void SetPassage_1() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        // Passage keys are zero-based while rows are one-based: row n sends "passage_(n-1)". Row 1
        // sends "passage_0", and row 20 sends "passage_19".
        bundle.putString("passageNumber", "passage_0");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 2 → "passage_1".
     */
    private void SetPassage_2() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_1");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 3 → "passage_2".
     */
    private void SetPassage_3() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_2");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 4 → "passage_3".
     */
    private void SetPassage_4() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_3");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 5 → "passage_4".
     */
    private void SetPassage_5() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_4");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 6 → "passage_5".
     */
    private void SetPassage_6() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_5");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 7 → "passage_6".
     */
    private void SetPassage_7() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_6");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 8 → "passage_7". This method is declared public, unlike its siblings, but it behaves the
     * same.
     */
    public void SetPassage_8() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_7");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 9 → "passage_8".
     */
    private void SetPassage_9() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_8");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 10 → "passage_9"; from here on the key has two digits and the row number has two digits.
     */
    private void SetPassage_10() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_9");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 11 → "passage_10".
     */
    private void SetPassage_11() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_10");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 12 → "passage_11".
     */
    private void SetPassage_12() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_11");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 13 → "passage_12".
     */
    private void SetPassage_13() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_12");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 14 → "passage_13".
     */
    private void SetPassage_14() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_13");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 15 → "passage_14".
     */
    private void SetPassage_15() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_14");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 16 → "passage_15".
     */
    private void SetPassage_16() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_15");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 17 → "passage_16".
     */
    private void SetPassage_17() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_16");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 18 → "passage_17".
     */
    private void SetPassage_18() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_17");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 19 → "passage_18".
     */
    private void SetPassage_19() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_18");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }

    /**
     * Row 20 → "passage_19", the highest key this menu sends.
     */
    private void SetPassage_20() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        PassageUpdateFragment passageUpdateFragment = new PassageUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("passageNumber", "passage_19");
        passageUpdateFragment.setArguments(bundle);
        trans.replace(R.id.frameContainer, passageUpdateFragment);
        trans.addToBackStack(null);// for back button intentions
        trans.setTransition(MainActivity.transitionType);
        trans.commit();
    }


    /**
     * Runs each time the fragment becomes active, including when a back press pops an update
     * fragment and returns to this menu.
     */
    @Override
    public void onResume() {

        super.onResume();
        // Overwritten on every resume, so the static field names the most recently resumed screen
        // and not only the first one shown.
        MainActivity.currentFragment = "WordDbFragment";
    }
}
