/*
 * Tests of the progress screen against a fixed set of stored values. seed writes reading speeds,
 * speed levels, seconds spent and spinner choices into the "progress" preferences before the app
 * starts. The tests then read the chart through reflection on the achartengine view, along with
 * the progress rate, the time labels, the bars and the spinners. Next come the plus and minus
 * buttons, both tapped and held until a lift, a cancel or leaving the screen, then a dragged bar
 * and the spinners. Last comes the erase dialog: answering no changes nothing, and answering yes
 * sets every key to "0" and resets the screen.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ProgressTest extends AppTest {
    /**
     * Parallel to SPINNER_KEYS: spinner i saves its position under SPINNER_KEYS[i].
     */
    private static final int[] SPINNERS = {R.id.spinnerEx_2_wordCount, R.id.spinnerEx_15_wordCount,
            R.id.spinnerEx_16_blockCount, R.id.spinnerEx_19_letterCount, R.id.spinnerEx_20_wordCount};
    private static final String[] SPINNER_KEYS = {"exWordCount_2", "exWordCount_15", "exBlockCount_16",
            "exLetterCount_19", "exWordCount_20"};

    /** Speeds 150, 180, 240 (a gap at 4, so 300 at 5 is not drawn), levels 100, 0, 42, 98 and times. */
    private void seed() {
        // All values are stored as strings, the way the screen reads them.
        prefs("progress").edit()
                .putString("exReadingProgress_1", "150").putString("exReadingProgress_2", "180")
                .putString("exReadingProgress_3", "240").putString("exReadingProgress_5", "300")
                .putString("exProgress_1", "100").putString("exProgress_2", "0")
                .putString("exProgress_3", "42").putString("exProgress_20", "98")
                .putString("exTime_3", "150").putString("exTime_20", "600").putString("autoIncrementedTime_20", "600")
                .putString("exWordCount_2", "2").putString("exBlockCount_16", "3").commit();
    }

    /**
     * Seeding must come before startApp so the screen finds the values when it opens.
     */
    private void openProgress() {
        seed();
        startApp();
        click(R.id.btnProgress);
        assertTrue(visible() instanceof ProgressFragment);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String saved(String key) {
        return prefs("progress").getString(key, null);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, and throws if
     * no field has that name.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The chart's single series as "x:y" pairs, and its y axis as "min..max". */
    private String chart() throws Exception {
        // Exactly one child: the chart view itself, not stacked copies of it.
        LinearLayout layout = (LinearLayout) find(R.id.layoutChart);
        assertEquals(1, layout.getChildCount());
        GraphicalView view = (GraphicalView) layout.getChildAt(0);
        XYSeries series = ((XYMultipleSeriesDataset) field(view, "dataset")).getSeriesAt(0);
        XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) field(view, "renderer");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < series.getItemCount(); i++)
            out.append((int) series.getX(i)).append(':').append((int) series.getY(i)).append(' ');
        // Coordinates and axis bounds are cut to int, so 240.0 prints as 240.
        return out.append((int) renderer.yAxisMin).append("..").append((int) renderer.yAxisMax).toString();
    }

    private String rate(double percent) {
        // The percent always has one decimal, e.g. 58.94 prints as 58.9, using the default
        // locale's decimal sign.
        return main.getString(R.string.progressRate) + String.format("%.1f", percent);
    }

    /**
     * The bar, its "level/100" label and the saved preference must all agree.
     */
    private void assertLevel(int n, int seekBarId, int labelId, int level) {
        assertEquals(level, ((SeekBar) find(seekBarId)).getProgress());
        assertEquals(level + "/100", text(labelId));
        assertEquals(String.valueOf(level), saved("exProgress_" + n));
    }

    private void touch(int id, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single event at the view's vertical middle, with down and event time both now; the
        // idle lets posted work run.
        find(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, find(id).getHeight() / 2f, 0));
        idle(100);
    }

    @Test
    public void progressScreenShowsAndChangesTheSavedProgress() throws Exception {
        openProgress();
        // Only speeds 1 to 3 are drawn because of the gap at 4; the y axis runs from 0 to the
        // highest drawn speed.
        assertEquals("1:150 2:180 3:240 0..240", chart());
        // Traced: 240 / 151 is about 1.5894, minus 1 and times 100 gives 58.94, shown as 58.9.
        assertEquals(rate((240.0 / 151 - 1) * 100), text(R.id.txtEx_ProgressRate));
        // 150 seconds is shown as 2 minutes, so the minutes are rounded down; 600 seconds makes
        // 10, and exercise 1 has no stored time, so 0.
        assertEquals("2 " + main.getString(R.string.minute), text(R.id.txtEx_3_Time));
        assertEquals("10 " + main.getString(R.string.minute), text(R.id.txtEx_20_Time));
        assertEquals("0 " + main.getString(R.string.minute), text(R.id.txtEx_1_Time));
        assertEquals("42/100", text(R.id.txtEx_3_Progress));
        assertEquals(100, ((SeekBar) find(R.id.seekBarEx_1)).getProgress());

        // Level 42 plus one gives 43, and two minuses give 41.
        click(R.id.imViewEx_3_Plus);
        assertLevel(3, R.id.seekBarEx_3, R.id.txtEx_3_Progress, 43);
        click(R.id.imViewEx_3_Minus);
        click(R.id.imViewEx_3_Minus);
        assertLevel(3, R.id.seekBarEx_3, R.id.txtEx_3_Progress, 41);
        // Plus at 100 and minus at 0 leave the level unchanged, so both ends are kept.
        click(R.id.imViewEx_1_Plus);
        assertLevel(1, R.id.seekBarEx_1, R.id.txtEx_1_Progress, 100);
        click(R.id.imViewEx_2_Minus);
        assertLevel(2, R.id.seekBarEx_2, R.id.txtEx_2_Progress, 0);

        // holding + repeats the step every 100 ms up to the ceiling; lifting the finger stops it
        find(R.id.imViewEx_20_Plus).performLongClick();
        // About ten repeats in one second: from 98 the level reaches the ceiling of 100 and stays
        // there.
        idle(1000);
        touch(R.id.imViewEx_20_Plus, MotionEvent.ACTION_UP, 0);
        assertLevel(20, R.id.seekBarEx_20, R.id.txtEx_20_Progress, 100);
        find(R.id.imViewEx_20_Minus).performLongClick();
        idle(250);
        touch(R.id.imViewEx_20_Minus, MotionEvent.ACTION_UP, 0);
        int held = Integer.parseInt(saved("exProgress_20"));
        // Bounds are loose because 250 ms of holding gives only a few repeats at 100 ms each.
        assertTrue("held minus lowers the level, was " + held, held < 100 && held > 90);
        // A further second with no change proves the lift stopped the repeat.
        idle(1000);
        assertLevel(20, R.id.seekBarEx_20, R.id.txtEx_20_Progress, held);
        // a gesture that ends in a cancel stops the repeat too
        find(R.id.imViewEx_20_Plus).performLongClick();
        idle(250);
        touch(R.id.imViewEx_20_Plus, MotionEvent.ACTION_CANCEL, 0);
        int raised = Integer.parseInt(saved("exProgress_20"));
        assertTrue("held plus raises the level, was " + raised, raised > held);
        idle(1000);
        assertLevel(20, R.id.seekBarEx_20, R.id.txtEx_20_Progress, raised);

        // dragging bar 5 to its end saves 100 when the finger lifts
        SeekBar bar = (SeekBar) find(R.id.seekBarEx_5);
        // Down at the middle, a move to the last pixel, then up: the level is saved on lifting.
        touch(R.id.seekBarEx_5, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(R.id.seekBarEx_5, MotionEvent.ACTION_MOVE, bar.getWidth() - 1);
        touch(R.id.seekBarEx_5, MotionEvent.ACTION_UP, bar.getWidth() - 1);
        assertLevel(5, R.id.seekBarEx_5, R.id.txtEx_5_Progress, 100);

        // the spinners restore their saved positions and save a new choice
        assertEquals(2, ((Spinner) find(R.id.spinnerEx_2_wordCount)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) find(R.id.spinnerEx_16_blockCount)).getSelectedItemPosition());
        // Each spinner moved to position 1 must save "1" under its own key; the idle lets the
        // selection listener run.
        for (int i = 0; i < SPINNERS.length; i++) {
            ((Spinner) find(SPINNERS[i])).setSelection(1);
            idle(100);
            assertEquals(SPINNER_KEYS[i], "1", saved(SPINNER_KEYS[i]));
        }

        // leaving while a button is held ends its repeat with the screen
        find(R.id.imViewEx_3_Minus).performLongClick();
        // The repeat is still active when back is pressed, so the saved level must freeze from
        // here on.
        back();
        String left = saved("exProgress_3");
        idle(1000);
        assertEquals(left, saved("exProgress_3"));
    }

    @Test
    public void eraseAsksAndClearsOnlyOnYes() throws Exception {
        openProgress();
        // The cancel icon does not erase at once; it opens a confirmation dialog.
        click(R.id.imViewCancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(main.getString(R.string.nothingDone), ShadowToast.getTextOfLatestToast());
        assertEquals("240", saved("exReadingProgress_3"));
        assertEquals("42", saved("exProgress_3"));
        assertEquals("1:150 2:180 3:240 0..240", chart());

        click(R.id.imViewCancel);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(main.getString(R.string.statisticsErased), ShadowToast.getTextOfLatestToast());
        // The two read-speed keys were never seeded, so erasing writes "0" rather than removing
        // the keys.
        for (String key : new String[]{"exReadingProgress_1", "exReadingProgress_3", "exProgress_1",
                "exProgress_3", "exProgress_20", "exTime_3", "exTime_20", "autoIncrementedTime_20", "exWordCount_2", "exBlockCount_16",
                "nowReadSpeed", "beginReadSpeed"})
            assertEquals(key, "0", saved(key));
        // With no points left, the axis falls back to 0..100.
        assertEquals("0..100", chart());
        assertEquals(rate(0), text(R.id.txtEx_ProgressRate));
        assertEquals("0/100", text(R.id.txtEx_3_Progress));
        assertEquals(0, ((SeekBar) find(R.id.seekBarEx_1)).getProgress());
        assertEquals("0 " + main.getString(R.string.minute), text(R.id.txtEx_3_Time));
        // Both the spinners and the saved keys are reset to position 0.
        assertEquals(0, ((Spinner) find(R.id.spinnerEx_2_wordCount)).getSelectedItemPosition());
    }
}
