/*
 * Drives the reading speed screen from start to finish. openWith120Words fills every passage with
 * the same 120-word text and opens the screen. read plays that text for a set time and turns the
 * stopped clock into words per minute. The tests check the speed shown, the share intent and where
 * saved results land in the progress store. read compares against the passage field that
 * openWith120Words sets, so it must run after it.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReadingSpeedTest extends AppTest {
    private String passage;

    /** Opens the test from the menu with every passage holding 120 words. */
    private void openWith120Words() {
        startApp();
        StringBuilder text = new StringBuilder("word");
        for (int i = 1; i < 120; i++) text.append(" word");
        passage = text.toString();
        SharedPreferences.Editor editor = prefs("vocabulary").edit();
        // All 20 passage slots get the same text, so read can compare txtWord against it whichever
        // passage the screen picks.
        for (int i = 0; i < 20; i++) editor.putString("passage_" + i, passage);
        editor.apply();
        click(R.id.btnCheckReadingSpeed);
    }

    /** Reads for the given time after the 3-2-1 start-up; returns the words per minute by the clock. */
    private int read(int seconds) {
        click(R.id.imageViewPlay);
        // After 1700 ms of start-up the whole passage is expected in txtWord at once.
        idle(1700);
        assertEquals(passage, ((TextView) find(R.id.txtWord)).getText().toString());
        idle(seconds * 1000L);
        click(R.id.imageViewPlay);
        String[] clock = ((TextView) find(R.id.txtTimer)).getText().toString().split(":");
        // The clock shows a second before it counts it, so the speed is taken over one second more.
        int counted = Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]) + 1;
        // The speed is 120 words over the counted seconds. A clock of 01:00 gives 60 + 1 = 61
        // seconds, and 7200 / 61 = 118 in integer division.
        return 120 * 60 / counted;
    }

    /**
     * Idling 100 ms after the click lets the work the click posted run before the next step.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    @Test
    public void aPassageReadForAMinuteGivesWordsPerMinute() {
        openWith120Words();
        int wordsPerMinute = read(60);
        assertEquals("01:00", ((TextView) find(R.id.txtTimer)).getText().toString());
        assertEquals(118, wordsPerMinute);
        assertEquals(main.getString(R.string.readingSpeed) + "  " + wordsPerMinute + "  "
                + main.getString(R.string.readingSpeedUnit), ((TextView) find(R.id.txtReadingSpeed)).getText().toString());

        click(R.id.imViewShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and that intent's text must begin
        // with the speed line and a line break.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(((TextView) find(R.id.txtReadingSpeed)).getText() + "\n"));
    }

    @Test
    public void eachSaveTakesTheFirstFreeIndex() {
        openWith120Words();
        // Slot 1 already holds "0", yet the first result is expected there, so a stored zero
        // counts as free.
        prefs("progress").edit().putString("exReadingProgress_1", "0").apply();
        int first = read(30);
        click(R.id.imViewSave);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive button confirms the save, and the dialog that follows is closed with the
        // negative button.
        answer(DialogInterface.BUTTON_NEGATIVE);
        int second = read(60);
        click(R.id.imViewSave);
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // A 30-second read gives 7200 / 31 = 232 and a 60-second read gives 118, so the two slots
        // can be told apart.
        assertEquals(String.valueOf(first), prefs("progress").getString("exReadingProgress_1", ""));
        assertEquals(String.valueOf(second), prefs("progress").getString("exReadingProgress_2", ""));
    }
}
