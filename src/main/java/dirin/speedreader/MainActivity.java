/*
 * Runs the app's single screen. It swaps tagged fragments in one container, routes back and volume
 * keys by the tag in the static currentFragment, runs banner and timed interstitial ads for
 * non-premium users, and decides on exit whether to show a result screen. Several static fields
 * carry state in both directions between this activity and the fragments. For example, keyEvent
 * and globalKeyCode are set just before an exercise fragment's onActivityResult is invoked, and
 * totalSessionExerciseTime is read when the user leaves from the menu. The ad timer relies on
 * preDefine having posted its first delayed flag flip.
 */
package dirin.speedreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity hosting every fragment inside R.id.frameContainer; back navigation is rebuilt by hand
 * in onKeyUp rather than through a fragment back stack.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Transition style used for programmatic fragment swaps; preDefine sets it to
     * TRANSIT_FRAGMENT_OPEN.
     */
    public static int transitionType;
    /**
     * Either "KeyDown" or "KeyUp", written just before an exercise fragment is signalled, so the
     * fragment can tell which key phase triggered the call.
     */
    public static String keyEvent;
    /**
     * Tag of the fragment treated as visible; onKeyDown and onKeyUp branch on it, and preDefine
     * resets it to an empty string.
     */
    public static String currentFragment;
    /**
     * Key code of the latest key event forwarded to an exercise fragment, read together with
     * keyEvent.
     */
    public static int globalKeyCode;
    /**
     * Background key read from the "settings" preferences in SetPreferences, such as "bg_2".
     */
    private String bg;
    /**
     * Tag of the screen that opened PremiumAccountFragment; back from that screen returns to
     * SettingsFragment only when this equals "SettingsFragment", and otherwise to MenuFragment.
     */
    public static String fromFragment;
    /**
     * Gate for the interstitial; it is false after creation and after each display, and a delayed
     * Handler callback sets it back to true.
     */
    public static boolean showAdmobInterStitial;
    /**
     * Interstitial created only for non-premium accounts in AdmobPrepareInterstitial; after each
     * close, another ad is requested.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Delay handed to Handler.postDelayed, which counts milliseconds, so the 85000 set in
     * preDefine keeps interstitials at least 85 seconds apart.
     */
    public static int showAdmobPeriodInSecond;
    /**
     * Becomes true once the banner's onAdLoaded fires, so onResume stops requesting new banners.
     */
    private boolean bannerLoaded;
    /**
     * Session exercise total, reset to 0 in preDefine; CheckOutControl treats values above 300 as
     * a sufficient session.
     */
    public static int totalSessionExerciseTime;

    /**
     * prepare the menu fragments and set the related preferences
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the content view must come before any findViewById, because SetPreferences and
        // the ad code look up views from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.app_name));

        //set the menu page as default
        FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
        // The menu is tagged "MenuFragment" so that back handling can find it again with
        // findFragmentByTag.
        MenuFragment fragmentMenu = new MenuFragment();
        fragmentTransition.replace(R.id.frameContainer, fragmentMenu, "MenuFragment");
        fragmentTransition.setTransition(transitionType); // if you need any transition effect(optional).
        fragmentTransition.commit();

        // preDefine must run before onResume, which reads showAdmobPeriodInSecond and the
        // interstitial gate set here.
        preDefine();

        //set the app background which set in the settings
        SetPreferences();

        //check for the user account status
        enterance instance = new enterance();
        // Ads and the connectivity check apply only when the premium_account field of a new
        // enterance instance is false.
        if (instance.premium_account == false) {

            //control the internet connectivity
            CheckForInternetConnectivity();

            //prepare the interstitial ad
            AdmobPrepareInterstitial();
        }

        //track the user preferences
        TrackPreferences();
    }

    /**
     * show and hide banners
     */
    @Override
    public void onResume() {
        // Re-evaluated on every resume, so banner visibility and interstitial display follow the
        // account state each time the screen returns.
        super.onResume();

        //check for the user account status
        enterance instance = new enterance();
        LinearLayout layoutBanner = (LinearLayout) findViewById(R.id.layoutBanner);
        // The same premium_account test as in onCreate; non-premium users get a visible banner
        // area, and premium users get it removed from layout with GONE.
        if (instance.premium_account == false) {

            layoutBanner.setVisibility(View.VISIBLE);

            //show the interstitial ad
            if (showAdmobInterStitial & mInterstitialAd.isLoaded()) {
                // Reached when the gate is open and an ad is loaded; the non-short-circuit &
                // evaluates isLoaded() even when the gate is closed, so mInterstitialAd must
                // exist, which onCreate ensures for non-premium accounts.
                mInterstitialAd.show();

                // The gate closes right after showing, so resumes within the next
                // showAdmobPeriodInSecond milliseconds show nothing.
                showAdmobInterStitial = false;
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        showAdmobInterStitial = true;
                    }
                };
                // With the value 85000, the gate reopens 85 seconds after this display.
                handler.postDelayed(runnable, showAdmobPeriodInSecond);
            }

            // A banner request is issued on each resume until one load succeeds and sets
            // bannerLoaded.
            if (!bannerLoaded) {
                AdmobLoadBanner();
            }
        } else {
            // GONE frees the banner's space, so premium users see no empty strip.
            layoutBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the shared static state for a new activity instance and starts the first interstitial
     * delay.
     */
    private void preDefine() {
        // Interpreted in milliseconds by postDelayed in onResume.
        showAdmobPeriodInSecond = 85000;
        currentFragment = "";
        transitionType = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        showAdmobInterStitial = false;
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showAdmobInterStitial = true;
            }
        };
        // The first interstitial cannot appear until 30000 ms, that is 30 seconds, after creation,
        // because the gate starts false.
        handler.postDelayed(runnable, 30000);
        bannerLoaded = false;
        // The session total starts at zero for each new activity instance, so CheckOutControl
        // judges only the current session.
        totalSessionExerciseTime = 0 ;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs when back is pressed on the menu outside a rating milestone. It either finishes the
     * activity or replaces the container with ResultFragment, carrying an icon key, a message and
     * the days remaining of a 21-day goal.
     */
    private void CheckOutControl() {
        //variable definition
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        boolean todaySufficientExercise = false;
        String projectGoal = "";
        String userFeedback = "";

        //get data from system
        SharedPreferences sharedPref_progres = getSharedPreferences("progress", Context.MODE_PRIVATE);
        // Any exception in the block, including a date that fails to parse as dd-MM-yyyy, is
        // caught silently, so the method then neither shows a result nor finishes.
        try {
            String tmpDate = sharedPref_progres.getString("firstExerciseDate", "01-01-2015");
            Date firstExerciseDate = df.parse(tmpDate);
            tmpDate = sharedPref_progres.getString("lastExerciseDate", "01-01-2015");
            // lastExerciseDate holds the stored value from before this session; the write a few
            // lines down does not change it, so elapsedDays measures first-to-previous-last.
            Date lastExerciseDate = df.parse(tmpDate);

            //decide that user should be rewarded
            int minimumNeededSessionTime = 300;
            // Strictly greater than 300; a total of exactly 300 does not count, and the activity
            // simply finishes.
            if (totalSessionExerciseTime > minimumNeededSessionTime) {
                todaySufficientExercise = true;
                //update last exercise date. only when the user take enough exercise in his session, it will be count as a good day

                //get system date time
                Calendar c = Calendar.getInstance();

                SharedPreferences.Editor editor = sharedPref_progres.edit();//set system prefereces of the app
                // Only sufficient sessions advance lastExerciseDate to today, so short sessions
                // never count as exercise days.
                editor.putString("lastExerciseDate", df.format(c.getTime()));
                editor.apply();
            }

            // An insufficient session skips the result screen, and the else branch finishes the
            // activity.
            if (todaySufficientExercise) {
                //get number of days user used the app
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                // Whole days between the stored first and last dates, truncated by integer
                // division: 10.9 days of difference gives elapsedDays 10.
                long TheDifferenceInMilli = lastExerciseDate.getTime() - firstExerciseDate.getTime();
                long elapsedDays = TheDifferenceInMilli / daysInMilli;

                //get how much left the end of the project
                long goalDays = 21;
                Calendar c = Calendar.getInstance();
                long nowInMilli = c.getTimeInMillis() - firstExerciseDate.getTime();
                // Days from the first date to now, also truncated. If the first date is 3 days
                // ago, currentDayCount is 3 and remainedDays is 21 - 3 = 18.
                long currentDayCount = (nowInMilli / daysInMilli);
                // remainedDays keeps this value only in the "shocked" case (3 to 5 days) and in
                // the final else case; the longer ranges set it to 0.
                long remainedDays = goalDays - currentDayCount;

                //determining the aim of the project completed
                if (elapsedDays > 2 & elapsedDays != 0) {

                    // The & is satisfied only for elapsedDays of 3 or more, because any value
                    // above 2 is already non-zero. Values 3, 4 and 5 select "shocked".
                    if (elapsedDays <= 5) {
                        projectGoal = "shocked";
                        userFeedback = getString(R.string.messageShocked);
                    } else {

                        // 6 to 180 days selects "regret", zeroes the remaining days and restarts
                        // the goal from the previous last exercise date.
                        if (elapsedDays <= 180) {
                            projectGoal = "regret";
                            userFeedback = getString(R.string.messageRegret);
                            // Zero tells the result screen that no days remain in the current
                            // goal.
                            remainedDays = 0;

                            //reset project first date and send feedback to user settings
                            String tmpString = df.format(lastExerciseDate.getTime());
                            SharedPreferences.Editor editor = sharedPref_progres.edit();//set system prefereces of the app
                            // Moving firstExerciseDate to the previous last date makes the next
                            // CheckOutControl measure from there. For example, first and last 40
                            // days apart gives "regret", and the next run counts from that last
                            // date.
                            editor.putString("firstExerciseDate", tmpString);
                            editor.apply();

                        } else {
                            // The enclosing else is reached only for elapsedDays above 180; this
                            // branch also resets the first date and zeroes the remaining days.
                            if (elapsedDays > 180) {
                                projectGoal = "Congrats";
                                userFeedback = getString(R.string.messageCongrat);
                                remainedDays = 0;

                                //reset project first date and send feedback to user settings
                                String tmpString = df.format(lastExerciseDate.getTime());
                                SharedPreferences.Editor editor = sharedPref_progres.edit();//set system prefereces of the app
                                editor.putString("firstExerciseDate", tmpString);
                                editor.apply();

                            }

                        }

                    }
                } else {
                    // Covers elapsedDays of 2 or less, including 0 when first and last coincide;
                    // the remaining days stay 21 minus days since the first date, for example 21 -
                    // 1 = 20.
                    projectGoal = "congrats";
                    userFeedback = getString(R.string.messageCongrat);
                }

                FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
                ResultFragment fragmentResult = new ResultFragment();

                Bundle bundle = new Bundle();
                // The icon key is passed through exactly as chosen above, with differing case
                // between "Congrats" and "congrats".
                bundle.putString("icon", projectGoal);
                bundle.putString("message", userFeedback);
                bundle.putLong("remainedDays", remainedDays);
                fragmentResult.setArguments(bundle);

                fragmentTransition.replace(R.id.frameContainer, fragmentResult, "ResultFragment");
                fragmentTransition.setTransition(transitionType); // if you need any transition effect(optional).
                fragmentTransition.commit();
            } else {
                // A session at or below the threshold ends the activity at once.
                finish();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards each result to every fragment the manager holds, so the fragment that started
        // the request can handle it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        // Only fragments whose tag begins with "Exercise_" receive key-down signals; the first
        // nine characters are compared with that prefix.
        if (currentFragment.substring(0, 9).equals("Exercise_")) {
            keyEvent = "KeyDown";
            globalKeyCode = keyCode;
            // onActivityResult with request and result codes of 1 and null data is used as a key
            // signal; the fragment reads keyEvent and globalKeyCode to see which key arrived.
            getSupportFragmentManager().findFragmentByTag(currentFragment).onActivityResult(1, 1, null);
        }
        // Returning true marks every key-down as consumed, whatever fragment is shown.
        return true;
    }

    /**
     * Dispatches key releases by the visible fragment's tag: back exits from the result screen,
     * back on the menu may ask for a rating or run CheckOutControl, and other screens get manual
     * back navigation, with volume keys forwarded to exercise fragments.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // For ResultFragment, back closes the activity, and any other key is ignored.
        if (currentFragment.equals("ResultFragment")) {
            //for all fragment when user clicks the back button


            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        } else if (currentFragment.equals("MenuFragment")) {
            //for all fragment when user clicks the back button


            if (keyCode == KeyEvent.KEYCODE_BACK) {

                SharedPreferences sharedPref_progres = getSharedPreferences("progress", Context.MODE_PRIVATE);
                // appUsedCount is incremented and saved on each back press from the menu, so it
                // counts menu exits rather than launches.
                int appUsedCount = sharedPref_progres.getInt("appUsedCount", 0);
                appUsedCount++;

                SharedPreferences.Editor editor = sharedPref_progres.edit();//set system prefereces of the app
                editor.putInt("appUsedCount", appUsedCount);
                editor.apply();

                // At exactly 10, 25, 50, 100, 200 or 300 menu exits, the rating dialog replaces
                // the exercise check for that exit; for example, count 25 shows the dialog and
                // count 26 runs CheckOutControl.
                if (appUsedCount == 10 | appUsedCount == 25 | appUsedCount == 50 | appUsedCount == 100 | appUsedCount == 200 | appUsedCount == 300) {
                    AskForRating(appUsedCount);
                } else {
                    CheckOutControl();
                }
            }

        } else {
            // These two fields are set for every non-menu, non-result screen before back handling,
            // so exercise fragments can read them when signalled.
            keyEvent = "KeyUp";
            globalKeyCode = keyCode;


            //for all fragment when user clicks the back button
            if (keyCode == KeyEvent.KEYCODE_BACK) { //go back to one step before

                Fragment currentFrag;
                Fragment redirectFrag;
                // Each case pairs the fragment to remove with the tagged fragment to show.
                // Exercises return to ExercisesFragment, the background and backlight screens
                // return to SettingsFragment, the word and passage update screens return to
                // WordDbFragment, and the rest return to MenuFragment.
                switch (currentFragment) {
                    case "ReadingSpeedFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("ReadingSpeedFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        break;

                    case "ExercisesFragment":
                        // Nothing is removed for ExercisesFragment; the replace below swaps the
                        // menu in.
                        currentFrag = null;
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        break;

                    case "Exercise_1_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_1_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_2_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_2_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_3_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_3_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_4_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_4_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_5_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_5_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_6_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_6_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_7_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_7_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_8_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_8_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_9_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_9_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_10_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_10_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_11_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_11_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_12_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_12_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_13_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_13_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_14_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_14_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_15_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_15_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_16_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_16_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_17_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_17_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_18_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_18_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_19_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_19_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;

                    case "Exercise_20_Fragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("Exercise_20_Fragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("ExercisesFragment");
                        break;
                    case "BackGroundFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("BackGroundFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                        break;

                    case "BackLightFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("BackLightFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                        break;

                    case "SettingsFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        break;

                    case "ProgressFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("ProgressFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        break;

                    case "WordDbFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("WordDbFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        break;

                    case "WordUpdateFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("WordUpdateFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("WordDbFragment");
                        break;

                    case "PassageUpdateFragment":
                        currentFrag = getSupportFragmentManager().findFragmentByTag("PassageUpdateFragment");
                        redirectFrag = getSupportFragmentManager().findFragmentByTag("WordDbFragment");

                        break;

                    case "PremiumAccountFragment":
                        // fromFragment must be non-null whenever PremiumAccountFragment is
                        // current, because equals is invoked on it.
                        if (fromFragment.equals("SettingsFragment")) {
                            currentFrag = getSupportFragmentManager().findFragmentByTag("PremiumAccountFragment");
                            redirectFrag = getSupportFragmentManager().findFragmentByTag("SettingsFragment");
                        } else {
                            currentFrag = getSupportFragmentManager().findFragmentByTag("PremiumAccountFragment");
                            redirectFrag = getSupportFragmentManager().findFragmentByTag("MenuFragment");
                        }

                        break;

                    // An unlisted tag leaves both targets null, so back does nothing on that
                    // screen.
                    default:
                        currentFrag = null;
                        redirectFrag = null;
                        break;

                }

                // pop the current fragment
                if (currentFrag != null) {
                    // Removal and replace are separate commits, removal first; a null tag lookup
                    // skips either step.
                    getSupportFragmentManager().beginTransaction().remove(currentFrag).commit();

                }

                //go to the related fragment
                if (redirectFrag != null) {

                    FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
                    // Reuses the existing fragment instance found by tag rather than creating a
                    // new one, so that fragment returns as it was.
                    fragmentTransition.replace(R.id.frameContainer, redirectFrag);
                    fragmentTransition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); // if you need any transition effect(optional).
                    fragmentTransition.commit();

                }

            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN | keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                Fragment fr;
                // Volume keys reach only exercise fragments, through the same onActivityResult
                // signal used in onKeyDown.
                if (currentFragment.substring(0, 9).equals("Exercise_")) {
                    fr = getSupportFragmentManager().findFragmentByTag(currentFragment);
                } else {
                    fr = null;
                }
                if (fr != null) {
                    fr.onActivityResult(1, 1, null);
                }
            }


        }
        // Every key release is reported as consumed, including back, so the system default back
        // behaviour never runs here.
        return true;
    }


    /**
     * Shows a rating prompt instead of running CheckOutControl. The parameter is not read inside
     * this method.
     */
    private void AskForRating(final int _appUsedCount) {
        // define the alertDialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(getString(R.string.rate_it));
        alert.setIcon(R.drawable.book);

        //set the text for massage of the alert
        alert.setMessage(getString(R.string.rating_message));
        // The rating button opens the app's store page with ACTION_VIEW and leaves this activity
        // running.
        alert.setPositiveButton(getString(R.string.rate_it), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //go to the market for rating
                String url = "https://play.google.com/store/apps/details?id=dirin.speedreader";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        //if user push the not now button
        alert.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining the rating closes the activity without running CheckOutControl for
                // this exit.
                finish();

            }
        });

        //show the alert
        alert.show();
    }

    /**
     * Warns non-premium users at startup when the device has no active network.
     */
    private void CheckForInternetConnectivity() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no default network is active; a network that
        // exists but is not yet connected does not trigger the dialog.
        if (activeNetwork == null) {
            //If not connected
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

            //Set the postiveButton and its action
            dlgAlert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //Do Nothing
                }
            });

            dlgAlert.setMessage(getString(R.string.internetConnectionMessage));
            dlgAlert.setTitle(getString(R.string.internetConnectionHeader));
            // The dialog can be closed only with its button, and that button does nothing beyond
            // dismissing it.
            dlgAlert.setCancelable(false);
            dlgAlert.create().show();

        }

    }


    /**
     * Requests a banner for the AdView in the layout, registering emulator and device identifiers
     * as test devices.
     */
    private void AdmobLoadBanner() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = null;
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.test_device_1))
                .addTestDevice(getString(R.string.test_device_2))
                .addTestDevice(getString(R.string.test_device_3))
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // The listener is attached after loadAd; it takes effect because the load completes
        // asynchronously.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LinearLayout layoutBanner = (LinearLayout) findViewById(R.id.layoutBanner);
                ViewGroup.LayoutParams params = layoutBanner.getLayoutParams();
                // Switching the banner container to WRAP_CONTENT lets it size to the loaded ad.
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutBanner.setLayoutParams(params);
                // Once set, onResume no longer calls this method for the activity's lifetime.
                bannerLoaded = true;
            }
        });
    }


    /**
     * Builds the interstitial and keeps one ad loaded in advance; onResume displays it when the
     * gate allows.
     */
    private void AdmobPrepareInterstitial() {
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading the next ad when the current one closes keeps isLoaded() true for the
                // next eligible resume.
                requestNewInterstitial();
            }
        });

        // The first load starts at creation, so an ad can be ready by the time the 30-second gate
        // from preDefine opens.
        requestNewInterstitial();
    }

    // Request an interstitial ad to the AdMob ad server.
    // Executed on preparation and whenever the interstitial is closed.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_1))
                .addTestDevice(getString(R.string.test_device_2))
                .addTestDevice(getString(R.string.test_device_3))
                .build();

        // Replaces the pending ad on the shared mInterstitialAd; until the load completes,
        // isLoaded() stays false and onResume shows nothing.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * for google analytic and measurement
     */

    private void TrackPreferences() {
        // Reports eight stored settings once per creation as analytics events. Each uses the
        // setting's key as both category and action, the stored string (or a built-in default) as
        // label, and a value of 99.
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String tSize = sharedPref.getString("textSize", "15sp");
        // Long.parseLong(String.valueOf(99)) simply produces the long 99.
        AnalyticsApplication.getInstance().trackEvent("Text Size", "Text Size", tSize, Long.parseLong(String.valueOf(99)));

        String backGround = sharedPref.getString("backGround", "grayGradient");
        AnalyticsApplication.getInstance().trackEvent("backGround", "backGround", backGround, Long.parseLong(String.valueOf(99)));

        String backLight = sharedPref.getString("backLight", "orange");
        AnalyticsApplication.getInstance().trackEvent("backLight", "backLight", backLight, Long.parseLong(String.valueOf(99)));

        String autoIncrementLevel = sharedPref.getString("autoIncrementLevel", "false");
        AnalyticsApplication.getInstance().trackEvent("autoIncrementLevel", "autoIncrementLevel", autoIncrementLevel, Long.parseLong(String.valueOf(99)));

        String autoInitialize = sharedPref.getString("autoInitialize", "false");
        AnalyticsApplication.getInstance().trackEvent("autoInitialize", "autoInitialize", autoInitialize, Long.parseLong(String.valueOf(99)));

        String countDown = sharedPref.getString("countDown", "false");
        AnalyticsApplication.getInstance().trackEvent("countDown", "countDown", countDown, Long.parseLong(String.valueOf(99)));

        String countDownMode = sharedPref.getString("countDownMode", "short");
        AnalyticsApplication.getInstance().trackEvent("countDownMode", "countDownMode", countDownMode, Long.parseLong(String.valueOf(99)));

        String autoPassExercise = sharedPref.getString("autoPassExercise", "false");
        AnalyticsApplication.getInstance().trackEvent("autoPassExercise", "autoPassExercise", autoPassExercise, Long.parseLong(String.valueOf(99)));
    }


    /**
     * Applies the stored background choice to the root layout. Keys bg_1 to bg_20 map to a colour
     * or drawable, and a missing key defaults to bg_2, the gray gradient.
     */
    private void SetPreferences() {
        // retrieving the settings for background and back light.
        SharedPreferences sharedPref;
        sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // get background preference.
        bg = sharedPref.getString("backGround", "bg_2");

        // The root RelativeLayout is the view whose background changes, so every fragment shows on
        // top of it.
        RelativeLayout rLayoutMain = (RelativeLayout) findViewById(R.id.rLayoutMain);

        // An unrecognised key matches no case and leaves the layout's existing background
        // unchanged.
        switch (bg) {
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
                rLayoutMain.setBackgroundResource(R.drawable.bg_6);
                break;
            case "bg_7":
                rLayoutMain.setBackgroundResource(R.drawable.bg_7);
                break;
            case "bg_8":
                rLayoutMain.setBackgroundResource(R.drawable.bg_8);
                break;
            case "bg_9":
                rLayoutMain.setBackgroundResource(R.drawable.bg_9);
                break;
            case "bg_10":
                rLayoutMain.setBackgroundResource(R.drawable.bg_10);
                break;
            case "bg_11":
                rLayoutMain.setBackgroundResource(R.drawable.bg_11);
                break;
            case "bg_12":
                rLayoutMain.setBackgroundResource(R.drawable.bg_12);
                break;
            case "bg_13":
                rLayoutMain.setBackgroundResource(R.drawable.bg_13);
                break;
            case "bg_14":
                rLayoutMain.setBackgroundResource(R.drawable.bg_14);
                break;
            case "bg_15":
                rLayoutMain.setBackgroundResource(R.drawable.bg_15);
                break;
            case "bg_16":
                rLayoutMain.setBackgroundResource(R.drawable.bg_16);
                break;
            case "bg_17":
                rLayoutMain.setBackgroundResource(R.drawable.bg_17);
                break;
            case "bg_18":
                rLayoutMain.setBackgroundResource(R.drawable.bg_18);
                break;
            case "bg_19":
                rLayoutMain.setBackgroundResource(R.drawable.bg_19);
                break;
            case "bg_20":
                rLayoutMain.setBackgroundResource(R.drawable.bg_20);
                break;
        }

    }

}
