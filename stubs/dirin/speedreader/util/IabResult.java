// Stand-in for the in-app billing helper (a billing service is not rebuilt here): the result of a
// billing call.
package dirin.speedreader.util;

public class IabResult {
    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
