package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** Exercises 11-15, each opened from the exercise list, played, paused and left through its arrows. */
public class Exercises11To15Test extends AppTest {
    /** At speed level 100 the field's timer ticks every 100000 / 1100 = 90 ms; the clock still ticks each second. */
    private static final int FAST = 90;

    /** Opens exercise n from the menu's list with its speed level set to {@code level}. */
    private void open(int n, int level) {
        startApp();
        // Written before the list opens the exercise, so the exercise reads this level when it
        // starts.
        prefs("progress").edit().putString("exProgress_" + n, String.valueOf(level)).commit();
        click(R.id.btnExercises);
        // Rows are zero-based, so exercise n is row n-1.
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(n - 1);
        idle(100);
        assertScreen(n);
        assertTrue(find(R.id.imageViewPlay).isEnabled());
    }

    private void assertScreen(int n) {
        assertEquals("Exercise_" + n + "_Fragment", MainActivity.currentFragment);
        assertEquals("Exercise_" + n + "_Fragment", visible().getClass().getSimpleName());
    }

    /** Presses play and waits out the 3-2-1 start-up, whose end starts the field and the clock (first ticks run at once). */
    private void play() {
        find(R.id.imageViewPlay).performClick();
        View startUp = find(R.id.imViewStartUp);
        assertEquals(View.VISIBLE, startUp.getVisibility());
        // Polls in 10 ms steps of looper time and fails once the start-up has lasted 3 s.
        for (int ms = 0; startUp.getVisibility() == View.VISIBLE; ms += 10) {
            assertTrue("3-2-1 start-up did not end", ms < 3000);
            idle(10);
        }
    }

    /** Play again pauses: neither the field nor the clock moves in the next 3 s. */
    private void assertPauseStops(Supplier<String> field) {
        click(R.id.imageViewPlay);
        // The field and the clock are joined into one string, so a single comparison covers both.
        String before = field.get() + " @" + text(R.id.txtTimer);
        idle(3000);
        assertEquals(before, field.get() + " @" + text(R.id.txtTimer));
    }

    /** Next leads to n+1 and stores the clock's seconds as exTime_n; previous from there comes back, previous again leads to n-1. */
    private void leaveThroughArrows(int n, int seconds) {
        // totalSessionExerciseTime is static, so only its increase over this value is checked.
        int sessionBefore = MainActivity.totalSessionExerciseTime;
        click(R.id.imViewForward);
        assertScreen(n + 1);
        assertEquals(String.valueOf(seconds), prefs("progress").getString("exTime_" + n, null));
        assertEquals(sessionBefore + seconds, MainActivity.totalSessionExerciseTime);
        click(R.id.imViewPrevious);
        assertScreen(n);
        click(R.id.imViewPrevious);
        assertScreen(n - 1);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private TextView view(String name) {
        // Slot ids are numbered, so they are looked up by name; an unknown name gives id 0 and a
        // null view.
        return (TextView) find(context().getResources().getIdentifier(name, "id", context().getPackageName()));
    }

    private static Set<String> vocabulary() {
        Set<String> words = new HashSet<>();
        // Words are stored per length 5 to 9 as word_<letters>_<i>; each length is read from index
        // 0 up to the first missing index.
        for (int letters = 5; letters <= 9; letters++)
            for (int i = 0; prefs("vocabulary").contains("word_" + letters + "_" + i); i++)
                words.add(prefs("vocabulary").getString("word_" + letters + "_" + i, null));
        return words;
    }

    private static boolean isPassagePrefix(String text) {
        // Passages are read from passage_0 up to the first missing index.
        for (int i = 0; prefs("vocabulary").contains("passage_" + i); i++)
            if (prefs("vocabulary").getString("passage_" + i, "").startsWith(text))
                return true;
        return false;
    }

    /** The visible slots among prefix1..prefix{count}, each as slot=text@rotation; */
    private String shown(String prefix, int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            TextView t = view(prefix + i);
            // For example, slot 2 showing "house " unturned adds "2=house @0.0;".
            if (t.getVisibility() == View.VISIBLE)
                s.append(i).append('=').append(t.getText()).append('@').append(t.getRotation()).append(';');
        }
        return s.toString();
    }

    private static final String[] SIDES = {"l", "m", "r"};

    /** The cells of the 12 x 3 passage grid that carry the back-light colour. */
    private String highlighted() {
        int green = context().getResources().getColor(R.color.blGreen);
        StringBuilder s = new StringBuilder();
        for (int row = 1; row <= 12; row++)
            for (String side : SIDES) {
                Drawable bg = view("txtEssay" + row + side).getBackground();
                if (bg != null) {
                    // Any background must be a ColorDrawable of blGreen; another drawable fails
                    // the cast or the colour check.
                    assertEquals(green, ((ColorDrawable) bg).getColor());
                    s.append(row).append(side).append(' ');
                }
            }
        return s.toString().trim();
    }

