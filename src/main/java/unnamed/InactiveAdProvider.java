/*
 * Every AdProvider entry point is a no-op. hasAd, isAdAvailable and showAd all end in 0, and the
 * lifecycle calls do nothing. For kinds 0, 1 and 104, showAd goes through showFallback and
 * isAdAvailable through checkReady, and both return 0.
 */
package unnamed;

import android.app.Activity;

/**
 * Accepts kinds 0, 1 and 104 but never shows or reports an ad: every path returns 0.
 */
public final class InactiveAdProvider extends AdProvider {
    private static Activity hostActivity = null;

    private static int checkReady() {
        return 0;
    }

    @Override
    public final int hasAd(int kind, String placement) {
        return 0;
    }

    @Override
    public final int showAd(int kind, String placement, AdCallback callback) {
        int result = 0;
        // Other kinds return 0 without reaching showFallback.
        switch (kind) {
            case 0:
            case 1:
            case 104:
                result = showFallback(placement, callback);
                break;
        }
        return result;
    }

    @Override
    public final int isAdAvailable(int kind, String placement, boolean checkFetch) {
        int result = 0;
        switch (kind) {
            case 0:
            case 1:
            case 104:
                result = checkReady();
                break;
        }
        return result;
    }

    @Override
    final int showFallback(String placement, AdCallback callback) {
        checkReady();
        return 0;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void setActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }
}
