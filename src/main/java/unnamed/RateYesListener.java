/*
 * Yes-button handler: it clears RateDialogManager.rateDialog, records the answer, and sets RAHS so
 * that tryShowPrompts does not offer the rate prompt again. It then dismisses the dialog, opens
 * the store page and calls mX.NotifyAdFree.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ads.mX;

final class RateYesListener implements DialogInterface.OnClickListener {
	
	final RateDialogRunnable owner;
	
	RateYesListener(RateDialogRunnable owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		RateDialogManager.rateDialog = null;
		iXActivity.AnalyticsTrack("AskRate", "R", "Y");
		PreferenceStore.setBoolean("RAHS", true);          		
		dialog.dismiss();
		// Go to the Play Store
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + iXActivity.m_Activity.getPackageName() + "&referrer=utm_source%3Dinapp%26utm_medium%3Drateapp%26utm_campaign%3D" + iXActivity.m_Activity.getPackageName().substring(iXActivity.m_Activity.getPackageName().lastIndexOf(".") + 1 )));
        // The campaign value is the package name after its last dot, so a.b.game gives game. If no
        // app can open the market link, the exception is ignored and NotifyAdFree still runs.
        try {
            iXActivity.m_Activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
		mX.NotifyAdFree();
    }
}
