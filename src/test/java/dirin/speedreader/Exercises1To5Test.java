package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.Supplier;

/**
 * Exercises 1-5 from the list: play runs 3-2-1 and then the field on its timer, pause stops it,
 * previous/next reach the neighbours and leaving stores the seconds spent.
 */
public class Exercises1To5Test extends AppTest {
    /** Ids of the word cells txtR_C, row by row. */
    private static int[] cells(int rows, int columns) {
        // Cells are numbered row by row, so with 2 columns index 3 gives "txt2_2" (row 3/2+1,
        // column 3%2+1).
        int[] ids = new int[rows * columns];
        for (int i = 0; i < ids.length; i++) {
            String name = "txt" + (i / columns + 1) + "_" + (i % columns + 1);
            // getIdentifier gives 0 when no view of that name exists, so a missing cell shows up
            // later as a failed find rather than here.
            ids[i] = context().getResources().getIdentifier(name, "id", context().getPackageName());
        }
        return ids;
    }

    /** Ids of exercise 2's twelve rows txtWord_N. */
    private static int[] wordRows() {
        int[] rows = new int[12];
        for (int i = 0; i < 12; i++) {
            rows[i] = context().getResources().getIdentifier("txtWord_" + (i + 1), "id", context().getPackageName());
        }
        return rows;
    }

    private static String tag(int n) {
        return "Exercise_" + n + "_Fragment";
    }

    private void assertExercise(int n) {
        assertEquals(tag(n), visible().getClass().getSimpleName());
        assertEquals(tag(n), MainActivity.currentFragment);
    }

    /** Opens exercise n from the list, with its speed level and 10 s spent before stored first. */
    private void openExercise(int n, String level) {
        // The 10 s stored first lets pauseAndLeave tell added time from replaced time: 10 + 4
        // gives "14".
        prefs("progress").edit().putString("exProgress_" + n, level).putString("exTime_" + n, "10").commit();
        startApp();
        click(R.id.btnExercises);
        // List rows are zero-based, so exercise n sits at position n-1.
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(n - 1);
        idle(100);
        assertExercise(n);
    }

    /** Presses play: the 3-2-1 shows, and 1.5 s later the field and the clock (first tick 00:00) run. */
    private void play() {
        assertTrue(find(R.id.imageViewPlay).isEnabled());
        click(R.id.imageViewPlay);
        assertEquals(View.VISIBLE, find(R.id.imViewStartUp).getVisibility());
        idle(1400);
        assertEquals(View.GONE, find(R.id.imViewStartUp).getVisibility());
        assertEquals("00:00", text(R.id.txtTimer));
    }

