/*
 * Base ad source that routes an integer ad kind to package-private hooks, each returning 0 here,
 * so a subclass turns a kind on by overriding the matching hook. showAd and isAdAvailable group
 * kinds the same way: 0, 3 and 104 try the interstitial first and then the fallback; 1, 105 to 108
 * and 110 go straight to the fallback; 2 uses only the interstitial; 4 uses only the rewarded or
 * pending hook. Any other kind returns 0.
 */
package unnamed;

import android.app.Activity;

public class AdProvider {
    /**
     * Static, so every instance and subclass reads and writes the same values.
     */
    protected static String adUnitA = null;
    protected static String adUnitB = null;
    protected static String adUnitC = null;
    protected static String adUnitD = null;
    protected static Activity activity = null;

    public int hasAd(int kind, String placement) {
        return 0;
    }

    /**
     * A nonzero result means an ad was shown. Unlisted kinds, such as 5 or 109, return 0 without
     * calling any hook.
     */
    public int showAd(int kind, String placement, AdCallback callback) {
        int result = 0;
        switch (kind) {
            case 0:
            case 3:
            case 104:
                // Only a positive result counts as shown, so a negative one also falls through to
                // the fallback.
                if (showInterstitial(callback) > 0) {
                    result = 1;
                } else {
                    result = showFallback(placement, callback);
                }
                break;
            case 1:
            case 105:
            case 106:
            case 107:
            case 108:
            case 110:
                result = showFallback(placement, callback);
                break;
            case 2:
                result = showInterstitial(callback);
                break;
            case 4:
                result = showRewarded(callback);
                break;
        }
        return result;
    }

    /**
     * checkFetch is accepted but not read in this implementation.
     */
    public int isAdAvailable(int kind, String placement, boolean checkFetch) {
        int result = 0;
        switch (kind) {
            case 0:
            case 3:
            case 104:
                if (isLoaded() > 0) {
                    result = 1;
                } else {
                    result = canShowNow();
                }
                break;
            case 1:
            case 105:
            case 106:
            case 107:
            case 108:
            case 110:
                result = canShowNow();
                break;
            case 2:
                result = isLoaded();
                break;
            case 4:
                result = isPending();
                break;
        }
        return result;
    }

    int canShowNow() {
        return 0;
    }

    int isLoaded() {
        return 0;
    }

    int isPending() {
        return 0;
    }

    int showInterstitial(AdCallback callback) {
        return 0;
    }

    int showRewarded(AdCallback callback) {
        return 0;
    }

    int showFallback(String placement, AdCallback callback) {
        return 0;
    }

    void init() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    /**
     * Writes the static field, so the activity is shared with every provider that reads
     * AdProvider.activity.
     */
    public void setActivity(Activity act) {
        activity = act;
    }
}
