/*
 * Checks what happens around a session: ads for a free account, analytics at start, the rating
 * prompt on the tenth use, and the result screen that Back opens after enough exercise. daysAgo
 * writes dates as dd-MM-yyyy counted back from today. The static
 * MainActivity.totalSessionExerciseTime is set after startApp, so it holds that value when Back is
 * pressed.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SessionTest extends AppTest {
    /**
     * Returns today minus the given number of days, in the dd-MM-yyyy form that the stored
     * exercise dates are compared in. An argument of 0 gives today.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /**
     * Pauses and resumes the activity, lets posted work run, and reports whether the next started
     * activity is the ad screen. Each call takes that intent off the queue.
     */
    private boolean adShownOnResume() {
        mainController.pause().resume();
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(AdActivity.class.getName());
    }

    @Test
    public void freeAccountGetsTheBannerAndAnInterstitialEvery85Seconds() {
        startApp();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, find(R.id.layoutBanner).getLayoutParams().height);
        assertEquals("AD", ((TextView) find(R.id.adView)).getText().toString());

        // No interstitial appears at start, and one appears after 30 s. The ad screen is then
        // destroyed, after which the ad must be loaded again. Sixty seconds later nothing shows,
        // and at 60 + 25 = 85 s it shows again.
        assertFalse(adShownOnResume());
        idle(30000);
        assertTrue(adShownOnResume());
        Robolectric.buildActivity(AdActivity.class).setup().destroy();
        assertTrue(MainActivity.mInterstitialAd.isLoaded());
        idle(60000);
        assertFalse(adShownOnResume());
        idle(25000);
        assertTrue(adShownOnResume());
    }

    @Test
    public void theStartTracksEightPreferences() {
        startApp();
        assertEquals(8, ShadowLog.getLogsForTag("Analytics").size());
    }

    @Test
    public void theTenthBackAsksForARating() {
        // The count is 9 before the start. This Back raises it to 10 and brings up the rating
        // dialog, whose negative button closes the app.
        prefs("progress").edit().putInt("appUsedCount", 9).apply();
        startApp();
        back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, prefs("progress").getInt("appUsedCount", 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterEnoughExerciseShowsTheResult() {
        prefs("progress").edit().putString("firstExerciseDate", daysAgo(3))
                .putString("lastExerciseDate", daysAgo(1)).apply();
        startApp();
        // 301 seconds is one above the 300 that, in the next test, only closes the app without a
        // result.
        MainActivity.totalSessionExerciseTime = 301;
        back();
        assertTrue(visible() instanceof ResultFragment);
        assertEquals(main.getString(R.string.messageCongrat), ((TextView) find(R.id.txtResult1)).getText().toString());
        assertEquals("18 " + main.getString(R.string.daysMore), ((TextView) find(R.id.txtResult2)).getText().toString());
        // Showing the result also stores today as the last exercise date.
        assertEquals(daysAgo(0), prefs("progress").getString("lastExerciseDate", ""));
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGapOfDaysRestartsTheGoalAndAShortSessionJustCloses() {
        prefs("progress").edit().putString("firstExerciseDate", daysAgo(12))
                .putString("lastExerciseDate", daysAgo(4)).apply();
        startApp();
        MainActivity.totalSessionExerciseTime = 301;
        back();
        assertEquals(main.getString(R.string.messageRegret), ((TextView) find(R.id.txtResult1)).getText().toString());
        // After the gap, the first exercise date is moved to the old last date, four days back,
        // and no days-left line is shown.
        assertEquals(daysAgo(4), prefs("progress").getString("firstExerciseDate", ""));
        assertEquals("", ((TextView) find(R.id.txtResult2)).getText().toString());

        startApp();
        MainActivity.totalSessionExerciseTime = 300;
        back();
        assertTrue(main.isFinishing());
        assertFalse(visible() instanceof ResultFragment);
    }
}
