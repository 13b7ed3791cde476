/*
 * Robolectric tests for exercises 16 to 20. Each test opens its exercise from the menu's list,
 * checks the layout and the settings stored in the "progress" preferences, and presses play (for
 * 20, play and then Check). It then steps the main looper in fixed slices to see what the screen
 * shows at each point of the exercise's timers. pause presses play again, checks that nothing
 * moves for 3 s and returns the clock's seconds. leave then checks that going forward stores that
 * value plus one as exTime_n and adds it to the session total, and that the previous arrows walk
 * back. Preferences are written before the screen opens, so the fragments read them on creation.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Exercises 16 to 20, each opened from the exercise list, run with play (20: Check), paused and left. */
public class Exercises16To20Test extends AppTest {

    /** Starts the app and opens exercise n from menu -> Exercises -> row n-1. */
    private void open(int n, Class<? extends Fragment> type) {
        // A test that must set preferences after the app has started calls startApp itself and
        // then openFromList, as the exercise 16 end-of-passage test does.
        startApp();
        openFromList(n, type);
    }

    private void openFromList(int n, Class<? extends Fragment> type) {
        click(R.id.btnExercises);
        // List positions start at zero, so exercise n sits at row n - 1.
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(n - 1);
        idle(100);
        // Checks both the shown fragment's type and the static name MainActivity keeps for the
        // current screen.
        assertOn(type, n);
    }

    private void assertOn(Class<? extends Fragment> type, int n) {
        assertTrue(type.getSimpleName() + " expected, was " + visible(), type.isInstance(visible()));
        assertEquals("Exercise_" + n + "_Fragment", MainActivity.currentFragment);
    }

    /** Presses play and lets the 3-2-1 start-up run until the image is gone and the exercise has started. */
    private void play() {
        assertTrue(find(R.id.imageViewPlay).isEnabled());
        click(R.id.imageViewPlay);
        // The start-up image must appear right after the click. idleUntil then steps in 10 ms
        // slices until the image is GONE and fails if that takes 3 s or more.
        assertEquals(View.VISIBLE, find(R.id.imViewStartUp).getVisibility());
        idleUntil(() -> find(R.id.imViewStartUp).getVisibility() == View.GONE, 3000);
    }

