/*
 * Shows the settings screen and keeps its widgets in step with the "settings" shared preferences
 * file, where every option is stored as a string. preDefine runs from onActivityCreated. It finds
 * the widgets and attaches listeners that write each change straight back to preferences. It then
 * calls GetPreferences to read the stored strings into fields and SetPreferences to push them onto
 * the widgets; onResume repeats that read-and-apply pass. While preDefine fills the widgets,
 * allowViewEvents is false, so programmatic changes are not written back; onResume turns the flag
 * on. Font size and language are picked in dialogs, background and word highlight open other
 * fragments, and a language change restarts the entry activity under a new locale.
 */
package dirin.speedreader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Fragment that edits reading options; it needs a hosting activity whose layout has a
 * frameContainer view, because every navigation here replaces that container.
 */
public class SettingsFragment extends Fragment {

    /**
     * Cached hosting activity, set in preDefine; the listeners use it to open preference files, so
     * they depend on preDefine having run first.
     */
    private Activity activity;
    /**
     * Root view of the inflated layout, taken from getView in preDefine after onCreateView has
     * returned it.
     */
    private View view;
    private CheckBox cBoxAutoLevelIncrement;
    private CheckBox cBoxAutoInitialize;
    private TextView txtBackLight;
    private TextView txtTextSize;
    private TextView txtLanguageName;
    private TextView txtFontSize;
    private TextView txtLanguage;
    private TextView txtBackGround;
    /**
     * These string fields mirror the stored preference values ("true"/"false" for switches,
     * "11sp".."25sp" for size) and are filled by GetPreferences before SetPreferences reads them.
     */
    private String backLight;
    private String textSize;
    private String autoIncrementLevel;
    private String autoInitialize;
    private String countDown;
    private String countDownMode;
    private String autoPassExercise;
    private String language;
    private String languageCode;
    /**
     * Language name that was highlighted when the language dialog opened; the dialog acts only if
     * the final choice differs from it.
     */
    private String oldLanguage;
    private CheckBox cBoxCountDown;
    private CheckBox cBoxPassAutomatically;
    private RadioGroup radioGroup;
    private RadioButton rBtnShort;
    private RadioButton rBtnMedium;
    private RadioButton rBtnLong;
    /**
     * Gate for every checkbox and radio listener: while false, setChecked calls made by
     * SetPreferences change the widgets without writing the same values back to preferences.
     */
    private boolean allowViewEvents = false;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout, with attachToRoot false so the fragment manager attaches it;
     * widget lookup waits for onActivityCreated, when getView is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    /**
     * Runs after the view exists, so preDefine can call getView and getActivity without getting
     * null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preDefine();
    }

    /**
     * Reloads preferences each time the screen becomes active, so values changed by the background
     * or highlight fragments appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        GetPreferences();
        SetPreferences();
        // Records this fragment's name in MainActivity's shared static field.
        MainActivity.currentFragment = "SettingsFragment";
        // Enabled only after SetPreferences has set the widgets, so from here on only user changes
        // reach the listeners.
        allowViewEvents = true;

        enterance enterance = new enterance();
        // Check if internet is available or not
        ConnectivityManager cm =(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when the device has no active network.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The dialog is shown only when both are true: there is no network and the account is not
        // premium. Premium users stay on this screen offline.
        if (activeNetwork == null & enterance.premium_account == false) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(getActivity());
            dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Leaving this screen through the back stack is the only way out of the
                    // dialog, because it cannot be cancelled.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            dlgAlert.setMessage(getString(R.string.internetConnectionMessageExercise));
            dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
            // Without cancellation the user cannot dismiss the warning with the back key and stay
            // on settings; the OK button has to be pressed.
            dlgAlert.setCancelable(false);
            AlertDialog alertDialog = dlgAlert.create();
            alertDialog.show();
        }
    }

    /**
     * One-time setup for a freshly created view. It looks up widgets, wires listeners, then fills
     * the widgets from preferences. The flag is turned off first so that filling does not trigger
     * preference writes.
     */
    private void preDefine() {
        allowViewEvents = false;
        activity = getActivity();
        view = getView();
        activity.setTitle(getString(R.string.title_activity_settings));

        txtTextSize = (TextView) view.findViewById(R.id.txtTextSize);
        cBoxAutoLevelIncrement = (CheckBox) view.findViewById(R.id.cBoxAutoLevelIncrement);
        cBoxAutoInitialize = (CheckBox) view.findViewById(R.id.cBoxAutoInitialize);
        cBoxCountDown = (CheckBox) view.findViewById(R.id.cBoxCountDown);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        rBtnShort = (RadioButton) view.findViewById(R.id.rBtnShort);
        rBtnMedium = (RadioButton) view.findViewById(R.id.rBtnMedium);
        rBtnLong = (RadioButton) view.findViewById(R.id.rBtnLong);
        cBoxPassAutomatically = (CheckBox) view.findViewById(R.id.cBoxPassAutomatically);
        txtFontSize = (TextView) view.findViewById(R.id.txtFontSize);
        txtBackGround = (TextView) view.findViewById(R.id.txtBackGround);
        txtBackLight = (TextView) view.findViewById(R.id.txtBackLight);
        txtLanguage = (TextView) view.findViewById(R.id.txtLanguage);
        txtLanguageName = (TextView) view.findViewById(R.id.txtLanguageName);

        // No imViewLock to show for premium accounts
        if (enterance.premium_account) {
            // The lock image is looked up only in the premium branch; for other accounts it stays
            // as laid out.
            ImageView imViewLock = (ImageView) view.findViewById(R.id.imViewLock);
            imViewLock.setVisibility(View.GONE);
        }

        // Writes "true"/"false" to autoIncrementLevel. Turning it on also snapshots the twenty
        // exercise times, so the times from before auto-increment stay kept.
        cBoxAutoLevelIncrement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this check, the setChecked calls in SetPreferences would rerun the
                // snapshot below while the screen is still loading.
                if (allowViewEvents) {
                    if (isChecked) {
                        // retrieve settings preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoIncrementLevel", "true");
                        editor.apply();

                        // retrieve progress preferences
                        SharedPreferences prefProgress = activity.getSharedPreferences("progress", Context.MODE_PRIVATE);
                        // Copies exTime_1..exTime_20 into autoIncrementedTime_1..20 in the
                        // "progress" file in one batch; an exercise with no stored time gets "0".
                        // The copy happens only on switching on, so switching off leaves the
                        // snapshot untouched.
                        SharedPreferences.Editor editProgress = prefProgress.edit();

                        // set preferences with same values as corresponding expertises to store
                        // times in case not automatically increased and go back to non-auto increment state
                        editProgress.putString("autoIncrementedTime_1", prefProgress.getString("exTime_1", "0"));
                        editProgress.putString("autoIncrementedTime_2", prefProgress.getString("exTime_2", "0"));
                        editProgress.putString("autoIncrementedTime_3", prefProgress.getString("exTime_3", "0"));
                        editProgress.putString("autoIncrementedTime_4", prefProgress.getString("exTime_4", "0"));
                        editProgress.putString("autoIncrementedTime_5", prefProgress.getString("exTime_5", "0"));
                        editProgress.putString("autoIncrementedTime_6", prefProgress.getString("exTime_6", "0"));
                        editProgress.putString("autoIncrementedTime_7", prefProgress.getString("exTime_7", "0"));
                        editProgress.putString("autoIncrementedTime_8", prefProgress.getString("exTime_8", "0"));
                        editProgress.putString("autoIncrementedTime_9", prefProgress.getString("exTime_9", "0"));
                        editProgress.putString("autoIncrementedTime_10", prefProgress.getString("exTime_10", "0"));
                        editProgress.putString("autoIncrementedTime_11", prefProgress.getString("exTime_11", "0"));
                        editProgress.putString("autoIncrementedTime_12", prefProgress.getString("exTime_12", "0"));
                        editProgress.putString("autoIncrementedTime_13", prefProgress.getString("exTime_13", "0"));
                        editProgress.putString("autoIncrementedTime_14", prefProgress.getString("exTime_14", "0"));
                        editProgress.putString("autoIncrementedTime_15", prefProgress.getString("exTime_15", "0"));
                        editProgress.putString("autoIncrementedTime_16", prefProgress.getString("exTime_16", "0"));
                        editProgress.putString("autoIncrementedTime_17", prefProgress.getString("exTime_17", "0"));
                        editProgress.putString("autoIncrementedTime_18", prefProgress.getString("exTime_18", "0"));
                        editProgress.putString("autoIncrementedTime_19", prefProgress.getString("exTime_19", "0"));
                        editProgress.putString("autoIncrementedTime_20", prefProgress.getString("exTime_20", "0"));
                        editProgress.apply();
                    }
                    else {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        // Switching off only stores "false"; the saved autoIncrementedTime values
                        // are not cleared here.
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoIncrementLevel", "false");
                        editor.apply();
                    }
                }
            }
        });

        // Stores the autoInitialize switch as the string "true" or "false" each time the user
        // toggles it.
        cBoxAutoInitialize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (allowViewEvents) {
                    if (isChecked) {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoInitialize", "true");
                        editor.apply();
                    }
                    else {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoInitialize", "false");
                        editor.apply();
                    }
                }
            }
        });

        // The countdown switch also controls whether the mode buttons and the auto-pass box can be
        // used, the same enabled state SetPreferences sets on load.
        cBoxCountDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (allowViewEvents) {
                    if (isChecked) {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("countDown", "true");
                        rBtnShort.setEnabled(true);
                        rBtnMedium.setEnabled(true);
                        rBtnLong.setEnabled(true);
                        cBoxPassAutomatically.setEnabled(true);
                        // Turning countdown on also re-stores the mode from whichever radio button
                        // is currently checked. If none is checked, countDownMode is left as
                        // stored.
                        if (rBtnShort.isChecked()) editor.putString("countDownMode", "short");
                        else if (rBtnMedium.isChecked()) editor.putString("countDownMode", "medium");
                        else if (rBtnLong.isChecked()) editor.putString("countDownMode", "long");
                        editor.apply();
                    }
                    else {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("countDown", "false");
                        editor.apply();
                        // On switching off, the radio buttons and auto-pass box are disabled but
                        // keep their checked state and stored values, so turning countdown on
                        // again restores them.
                        rBtnShort.setEnabled(false);
                        rBtnMedium.setEnabled(false);
                        rBtnLong.setEnabled(false);
                        cBoxPassAutomatically.setEnabled(false);
                    }
                }
            }
        });

        // Stores the autoPassExercise switch as "true" or "false"; the box can only be toggled
        // while countdown is enabled.
        cBoxPassAutomatically.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (allowViewEvents) {
                    if (isChecked) {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoPassExercise", "true");
                        editor.apply();
                    }
                    else {
                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preference
                        editor.putString("autoPassExercise", "false");
                        editor.apply();
                    }
                }
            }
        });

        // Maps the checked button id to countDownMode. If the group is cleared (checkedId -1) or
        // the id is not one of the three buttons, nothing is written.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (allowViewEvents) {
                    // retrieve preferences
                    SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    // set corresponding preference
                    switch (checkedId) {
                        // Each case applies its own edit, so only a recognised button results in a
                        // write.
                        case R.id.rBtnShort:
                            editor.putString("countDownMode", "short");
                            editor.apply();
                            break;
                        case R.id.rBtnMedium:
                            editor.putString("countDownMode", "medium");
                            editor.apply();
                            break;
                        case R.id.rBtnLong:
                            editor.putString("countDownMode", "long");
                            editor.apply();
                            break;
                    }
                }
            }
        });

        // Tapping the text-size row opens the single-choice size dialog.
        LinearLayout layoutTxtSize = (LinearLayout) view.findViewById(R.id.layoutTxtSize);
        layoutTxtSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFontSize();
            }
        });

        // The background and word-highlight rows open separate fragments instead of dialogs; their
        // choices are read back in onResume.
        LinearLayout layoutBackGround = (LinearLayout) view.findViewById(R.id.layoutBackGround);
        layoutBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBackGroundSelection();
            }
        });

        LinearLayout layoutWordBackGround = (LinearLayout) view.findViewById(R.id.layoutWordBackGround);
        layoutWordBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBackLightSelection();
            }
        });

        // Tapping the language row opens the language list dialog.
        RelativeLayout layoutLanguage = (RelativeLayout) view.findViewById(R.id.layoutLanguage);
        layoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLanguageList();
            }
        });

        // Initial fill of the widgets; onResume runs the same pair again once the fragment
        // resumes.
        GetPreferences();
        SetPreferences();
    }

    /**
     * Opens a dialog of eight fixed sizes with the stored size preselected. Picking an item only
     * updates the textSize field; the Select button applies it to the widgets and stores it.
     */
    private void ShowFontSize() {
        // Entries must match the strings SetTextSize recognises and those stored under textSize;
        // the position in this array is the index used by both switches below.
        final String items[] = new String[]{"11sp", "13sp", "15sp", "17sp", "19sp", "21sp", "23sp", "25sp"};
        final int selected;
        // Turns the stored size into its position, e.g. "17sp" gives 3 and an unrecognised value
        // like "12sp" gives -1.
        switch (textSize) {
            case "11sp":
                selected = 0;
                break;
            case "13sp":
                selected = 1;
                break;
            case "15sp":
                selected = 2;
                break;
            case "17sp":
                selected = 3;
                break;
            case "19sp":
                selected = 4;
                break;
            case "21sp":
                selected = 5;
                break;
            case "23sp":
                selected = 6;
                break;
            case "25sp":
                selected = 7;
                break;
            default:
                selected = -1;
                break;
        }

        // unknown sizes fall back to the first item
        int selectedId = 0;
        // Copies the position through unchanged for 0..7; -1 leaves selectedId at 0, so the first
        // item is preselected.
        switch (selected) {
            case 0:
                selectedId = 0;
                break;
            case 1:
                selectedId = 1;
                break;
            case 2:
                selectedId = 2;
                break;
            case 3:
                selectedId = 3;
                break;
            case 4:
                selectedId = 4;
                break;
            case 5:
                selectedId = 5;
                break;
            case 6:
                selectedId = 6;
                break;
            case 7:
                selectedId = 7;
                break;
            default:
                break;
        }

        // Uses the framework AlertDialog here, while onResume uses the support-library one.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.selectFontSize))
                .setSingleChoiceItems(items, selectedId, new DialogInterface.OnClickListener() {
                    // A tap only records the choice; dismissing the dialog without Select keeps
                    // the field changed but leaves the widgets and preferences as they were until
                    // the next GetPreferences call.
                    public void onClick(DialogInterface dialog, int which) {
                        textSize = items[which];
                    }
                })
                .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                    // Both branches show the size in the summary text and resize the screen's
                    // labels. The value is then saved, so the next GetPreferences call returns it.
                    public void onClick(DialogInterface dialog, int which) {
                        // if textSize is not assigned assign it to the first value 11sp
                        if (textSize == null) {
                            // Assigns the first size so the summary, SetTextSize and the stored
                            // value all get a non-null string.
                            textSize = items[0];
                            txtTextSize.setText(textSize);
                            SetTextSize(textSize);
                        }
                        else {
                            txtTextSize.setText(textSize);
                            SetTextSize(textSize);
                        }

                        // retrieve preferences
                        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                        // apply writes asynchronously; other screens reading "settings" later see
                        // the new textSize.
                        SharedPreferences.Editor editor = preferences.edit();

                        // set corresponding preferences
                        editor.putString("textSize", textSize);
                        editor.apply();
                    }
                });
        builder.show();
    }

    /**
     * Swaps this fragment for the background picker in frameContainer and records it on the back
     * stack under "SettingsFragment", so Back returns here and onResume reloads the choice.
     */
    private void ShowBackGroundSelection() {
        // Create new fragment and transaction
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        BackGroundFragment fragment = new BackGroundFragment();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.frameContainer, fragment, "BackGroundFragment");
        // Without the back-stack entry, Back would leave the activity instead of returning to
        // settings.
        transaction.addToBackStack("SettingsFragment");
        transaction.setTransition(MainActivity.transitionType);

        // Commit the transaction
        transaction.commit();
    }

    /**
     * Same navigation as the background picker, but opens the word-highlight fragment.
     */
    private void ShowBackLightSelection() {
        // Create new fragment and transaction
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        BackLightFragment fragment = new BackLightFragment();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.frameContainer, fragment, "BackLightFragment");
        transaction.addToBackStack("SettingsFragment");
        transaction.setTransition(MainActivity.transitionType);

        // Commit the transaction
        transaction.commit();
    }

    /**
     * Shows the language names from the languageList array with the displayed one preselected. On
     * Select with a different choice, premium accounts switch locale and restart; others are
     * offered the premium screen.
     */
    private void ShowLanguageList() {
        final String items[] = getResources().getStringArray(R.array.languageList);

        // The preselection is found by matching the name currently shown, which SetPreferences
        // derived from the stored code.
        final String displayedName = txtLanguageName.getText().toString();
        int selectedTemp = 0;
        // Linear search; if the shown text matches no entry (for example the layout's default
        // text), index 0 is used.
        for (int i = 0; i < items.length; i++) {
            if (displayedName.equals(items[i])) {
                selectedTemp = i;
                break;
            }
        }
        // Copied into a final local so the anonymous listeners can capture it.
        final int selected = selectedTemp;
        // Both fields start on the preselected name, so pressing Select without picking anything
        // counts as no change.
        language = items[selected];
        oldLanguage = items[selected];

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.selectLanguage))
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    // Tapping an item only records the candidate name; nothing is stored until
                    // Select is pressed.
                    public void onClick(DialogInterface dialog, int which) {
                        language = items[which];
                    }
                })
                .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reselecting the current language does nothing.
                        if (!oldLanguage.equals(language)) {
                            enterance enterance = new enterance();
                            // Only premium accounts can apply a language change; the choice is not
                            // stored otherwise.
                            if (enterance.premium_account) {
                                // if language is not assigned assign it to the first language in the list
                                if (language == null) {
                                    language = items[0];
                                    txtLanguageName.setText(language);
                                    SetTextSize(textSize);
                                }
                                else {
                                    txtLanguageName.setText(language);
                                }

                                // retrieve preferences
                                SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();

                                // set corresponding preferences
                                int position = 0;
                                // Finds the index of the chosen name; languageList and
                                // languageCode are parallel arrays, so name i pairs with code i.
                                for (int i = 0; i < items.length; i++) {
                                    if (language.equals(items[i])) {
                                        position = i;
                                        break;
                                    }
                                }
                                // Example: if the chosen name is entry 2 of languageList, entry 2
                                // of languageCode is stored and used for the locale.
                                String[] languageCodes = getResources().getStringArray(R.array.languageCode);
                                editor.putString("languageCode", languageCodes[position]);
                                editor.apply();

                                // retrieve vocabulary preferences
                                SharedPreferences preferencesVoc = activity.getSharedPreferences("vocabulary", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorVoc = preferencesVoc.edit();
                                // Sets a flag in a separate "vocabulary" preferences file, marking
                                // that the language changed.
                                editorVoc.putBoolean("languageChange", true);
                                editorVoc.apply();

                                // change locale
                                Resources res = getResources();
                                // Changes the locale of the resource configuration in place so
                                // resources reload in the new language; the restart below rebuilds
                                // the screens with it.
                                Configuration conf = res.getConfiguration();
                                conf.locale = new Locale(languageCodes[position]);
                                res.updateConfiguration(conf, null);

                                // restart the activity
                                Intent intent = new Intent(getActivity(), enterance.class);
                                // These flags clear the existing task, so the entry activity
                                // starts as the only activity instead of returning to the old
                                // screens.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Finishes the current activity as well, leaving no screen with
                                // old-language strings behind.
                                activity.finish();
                            }
                            else {
                                    // Listener shared by both buttons of the premium prompt. Yes
                                    // sets MainActivity.fromFragment and replaces this screen with
                                    // PremiumAccountFragment on the back stack; No just closes the
                                    // prompt.
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                MainActivity.fromFragment = "SettingsFragment";

                                                // Create new fragment and transaction
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                PremiumAccountFragment premiumAccountFragment = new PremiumAccountFragment();

                                                // Replace whatever is in the fragment_container view with this fragment,
                                                // and add the transaction to the back stack
                                                transaction.replace(R.id.frameContainer, premiumAccountFragment, "PremiumAccountFragment");
                                                transaction.addToBackStack("SettingsFragment");
                                                transaction.setTransition(MainActivity.transitionType);

                                                // Commit the transaction
                                                transaction.commit();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //No button clicked
                                                break;
                                        }
                                    }
                                };

                                // Asks non-premium users whether to open the premium screen; the
                                // chosen language is neither shown nor stored.
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                builder.setMessage(getString(R.string.languagePremiumWarning)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                                        .setNegativeButton(getString(R.string.no), dialogClickListener).show();
                            }
                        }
                    }
                });
        // Shows the language list; all the work happens in the Select listener above.
        builder.show();
    }

    /**
     * Turns a size string into a number and applies it to every label, checkbox and radio button
     * on the screen. setTextSize with one argument treats the number as sp.
     */
    private void SetTextSize(String size) {
        int txtSizeNumber;
        // Example: "21sp" gives 21. Any value outside the eight known strings gives 15, the same
        // as the stored default.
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

        // Every text widget that preDefine looks up has its size set here. Adding a new label
        // means adding it here too, or it keeps the layout's size.
        txtFontSize.setTextSize(txtSizeNumber);
        txtTextSize.setTextSize(txtSizeNumber);
        txtBackGround.setTextSize(txtSizeNumber);
        txtBackLight.setTextSize(txtSizeNumber);
        cBoxAutoLevelIncrement.setTextSize(txtSizeNumber);
        cBoxAutoInitialize.setTextSize(txtSizeNumber);
        cBoxCountDown.setTextSize(txtSizeNumber);
        rBtnShort.setTextSize(txtSizeNumber);
        rBtnMedium.setTextSize(txtSizeNumber);
        rBtnLong.setTextSize(txtSizeNumber);
        cBoxPassAutomatically.setTextSize(txtSizeNumber);
        txtLanguage.setTextSize(txtSizeNumber);
        txtLanguageName.setTextSize(txtSizeNumber);
    }

    /**
     * Reads every option from the "settings" file into the string fields, using a default for each
     * key that has not been stored yet.
     */
    private void GetPreferences() {
        // retrieve preferences
        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // retrieve preferences
        textSize = preferences.getString("textSize", "15sp");
        // Defaults: 15sp text, green highlight, all switches "false", short countdown mode. "none"
        // marks a language that was never chosen.
        backLight = preferences.getString("backLight", "green");
        autoIncrementLevel = preferences.getString("autoIncrementLevel", "false");
        autoInitialize = preferences.getString("autoInitialize", "false");
        countDown = preferences.getString("countDown", "false");
        countDownMode = preferences.getString("countDownMode", "short");
        autoPassExercise = preferences.getString("autoPassExercise", "false");
        // The "none" placeholder is resolved against the device locale in SetPreferences, not
        // stored.
        languageCode = preferences.getString("languageCode", "none");
    }

    /**
     * Pushes the string fields onto the widgets. It must run after GetPreferences. In preDefine,
     * allowViewEvents is false while it runs, so its setChecked calls write nothing back.
     */
    private void SetPreferences() {
        // set preferences
        txtTextSize.setText(textSize);
        SetTextSize(textSize);

        // Colours the highlight preview by name; an unknown name leaves the background as it was.
        switch (backLight) {
            case "orange":
                txtBackLight.setBackgroundResource(R.color.blOrange);
                break;
            case "green":
                txtBackLight.setBackgroundResource(R.color.blGreen);
                break;
            case "blue":
                txtBackLight.setBackgroundResource(R.color.blBlue);
                break;
            case "pink":
                txtBackLight.setBackgroundResource(R.color.blPink);
                break;
            case "red":
                txtBackLight.setBackgroundResource(R.color.blRed);
                break;
            case "turquoise":
                txtBackLight.setBackgroundResource(R.color.blTurquoise);
                break;
            case "purple":
                txtBackLight.setBackgroundResource(R.color.blPurple);
                break;
            case "yellow":
                txtBackLight.setBackgroundResource(R.color.blYellow);
                break;
            case "brown":
                txtBackLight.setBackgroundResource(R.color.blBrown);
                break;
        }

        // Boolean.parseBoolean returns true only for "true" (any case), so any other stored string
        // shows as unchecked.
        if (Boolean.parseBoolean(autoIncrementLevel)) cBoxAutoLevelIncrement.setChecked(true);
        else cBoxAutoLevelIncrement.setChecked(false);

        if (Boolean.parseBoolean(autoInitialize)) cBoxAutoInitialize.setChecked(true);
        else cBoxAutoInitialize.setChecked(false);

        // Keeps the mode buttons and auto-pass box enabled only when countdown is on, matching the
        // countdown listener.
        if (Boolean.parseBoolean(countDown)) {
            cBoxCountDown.setChecked(true);
            rBtnShort.setEnabled(true);
            rBtnMedium.setEnabled(true);
            rBtnLong.setEnabled(true);
            cBoxPassAutomatically.setEnabled(true);
        }
        else {
            cBoxCountDown.setChecked(false);
            rBtnShort.setEnabled(false);
            rBtnMedium.setEnabled(false);
            rBtnLong.setEnabled(false);
            cBoxPassAutomatically.setEnabled(false);
        }

        // An unrecognised mode leaves all three radio buttons as they were.
        switch (countDownMode) {
            case "short":
                rBtnShort.setChecked(true);
                break;
            case "medium":
                rBtnMedium.setChecked(true);
                break;
            case "long":
                rBtnLong.setChecked(true);
                break;
        }

        if (Boolean.parseBoolean(autoPassExercise)) cBoxPassAutomatically.setChecked(true);
        else cBoxPassAutomatically.setChecked(false);

        // With no stored choice, the device locale's language code is used, e.g. a device set to
        // German gives "de".
        if (languageCode.equals("none")) {
            Resources res = getResources();
            Configuration conf = res.getConfiguration();
            languageCode = conf.locale.getLanguage();
        }
        // Looks the code up in the parallel code array and shows the name at the same index.
        String[] arrLanguages = getResources().getStringArray(R.array.languageList);
        String[] arrLanguageCodes = getResources().getStringArray(R.array.languageCode);
        // If the code is not in the array, the language label keeps its previous text and
        // ShowLanguageList then preselects the first entry.
        for (int i = 0; i < arrLanguageCodes.length; i++) {
            if (languageCode.equals(arrLanguageCodes[i])) {
                txtLanguageName.setText(arrLanguages[i]);
                break;
            }
        }
    }
}
