/*
 * Click handler that only dismisses its dialog; the preferences activity it is given is kept but
 * left untouched, so that screen stays open.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

public final class DismissListener implements DialogInterface.OnClickListener
{
	final iXPreferencesActivity activity;

	public DismissListener(iXPreferencesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
