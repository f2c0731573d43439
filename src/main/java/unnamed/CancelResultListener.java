/*
 * Dialog button handler that sets a cancelled result on the orientable activity, dismisses the
 * dialog and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalmelia.mixtapprentice.iXOrientableActivity;

public final class CancelResultListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		iXOrientableActivity.getInstance().setResult(Activity.RESULT_CANCELED);
		dialog.dismiss();
		iXOrientableActivity.getInstance().finish();
	}
}
