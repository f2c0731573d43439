package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.RTB;
import com.jalmelia.ads.mX;

/**
 * Requests a new BrightRoll ad unless the current one can already show. It counts the request,
 * registers the shared delegate, picks a site placement by SIM country, fills in the RTB app
 * description, stamps the request time and starts the fetch. All state is read from and written to
 * static BrightRollAdProvider fields and the host activity.
 */
final class FetchAdTask implements Runnable {

    @Override
    public final void run() {
        // A null ad, or one that cannot show yet, is replaced. A showable ad is kept and nothing
        // is fetched.
        if (BrightRollAdProvider.ad == null || !BrightRollAdProvider.ad.canShow()) {
            BrightRollAdProvider.countRequest();
            BrightRollAdProvider.ad = new Ad();
            BrightRollAdProvider.ad.setDelegate(BrightRollAdProvider.registeredDelegate);
            int siteId = BrightRollAdProvider.primaryPlacement;
            // Requires AdProvider.activity to be set, since the system service is looked up
            // through it.
            String country = ((TelephonyManager) AdProvider.activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
            // Outside the US the secondary placement is used, if one is set
            if (BrightRollAdProvider.secondaryPlacement != 0 && country != null && !country.toLowerCase().startsWith("us")) {
                siteId = BrightRollAdProvider.secondaryPlacement;
            }
            BrightRollAdProvider.ad.setSitePlacementId(siteId);
            BrightRollAdProvider.ad.setSupressesBackBeforeCompletion(true);
            BrightRollAdProvider.ad.setSupressesBackDuringLoad(true);
            RTB rtb = BrightRollAdProvider.ad.getRTB();
            rtb.setAppUrl("https://play.google.com/store/apps/details?id=" + AdProvider.activity.getPackageName());
            rtb.setAppName("Mixt FREE");
            rtb.setPaid(false);
            rtb.setHasPrivacyPolicy(true);
            rtb.setAppCategories(new String[]{"Video & Computer Games", "Technology & Computing", "Art/Technology", "Board Games/Puzzles", "Card Games", "Portable Entertainment"});
            // Whole seconds since activityStartTime, truncating each value before subtracting. For
            // example, 1000125000 ms now and 1000000000 ms at start give 1000125 - 1000000 = 125.
            rtb.setAdDisplayTime(String.valueOf((System.currentTimeMillis() / 1000) - (BrightRollAdProvider.activityStartTime / 1000)));
            // Uses elapsedRealtime, a monotonic clock, unlike the wall-clock display time above.
            BrightRollAdProvider.lastRequestTime = SystemClock.elapsedRealtime();
            BrightRollAdProvider.ad.fetch();
            mX.AnalyticsTrack0("AdShowBRR");
        }
    }
}
