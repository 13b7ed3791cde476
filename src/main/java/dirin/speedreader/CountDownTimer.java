package dirin.speedreader;

/**
 * The package's own count-down timer, used by the exercises and the reading speed test; it has the
 * framework's API.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    /**
     * Both values are in milliseconds and go unchanged to the framework timer.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
