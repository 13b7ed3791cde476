/*
 * Tests of the premium account, read through the static enterance.premium_account flag and the
 * "purchase" preferences. A purchase attempt answered with an error toast leaves the account free
 * and the menu banner shown. A purchase stored for 30 days ahead makes the account premium at
 * start: the banner is hidden, the exercise list opens without a network, and the footer shows the
 * expiry date. In a debuggable build a consume button returns the account to free, and a purchase
 * that ran out yesterday is consumed as soon as the app starts. Each purchase is seeded with
 * IabHelper.addPurchase before startApp, because the state is read at start.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import dirin.speedreader.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PremiumTest extends AppTest {
    /**
     * Runs before each test, so every test starts with the permission granted on the application's
     * shadow.
     */
    @Before
    public void grantBilling() {
        // BILLING is a normal permission that the store app defines; a device grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.vending.BILLING");
    }

    /**
     * Formats today shifted by days as dd-MM-yyyy; Calendar.add rolls over month and year ends, so
     * -1 on the first of a month gives the last day of the previous month.
     */
    private static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    private int visibility(int id) {
        return find(id).getVisibility();
    }

    @Test
    public void buyingIsAnsweredUnpaidAndTheAccountStaysFree() {
        startApp();
        click(R.id.btnPremiumAccount);
        assertEquals(View.VISIBLE, visibility(R.id.btnGetPremium));
        assertEquals(View.GONE, visibility(R.id.btnConsumePremium));
        assertEquals(View.GONE, visibility(R.id.txtFooter_1));
        click(R.id.btnGetPremium);
        assertEquals(main.getString(R.string.inAppPurchaseError), ShadowToast.getTextOfLatestToast());
        assertFalse(enterance.premium_account);
        // The default "false" means this also passes when the key was never written.
        assertEquals("false", prefs("purchase").getString("premium_account", "false"));
        assertTrue(visible() instanceof PremiumAccountFragment);
        back();
        // Back on the menu, the banner still shows because the account stayed free.
        assertEquals(View.VISIBLE, visibility(R.id.layoutBanner));
    }

    @Test
    public void storedPurchaseMakesTheAccountPremium() {
        String until = daysFromToday(30);
        // Seeded before startApp so the purchase is there when the app checks it at start.
        IabHelper.addPurchase(enterance.ITEM_SKU, until);
        startApp();
        assertTrue(enterance.premium_account);
        assertEquals(View.GONE, visibility(R.id.layoutBanner));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the premium account still reaches the exercise list, unlike the free
        // account in the navigation tests.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btnExercises);
        assertTrue(visible() instanceof ExercisesFragment);
        back();
        click(R.id.btnPremiumAccount);
        assertEquals(View.GONE, visibility(R.id.btnGetPremium));
        // The footer is the localized label, one space, then the same dd-MM-yyyy date that was
        // stored.
        assertEquals(main.getString(R.string.yourArePremiumUntil) + " " + until,
                ((TextView) find(R.id.txtFooter_1)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.btnConsumePremium));

        // A debuggable build shows the consume button, which gives the account back.
        context().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Restarted so the button's visibility is decided with the debuggable flag already set.
        startApp();
        assertTrue(enterance.premium_account);
        click(R.id.btnPremiumAccount);
        assertEquals(View.VISIBLE, visibility(R.id.btnConsumePremium));
        click(R.id.btnConsumePremium);
        assertFalse(enterance.premium_account);
        // Default null here, so the key must actually have been written as "false".
        assertEquals("false", prefs("purchase").getString("premium_account", null));
    }

    @Test
    public void expiredPurchaseIsConsumedAtTheStart() {
        // An expiry of yesterday is already past at start.
        IabHelper.addPurchase(enterance.ITEM_SKU, daysFromToday(-1));
        startApp();
        assertFalse(enterance.premium_account);
        assertEquals("false", prefs("purchase").getString("premium_account", null));
        assertEquals(View.VISIBLE, visibility(R.id.layoutBanner));
        click(R.id.btnPremiumAccount);
        assertEquals(View.VISIBLE, visibility(R.id.btnGetPremium));
    }
}
