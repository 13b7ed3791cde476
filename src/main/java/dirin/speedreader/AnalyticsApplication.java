package dirin.speedreader;

import android.app.Application;

import dirin.speedreader.util.AnalyticsTracker;

/**
 * The application: it hands the events that the screens track to the analytics service.
 */
public class AnalyticsApplication extends Application {
    private static AnalyticsApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on each onCreate; until then getInstance returns null.
        mInstance = this;
    }

    public static synchronized AnalyticsApplication getInstance() {
        return mInstance;
    }

    public void trackEvent(String category, String action, String label, long value) {
        AnalyticsTracker.send(category, action, label, value);
    }
}
