/*
 * Robolectric tests that start the app through the AppTest helpers and check which screen each
 * action leads to, judging a screen both by the visible fragment's class and by the static
 * MainActivity.currentFragment tag. They cover the six menu buttons and the share chooser, back
 * from nested screens in exercises, settings and the word database, and the case where a free
 * account has no active network: the exercise list stays closed behind a dialog, while progress
 * still opens.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends AppTest {
    /**
     * Both checks must hold: isInstance also accepts a subclass of type, but the tag must equal
     * the given string exactly.
     */
    private void assertScreen(Class<? extends Fragment> type, String tag) {
        assertTrue(type.getSimpleName() + " expected, was " + visible(), type.isInstance(visible()));
        assertEquals(tag, MainActivity.currentFragment);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        startApp();
        // Parallel to screens below: button i must open screens[i], and that screen's tag is
        // expected to equal its class's simple name.
        int[] buttons = {R.id.btnCheckReadingSpeed, R.id.btnExercises, R.id.btnProgress, R.id.btnSettings,
                R.id.btnWordDatabase, R.id.btnPremiumAccount};
        Class<?>[] screens = {ReadingSpeedFragment.class, ExercisesFragment.class, ProgressFragment.class,
                SettingsFragment.class, WordDbFragment.class, PremiumAccountFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertScreen((Class<? extends Fragment>) screens[i], screens[i].getSimpleName());
            // Back returns to the menu before the next button, so every button is clicked from the
            // menu.
            back();
            assertScreen(MenuFragment.class, "MenuFragment");
        }
        click(R.id.imgBtnShare);
        // The share button is expected to start a chooser intent, which the activity's shadow
        // records instead of launching.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void backFollowsTheTable() {
        startApp();
        click(R.id.btnExercises);
        // Positions are zero-based, so item 4 is the fifth row, exercise 5.
        shadowOf((ListView) find(R.id.listViewExercises)).performItemClick(4);
        idle(100);
        assertScreen(Exercise_5_Fragment.class, "Exercise_5_Fragment");
        back();
        assertScreen(ExercisesFragment.class, "ExercisesFragment");
        back();
        assertScreen(MenuFragment.class, "MenuFragment");

        click(R.id.btnSettings);
        click(R.id.layoutBackGround);
        assertScreen(BackGroundFragment.class, "BackGroundFragment");
        back();
        assertScreen(SettingsFragment.class, "SettingsFragment");
        click(R.id.layoutWordBackGround);
        assertScreen(BackLightFragment.class, "BackLightFragment");
        back();
        assertScreen(SettingsFragment.class, "SettingsFragment");
        back();

        click(R.id.btnWordDatabase);
        click(R.id.layoutWord_5);
        assertScreen(WordUpdateFragment.class, "WordUpdateFragment");
        back();
        assertScreen(WordDbFragment.class, "WordDbFragment");
        back();
        assertScreen(MenuFragment.class, "MenuFragment");
    }

    @Test
    public void freeAccountWithoutNetworkStaysOnTheMenu() {
        startApp();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report no connection for the clicks that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btnExercises);
        assertScreen(MenuFragment.class, "MenuFragment");
        // The dialog stands in for navigation; the menu is still the visible screen.
        assertNotNull(ShadowDialog.getLatestDialog());
        click(R.id.btnProgress);
        assertScreen(ProgressFragment.class, "ProgressFragment");
    }
}
