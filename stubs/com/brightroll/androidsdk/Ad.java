// Stand-in for the BrightRoll SDK's video Ad: fetch reports through the delegate; show plays and reports dismissal.
package com.brightroll.androidsdk;

import android.os.Handler;
import android.os.Looper;

public final class Ad {
    private final RTB rtb = new RTB();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdDelegate delegate;
    private boolean fetched = false;
    private boolean shown = false;
    private boolean notAvailable = false;

    public void setDelegate(AdDelegate d) {
        delegate = d;
    }

    // The placement and the back key's handling belong to the ad server and the player, not had here.
    public void setSitePlacementId(int id) {
    }

    public void setSupressesBackBeforeCompletion(boolean value) {
    }

    public void setSupressesBackDuringLoad(boolean value) {
    }

    public RTB getRTB() {
        return rtb;
    }

    /**
     * Requests an ad; the answer comes on the main thread through the delegate: fetched when the
     * ad server can be reached, failed with no ad available otherwise.
     */
    public void fetch() {
        final boolean ok = RTB.online();
        main.post(new Runnable() {
            public void run() {
                fetched = ok;
                notAvailable = !ok;
                if (delegate == null) {
                    return;
                }
                if (ok) {
                    delegate.adFetched(Ad.this);
                } else {
                    delegate.adFetchFailed(Ad.this);
                }
            }
        });
    }

    /** True once a fetch has brought an ad that has not been shown yet. */
    public boolean canShow() {
        return fetched && !shown;
    }

    /** Whether the last fetch ended with no ad to give. */
    public boolean gotAdNotAvailable() {
        return notAvailable;
    }

    /**
     * Plays the fetched ad over the delegate's activity; when it has played, the delegate hears
     * that it was dismissed. An ad plays once.
     */
    public void show() {
        if (!canShow() || delegate == null || delegate.getAdActivity() == null) {
            return;
        }
        shown = true;
        main.post(new Runnable() {
            public void run() {
                delegate.adDismissed(Ad.this);
            }
        });
    }
}
