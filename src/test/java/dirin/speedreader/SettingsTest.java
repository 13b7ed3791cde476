/*
 * Covers the settings screen: stored values, options that depend on one another, colours, text
 * size, and the premium-only language switch that restarts the app. Settings are kept as strings
 * in the settings store. Switching on automatic level raising copies each exercise time into the
 * progress store. choose acts on the latest list dialog, so it must follow the click that opens
 * one.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import dirin.speedreader.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingsTest extends AppTest {
    private CompoundButton box(int id) {
        return (CompoundButton) find(id);
    }

    /** Picks row `which` of the latest list dialog and presses its positive button. */
    private void choose(int which) {
        // Clicking a row only marks it. The positive button applies it, and idling 100 ms lets the
        // result reach the screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog.getListView()).performItemClick(which);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private int color(int res) {
        return ContextCompat.getColor(main, res);
    }

    @Test
    public void settingsAreStoredAndReadBackAndTextSizeReachesAnExercise() {
        // Exercise times 601 to 620 are committed before the start so that the copy made later can
        // be checked value by value.
        for (int n = 1; n <= 20; n++) prefs("progress").edit().putString("exTime_" + n, String.valueOf(600 + n)).commit();
        startApp();
        click(R.id.btnSettings);
        // The long count-down option stays disabled until count-down is checked.
        assertFalse(box(R.id.rBtnLong).isEnabled());
        click(R.id.cBoxAutoLevelIncrement);
        click(R.id.cBoxAutoInitialize);
        click(R.id.cBoxCountDown);
        assertTrue(box(R.id.rBtnLong).isEnabled());
        click(R.id.rBtnLong);
        click(R.id.cBoxPassAutomatically);
        click(R.id.layoutTxtSize);
        // Row 5 of the text size list is expected to give 21sp.
        choose(5);
        assertEquals("21sp", ((TextView) find(R.id.txtTextSize)).getText().toString());

        String[] keys = {"autoIncrementLevel", "autoInitialize", "countDown", "countDownMode", "autoPassExercise", "textSize"};
        String[] values = {"true", "true", "true", "long", "true", "21sp"};
        // Every setting is read back as a string, booleans included.
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], prefs("settings").getString(keys[i], null));
        // Turning on automatic level raising copied each exTime_n into autoIncrementedTime_n; for
        // example, n = 6 holds 606.
        for (int n = 1; n <= 20; n++)
            assertEquals("autoIncrementedTime_" + n, String.valueOf(600 + n), prefs("progress").getString("autoIncrementedTime_" + n, null));

        back();
        click(R.id.btnSettings);
        // Reopening the screen must show each chosen option as both checked and enabled.
        for (int id : new int[]{R.id.cBoxAutoLevelIncrement, R.id.cBoxAutoInitialize, R.id.cBoxCountDown, R.id.rBtnLong, R.id.cBoxPassAutomatically})
            assertTrue(box(id).isChecked() && box(id).isEnabled());
        assertEquals("21sp", ((TextView) find(R.id.txtTextSize)).getText().toString());
        click(R.id.cBoxCountDown);
        // Unchecking count-down disables its dependent options again and stores "false".
        assertFalse(box(R.id.rBtnShort).isEnabled() || box(R.id.cBoxPassAutomatically).isEnabled());
        assertEquals("false", prefs("settings").getString("countDown", null));

        back();
        click(R.id.btnExercises);
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(1);
        idle(100);
        // The exercise's word view must match 21sp converted to pixels with the device metrics,
        // within 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, main.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) find(R.id.txtWord_1)).getTextSize(), 0.01);
    }

    @Test
    public void backgroundShowsOnMainAndBackLightIsMarked() {
        prefs("settings").edit().putString("autoIncrementLevel", "true").commit();
        // autoIncrementedTime_3 is 100 while exTime_3 is 150, so a fresh copy of the times would
        // show as 150.
        prefs("progress").edit().putString("exTime_3", "150").putString("autoIncrementedTime_3", "100").commit();
        startApp();
        click(R.id.btnSettings);
        click(R.id.layoutBackGround);
        click(R.id.rBtnBG_1);
        assertEquals("bg_1", prefs("settings").getString("backGround", null));
        // Choosing bg_1 colours the main layout at once.
        assertEquals(color(R.color.bgWhite), ((ColorDrawable) find(R.id.rLayoutMain).getBackground()).getColor());
        back();
        // coming back shows the stored auto increment without taking a new snapshot of the times
        assertTrue(box(R.id.cBoxAutoLevelIncrement).isChecked());
        assertEquals("100", prefs("progress").getString("autoIncrementedTime_3", null));

        click(R.id.layoutWordBackGround);
        // Before any choice the second option is checked and green, since no backlight was stored.
        assertTrue(box(R.id.rBtnBG_2).isChecked());
        assertEquals(color(R.color.blGreen), ((ColorDrawable) find(R.id.rBtnBG_2).getBackground()).getColor());
        click(R.id.rBtnBG_5);
        assertEquals("red", prefs("settings").getString("backLight", null));
        assertEquals(color(R.color.blRed), ((ColorDrawable) find(R.id.rBtnBG_5).getBackground()).getColor());
        // Only the checked option keeps its colour; the one left behind turns transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) find(R.id.rBtnBG_2).getBackground()).getColor());
        back();
        // After Back, the settings row shows the chosen backlight colour.
        assertEquals(color(R.color.blRed), ((ColorDrawable) find(R.id.txtBackLight).getBackground()).getColor());
        click(R.id.layoutWordBackGround);
        assertTrue(box(R.id.rBtnBG_5).isChecked());

        // A new start keeps the stored background.
        startApp();
        assertEquals(color(R.color.bgWhite), ((ColorDrawable) find(R.id.rLayoutMain).getBackground()).getColor());
    }

    @Test
    public void languageNeedsPremiumThenRestartsTheAppInIt() {
        startApp();
        click(R.id.btnSettings);
        click(R.id.layoutLanguage);
        choose(1);
        // For a free account the chosen language asks for confirmation. Its positive button leads
        // to the premium screen and stores no language.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(visible() instanceof PremiumAccountFragment);
        assertNull(prefs("settings").getString("languageCode", null));
        back();
        assertTrue(visible() instanceof SettingsFragment);

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 30);
        // A purchase dated 30 days ahead, in dd-MM-yyyy form, makes the next start a premium
        // account.
        IabHelper.addPurchase(enterance.ITEM_SKU, new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
        startApp();
        assertTrue(enterance.premium_account);
        click(R.id.btnSettings);
        assertEquals(View.GONE, find(R.id.imViewLock).getVisibility());
        click(R.id.layoutLanguage);
        // With premium the lock is hidden. Row 1 stores "tr" at once, sets the vocabulary's
        // language change flag, and restarts the app through the splash activity while the main
        // activity finishes.
        choose(1);
        assertEquals("tr", prefs("settings").getString("languageCode", null));
        assertTrue(prefs("vocabulary").getBoolean("languageChange", false));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(enterance.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The restart intent goes through the splash. After 3 s, the splash's next intent builds
        // the new main activity, which replaces main.
        enterance splash = Robolectric.buildActivity(enterance.class, restart).setup().get();
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        assertEquals("Ayarlar", ((Button) find(R.id.btnSettings)).getText().toString());
        // The new start shows the settings button in the new language and clears the language
        // change flag.
        assertFalse(prefs("vocabulary").getBoolean("languageChange", true));
    }
}
