/*
 * Runs the pending command held in the orientable activity's command bundle: an email send intent,
 * a generic intent built from an action and a URL, one of three dialog kinds, or finishing the
 * activity. The bundle's "command" string selects the branch and the other keys supply its
 * arguments. Afterwards the command is cleared.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.jalmelia.mixtapprentice.iXOrientableActivity;

public final class CommandRunnable implements Runnable
{
	final iXOrientableActivity activity;

	public CommandRunnable(iXOrientableActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// Any exception, including a missing command string or no app to handle an intent, is
		// swallowed and skips clearCommand, so the command stays set.
		try
		{
			String command = iXOrientableActivity.getCommandBundle().getString("command");
			String title;
			if (command.equals("email"))
			{
				String to = iXOrientableActivity.getCommandBundle().getString("to");
				String subject = iXOrientableActivity.getCommandBundle().getString("subject");
				String body = iXOrientableActivity.getCommandBundle().getString("body");
				Intent mailAppIntent = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL takes an array of recipients; only the single "to" address is
				// passed.
				mailAppIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
				{ to });
				mailAppIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				mailAppIntent.setType("text/plain");
				mailAppIntent.putExtra(Intent.EXTRA_TEXT, body);

				activity.startActivity(mailAppIntent);
			}
			else if (command.equals("launch"))
			{
				String action = iXOrientableActivity.getCommandBundle().getString("action");
				String url = iXOrientableActivity.getCommandBundle().getString("url");
				Intent appIntent = new Intent(action);
				appIntent.setData(Uri.parse(url));

				activity.startActivity(appIntent);
			}
			else if (command.equals("yesnodialog"))
			{
				title = iXOrientableActivity.getCommandBundle().getString("title");
				String message = iXOrientableActivity.getCommandBundle().getString("message");
				String positive = iXOrientableActivity.getCommandBundle().getString("positivebutton");
				String negative = iXOrientableActivity.getCommandBundle().getString("negativebutton");
				iXOrientableActivity.showDialog(title, message, positive, negative);
			}
			else if (command.equals("linkdialog"))
			{
				title = iXOrientableActivity.getCommandBundle().getString("title");
				String message = iXOrientableActivity.getCommandBundle().getString("message");
				String url = iXOrientableActivity.getCommandBundle().getString("url");
				iXOrientableActivity.showLinkDialog(title, message, url);
			}
			else if (command.equals("okdialog"))
			{
				title = iXOrientableActivity.getCommandBundle().getString("title");
				String message = iXOrientableActivity.getCommandBundle().getString("message");
				// The OK dialog reuses showDialog with a fixed "Ok" label and no negative button.
				iXOrientableActivity.showDialog(title, message, "Ok", null);
			}
			else if ((command.equals("null")) && (iXOrientableActivity.getInstance() != null))
			{
				iXOrientableActivity.getInstance().finish();
			}
			iXOrientableActivity.clearCommand();
		}
		catch (Exception e)
		{
		}
	}
}