    private String grid() {
        StringBuilder s = new StringBuilder();
        for (int row = 1; row <= 12; row++)
            for (String side : SIDES)
                s.append(view("txtEssay" + row + side).getText());
        return s.toString();
    }

    @Test
    public void exercise11FlashesWordsInPairsOfItsFourSlots() {
        open(11, 100);
        play();
        Set<String> vocabulary = vocabulary();
        // one word a tick; 20 ticks alternate between the two slots of a pair, then the next pair
        int[][] pairs = {{1, 2}, {3, 4}, {1, 3}, {2, 4}, {2, 3}, {4, 1}};
        List<Integer> expected = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        for (int tick = 0; tick < 120; tick++) {
            // The first tick runs as soon as play ends the start-up, so tick 0 needs no wait.
            if (tick > 0) idle(FAST);
            expected.add(pairs[tick / 20][tick % 2]);
            String shown = shown("txtWord_", 4);
            // Exactly one slot visible, one word with a trailing space, rotation 0.
            assertTrue(shown, shown.matches("\\d=\\S+ @0\\.0;"));
            // Slots here are single digits, so the word starts at index 2, after "n=".
            assertTrue(shown, vocabulary.contains(shown.substring(2, shown.indexOf(' '))));
            slots.add(shown.charAt(0) - '0');
        }
        assertEquals(expected, slots);

        assertPauseStops(() -> shown("txtWord_", 4));
        leaveThroughArrows(11, 11);  // 119 x 90 ms of play: clock ticks at 0, 1, ... 10 s
    }

    @Test
    public void exercise12ShowsWordsAtRandomAnglesInItsTenSlots() {
        open(12, 100);
        play();
        Set<String> vocabulary = vocabulary();
        Set<String> slots = new HashSet<>();
        for (int tick = 1; tick <= 30; tick++) {
            if (tick > 1) idle(FAST);
            String shown = shown("txt", 10);
            // one slot of ten, 1-3 words, turned -60..59 degrees
            assertTrue(shown, shown.matches("(\\d+)=(\\S+ ){1,3}@-?\\d+\\.0;"));
            // Slot 10 has two digits, so the slot is read up to the '='.
            String slot = shown.substring(0, shown.indexOf('='));
            float angle = view("txt" + slot).getRotation();
            assertTrue(shown, angle >= -60 && angle <= 59);
            for (String word : shown.substring(shown.indexOf('=') + 1, shown.indexOf('@')).trim().split(" "))
                assertTrue(shown, vocabulary.contains(word));
            slots.add(slot);
        }
        // Slots are chosen at random; 30 ticks on one slot alone would mean the slot never
        // changes.
        assertTrue("slots used: " + slots, slots.size() > 1);

        assertPauseStops(() -> shown("txt", 10));
        leaveThroughArrows(12, 3);  // 29 x 90 ms of play: clock ticks at 0, 1 and 2 s
    }

    @Test
    public void exercise13MovesTheHighlightLeftThenRightDownThePassageGrid() {
        open(13, 100);
        String page1 = grid();
        // Page 1 must be over 200 characters and the start of some stored passage.
        assertTrue(page1, page1.length() > 200 && isPassagePrefix(page1));
        play();
        // two steps a row: its left cell, then its right cell; after row 12 the next page of the passage
        for (int step = 0; step < 24; step++) {
            if (step > 0) idle(FAST);
            // Step 0 lights "1l", step 1 "1r", step 23 "12r".
            assertEquals((step / 2 + 1) + (step % 2 == 0 ? "l" : "r"), highlighted());
        }
        // The page stays the same throughout its 24 steps.
        assertEquals(page1, grid());
        idle(FAST);
        assertEquals("1l", highlighted());
        String page2 = grid();
        // Page 2 must continue page 1 in the same stored passage.
        assertTrue(page2, !page2.equals(page1) && isPassagePrefix(page1 + page2));

        assertPauseStops(this::highlighted);
        leaveThroughArrows(13, 3);  // 24 x 90 ms of play: clock ticks at 0, 1 and 2 s
    }

    /** Makes {@code count} times "a " then {@code last} the only stored passage: the list ends at passage_1. */
    private static void onlyPassage(int count, String last) {
        prefs("vocabulary").edit().putString("passage_0", String.join("", Collections.nCopies(count, "a ")) + last)
                .putString("passage_1", "-").commit();
    }

    /** Play after a passage has ended loads one anew; a later pause + play goes on with the page on screen. */
    private void assertPlayAfterTheEndThenPauseKeepsThePassage(String page1, String page2, int rows) {
        play();
        assertEquals(page1, grid().trim());
        // One page's worth of steps loads the next page.
        idle(rows * FAST);
        assertEquals(page2, grid().trim());
        // Pause, then play again, must resume rather than load a new passage.
        click(R.id.imageViewPlay);
        click(R.id.imageViewPlay);
        assertEquals(page2, grid().trim());
    }

