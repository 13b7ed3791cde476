/*
 * Runs the launch screen. It applies the saved language and background, then runs four start-up
 * tasks and normally opens MainActivity once all four have reported done. Vocabulary seeding and
 * level auto-increment run synchronously inside onCreate, while the logo fade-in and the Google
 * Play billing check finish later through callbacks. Each task sets its own finished flag and then
 * repeats the same gate test, so whichever finishes last starts the next activity, and
 * newPageNotOpenedYet keeps that from happening twice. A five-second timer posted in onCreate
 * opens MainActivity anyway if some flag never gets set, and premium status with its expiry is
 * kept in the "purchase" preferences and mirrored in static fields.
 */
package dirin.speedreader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dirin.speedreader.util.IabHelper;
import dirin.speedreader.util.IabResult;
import dirin.speedreader.util.Inventory;
import dirin.speedreader.util.Purchase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The completion flags below are shared by the synchronous steps of onCreate and by the animation,
 * timer and billing callbacks; each writer sets its own flag and then re-tests all of them.
 */
public class enterance extends AppCompatActivity {

    /**
     * Kept static so they stay readable after this activity finishes; premium_account is reset by
     * preDefine and then reloaded from the purchase preferences in CheckForPurchasedItems, and
     * isDebuggable is set at the top of onCreate.
     */
    public static boolean premium_account, isDebuggable;
    /**
     * Parsed expiry of the premium purchase, at midnight of its day because the pattern carries no
     * time; a failed parse leaves the previous value in place.
     */
    public static Date premium_account_expire_date;
    /**
     * Saved language tag, or "none" when no language was picked; filled by SetLocale on each
     * launch.
     */
    public static String languageCode;

    /**
     * Product id used for every inventory lookup and consume call; onCreate swaps it for Google
     * Play's static test id on debuggable builds before any billing call is made.
     */
    public static String ITEM_SKU = "premium_account";
    // The helper object
    private IabHelper mHelper;

    /**
     * wordUpdate is a sentinel passed as the default to every vocabulary lookup, so a stored value
     * equal to it marks a slot that was never written; bg holds the chosen background key.
     */
    private String wordUpdate, bg;
    /**
     * Number of entries copied from each word-length array and from the essays array; each of
     * those array resources must hold at least this many items.
     */
    private int wordCount, passageCount;
    /**
     * Four of these flags gate the move to MainActivity; newPageNotOpenedYet goes false the moment
     * that move happens, and consumePremium tells the inventory listener to consume the owned
     * purchase instead of recording it.
     */
    private boolean vocabularyCheckFinished, animationFinished, autoIncrementFinished, newPageNotOpenedYet, inAppQueryFinished, consumePremium;
    /**
     * changeLanguage holds the vocabulary store's request to reload every slot; expirationChecked
     * records that an expiry comparison has run, so the inventory listener does not start another
     * one.
     */
    private boolean changeLanguage, expirationChecked;
    /**
     * Seconds of recorded exercise time that earn one point of auto-incremented progress.
     */
    private int incrementPeriodInSecond;

