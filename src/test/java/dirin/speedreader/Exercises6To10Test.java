package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.function.Supplier;

/**
 * Exercises 6 to 10, each opened from the exercise list and started with play: its field moves on
 * the exercise's timer (at the stored speed 0: one step a second for 6 to 8), pause freezes field
 * and clock, leaving adds the seconds run to exTime_N, and next/previous open N+1 and N-1.
 */
public class Exercises6To10Test extends AppTest {
    private int id(String name) {
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }

    private String clock() {
        return ((TextView) find(R.id.txtTimer)).getText().toString();
    }

    private void assertExercise(int n) {
        assertEquals("Exercise_" + n + "_Fragment", visible().getClass().getSimpleName());
        assertEquals("Exercise_" + n + "_Fragment", MainActivity.currentFragment);
    }

    /** Menu, Exercises, row n-1; then play and the 3-2-1 start-up, which ends with the first tick. */
    private void openAndPlay(int n) {
        // The 10 s stored first shows that leaving adds the run to the stored time instead of
        // replacing it.
        prefs("progress").edit().putString("exTime_" + n, "10").commit();
        startApp();
        click(R.id.btnExercises);
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(n - 1);
        idle(100);
        assertExercise(n);
        click(R.id.imageViewPlay);
        assertEquals(View.VISIBLE, find(R.id.imViewStartUp).getVisibility());
        idle(1200);
        assertEquals(View.GONE, find(R.id.imViewStartUp).getVisibility());
    }

    /**
     * Pause freezes the field and the clock; next opens n+1 and stores the seconds run (the clock
     * shows the count before each tick, so one more than it reads) on top of the 10 stored; back
     * to the list, row n-1 again, and previous opens n-1.
     */
    private void pauseAndLeave(int n, Supplier<Object> field) {
        click(R.id.imageViewPlay);
        Object paused = field.get();
        String clock = clock();
        idle(3000);
        assertEquals(paused, field.get());
        assertEquals(clock, clock());
        // The clock reads "MM:SS" and only the seconds are taken, so this holds only for runs
        // under a minute: "00:03" gives 4 s run.
        int seconds = Integer.parseInt(clock.substring(3)) + 1;

        click(R.id.imViewForward);
        assertExercise(n + 1);
        assertEquals(String.valueOf(10 + seconds), prefs("progress").getString("exTime_" + n, null));
        assertEquals(seconds, MainActivity.totalSessionExerciseTime);

        // Back from exercise n+1 returns to the list, where exercise n is opened again.
        back();
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(n - 1);
        idle(100);
        assertExercise(n);
        click(R.id.imViewPrevious);
        assertExercise(n - 1);
    }

    /** The cells or circles named by pattern (row r, column c) that are lit, in order. */
    private String lit(String pattern, int rows, boolean circles) {
        StringBuilder lit = new StringBuilder();
        // Column 1 is walked top to bottom before column 2. Each entry is row then column, so "12"
        // is row 1, column 2.
        for (int c = 1; c <= 2; c++) {
            for (int r = 1; r <= rows; r++) {
                View v = find(id(String.format(pattern, r, c)));
                // Circles count as lit when visible, word cells when they have a background.
                if (circles ? v.getVisibility() == View.VISIBLE : v.getBackground() != null) {
                    lit.append(r).append(c).append(' ');
                }
            }
        }
        return lit.toString().trim();
    }

    /** Takes the lit state once a second from the first tick on: steps seconds in all. */
    private String walk(String pattern, int rows, boolean circles, int steps) {
        StringBuilder seen = new StringBuilder(lit(pattern, rows, circles));
        // steps samples span steps-1 seconds, so 4 samples end 3 s after the first tick.
        for (int i = 1; i < steps; i++) {
            idle(1000);
            seen.append(", ").append(lit(pattern, rows, circles));
        }
        return seen.toString();
    }

    /** Idles in 100 ms steps, at most 6 s, until v shows. */
    private void awaitVisible(View v) {
        // 60 waits of 100 ms give the 6 s limit.
        for (int i = 0; i < 60 && v.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, v.getVisibility());
    }

    @Test
    public void exercise6HighlightsWordCellsRowByRow() {
        openAndPlay(6);
        String words = ((TextView) find(R.id.txt1_1)).getText().toString();
        // The first cell holds three words of 5 or 6 non-space characters, each followed by a
        // space.
        assertTrue(words, words.matches("(\\S{5,6} ){3}"));
        assertEquals("11, 12, 21, 22", walk("txt%d_%d", 12, false, 4));
        assertEquals("00:03", clock());
        pauseAndLeave(6, () -> lit("txt%d_%d", 12, false));
    }

    @Test
    public void exercise7WalksDownTheLetterAndDigitGroups() {
        openAndPlay(7);
        String groups = ((TextView) find(R.id.txt5_2)).getText().toString();
        // Three groups of four spaces and one lower-case letter or digit, then four trailing
        // spaces.
        assertTrue(groups, groups.matches("( {4}[a-z0-9]){3} {4}"));
        assertEquals("11, 21, 31, 41", walk("txt%d_%d", 12, false, 4));
        pauseAndLeave(7, () -> lit("txt%d_%d", 12, false));
    }

    @Test
    public void exercise8LightsCirclesLeftRightDownTheScreen() {
        openAndPlay(8);
        assertEquals("11, 12, 21, 22, 31", walk("imageViewCircle_%d%d", 6, true, 5));
        pauseAndLeave(8, () -> lit("imageViewCircle_%d%d", 6, true));
    }

    @Test
    public void exercise9TurnsTheCircle() {
        openAndPlay(9);
        View circle = find(R.id.imViewRotatingCircle);
        float before = circle.getRotation();
        idle(1000);
        float after = circle.getRotation();
        // Speed 0: two degrees a tick, within one turn.
        assertTrue(before + " -> " + after, after > before && after < 360 && after % 2 == 0);
        pauseAndLeave(9, circle::getRotation);
    }

    @Test
    public void exercise10RunsTheCircleAlongTheFigureEight() {
        openAndPlay(10);
        View top = find(R.id.imViewRotatingCircleTop);
        View bottom = find(R.id.imViewRotatingCircleBottom);
        idle(1000);
        // The top loop first, turned half round from the angle; the bottom circle waits.
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        // The top loop's rotation starts half a turn past the angle, so it reads above 180.
        assertTrue(String.valueOf(top.getRotation()), top.getRotation() > 180);
        // After a full turn of the angle the bottom loop takes over, turning the other way, and
        // after the next full turn the top one again.
        awaitVisible(bottom);
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertTrue(String.valueOf(bottom.getRotation()), bottom.getRotation() < 0);
        awaitVisible(top);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        pauseAndLeave(10, () -> top.getRotation() + "/" + top.getVisibility() + "/" + bottom.getVisibility());
    }
}
