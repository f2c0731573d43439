/*
 * Dialog button handler that sets an OK result, dismisses the dialog and finishes the orientable
 * activity, tolerating a missing activity or dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalmelia.mixtapprentice.iXOrientableActivity;

public final class SetResultOkListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Each step has its own try, so a failure while setting the result still lets the dialog
		// close and the activity finish.
		try
		{
			if (iXOrientableActivity.getInstance() != null)
			{
				iXOrientableActivity.getInstance().setResult(Activity.RESULT_OK);
			}
		}
		catch (Exception e)
		{
		}
		if (dialog != null)
		{
			try
			{
				dialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
		try
		{
			if (iXOrientableActivity.getInstance() != null)
			{
				iXOrientableActivity.getInstance().finish();
			}
		}
		catch (Exception e)
		{
		}
	}
}