    /**
     * Order matters here: SetLocale runs before preDefine so the title is read in the chosen
     * language, and preDefine clears the flags and premium_account before CheckForPurchasedItems
     * reloads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterance);

        // Masks the debuggable bit out of the app's own manifest flags; any non-zero result means
        // a debug build.
        isDebuggable =  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );

        // Only debug builds switch to the test product; release builds keep the real product id.
        if (isDebuggable)
            ITEM_SKU = "android.test.purchased";
        /*
        IS THERE A SHARED LANGUAGE CODE ?
        IF THERE
            CHANGE THE LANGUAGE CONFIGURATION OF PROGRAM
        ---------------------------------------------------------------------------------
         */
        SetLocale();
        /*
        LET'S BE READY FOR ANYTHING..
        ---------------------------------------------------------------------------------
        */
        preDefine();
        /*
        CHECK FOR PURCHASED ITEMS
        ---------------------------------------------------------------------------------
        */
        CheckForPurchasedItems();
        /*
        SET ANIMATION DURING AN OPTION.
        EXECUTE ANOTHER ACTIVITY AT THE END OF THAT EFFECT.
        ---------------------------------------------------------------------------------
        */
        SetAnimation();
        /*
        CHECK VOCABULARY
        ---------------------------------------------------------------------------------
        */
        CheckVocabulary();
        /*
        CHECK FOR AUTO LEVEL INCREMENTATION
        ---------------------------------------------------------------------------------
        */
        CheckAutoLevelIncrement();
        /*
        WHATEVER HAPPENS NO MORE THAN 5 SECOND FOR THIS ACTIVITY
        ---------------------------------------------------------------------------------
        */
        Handler handler = new Handler();
        // Fallback that leaves the splash after five seconds even when a billing callback never
        // arrives or never sets its flag; the Handler is created in onCreate, so the runnable runs
        // on the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Testing and clearing the flag first means the timer does nothing if the gate
                // already opened MainActivity, and any callback arriving later finds the flag
                // false and does nothing either.
                if(newPageNotOpenedYet) {
                    newPageNotOpenedYet = false;
                    nextActivity();
                    // finish() removes the splash, so going back from MainActivity does not return
                    // here.
                    finish();
                }
            }
        };
        // Delay is in milliseconds, so 5000 gives the five-second limit.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Loads premium status from the purchase preferences and picks the check to run: a stored
     * premium with a real expiry date is checked offline, and a non-premium user is checked
     * against Google Play. A premium flag paired with the default date string takes neither
     * branch, so the billing flag stays unset and the five-second timer ends the screen.
     */
    private void CheckForPurchasedItems(){
        SharedPreferences prefPurchase = getSharedPreferences("purchase", 0);
        // Stored as the text form of a boolean; anything other than "true", ignoring case, parses
        // as false.
        premium_account = Boolean.parseBoolean(prefPurchase.getString("premium_account","false"));
        // The default string comes back when no date was stored, and it is also what later code
        // writes to mean no expiry.
        String tmpStr = prefPurchase.getString("premium_account_expire_date","01-01-1900");
        try{
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // SimpleDateFormat uses the default locale and is lenient; a parse failure is
            // swallowed by the empty catch.
            premium_account_expire_date = df.parse(tmpStr);
        }catch (Exception ex){}

        // The string comparison, not the parsed date, decides whether an offline expiry check is
        // worth running.
        if (premium_account && !tmpStr.equals("01-01-1900")) CheckForExpirationOffline();
        else if (!premium_account){
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            // The helper is created only on this branch, so mHelper stays null when the stored
            // state is premium.
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            // Setup is asynchronous; on failure the listener sets no flag, which leaves the timer
            // to move on.
            mHelper.startSetup(new
           IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess())
                    {
                        // Starts an inventory query for a non-premium user; if premium_account is
                        // true by the time setup ends, the expiry comparison runs instead.
                        if (!premium_account)//just looking once if it is unpurchased
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        else// is it really purchased?
                            CheckForExpiration();
                    }
                }
            });
        }
    }

    /**
     * Compares the stored expiry with today without contacting Google Play. On expiry it clears
     * premium locally, marks the purchase as waiting to be consumed and asks for an inventory
     * query; otherwise it counts the billing task as done and tries the gate. Precondition:
     * premium_account_expire_date must be non-null.
     */
    private void CheckForExpirationOffline(){
        /*
        public static Date premium_account_expire_date;
        it is dd-MM-yyyy
        first convert string to date
        then compare that 2 date together
        call consume async
        ---------------------------------------------------------------------------------
        */
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        // Formatting now and parsing it back through the day-month-year pattern drops the time of
        // day, giving today at midnight.
        String tmpStrNow = df.format(c.getTime());
        // Set before the comparison so the inventory listener will not start a second one.
        expirationChecked = true;
        try{
            // Holds today's date at midnight; the stored expiry is in the static field.
            Date expirationDate = df.parse(tmpStrNow);
            // before() is strict, so an expiry dated today still counts as valid and only an
            // expiry of yesterday or earlier takes this branch.
            if (premium_account_expire_date.before(expirationDate)){
                // Tells the inventory listener to consume the purchase rather than record it
                // again.
                consumePremium = true;
                premium_account = false;

                // Persists the reset at once so the next launch starts non-premium even if
                // consumption never completes; waitingConsume marks that a consume is still owed.
                SharedPreferences prefPurchase = getSharedPreferences("purchase", 0);
                SharedPreferences.Editor editor = prefPurchase.edit();
                editor.putString("premium_account", String.valueOf(premium_account));
                editor.putString("premium_account_expire_date", "01-01-1900");
                editor.putBoolean("waitingConsume", true);
                editor.apply();

                /*
                LAST OPERATION
                ---------------------------------------------------------------------------------
                */
                int hasPermission = ContextCompat.checkSelfPermission( enterance.this, "com.android.vending.BILLING" );
                // The query runs only when the billing permission is granted and a helper exists;
                // otherwise this path sets no flag and the five-second timer leaves the screen.
                if (hasPermission == PackageManager.PERMISSION_GRANTED && mHelper != null)
                    mHelper.queryInventoryAsync(mGotInventoryListener);
            }else {
                // Not expired, so nothing is left to ask Google Play and the billing task counts
                // as done.
                inAppQueryFinished = true;
                // Gate shared by every task: whichever finishes last sees all flags true and opens
                // MainActivity, and clearing newPageNotOpenedYet first stops the timer or another
                // callback from opening it again.
                if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                    newPageNotOpenedYet = false;
                    nextActivity();
                    finish();
                }
            }
        }catch (ParseException e) {e.printStackTrace();}
    }
    /**
     * Variant used from billing callbacks: the same day-level comparison as the offline check, but
     * an expired purchase only sets consumePremium and queries again, leaving the local reset to
     * the consume listener. It needs mHelper and premium_account_expire_date to be non-null.
     */
    private void CheckForExpiration() {
        /*
        public static Date premium_account_expire_date;
        it is dd-MM-yyyy
        first convert string to date
        then compare that 2 date together
        call consume async
        ---------------------------------------------------------------------------------
        */
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        // Formatting and parsing today strips its time, so both sides of the comparison are
        // midnights.
        String tmpStrNow = df.format(c.getTime());
        expirationChecked = true;
        try{
            Date expirationDate = df.parse(tmpStrNow);
            // Example: expiry on day D and today on day D+1 gives true and consumes; with today
            // equal to D it is false and the task just completes.
            if (premium_account_expire_date.before(expirationDate)){
                consumePremium = true;
                // The answer comes back to mGotInventoryListener, which now sees consumePremium
                // set and consumes the purchase.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }else {
                inAppQueryFinished = true;
                if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                    newPageNotOpenedYet = false;
                    nextActivity();
                    finish();
                }
            }
        }catch (ParseException e) {e.printStackTrace();}
    }

    /**
     * Handles inventory results. A failure returns without setting the billing flag; an owned
     * product is consumed when an expiry check marked it expired, or recorded with its expiry date
     * otherwise; an account without the product marks the billing task done.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                return;
            }
            // From here premium_account reflects Google Play rather than the stored preferences.
            premium_account = (inventory.hasPurchase(ITEM_SKU));
            // An expiry check asked for consumption; the consume listener finishes the task.
            if(premium_account && consumePremium)
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),mConsumeFinishedListener);
            else if (premium_account){//purchased first time
                // The expiry date travels in the purchase's developer payload and is expected in
                // the same day-month-year form as the preferences.
                String tmpExpireDate = inventory.getPurchase(ITEM_SKU).getDeveloperPayload();
                try{
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    // A payload that is null or fails to parse throws into the empty catch below,
                    // so neither the preferences nor the billing flag change and the timer ends
                    // the screen.
                    premium_account_expire_date = df.parse(tmpExpireDate);

                    // Stores premium and its expiry so the next launch can take the offline path.
                    SharedPreferences prefPurchase = getSharedPreferences("purchase", 0);
                    SharedPreferences.Editor editor = prefPurchase.edit();
                    editor.putString("premium_account", String.valueOf(premium_account));
                    editor.putString("premium_account_expire_date", tmpExpireDate);
                    editor.apply();

                    // The first recording runs the expiry comparison once; that may request
                    // consumption, which starts a second query that returns here with
                    // consumePremium set. If a comparison already ran, the task is simply done.
                    if (!expirationChecked) CheckForExpiration();
                    else{
                        inAppQueryFinished = true;
                        if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                            newPageNotOpenedYet = false;
                            nextActivity();
                            finish();
                        }
                    }
                }catch (Exception ex){
                }
            }else{
                // No purchase on the account, so premium stays false and the billing task is
                // complete.
                inAppQueryFinished = true;
                if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                    newPageNotOpenedYet = false;
                    nextActivity();
                    finish();
                }
            }
        }
    };

    /**
     * Runs after Google Play consumes the expired purchase. On success it clears premium in memory
     * and in the preferences, including the waitingConsume mark, and completes the billing task;
     * on failure it only shows a message and sets no flag, so the timer moves on.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (result.isSuccess()) {
                        /*
                        SO LET'S MAKE IT FALSE
                        SIMPLE
                        BUT THIS GAME HAS GLOBAL PREMIUM ACCOUNT VARIABLE
                        SO WE SHOULD UPDATE IT AT THE END OF OPERATION
                        ---------------------------------------------------------------------------------
                        */
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        // The static field is updated along with the preferences so other classes
                        // reading it see the change at once.
                        premium_account = false;
                        try{
                            // Parsing the default string gives the in-memory date the same
                            // no-expiry value that is written to the preferences below.
                            premium_account_expire_date = df.parse("01-01-1900");
                        }catch (Exception ex){ex.printStackTrace();}

                        SharedPreferences prefPurchase = getSharedPreferences("purchase", 0);
                        SharedPreferences.Editor editor = prefPurchase.edit();
                        editor.putString("premium_account", String.valueOf(premium_account));
                        editor.putString("premium_account_expire_date", "01-01-1900");
                        // Consumption is done, so the pending mark set by the offline check is
                        // cleared.
                        editor.putBoolean("waitingConsume", false);
                        editor.apply();
                        Toast.makeText(enterance.this, "Premium Account has been disposed..", Toast.LENGTH_LONG).show();
                        /*---------------------------------------------------------------------------------*/

                        inAppQueryFinished = true;
                        // Same gate as in the other tasks; this completes the billing task after a
                        // consume.
                        if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                            newPageNotOpenedYet = false;
                            nextActivity();
                            finish();
                        }
                    }
                    else {
                        // No flag is set on failure, so the five-second timer is what leaves the
                        // screen.
                        Toast.makeText(enterance.this, "An error occurred during transaction. Pls try again..", Toast.LENGTH_LONG).show();
                    }
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection when the activity goes away; nulling the field makes
        // later checks of mHelper see no helper.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * Applies the saved language to this app's resources before the screen reads any strings.
     * zh-TW and zh-CN map to Locale's predefined Chinese variants, because the one-argument Locale
     * constructor would take the whole tag as a language name; any other code is used as a bare
     * language, and "none" leaves the system locale.
     */
    private void SetLocale(){
        languageCode = "none";
        SharedPreferences localeSetting = getSharedPreferences("settings", 0);
        // Read from the "settings" preferences on every launch; "none" when the key is missing.
        languageCode = localeSetting.getString("languageCode","none");

        if (!languageCode.equals("none")) {
            Resources res = getResources();
            // Change locale settings in the app.
            Configuration conf = res.getConfiguration();
            if(languageCode.equals("zh-TW")) conf.locale = Locale.TRADITIONAL_CHINESE;
            else if (languageCode.equals("zh-CN")) conf.locale = Locale.SIMPLIFIED_CHINESE;
            else conf.locale = new Locale(languageCode);
            // Null display metrics keep the current ones; strings and arrays loaded after this,
            // including the vocabulary arrays, use the new locale.
            res.updateConfiguration(conf, null);
        }
    }
    /*
    ----------------------------------------------------------------------------------------------------
    */
    private void preDefine() {
        // Resets per-launch state and applies the background; it runs before the checks so their
        // flags start false.
        setTitle(getString(R.string.app_name));
        // Armed here and cleared by whichever of the gate or the timer first opens MainActivity.
        newPageNotOpenedYet = true;

        SharedPreferences settings = getSharedPreferences("settings", 0);
        // Background key chosen in settings; bg_2 when it was never set.
        bg = settings.getString("backGround", "bg_2");

        RelativeLayout rLayoutMain = (RelativeLayout)findViewById(R.id.rLayoutMain);
        // Keys bg_1 to bg_5 map to a color or a gradient, and bg_6 to bg_20 map to the drawable of
        // the same number.
        switch (bg){
            case "bg_1":
                rLayoutMain.setBackgroundResource(R.color.bgWhite);
                break;
            case "bg_2":
                rLayoutMain.setBackgroundResource(R.drawable.bg_gray_gradient);
                break;
            case "bg_3":
                rLayoutMain.setBackgroundResource(R.drawable.bg_green_gradient);
                break;
            case "bg_4":
                rLayoutMain.setBackgroundResource(R.drawable.bg_blue_gradient);
                break;
            case "bg_5":
                rLayoutMain.setBackgroundResource(R.drawable.bg_pink_gradient);
                break;
            case "bg_6":
                // background resim 6 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_6);
                break;
            case "bg_7":
                // background resim 7 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_7);
                break;
            case "bg_8":
                // background resim 8 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_8);
                break;
            case "bg_9":
                // background resim 9 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_9);
                break;
            case "bg_10":
                // background resim 10 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_10);
                break;
            case "bg_11":
                // background resim 11 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_11);
                break;
            case "bg_12":
                // background resim 12 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_12);
                break;
            case "bg_13":
                // background resim 13 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_13);
                break;
            case "bg_14":
                // background resim 14 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_14);
                break;
            case "bg_15":
                // background resim 15 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_15);
                break;
            case "bg_16":
                // background resim 16 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_16);
                break;
            case "bg_17":
                // background resim 17 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_17);
                break;
            case "bg_18":
                // background resim 18 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_18);
                break;
            case "bg_19":
                // background resim 19 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_19);
                break;
            case "bg_20":
                // background resim 20 secildi
                rLayoutMain.setBackgroundResource(R.drawable.bg_20);
                break;
            // An unknown key leaves the background defined in the layout.
            default:
                break;
        }
        /*
        ASSIGN VARIABLE
        ---------------------------------------------------------------------------------
        */
        wordUpdate = "_xX*x.";
        // These counts must not exceed the sizes of the string-array resources read in
        // CheckVocabulary, or indexing those arrays throws.
        wordCount = 72;
        passageCount = 20;
        // One point of progress per 60 seconds of recorded exercise time.
        incrementPeriodInSecond = 60;
        vocabularyCheckFinished = false;
        animationFinished = false;
        autoIncrementFinished = false;
        inAppQueryFinished = false;
        // Cleared before CheckForPurchasedItems reads the real value from preferences.
        premium_account = false;
        // Both start false each launch, so a fresh launch first records a purchase before it can
        // request a consume.
        consumePremium = false; expirationChecked = false;
    }

    /**
     * Starts MainActivity; every caller finishes this activity right after, so the splash leaves
     * the back stack.
     */
    public void nextActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Fades the logo in and, when the fade ends, sets animationFinished and tries the gate.
     * Attaching the listener after startAnimation still works, because the animation only runs
     * once frames are drawn, after onCreate returns.
     */
    private void SetAnimation(){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final ImageView girisLogo = (ImageView)findViewById(R.id.imageViewLogo);
        // reset and clearAnimation make the fade start from its first frame.
        anim.reset();
        girisLogo.clearAnimation();
        girisLogo.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
                // Same gate as the other tasks; the synchronous tasks finish during onCreate, so
                // this callback or a billing callback normally ends up opening MainActivity.
                if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
                    newPageNotOpenedYet = false;
                    nextActivity();
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Seeds the vocabulary preferences from string-array resources: word lists of 5 to 9 letters
     * and the passages. A slot is written when it still holds the sentinel default, meaning it was
     * never stored, or when a language change was flagged, in which case every slot is overwritten
     * from the current locale's resources. The flag is then cleared, so the full rewrite happens
     * once per change.
     */
    private void CheckVocabulary(){
        // Resources resolve in the locale set earlier by SetLocale.
        String[] array5letter = getResources().getStringArray(R.array.words_5_letter);
        String[] array6letter = getResources().getStringArray(R.array.words_6_letter);
        String[] array7letter = getResources().getStringArray(R.array.words_7_letter);
        String[] array8letter = getResources().getStringArray(R.array.words_8_letter);
        String[] array9letter = getResources().getStringArray(R.array.words_9_letter);
        String[] passages = getResources().getStringArray(R.array.essays);

        SharedPreferences preferences = getSharedPreferences("vocabulary", 0);
        SharedPreferences.Editor editor = preferences.edit();

        // When true, every slot below is rewritten whatever it currently holds.
        changeLanguage = preferences.getBoolean("languageChange",false);
        int i;
        // Keys run from word_5_0 to word_5_71 for wordCount 72; the same pattern repeats for each
        // word length below.
        for(i=0; i<wordCount; i++){
            String tmpStr = preferences.getString("word_5_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("word_5_" + String.valueOf(i), array5letter[i]);
                editor.apply();
            }
        }
        for(i=0; i<wordCount; i++){
            String tmpStr = preferences.getString("word_6_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("word_6_" + String.valueOf(i), array6letter[i]);
                editor.apply();
            }
        }
        for(i=0; i<wordCount; i++){
            String tmpStr = preferences.getString("word_7_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("word_7_" + String.valueOf(i), array7letter[i]);
                editor.apply();
            }
        }
        for(i=0; i<wordCount; i++){
            String tmpStr = preferences.getString("word_8_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("word_8_" + String.valueOf(i), array8letter[i]);
                editor.apply();
            }
        }
        for(i=0; i<wordCount; i++){
            String tmpStr = preferences.getString("word_9_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("word_9_" + String.valueOf(i), array9letter[i]);
                editor.apply();
            }
        }
        // Passages use the keys passage_0 to passage_19 with passageCount 20.
        for(i=0; i<passageCount; i++){
            String tmpStr = preferences.getString("passage_" + String.valueOf(i),wordUpdate);
            if (tmpStr.equals(wordUpdate) || changeLanguage){
                editor.putString("passage_" + String.valueOf(i), passages[i]);
                editor.apply();
            }
        }
        // Cleared only after every slot has been rewritten.
        if (changeLanguage) {
            editor.putBoolean("languageChange",false);
            editor.apply();
        }
        // Set after the writes are queued with apply, which returns before they reach disk.
        vocabularyCheckFinished = true;
        if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
            newPageNotOpenedYet = false;
            nextActivity();
            finish();
        }
    }

    /**
     * When auto-increment is enabled in settings, turns exercise time recorded for each of 20
     * levels into progress points, one point per incrementPeriodInSecond. autoIncrementedTime_N
     * holds the exercise time already converted, so only time added since the last conversion
     * counts. Progress is capped at 100, all edits go out in one apply, and the task flag is set
     * whether or not the feature is on.
     */
    private void CheckAutoLevelIncrement(){
        SharedPreferences activeSettings = getSharedPreferences("settings", 0);
        // Setting stored as the text of a boolean; a missing key means off.
        boolean autoIncrementLevelState = Boolean.parseBoolean(activeSettings.getString("autoIncrementLevel","false"));
        if (autoIncrementLevelState) {
            // All progress keys live in the "progress" preferences as decimal strings; a
            // non-numeric value makes parseInt throw.
            SharedPreferences prefProgress = getSharedPreferences("progress", 0);
            SharedPreferences.Editor editor = prefProgress.edit();
            /*
            LEVEL 1
            ---------------------------------------------------------------------------------
            */
            int exTime = Integer.parseInt(prefProgress.getString("exTime_1", "0"));
            // Missing keys count as 0, so on the first run all recorded time is converted.
            int exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_1", "0"));
            // Example: exTime 250 and autoIncrementedTime 100 give (250 - 100) / 60 = 2 points;
            // integer division drops the 30 spare seconds, and since the marker then moves to 250
            // those seconds are not counted on a later run.
            int progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            int progress = Integer.parseInt(prefProgress.getString("exProgress_1", "0"));
            // Zero or negative points leave both keys of this level untouched.
            if (progressToIncrement > 0) {
                // Example: progress 99 plus 2 points is 101, which is over the cap, so 100 is
                // stored.
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_1", String.valueOf(100));
                else
                    editor.putString("exProgress_1", String.valueOf(progressToIncrement + progress));
                // Marks all of this level's recorded time as converted.
                editor.putString("autoIncrementedTime_1", String.valueOf(exTime));
            }
            /*
            LEVEL 2
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_2", "0"));
            // Levels 2 to 20 repeat the level 1 step with their own numbered keys.
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_2", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_2", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_2", String.valueOf(100));
                else
                    editor.putString("exProgress_2", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_2", String.valueOf(exTime));
            }
            /*
            LEVEL 3
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_3", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_3", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_3", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_3", String.valueOf(100));
                else
                    editor.putString("exProgress_3", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_3", String.valueOf(exTime));
            }
            /*
            LEVEL 4
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_4", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_4", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_4", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_4", String.valueOf(100));
                else
                    editor.putString("exProgress_4", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_4", String.valueOf(exTime));
            }
            /*
            LEVEL 5
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_5", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_5", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_5", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_5", String.valueOf(100));
                else
                    editor.putString("exProgress_5", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_5", String.valueOf(exTime));
            }
            /*
            LEVEL 6
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_6", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_6", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_6", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_6", String.valueOf(100));
                else
                    editor.putString("exProgress_6", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_6", String.valueOf(exTime));
            }
            /*
            LEVEL 7
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_7", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_7", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_7", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_7", String.valueOf(100));
                else
                    editor.putString("exProgress_7", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_7", String.valueOf(exTime));
            }
            /*
            LEVEL 8
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_8", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_8", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_8", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_8", String.valueOf(100));
                else
                    editor.putString("exProgress_8", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_8", String.valueOf(exTime));
            }
            /*
            LEVEL 9
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_9", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_9", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_9", "0"));
            if (progressToIncrement > 0){
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_9", String.valueOf(100));
                else
                    editor.putString("exProgress_9", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_9", String.valueOf(exTime));
            }
            /*
            LEVEL 10
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_10", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_10", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_10", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_10", String.valueOf(100));
                else
                    editor.putString("exProgress_10", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_10", String.valueOf(exTime));
            }
            /*
            LEVEL 11
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_11", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_11", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_11", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_11", String.valueOf(100));
                else
                    editor.putString("exProgress_11", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_11", String.valueOf(exTime));
            }
            /*
            LEVEL 12
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_12", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_12", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_12", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_12", String.valueOf(100));
                else
                    editor.putString("exProgress_12", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_12", String.valueOf(exTime));
            }
            /*
            LEVEL 13
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_13", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_13", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_13", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_13", String.valueOf(100));
                else
                    editor.putString("exProgress_13", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_13", String.valueOf(exTime));
            }
            /*
            LEVEL 14
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_14", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_14", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_14", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_14", String.valueOf(100));
                else
                    editor.putString("exProgress_14", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_14", String.valueOf(exTime));
            }
            /*
            LEVEL 15
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_15", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_15", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_15", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_15", String.valueOf(100));
                else
                    editor.putString("exProgress_15", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_15", String.valueOf(exTime));
            }
            /*
            LEVEL 16
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_16", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_16", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_16", "0"));
            if (progressToIncrement > 0){
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_16", String.valueOf(100));
                else
                    editor.putString("exProgress_16", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_16", String.valueOf(exTime));
            }
            /*
            LEVEL 17
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_17", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_17", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_17", "0"));
            if (progressToIncrement > 0){
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_17", String.valueOf(100));
                else
                    editor.putString("exProgress_17", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_17", String.valueOf(exTime));
            }
            /*
            LEVEL 18
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_18", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_18", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_18", "0"));
            if (progressToIncrement > 0){
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_18", String.valueOf(100));
                else
                    editor.putString("exProgress_18", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_18", String.valueOf(exTime));
            }
            /*
            LEVEL 19
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_19", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_19", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_19", "0"));
            if (progressToIncrement > 0) {
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_19", String.valueOf(100));
                else
                    editor.putString("exProgress_19", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_19", String.valueOf(exTime));
            }
            /*
            LEVEL 20
            ---------------------------------------------------------------------------------
            */
            exTime = Integer.parseInt(prefProgress.getString("exTime_20", "0"));
            exIncrementedTime = Integer.parseInt(prefProgress.getString("autoIncrementedTime_20", "0"));
            progressToIncrement = (exTime - exIncrementedTime) / incrementPeriodInSecond;
            progress = Integer.parseInt(prefProgress.getString("exProgress_20", "0"));
            if (progressToIncrement > 0){
                if ((progressToIncrement + progress) > 100)
                    editor.putString("exProgress_20", String.valueOf(100));
                else
                    editor.putString("exProgress_20", String.valueOf(progressToIncrement + progress));
                editor.putString("autoIncrementedTime_20", String.valueOf(exTime));
            }
            /*
            APPLY IT
            ---------------------------------------------------------------------------------
            */
            editor.apply();
        }
        // Set even when auto-increment is off, because the gate needs it either way.
        autoIncrementFinished = true;
        if (vocabularyCheckFinished && animationFinished && autoIncrementFinished && inAppQueryFinished && newPageNotOpenedYet){
            newPageNotOpenedYet = false;
            nextActivity();
            finish();
        }
    }
}