    private void idleUntil(BooleanSupplier condition, long maxMillis) {
        // The condition is checked before each step, so a condition that is already true costs no
        // idle time; t counts looper time only.
        for (long t = 0; !condition.getAsBoolean(); t += 10) {
            assertTrue("condition not met within " + maxMillis + " ms", t < maxMillis);
            idle(10);
        }
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String text(String idName) {
        return text(id(idName));
    }

    /**
     * Looks ids up by resource name at run time, so loops can build names such as txt1_2.
     * getIdentifier returns 0 for an unknown name.
     */
    private int id(String idName) {
        return context().getResources().getIdentifier(idName, "id", context().getPackageName());
    }

    private int clockSeconds() {
        // Reads the clock as mm:ss, with minutes in the first two characters and seconds from
        // index 3 on; "01:05" gives 65.
        String clock = text(R.id.txtTimer);
        return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3));
    }

    /** Presses pause: the clock and the exercise's field stand still for 3 s. Returns the clock's seconds. */
    private int pause(Supplier<String> field) {
        // While the exercise runs, the play image acts as pause.
        click(R.id.imageViewPlay);
        String clock = text(R.id.txtTimer), shown = field.get();
        // The 3 s wait is longer than one round of each exercise at the speeds these tests use, so
        // any movement of the field or the clock would show.
        idle(3000);
        assertEquals(clock, text(R.id.txtTimer));
        assertEquals(shown, field.get());
        // Read after the wait; since the clock has not moved, this is the value it showed at the
        // pause.
        return clockSeconds();
    }

    /**
     * Goes next (leaving stores exTime_n: the clock's seconds plus the tick that showed 00:00),
     * comes back with the next exercise's previous and goes on to previous.
     */
    private void leave(int n, int seconds, Class<? extends Fragment> self, Class<? extends Fragment> next,
                       int nextNumber, Class<? extends Fragment> previous) {
        assertTrue("clock ran " + seconds + " s", seconds >= 2);
        int sessionBefore = MainActivity.totalSessionExerciseTime;
        click(R.id.imViewForward);
        assertOn(next, nextNumber);
        // Following the method's comment, the tick that showed 00:00 also counts, so a clock at
        // 00:03 is stored as "4". The session total grows by the same amount.
        assertEquals(String.valueOf(seconds + 1), prefs("progress").getString("exTime_" + n, null));
        assertEquals(sessionBefore + seconds + 1, MainActivity.totalSessionExerciseTime);
        // Previous from the next exercise must come back to this one, and previous from here leads
        // to n - 1.
        click(R.id.imViewPrevious);
        assertOn(self, n);
        click(R.id.imViewPrevious);
        assertOn(previous, n - 1);
    }

    /**
     * A cell counts as highlighted when it has any background at all; unlit cells have none.
     */
    private static boolean lit(TextView cell) {
        return cell.getBackground() != null;
    }

    @Test
    public void exercise16HighlightsBlocksOfAPassageInTwelveLines() {
        // exBlockCount_16 holds the spinner position, not the count. apply updates the in-memory
        // values at once, so the fragment reads position 2 on creation. With two blocks per line,
        // cells _3 and _4 stay empty.
        prefs("progress").edit().putString("exBlockCount_16", "2").apply();   // position 2: "2" blocks
        open(16, Exercise_16_Fragment.class);
        assertEquals("2", ((Spinner) find(R.id.spnnerBlockNumber)).getSelectedItem());
        for (int line = 1; line <= 12; line++) {
            assertFalse("line " + line, text("txt" + line + "_1").trim().isEmpty());
            assertFalse("line " + line, text("txt" + line + "_2").trim().isEmpty());
            assertEquals("", text("txt" + line + "_3"));
            assertEquals("", text("txt" + line + "_4"));
        }
        // The first word of the grid must begin one of passage_0 to passage_19, showing that the
        // grid was filled from a stored passage.
        String passageStart = text("txt1_1").trim().split(" ")[0];
        boolean fromAPassage = false;
        for (int i = 0; i < 20; i++) {
            fromAPassage |= prefs("vocabulary").getString("passage_" + i, "").startsWith(passageStart);
        }
        assertTrue(passageStart, fromAPassage);

        play();   // at speed 0 the highlight steps once a second: 1_1, 1_2, then line 2
        TextView b11 = (TextView) find(id("txt1_1")), b12 = (TextView) find(id("txt1_2"));
        TextView b21 = (TextView) find(id("txt2_1"));
        // The first block is lit as soon as the start-up ends. Each idle(1000) moves the light one
        // block and turns the previous block off.
        assertTrue(lit(b11));
        idle(1000);
        assertTrue(lit(b12));
        assertFalse(lit(b11));
        idle(1000);
        assertTrue(lit(b21));
        assertFalse(lit(b12));
        // One more second of play before pausing, which leave needs: it requires at least 2 s on
        // the clock.
        idle(1000);

        // The watched field joins the states of four lights, so a highlight that moved during the
        // pause would change the string.
        int seconds = pause(() -> lit(b11) + " " + lit(b12) + " " + lit(b21) + " " + lit((TextView) find(id("txt2_2"))));
        ((Spinner) find(R.id.spnnerBlockNumber)).setSelection(3);   // "1" block, kept for next time
        // The idle lets the selection listener run; it stores position "3", which is read back on
        // the next visit.
        idle(100);
        assertEquals("3", prefs("progress").getString("exBlockCount_16", null));
        leave(16, seconds, Exercise_16_Fragment.class, Exercise_17_Fragment.class, 17, Exercise_15_Fragment.class);
    }

    @Test
    public void exercise16StopsAfterTheLastBlockOfThePassage() {
        startApp();
        // Every one of the first 20 passage keys gets the same four-word text, so whichever of
        // them the exercise picks, it shows only these words.
        for (int i = 0; i < 20; i++) {
            prefs("vocabulary").edit().putString("passage_" + i, "alpha bravo charlie delta").apply();
        }
        openFromList(16, Exercise_16_Fragment.class);   // 4 blocks: the passage ends in block 4 of line 1
        assertEquals(" delta ", text("txt1_4"));
        assertEquals("", text("txt2_1"));

        play();
        for (int block = 1; block <= 4; block++) {
            assertTrue("block " + block, lit((TextView) find(id("txt1_" + block))));
            idle(1000);
        }
        // After the fourth second no block stays lit, and the clock stands still through a further
        // 2 s idle.
        for (int block = 1; block <= 4; block++) {
            assertFalse(lit((TextView) find(id("txt1_" + block))));
        }
        String clock = text(R.id.txtTimer);
        idle(2000);
        assertEquals(clock, text(R.id.txtTimer));

        play();   // a finished passage is replaced and read from its start
        assertEquals(" alpha ", text("txt1_1"));
        // The reloaded passage starts with its first block lit at once.
        assertTrue(lit((TextView) find(id("txt1_1"))));
    }

    @Test
    public void exercise17FlashesAQuestionThenItsAnswer() {
        open(17, Exercise_17_Fragment.class);
        play();
        // The question is read right after the start-up: 1 to 3 words, each 5 to 9 characters
        // long.
        String question = text(R.id.txtQuestion);
        String[] words = question.trim().split(" ");
        assertTrue(question, words.length >= 1 && words.length <= 3);
        for (String word : words) {
            assertTrue(word, word.length() >= 5 && word.length() <= 9);
        }
        assertEquals("", text(R.id.txtAnswer));
        idle(800);   // shown 701 ms at speed 0, answer after 400 ms more
        assertEquals("", text(R.id.txtQuestion));
        assertEquals("", text(R.id.txtAnswer));
        idle(400);
        // The answer repeats the question text exactly.
        assertEquals(question, text(R.id.txtAnswer));
        idle(1000);   // answer hidden at 2101 ms, next question due at 2501 ms
        assertEquals("", text(R.id.txtAnswer));

        // The watched field joins the question and answer texts, so a new round during the pause
        // would fail the check.
        int seconds = pause(() -> text(R.id.txtQuestion) + "|" + text(R.id.txtAnswer));
        leave(17, seconds, Exercise_17_Fragment.class, Exercise_18_Fragment.class, 18, Exercise_16_Fragment.class);
    }

    @Test
    public void exercises17And18RunAtTheSavedSpeedLevel() {
        // level 50: the next round is due at 2151 ms in 17 and at 2251 ms in 18, not at level 0's 2501 ms
        prefs("progress").edit().putString("exProgress_17", "50").putString("exProgress_18", "50").commit();
        open(17, Exercise_17_Fragment.class);
        play();
        // At 2350 ms the level-50 rounds (due at 2151 ms in 17 and 2251 ms in 18) have begun, but
        // level 0's round at 2501 ms has not. A non-empty text at this point therefore shows that
        // the saved level took effect.
        idle(2350);
        assertFalse(text(R.id.txtQuestion).isEmpty());
        // Forward opens 18 directly, and 18 reads its own exProgress_18.
        click(R.id.imViewForward);
        assertOn(Exercise_18_Fragment.class, 18);
        play();
        idle(2350);
        assertFalse(text(R.id.txtMain).isEmpty());
    }

    @Test
    public void exercise18FlashesThreeWordsWithAMarginBar() {
        open(18, Exercise_18_Fragment.class);
        ((SeekBar) find(R.id.seekBarMarginControl)).setProgress(10);
        // Setting the margin bar's progress to 10 gives layoutMain a margin of 50 at both top and
        // bottom, which fits 5 per step of the bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) find(R.id.layoutMain).getLayoutParams();
        assertEquals(50, lp.topMargin);
        assertEquals(50, lp.bottomMargin);

        play();
        // The three words appear together, each 5 to 8 non-space characters followed by a space.
        String[] shown = {text(R.id.txtTop), text(R.id.txtMain), text(R.id.txtBottom)};
        for (String word : shown) {
            assertTrue("[" + word + "]", word.matches("\\S{5,8} "));
        }
        idle(600);   // shown 501 ms at speed 0, then 400 ms blank, then the answer
        assertEquals("", text(R.id.txtMain));
        idle(400);
        // The answer brings back the same three words in the same three places.
        assertEquals(shown[0], text(R.id.txtTop));
        assertEquals(shown[1], text(R.id.txtMain));
        assertEquals(shown[2], text(R.id.txtBottom));
        idle(1200);   // answer hidden at 2101 ms, next words due at 2501 ms
        assertEquals("", text(R.id.txtMain));

        int seconds = pause(() -> text(R.id.txtTop) + "|" + text(R.id.txtMain) + "|" + text(R.id.txtBottom));
        leave(18, seconds, Exercise_18_Fragment.class, Exercise_19_Fragment.class, 19, Exercise_17_Fragment.class);
    }

    @Test
    public void exercise19HidesAWordInTheChosenGrid() {
        // exLetterCount_19 holds a position: position 1 means 6 letters, so the grid is 6 x 6 and
        // cell 7_7 is GONE.
        prefs("progress").edit().putString("exLetterCount_19", "1").apply();   // position 1: 6 letters
        open(19, Exercise_19_Fragment.class);
        Spinner letters = (Spinner) find(R.id.spnnrBlockNumber);
        assertEquals("6", letters.getSelectedItem());
        assertEquals(View.GONE, find(id("txtWord_7_7")).getVisibility());
        letters.setSelection(2);   // 7 letters
        idle(100);
        // The new position 2 (7 letters) is stored as the string "2".
        assertEquals("2", prefs("progress").getString("exLetterCount_19", null));
        for (int row = 1; row <= 9; row++) {
            for (int col = 1; col <= 9; col++) {
                // Only the top-left 7 x 7 cells show; for example, 7_7 is visible while 7_8 and
                // 8_1 are gone.
                int expected = row <= 7 && col <= 7 ? View.VISIBLE : View.GONE;
                assertEquals(row + "_" + col, expected, find(id("txtWord_" + row + "_" + col)).getVisibility());
            }
        }

        play();
        idle(300);   // the mixer fills the 7 x 7 grid with random letters
        // After mixing, each cell holds one non-space character padded with a space on either
        // side.
        assertTrue(text("txtWord_7_7").matches(" \\S "));
        List<TextView> lit = new ArrayList<>();
        // litCells refills lit on each call, so when the loop ends lit holds exactly the cells of
        // the revealed word.
        idleUntil(() -> litCells(lit) > 0, 6000);   // the word shows after 4 s at speed 0
        // The number of highlighted cells equals the chosen letter count.
        assertEquals(7, lit.size());
        StringBuilder word = new StringBuilder();
        for (TextView cell : lit) {
            assertEquals(View.VISIBLE, cell.getVisibility());
            assertNotNull(cell.getTypeface());
            assertEquals(Typeface.BOLD, cell.getTypeface().getStyle());
            // Cells come in row order, so the letters are joined top to bottom, left to right.
            word.append(cell.getText());
        }
        List<String> words = new ArrayList<>();
        // Seven-letter words are stored as word_7_0, word_7_1 and so on; "-" stands for a missing
        // key and ends the scan.
        for (int i = 0; !prefs("vocabulary").getString("word_7_" + i, "-").equals("-"); i++) {
            words.add(prefs("vocabulary").getString("word_7_" + i, "-"));
        }
        String reversed = new StringBuilder(word).reverse().toString();   // the "/" diagonal runs upwards
        assertTrue(word.toString(), words.contains(word.toString()) || words.contains(reversed));
        idle(700);   // shown for 600 ms, then mixed again
        // 700 ms later no cell is highlighted any more.
        assertEquals(0, litCells(new ArrayList<>()));
        idle(600);   // mixed for 500 ms, then the word stays hidden for 4 s; the bar moves in that time
        ((SeekBar) find(R.id.seekBarSpeedControl)).setProgress(1);

        // The watched field is the grid's letters plus the lit count, so a remix or a reveal
        // during the pause would fail the check.
        int seconds = pause(() -> gridText() + litCells(new ArrayList<>()));
        idle(1000);   // past the 4 s the word was hidden for when the bar moved
        assertEquals(0, litCells(new ArrayList<>()));
        leave(19, seconds, Exercise_19_Fragment.class, Exercise_20_Fragment.class, 20, Exercise_18_Fragment.class);
    }

    /**
     * Filled lazily by litCells with all 81 cells. JUnit creates a new test instance for each test
     * method, so the cache never holds another test's views.
     */
    private final List<TextView> grid = new ArrayList<>();

    /** Collects the highlighted cells of exercise 19's grid, row by row. */
    private int litCells(List<TextView> out) {
        // Filled once, row by row from 1_1 to 9_9. Hidden cells are included too, but they count
        // only if they have a background.
        if (grid.isEmpty()) {
            for (int row = 1; row <= 9; row++) {
                for (int col = 1; col <= 9; col++) grid.add((TextView) find(id("txtWord_" + row + "_" + col)));
            }
        }
        // out is cleared first, so repeated calls with the same list do not pile up cells.
        out.clear();
        for (TextView cell : grid) {
            if (lit(cell)) out.add(cell);
        }
        return out.size();
    }

    /**
     * Covers only the 7 x 7 cells in play; the '|' separators keep neighbouring texts from running
     * together.
     */
    private String gridText() {
        StringBuilder all = new StringBuilder();
        for (int row = 1; row <= 7; row++) {
            for (int col = 1; col <= 7; col++) all.append(text("txtWord_" + row + "_" + col)).append('|');
        }
        return all.toString();
    }

    @Test
    public void exercise20CountsRightAndWrongAnswers() {
        open(20, Exercise_20_Fragment.class);
        ((Spinner) find(R.id.spnnrGameType)).setSelection(1);      // Numbers
        ((Spinner) find(R.id.spnnrBlockNumber)).setSelection(1);   // 2 groups
        // The idle lets both spinner listeners store their positions: game type 1 (Numbers) and
        // count position 1 (2 groups).
        idle(100);
        assertEquals("1", prefs("progress").getString("exWordType_20", null));
        assertEquals("1", prefs("progress").getString("exWordCount_20", null));
        // Check stays disabled until play is pressed.
        assertFalse(find(R.id.btnCheck).isEnabled());

        // In exercise 20, play enables Check directly; no start-up wait is used.
        click(R.id.imageViewPlay);
        assertTrue(find(R.id.btnCheck).isEnabled());
        EditText answer = (EditText) find(R.id.eTxtAnswer);
        click(R.id.btnCheck);   // shows the numbers for 801 ms at speed 0
        String shown = text(R.id.txtWord);
        // The first Check shows two groups of three digits and enables the answer field.
        assertTrue(shown, shown.matches("\\d{3} \\d{3}"));
        assertTrue(answer.isEnabled());
        // At 900 ms, past the 801 ms display, the numbers are gone. Typing them back and pressing
        // Check counts one right answer.
        idle(900);
        assertEquals("", text(R.id.txtWord));
        answer.setText(shown);
        click(R.id.btnCheck);
        assertEquals("1", text(R.id.txtTrueValueSmall));
        assertEquals(context().getString(R.string.situationIndicatorTrue), text(R.id.txtSituation));
        // The wrong-answer count stays empty, not "0", while there are no wrong answers.
        assertEquals("", text(R.id.txtFalseValueSmall));

        ((Spinner) find(R.id.spnnrGameType)).setSelection(0);      // Words
        idle(100);
        click(R.id.btnCheck);
        // After switching to Words, Check shows two words of 5 to 9 characters with no digits.
        assertTrue(text(R.id.txtWord), text(R.id.txtWord).matches("[^\\d ]{5,9} [^\\d ]{5,9}"));
        idle(900);
        click(R.id.btnCheck);   // nothing typed
        assertEquals("1", text(R.id.txtFalseValueSmall));
        assertEquals(context().getString(R.string.situationIndicatorFalse), text(R.id.txtSituation));
        // The right-answer count from the numbers round is kept.
        assertEquals("1", text(R.id.txtTrueValueSmall));
        idle(1000);

        // The watched field is Check's enabled state; after the pause it must be disabled.
        int seconds = pause(() -> String.valueOf(find(R.id.btnCheck).isEnabled()));
        assertFalse(find(R.id.btnCheck).isEnabled());
        // Forward from exercise 20 wraps to exercise 1.
        leave(20, seconds, Exercise_20_Fragment.class, Exercise_1_Fragment.class, 1, Exercise_19_Fragment.class);
    }
}
