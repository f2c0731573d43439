/*
 * Dialog button handler that reports success to the caller, closes the dialog and the orientable
 * activity, and then opens its stored URL with a view intent.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalmelia.mixtapprentice.iXOrientableActivity;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener
{
	final String url;

	public OpenUrlClickListener(String url)
	{
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		iXOrientableActivity.getInstance().setResult(Activity.RESULT_OK);
		dialog.dismiss();
		iXOrientableActivity.getInstance().finish();
		// finish only schedules teardown, so the finishing instance can still start the viewer
		// activity here.
		Intent actionIntent = new Intent(Intent.ACTION_VIEW);
		actionIntent.setData(Uri.parse(this.url));
		iXOrientableActivity.getInstance().startActivity(actionIntent);
	}
}
