/*
 * Handles the Yes answer: it bumps the same counter the No button uses, sends two analytics events
 * carrying the new count, saves the count and opens the app's store page before closing.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXPlayTyme;

final class UpsellYesClickListener implements DialogInterface.OnClickListener
{
	final UpsellDialog outer;

	UpsellYesClickListener(UpsellDialog upsellDialog)
	{
		this.outer = upsellDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		iXPlayTyme.getActivity();
		long counter = iXActivity.getLongSetting("PlayTymeUpsellCounter");
		counter = counter + 1L;
		iXPlayTyme.getActivity();
		iXActivity.AnalyticsTrack2("PlayTymeUpsell", "Response", "YES", "Count", String.valueOf(counter));
		iXPlayTyme.getActivity();
		iXActivity.AnalyticsTrack("PlayTymeUpsellSuccess", "Count", String.valueOf(counter));
		iXPlayTyme.getActivity();
		iXActivity.saveLongSetting("PlayTymeUpsellCounter", counter);
		iXPlayTyme.getActivity();
		// Every "playtyme" in the package name is removed to form the store id, so
		// a.b.gameplaytyme becomes a.b.game.
		iXActivity.LaunchURL("market://details?id=" + iXPlayTyme.getActivity().getPackageName().replace("playtyme", ""), "android.intent.action.VIEW");
		iXPlayTyme.onUpsellClosed();
		dialog.dismiss();
	}
}
