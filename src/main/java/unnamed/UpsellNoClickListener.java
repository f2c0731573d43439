/*
 * Handles the No answer to the upsell dialog: it counts the response in the stored
 * PlayTymeUpsellCounter, tracks it, tells iXPlayTyme the upsell closed and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXPlayTyme;

final class UpsellNoClickListener implements DialogInterface.OnClickListener
{
	final UpsellDialog outer;

	UpsellNoClickListener(UpsellDialog upsellDialog)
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
		iXActivity.AnalyticsTrack("PlayTymeUpsell", "Response", "NO");
		iXPlayTyme.getActivity();
		// The saved counter is the old value plus one, so a first-ever answer stores 1.
		iXActivity.saveLongSetting("PlayTymeUpsellCounter", counter);
		iXPlayTyme.onUpsellClosed();
		dialog.dismiss();
	}
}
