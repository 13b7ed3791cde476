// Stand-in for the in-app billing helper: no billing service is rebuilt here, so this one answers
// unpaid. Setup succeeds, a query finds only the purchases that a test put in with addPurchase, a
// purchase flow always fails, and consume removes a purchase. Results come back on the main thread.
package dirin.speedreader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    private static final Map<String, Purchase> purchases = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Context and key are ignored here, so no purchase signature is ever checked, unlike the real
     * helper, which verifies each purchase against the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store then holds this purchase. */
    public static void addPurchase(String sku, String developerPayload) {
        purchases.put(sku, new Purchase(sku, developerPayload));
    }

    /** For tests only: the store then holds no purchase. */
    public static void clearPurchases() {
        purchases.clear();
    }

    private void post(Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) runnable.run();
            }
        });
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new IabResult(true)));
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(purchases);
        post(() -> listener.onQueryInventoryFinished(new IabResult(true), inventory));
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        boolean consumed = purchase != null && purchases.remove(purchase.getSku()) != null;
        final IabResult result = new IabResult(consumed);
        post(() -> listener.onConsumeFinished(purchase, result));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        post(() -> listener.onIabPurchaseFinished(new IabResult(false), null));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here; the real helper returns true when the request code is the one its
        // purchase flow started.
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
