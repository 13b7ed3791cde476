/*
 * Checks the word database editor. A word list and a passage are edited, validated, saved to the
 * vocabulary store and read back after a new start. On bad input the editor stays open, shows a
 * toast and marks the bad field with the error background, storing nothing.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WordDatabaseTest extends AppTest {
    private EditText field(int id) {
        return (EditText) find(id);
    }

    private int background(int id) {
        // Returns the resource id that the field's background drawable was made from, which tells
        // edit_text apart from edit_text_error.
        return shadowOf(find(id).getBackground()).getCreatedFromResId();
    }

    private String vocabulary(String key) {
        return prefs("vocabulary").getString(key, null);
    }

    private void assertScreen(Class<? extends Fragment> type) {
        assertTrue(type.getSimpleName() + " expected, was " + visible(), type.isInstance(visible()));
    }

    /**
     * Builds a string of the given number of 'a' characters, used to sit just below or above the
     * passage limit.
     */
    private static String text(int length) {
        char[] chars = new char[length];
        Arrays.fill(chars, 'a');
        return new String(chars);
    }

    @Test
    public void wordListIsEditedSavedAndKept() {
        startApp();
        click(R.id.btnWordDatabase);
        click(R.id.layoutWord_7);
        assertScreen(WordUpdateFragment.class);
        // Fields are numbered from 1 and keys from 0, so eTxtWord_1 holds word_7_0 and eTxtWord_72
        // holds word_7_71.
        assertEquals(vocabulary("word_7_0"), field(R.id.eTxtWord_1).getText().toString());
        assertEquals(vocabulary("word_7_71"), field(R.id.eTxtWord_72).getText().toString());
        String before = vocabulary("word_7_4");

        // a word with the wrong number of letters: nothing is saved, only that field is marked
        field(R.id.eTxtWord_5).setText("example1");
        // "android" has seven letters and is valid. It is not saved either, because one bad field
        // blocks the whole list.
        field(R.id.eTxtWord_72).setText("android");
        click(R.id.btnOk);
        assertScreen(WordUpdateFragment.class);
        assertEquals(main.getString(R.string.wordWarning), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.edit_text_error, background(R.id.eTxtWord_5));
        assertEquals(R.drawable.edit_text, background(R.id.eTxtWord_72));
        assertEquals(before, vocabulary("word_7_4"));

        field(R.id.eTxtWord_5).setText("example");
        // With every field valid, the list is saved and the editor returns to the database screen.
        click(R.id.btnOk);
        assertScreen(WordDbFragment.class);
        assertEquals(main.getString(R.string.wordsSaved), ShadowToast.getTextOfLatestToast());
        assertEquals("example", vocabulary("word_7_4"));
        assertEquals("android", vocabulary("word_7_71"));

        // a new start keeps the changed words, and the editor reads them back
        startApp();
        click(R.id.btnWordDatabase);
        click(R.id.layoutWord_7);
        assertEquals("example", field(R.id.eTxtWord_5).getText().toString());
        assertEquals("android", field(R.id.eTxtWord_72).getText().toString());
    }

    @Test
    public void passageIsSavedOnlyWhenLongerThan500Characters() {
        startApp();
        click(R.id.btnWordDatabase);
        // The row numbered 20 edits passage_19.
        click(R.id.layoutpassage_20);
        assertScreen(PassageUpdateFragment.class);
        String before = vocabulary("passage_19");
        assertEquals(before, field(R.id.eTxtPassage).getText().toString());

        // Exactly 500 characters is still rejected; the passage must be longer than that.
        field(R.id.eTxtPassage).setText(text(500));
        click(R.id.btnOk);
        assertScreen(PassageUpdateFragment.class);
        assertEquals(main.getString(R.string.passageShort), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.edit_text_error, background(R.id.eTxtPassage));
        assertEquals(before, vocabulary("passage_19"));

        // 501 characters, one more, is accepted.
        field(R.id.eTxtPassage).setText(text(501));
        click(R.id.btnOk);
        assertScreen(WordDbFragment.class);
        assertEquals(main.getString(R.string.passageSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(text(501), vocabulary("passage_19"));

        startApp();
        click(R.id.btnWordDatabase);
        click(R.id.layoutpassage_20);
        assertEquals(text(501), field(R.id.eTxtPassage).getText().toString());
    }
}