    @Test
    public void exercise13ShowsALastWordInARightCellAndKeepsThePassageAfterItsEnd() {
        // a row holds 14 words "a": page 1 is 12 full rows, page 2 ends with "end" in row 7's right cell
        onlyPassage(265, "end");
        open(13, 100);
        // 168 = 12 rows x 14 words; the remaining 265 - 168 = 97 words "a " plus "end" make page
        // 2.
        String page1 = String.join(" ", Collections.nCopies(168, "a")), page2 = String.join("", Collections.nCopies(97, "a ")) + "end";
        assertEquals(page1, grid().trim());
        play();
        idle(24 * FAST);
        assertEquals(page2, grid().trim());
        idle(20 * FAST);  // 7 rows of two steps each, row 8's left cell, then the end
        // Page 1 takes 24 steps: 12 rows, two cells each.
        assertPlayAfterTheEndThenPauseKeepsThePassage(page1, page2, 24);
    }

    @Test
    public void exercise14KeepsThePassageOnPauseAndPlayAfterItsEnd() {
        // a row holds 7 words "a": page 1 is 12 full rows, page 2 has 3 rows
        onlyPassage(104, "end");
        open(14, 100);
        String page1 = grid().trim();
        play();
        // Exercise 14 steps one row per tick, so 12 ticks finish page 1.
        idle(12 * FAST);
        String page2 = grid().trim();
        assertTrue(page2, !page2.equals(page1));
        assertEquals(String.join("", Collections.nCopies(20, "a ")) + "end", page2);   // "end" in row 3's right cell
        idle(12 * FAST);
        assertPlayAfterTheEndThenPauseKeepsThePassage(page1, page2, 12);
    }

    @Test
    public void exercises13And14ShowAChinesePassageToItsLastCharacter() {
        // The language is read when the exercise opens, so it is set first.
        prefs("settings").edit().putString("languageCode", "zh").commit();
        String passage = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341";
        passage = passage + passage.substring(0, 6) + "\u672b";   // 17 characters: 14 + 3 in 13, 13 + 4 in 14
        prefs("vocabulary").edit().putString("passage_0", passage).putString("passage_1", "-").commit();
        // Level 0 and no play: the grid is filled when the screen opens.
        open(13, 0);
        assertEquals(passage, grid());
        // Exercise 14 is reached through forward, so its own fill of the same passage is checked
        // too.
        click(R.id.imViewForward);
        assertScreen(14);
        assertEquals(passage, grid());
    }

    @Test
    public void exercise14MovesTheHighlightDownTheMiddleColumnOfThePassageGrid() {
        open(14, 100);
        String page1 = grid();
        // The middle column holds less text, so page 1 only has to exceed 100 characters.
        assertTrue(page1, page1.length() > 100 && isPassagePrefix(page1));
        play();
        for (int row = 1; row <= 12; row++) {
            if (row > 1) idle(FAST);
            assertEquals(row + "m", highlighted());
        }
        assertEquals(page1, grid());
        idle(FAST);
        assertEquals("1m", highlighted());
        String page2 = grid();
        assertTrue(page2, !page2.equals(page1) && isPassagePrefix(page1 + page2));

        assertPauseStops(this::highlighted);
        leaveThroughArrows(14, 2);  // 12 x 90 ms of play: clock ticks at 0 and 1 s
    }

    @Test
    public void exercise15FlashesBlocksOfThePassageSizedByItsSpinner() {
        open(15, 0);
        Spinner blocks = (Spinner) find(R.id.spnnerBlockNumber);
        assertEquals(Arrays.asList("1", "2", "3", "4"), Arrays.asList(context().getResources().getStringArray(R.array.blockCount4Asc)));
        // Position 2 holds the label "3"; the position, not the label, is what gets stored.
        blocks.setSelection(2);
        idle(100);
        assertEquals("2", prefs("progress").getString("exWordCount_15", null));
        play();
        // a block of three words for one tick (1 s at level 0), then a blank tick, then the next three words
        String first = text(R.id.txtWord);
        idle(1000);
        assertEquals("", text(R.id.txtWord));
        idle(1000);
        String second = text(R.id.txtWord);
        // Each block starts with a space, as in " w1 w2 w3".
        assertTrue(first + "|" + second, first.matches("( \\S+){3}") && second.matches("( \\S+){3}"));
        // Drops the leading space and adds a trailing one, so the last word must appear whole in
        // the passage.
        assertTrue(first + second, isPassagePrefix((first + second).substring(1) + " "));

        assertPauseStops(() -> text(R.id.txtWord));
        click(R.id.imViewForward);
        assertScreen(16);
        assertEquals("3", prefs("progress").getString("exTime_15", null));  // clock ticks at 0, 1 and 2 s
        click(R.id.imViewPrevious);
        assertScreen(15);
        // The block count chosen earlier is still selected after leaving and coming back.
        assertEquals("3", ((Spinner) find(R.id.spnnerBlockNumber)).getSelectedItem());
        click(R.id.imViewPrevious);
        assertScreen(14);
    }
}
