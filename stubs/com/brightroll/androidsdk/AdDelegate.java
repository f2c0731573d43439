// Stand-in for the BrightRoll SDK's ad delegate: how an Ad reports its fetch and its dismissal.
package com.brightroll.androidsdk;

import android.app.Activity;

public interface AdDelegate {
    /** The fetched ad is there and can show. */
    void adFetched(Ad ad);

    /** The fetch ended without an ad. */
    void adFetchFailed(Ad ad);

    /** The shown ad has played and was closed. */
    void adDismissed(Ad ad);

    /** The activity the ad plays over. */
    Activity getAdActivity();
}
