package unnamed;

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
		iXOrientableActivity.getInstance().setResult(-1);
		dialog.dismiss();
		iXOrientableActivity.getInstance().finish();
		Intent actionIntent = new Intent("android.intent.action.VIEW");
		actionIntent.setData(Uri.parse(this.url));
		iXOrientableActivity.getInstance().startActivity(actionIntent);
	}
}
