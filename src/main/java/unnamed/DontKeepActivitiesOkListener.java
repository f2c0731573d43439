/*
 * Ok handler for the "Don't Keep Activities" warning: it closes the dialog and then finishes the
 * shared main activity, which ends the game.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.ix.iXActivity;

final class DontKeepActivitiesOkListener implements DialogInterface.OnClickListener
{
	final DontKeepActivitiesWarning warning;

	DontKeepActivitiesOkListener(DontKeepActivitiesWarning warning)
	{
		this.warning = warning;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		iXActivity.m_Activity.finish();
	}
}
