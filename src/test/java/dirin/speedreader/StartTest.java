/*
 * Checks the app start: the launcher reaching the menu, seeded words and passages, automatic level
 * raising from exercise times, reseeding after a language change, and the splash handing over to
 * the main activity. Stored values are set before startApp, so each test sees what the start did
 * with them.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public class StartTest extends AppTest {
    /** The README's start command: the launcher hands over to the menu, pictured in target/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensTheMenu() throws Exception {
        // The first five-letter word was seeded with five letters, and the account starts as free.
        startApp();
        assertTrue(visible() instanceof MenuFragment);
        assertEquals("MenuFragment", MainActivity.currentFragment);
        assertEquals(5, prefs("vocabulary").getString("word_5_0", "").length());
        assertFalse(enterance.premium_account);

        View root = main.getWindow().getDecorView();
        // Native graphics mode makes the drawn bitmap hold real pixels. The decor view is drawn at
        // its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws and the test fails.
        // Try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startKeepsChangedWordsAndRaisesLevelsByTime() {
        prefs("vocabulary").edit().putString("word_5_0", "mywrd").apply();
        prefs("settings").edit().putString("autoIncrementLevel", "true").apply();
        // Exercise 3: 600 s since a snapshot of 0 raises 5 to 15. Exercise 4: 6000 s raise 95 only
        // to 100. Exercise 5: 59 s leave it at 0.
        prefs("progress").edit().putString("exTime_3", "600").putString("autoIncrementedTime_3", "0")
                .putString("exProgress_3", "5").putString("exTime_4", "6000").putString("exProgress_4", "95")
                .putString("exTime_5", "59").apply();
        startApp();
        assertEquals("mywrd", prefs("vocabulary").getString("word_5_0", ""));
        String[] nineLetters = main.getResources().getStringArray(R.array.words_9_letter);
        // Words that were not edited are seeded from the resource arrays, for example entry 71 of
        // the nine-letter list.
        assertEquals(nineLetters[71], prefs("vocabulary").getString("word_9_71", ""));
        assertEquals("15", prefs("progress").getString("exProgress_3", ""));
        // The snapshot for exercise 3 is updated to its current time, 600.
        assertEquals("600", prefs("progress").getString("autoIncrementedTime_3", ""));
        assertEquals("100", prefs("progress").getString("exProgress_4", ""));
        assertEquals("0", prefs("progress").getString("exProgress_5", "0"));
    }

    @Test
    public void aLanguageChangeReseedsEveryWordOnce() {
        // The flag makes the start replace even edited entries with the resource text. The start
        // then clears the flag, so later starts keep edits.
        prefs("vocabulary").edit().putString("word_5_0", "mywrd").putString("passage_3", "short")
                .putBoolean("languageChange", true).apply();
        startApp();
        assertEquals(main.getResources().getStringArray(R.array.words_5_letter)[0],
                prefs("vocabulary").getString("word_5_0", ""));
        assertEquals(main.getResources().getStringArray(R.array.essays)[3], prefs("vocabulary").getString("passage_3", ""));
        assertFalse(prefs("vocabulary").getBoolean("languageChange", true));
    }

    @Test
    public void theSplashHandsOverOnlyOnce() {
        enterance splash = Robolectric.buildActivity(enterance.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second look finds nothing
        // unless the splash started another activity.
        idle(6000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
