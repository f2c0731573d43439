package unnamed;

import android.content.DialogInterface;

import com.jalmelia.mixtapprentice.iXOrientableActivity;

public final class CancelResultListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		iXOrientableActivity.getInstance().setResult(0);
		dialog.dismiss();
		iXOrientableActivity.getInstance().finish();
	}
}