    /**
     * At 4.9 s after play (clock 00:03, four ticks counted): pause freezes the field and the clock;
     * previous leaves, adding the 4 s to exTime_n, next in the previous exercise comes back, next goes
     * on.
     */
    private void pauseAndLeave(int n, Supplier<Object> field) {
        assertEquals("00:03", text(R.id.txtTimer));
        click(R.id.imageViewPlay);
        Object paused = field.get();
        idle(2000);
        assertEquals(paused, field.get());
        assertEquals("00:03", text(R.id.txtTimer));

        click(R.id.imViewPrevious);
        // Previous from exercise 1 wraps round to exercise 20.
        assertExercise(n == 1 ? 20 : n - 1);
        assertEquals("14", prefs("progress").getString("exTime_" + n, null));
        // The session total counts only this run's 4 s, not the 10 stored before.
        assertEquals(4, MainActivity.totalSessionExerciseTime);
        // Next from the previous exercise must lead back to n, and next again to n+1.
        click(R.id.imViewForward);
        assertExercise(n);
        click(R.id.imViewForward);
        assertExercise(n + 1);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Index of the one highlighted cell among ids. */
    private int lit(int... ids) {
        // Stays -1 when no cell has a background, which the modulo step check then treats as
        // "before cell 0".
        int found = -1;
        for (int i = 0; i < ids.length; i++) {
            if (find(ids[i]).getBackground() != null) {
                assertEquals("two cells lit", -1, found);
                found = i;
            }
        }
        return found;
    }

    /** The shown circle of exercise 1 and its size. */
    private String circle() {
        int[] ids = {R.id.imView1, R.id.imView2, R.id.imView3, R.id.imView4, R.id.imView5, R.id.imView6,
                R.id.imView7, R.id.imView8, R.id.imView9};
        String shown = "";
        for (int i = 0; i < ids.length; i++) {
            View v = find(ids[i]);
            // Each shown circle adds "index:width ", for example "3:120 ".
            if (v.getVisibility() == View.VISIBLE) shown += (i + 1) + ":" + v.getLayoutParams().width + " ";
        }
        return shown;
    }

    /**
     * At speed level 100 a cell lasts 90 ms: sampled 38 times 90 ms apart (to 4.9 s after play), the
     * highlight steps one cell at a time through all cells and round again.
     */
    private void assertHighlightSteps(int[] ids) {
        int last = lit(ids);
        for (int i = 0; i < 38; i++) {
            idle(90);
            int now = lit(ids);
            // The step wraps, so with 24 cells the highlight goes from 23 back to 0.
            assertEquals((last + 1) % ids.length, now);
            last = now;
        }
    }

    private int words(int id) {
        // The text is trimmed before splitting, so edge spaces add no word; an empty text still
        // counts as one.
        return text(id).trim().split("\\s+").length;
    }

    @Test
    public void exercise1CircleGrowsAndShrinks() {
        openExercise(1, "0");
        play();
        int grew = 0, shrank = 0, last = -1;
        for (int i = 0; i < 34; i++) {
            // This parse needs exactly one circle shown; with two, the second field would read
            // like "120 2" and parseInt would throw.
            int size = Integer.parseInt(circle().trim().split(":")[1]);
            if (last >= 0 && size > last) grew++;
            if (last >= 0 && size < last) shrank++;
            last = size;
            idle(100);
        }
        // 34 samples 100 ms apart must see both growth and shrinking, more than five times each.
        assertTrue("grew " + grew + ", shrank " + shrank, grew > 5 && shrank > 5);
        pauseAndLeave(1, this::circle);
    }

    /** Volume keys while exercise 1 runs: from level 50 to 60 the circle steps at level 60's pace. */
    @Test
    public void exercise1VolumeKeysWhileRunningChangeThePace() {
        openExercise(1, "50");
        play();
        // Frames come when the clock reaches them: an unpaused Choreographer moves the clock on
        // by a frame at each layout request, which a 13 ms resize tick would keep doing forever.
        ShadowChoreographer.setPaused(true);
        // Each volume-up press adds 2 levels, so five presses take 50 to 60.
        for (int i = 0; i < 5; i++) key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("60", prefs("progress").getString("exProgress_1", null));
        // At level 60 the circle is expected to change by a thirtieth of the field's width per
        // step.
        int step = find(R.id.rLayoutActField).getLayoutParams().width / 30, steps = 0;
        String last = circle();
        for (int i = 0; i < 300; i++) {
            idle(1);
            String now = circle();
            // Changes where the shown circle itself switches are skipped, and only resizes of the
            // same circle are measured.
            if (!now.equals(last) && now.split(":")[0].equals(last.split(":")[0])) {
                assertEquals(step, Math.abs(Integer.parseInt(now.trim().split(":")[1]) - Integer.parseInt(last.trim().split(":")[1])));
                steps++;
            }
            last = now;
        }
        assertTrue("steps " + steps, steps > 10);
    }

    @Test
    public void exercise2HighlightsRowsOfTheChosenWordCount() {
        int[] rows = wordRows();
        // The stored word count is the spinner position, and a row shows one more word than that:
        // "1" gives 2 words.
        prefs("progress").edit().putString("exWordCount_2", "1").commit();
        openExercise(2, "100");
        for (int id : rows) assertEquals(2, words(id));
        ((Spinner) find(R.id.spnnrBlockNumber)).setSelection(2);
        idle(100);
        assertEquals("2", prefs("progress").getString("exWordCount_2", null));
        for (int id : rows) assertEquals(3, words(id));
        play();
        assertHighlightSteps(rows);
        for (int id : rows) assertEquals(3, words(id));
        pauseAndLeave(2, () -> lit(rows));
    }

    @Test
    public void exercise2KeepsHighlightingAfterTheBarsThousandRows() {
        int[] rows = wordRows();
        openExercise(2, "99");
        play();
        drag(1);   // level 100: a row lasts 90 ms, and the bar's timer runs out after 1000 rows
        // 1000 rows at 90 ms take 90 s, so 95 s is past the point where the bar's timer ends.
        idle(95000);
        int before = lit(rows);
        idle(500);
        assertNotEquals(before, lit(rows));
    }

    @Test
    public void exercise3HighlightsTwoColumnsOfWords() {
        int[] cells = cells(12, 2);
        openExercise(3, "100");
        play();
        assertHighlightSteps(cells);
        pauseAndLeave(3, () -> lit(cells));
    }

    @Test
    public void exercise4HighlightsThreeColumnsOfWords() {
        int[] cells = cells(12, 3);
        openExercise(4, "100");
        play();
        assertHighlightSteps(cells);
        pauseAndLeave(4, () -> lit(cells));
    }

    @Test
    public void exercise5HighlightsCellsOfTwoWords() {
        int[] cells = cells(12, 2);
        openExercise(5, "100");
        for (int id : cells) assertEquals(2, words(id));
        play();
        assertHighlightSteps(cells);
        pauseAndLeave(5, () -> lit(cells));
    }

    // ---- rules every exercise shares, run once in exercise 3 ----

    private void key(int keyCode) {
        // Both down and up are sent so that each handler sees the key once.
        main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(100);
    }

    /** Touches a view for holdMs: a short hold is a tap, a long one a long press. */
    private void press(int id, long holdMs) {
        View v = find(id);
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(holdMs);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }

    /** Drags the speed bar to its left (0) or right (1) end. */
    private void drag(int end) {
        SeekBar bar = (SeekBar) find(R.id.seekBarSpeedControl);
        // x is 0 or the full width, the bar's two ends, taken at mid height.
        float x = end * bar.getWidth(), y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms later at the same spot, a tap rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private int level() {
        int bar = ((SeekBar) find(R.id.seekBarSpeedControl)).getProgress();
        // The bar, the stored exProgress_3 and the indicator text must all agree.
        assertEquals(String.valueOf(bar), prefs("progress").getString("exProgress_3", null));
        assertEquals(String.valueOf(bar), text(R.id.txtSpeedIndicator));
        return bar;
    }

    @Test
    public void speedBarButtonsAndVolumeKeysSetExProgressWithin0To100() {
        int[] cells = cells(12, 2);
        openExercise(3, "1");
        assertEquals(1, ((SeekBar) find(R.id.seekBarSpeedControl)).getProgress());
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, level());
        // Decrease at 0 must stay at 0.
        press(R.id.imViewDecrease, 50);
        assertEquals(0, level());
        press(R.id.imViewIncrease, 50);
        assertEquals(1, level());
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(3, level());

        // at level 3 a cell lasts 769 ms; the bar at 100 makes it 90 ms
        play();
        int before = lit(cells);
        drag(1);
        assertEquals(100, level());
        idle(900);
        // Adding 24 (12 rows x 2 columns) keeps the wrapped distance non-negative. In 900 ms, 90
        // ms cells move at least 8 steps, while 769 ms cells would move at most 2.
        assertTrue((lit(cells) - before + 24) % 24 >= 8);

        key(KeyEvent.KEYCODE_VOLUME_UP);
        // At 100 both volume-up and increase must leave the level at 100.
        press(R.id.imViewIncrease, 50);
        assertEquals(100, level());
        // A 1000 ms hold repeats the decrease, so the level must drop by more than four steps.
        press(R.id.imViewDecrease, 1000);
        int held = level();
        assertTrue("long press went to " + held, held < 96);
        drag(0);
        assertEquals(0, level());
    }

    @Test
    public void countDownRunsOutAndPassesToTheNextExercise() {
        prefs("settings").edit().putString("countDown", "true").putString("countDownMode", "short")
                .putString("autoPassExercise", "true").commit();
        openExercise(3, "0");
        assertTrue(find(R.id.imageViewPlay).isEnabled());
        click(R.id.imageViewPlay);
        idle(1400);
        // The short count-down starts the clock at 00:30 and counts down.
        assertEquals("00:30", text(R.id.txtTimer));
        idle(29000);
        assertEquals("00:01", text(R.id.txtTimer));
        idle(1000);
        assertEquals("00:00", text(R.id.txtTimer));
        assertExercise(3);
        // The clock reaching 00:00 does not pass on at once. The next exercise opens within the
        // following 500 ms.
        idle(500);
        assertExercise(4);
        // 31 s counted on top of the 10 stored gives "41".
        assertEquals("41", prefs("progress").getString("exTime_3", null));
    }
}
