/*
 * Shows the premium account state and runs the in-app purchase flow through IabHelper, plus a
 * consume flow whose button is shown only when enterance.isDebuggable is true. On activity
 * creation preDefine shows or hides buttons and footers from enterance's static premium fields,
 * then the text is scaled from the "settings" preferences. GetPremium fixes an expiry date 366
 * days ahead, checks the billing permission on API 23 and up, sets up the helper if needed and
 * launches the purchase; a matching purchase sets enterance's fields, saves them in the "purchase"
 * preferences and leaves the screen. ConsumePremium clears that state at once, then queries the
 * inventory and consumes the item. Both flows share one lazily created helper, released in
 * onDestroy.
 */
package dirin.speedreader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dirin.speedreader.util.IabHelper;
import dirin.speedreader.util.IabResult;
import dirin.speedreader.util.Inventory;
import dirin.speedreader.util.Purchase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PremiumAccountFragment extends Fragment {

    /**
     * Copied from enterance.ITEM_SKU in preDefine; used to launch the purchase, to match its
     * result and to find the item to consume.
     */
    private String ITEM_SKU = "";
    /**
     * Set by GetPremium before every launch in the dd-MM-yyyy format, then parsed and stored when
     * the purchase succeeds.
     */
    private String expireDate;
    /**
     * Created on the first purchase or consume, reused by later ones, disposed and cleared in
     * onDestroy.
     */
    private IabHelper mHelper;
    /**
     * Root view cached by preDefine; SetTextSize and the billing callbacks look up their widgets
     * from it.
     */
    private View view;

    public PremiumAccountFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_account, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_activity_premium_account));

        // Order matters: preDefine sets view, GetPreferences sets textSize, and SetPreferences
        // needs both.
        preDefine();
        GetPreferences();
        SetPreferences();
    }

    private void preDefine() {
        view = getView();

        final Button btnGetPremium = (Button) view.findViewById(R.id.btnGetPremium);
        final Button btnConsumePremium = (Button) view.findViewById(R.id.btnConsumePremium);
        btnGetPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPremium();
            }
        });

        btnConsumePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumePremium();
            }
        });

        ITEM_SKU = enterance.ITEM_SKU;

        if(!enterance.isDebuggable)
            btnConsumePremium.setVisibility(View.GONE);

        if (enterance.premium_account) {
            btnGetPremium.setVisibility(View.GONE);
            TextView txtFooter_1 = (TextView) view.findViewById(R.id.txtFooter_1);
            // Any exception while formatting the expiry date is ignored, leaving the footer as the
            // layout defines it.
            try {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String strPremiumExpireDate = df.format(enterance.premium_account_expire_date);
                txtFooter_1.setText(getString(R.string.yourArePremiumUntil) + " " + strPremiumExpireDate);
            }
            catch(Exception ignored){}
        }
        else {
            // For a non-premium account the consume button and both footers are hidden whatever
            // the debug flag says.
            btnConsumePremium.setVisibility(View.GONE);
            TextView txtFooter_1 = (TextView) view.findViewById(R.id.txtFooter_1);
            TextView txtFooter_2 = (TextView) view.findViewById(R.id.txtFooter_2);
            txtFooter_1.setVisibility(View.GONE);
            txtFooter_2.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same label-to-number mapping, then offsets it per widget: for "17sp" the header
     * gets 24, the six body texts 16 and the two footers 18.
     */
    private void SetTextSize(String size) {
        int txtSizeNumber = 15;
        switch (size) {
            case "11sp": txtSizeNumber = 11; break;
            case "13sp": txtSizeNumber = 13; break;
            case "15sp": txtSizeNumber = 15; break;
            case "17sp": txtSizeNumber = 17; break;
            case "19sp": txtSizeNumber = 19; break;
            case "21sp": txtSizeNumber = 21; break;
            case "23sp": txtSizeNumber = 23; break;
            case "25sp": txtSizeNumber = 25; break;
            default: break;
        }

        TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        txtHeader.setTextSize(txtSizeNumber + 7);

        TextView txtBody_1 = (TextView) view.findViewById(R.id.txtBody_1);
        txtBody_1.setTextSize(txtSizeNumber - 1);

        TextView txtBody_2 = (TextView) view.findViewById(R.id.txtBody_2);
        txtBody_2.setTextSize(txtSizeNumber - 1);

        TextView txtBody_3 = (TextView) view.findViewById(R.id.txtBody_3);
        txtBody_3.setTextSize(txtSizeNumber - 1);

        TextView txtBody_4 = (TextView) view.findViewById(R.id.txtBody_4);
        txtBody_4.setTextSize(txtSizeNumber - 1);

        TextView txtBody_5 = (TextView) view.findViewById(R.id.txtBody_5);
        txtBody_5.setTextSize(txtSizeNumber - 1);

        TextView txtBody_6 = (TextView) view.findViewById(R.id.txtBody_6);
        txtBody_6.setTextSize(txtSizeNumber - 1);

        TextView txtFooter_1 = (TextView) view.findViewById(R.id.txtFooter_1);
        txtFooter_1.setTextSize(txtSizeNumber + 1);

        TextView txtFooter_2 = (TextView) view.findViewById(R.id.txtFooter_2);
        txtFooter_2.setTextSize(txtSizeNumber + 1);
    }

    private String textSize;
    private void GetPreferences() {
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("settings", getActivity().MODE_PRIVATE);
        // Falls back to "15sp" when no size has been saved.
        textSize = sharedPrefs.getString("textSize", "15sp");
    }

    private void SetPreferences() {
        SetTextSize(textSize);
    }

    public void GetPremium() {
        Calendar c = Calendar.getInstance();
        // The expiry is 366 days after the moment of the tap.
        c.add(Calendar.DATE, 366);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        expireDate = df.format(c.getTime());

        // The runtime permission check runs only on API 23 and above; older versions start the
        // purchase directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), "com.android.vending.BILLING") != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, no request is made and no purchase starts on
                // this tap.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "com.android.vending.BILLING")) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"com.android.vending.BILLING"}, requestedPermissionCode);
                }
            } else {
                InitializeInAppPurchase();
            }
        }
        else
            InitializeInAppPurchase();
    }

    /**
     * A constant variable, so it can serve as the case label in onRequestPermissionsResult.
     */
    private final int requestedPermissionCode = 11;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case requestedPermissionCode: {
                // Only the first result is checked; an empty array, as after a cancelled request,
                // starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    InitializeInAppPurchase();
                break;
            }
            default:
                break;
        }
    }

    private void InitializeInAppPurchase() {
        // The first call sets the helper up asynchronously and launches the purchase from the
        // setup callback; if setup fails nothing further happens. Later calls launch at once.
        if (mHelper == null) {
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

            mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess())
                        mHelper.launchPurchaseFlow(getActivity(), ITEM_SKU, 10001, mPurchaseFinishedListener, expireDate);
                }
            });
        }
        else
            mHelper.launchPurchaseFlow(getActivity(), ITEM_SKU, 10001, mPurchaseFinishedListener, expireDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper handles the purchase result first; any result it does not handle goes to the
        // default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Failure shows an error toast; a successful purchase of another SKU is ignored.
            if (result.isFailure())
                Toast.makeText(getActivity(), getString(R.string.inAppPurchaseError), Toast.LENGTH_LONG).show();
            else if (purchase.getSku().equals(ITEM_SKU)) {
                // Updates the in-memory state that preDefine reads, then persists the same values
                // below.
                enterance.premium_account = true;
                try {
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    // A parse failure is ignored, leaving the earlier expiry date in memory while
                    // the flag is already set.
                    enterance.premium_account_expire_date = df.parse(expireDate);
                } catch (Exception ignored) {}

                SharedPreferences sharedPrefs = getActivity().getSharedPreferences("purchase", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // Both values are stored as strings, the date as dd-MM-yyyy.
                editor.putString("premium_account", "true");
                editor.putString("premium_account_expire_date", expireDate);
                editor.apply();

                final Button btnGetPremium = (Button) view.findViewById(R.id.btnGetPremium);
                btnGetPremium.setEnabled(false);
                Toast.makeText(getActivity(), getString(R.string.premiumActivated), Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };

    public void ConsumePremium() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), "com.android.vending.BILLING") != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "com.android.vending.BILLING"))
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"com.android.vending.BILLING"}, requestedPermissionCode);
            } else {
                InitializeConsume();
            }
        } else
            InitializeConsume();
    }

    private void InitializeConsume() {
        // The button is disabled before the asynchronous work, so it cannot start a second consume
        // on this screen.
        final Button btnConsumePremium = (Button) view.findViewById(R.id.btnConsumePremium);
        btnConsumePremium.setEnabled(false);
        new enterance();
        // Local and saved state are cleared before the consume runs, so they stay cleared even if
        // the consume later fails.
        enterance.premium_account = false;

        try {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // The date 01-01-1900 is written both in memory and in preferences together with the
            // false flag.
            enterance.premium_account_expire_date = df.parse("01-01-1900");
        } catch (Exception ignored) {}

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("purchase", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("premium_account", "false");
        editor.putString("premium_account_expire_date", "01-01-1900");
        editor.apply();

        // Same lazy setup as InitializeInAppPurchase, but continues with an inventory query
        // instead of a purchase.
        if (mHelper == null) {
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

            mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess())
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            });
        }
        else
            mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Consumes the purchase recorded for ITEM_SKU; a failed query ends the chain without
            // any message.
            if (!result.isFailure())
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
        new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                // Success shows a toast and leaves the screen; failure only shows a toast, though
                // the local premium state has already been cleared.
                if (result.isSuccess()) {
                    Toast.makeText(getActivity(), "Premium Account has been disposed..", Toast.LENGTH_LONG).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else {
                    Toast.makeText(getActivity(), "An error occured during transaction. Pls try again..", Toast.LENGTH_LONG).show();
                }
            }
        };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper once and clears the field so no later code reuses the disposed
        // instance.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    public void onResume() {
        super.onResume();
        // Records this screen's name in MainActivity's static field each time it becomes active.
        MainActivity.currentFragment = "PremiumAccountFragment";
    }
}
