/*
 * Base class for Robolectric tests that drive the app the way a user does. startApp builds the
 * launcher splash activity, advances the main looper 3 s, reads the activity the splash started
 * and builds MainActivity from that intent. Subclasses then use find, click and back, each of
 * which idles the looper 100 ms so that work posted by the action runs before the test asserts.
 * keepStatics and restoreStatics run around every test, saving and restoring the static purchase
 * fields on enterance so that one test's changes do not reach the next.
 */
package dirin.speedreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import dirin.speedreader.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

/** Starts the app the way a user does and drives it: the helpers the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by startApp, and null until it runs, like main.
     */
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    private boolean premium, debuggable;
    private Date expireDate;
    private String sku;

    /**
     * Runs before each test and copies the four static fields that restoreStatics writes back
     * afterwards.
     */
    @Before
    public void keepStatics() {
        premium = enterance.premium_account;
        debuggable = enterance.isDebuggable;
        expireDate = enterance.premium_account_expire_date;
        sku = enterance.ITEM_SKU;
    }

    /** Empties the billing store and puts back the purchase state that a test changed. */
    @After
    public void restoreStatics() {
        IabHelper.clearPurchases();
        enterance.premium_account = premium;
        enterance.isDebuggable = debuggable;
        enterance.premium_account_expire_date = expireDate;
        enterance.ITEM_SKU = sku;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    protected static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, 0);
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every message that falls due
     * in that span, including CountDownTimer ticks, so that timed behaviour advances without real
     * waiting.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the launcher activity, lets the splash finish and starts what it hands over to. */
    protected MainActivity startApp() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<enterance> splash = Robolectric.buildActivity(enterance.class, launch).setup();
        // Waiting 3000 ms lets the splash's hand-over run; if the splash has started nothing by
        // then, next is null and the getComponent call fails.
        idle(3000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainController.get();
        idle(100);
        return main;
    }

    /**
     * The fragment shown in the container, which is the screen the user currently sees.
     */
    protected Fragment visible() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    protected View find(int id) {
        return main.findViewById(id);
    }

    protected void click(int id) {
        find(id).performClick();
        idle(100);
    }

    protected void back() {
        // Back is sent as a key-up straight to MainActivity.onKeyUp, so whatever the activity does
        // with that key is what runs.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }
}
