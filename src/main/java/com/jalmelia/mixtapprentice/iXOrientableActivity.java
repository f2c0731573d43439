/*
 * One screen class serves every command. onCreate stores the intent's extras in the static
 * commandBundle, applies the orientation, records itself as instance and runs CommandRunnable,
 * which reads the bundle through getCommandBundle. Dialog commands go through showDialog or
 * showLinkDialog, which build on the static instance and store the dialog there. With no dialog
 * stored, onCreate finishes the screen at once. onResume keeps instance current and onDestroy
 * clears it, so the static dialog methods rely on a live instance.
 */
package com.jalmelia.mixtapprentice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import unnamed.CancelFinishListener;
import unnamed.CancelResultListener;
import unnamed.CommandRunnable;
import unnamed.OpenUrlClickListener;
import unnamed.SetResultOkListener;

/**
 * Runs one command of the game (a dialog, an e-mail, a launch, or closing an open dialog) in the
 * orientation the game passes in "orient". Only a dialog keeps the screen open.
 */
public final class iXOrientableActivity extends Activity
{
	// The command bundle of the latest intent, cleared once the command has run
	private static Bundle commandBundle = null;

	// The screen that shows the current dialog
	private static iXOrientableActivity instance = null;

	// The dialog this screen shows
	private AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set before the command runs, so a dialog the command shows opens in the requested
		// orientation.
		applyOrientation(this);

		// Static, so the bundle outlives this screen until clearCommand or the next onCreate
		// replaces it; getExtras gives null for an intent without extras.
		commandBundle = getIntent().getExtras();

		// "null" closes the screen an earlier command opened, so that one stays the instance
		if (!"null".equals(getIntent().getStringExtra("command")) || (instance == null))
			instance = this;

		// run() is called directly, not posted, so any dialog it shows is already stored before
		// the check below.
		new CommandRunnable(this).run();

		// Only instance.dialog is ever set, so a "null" command that left an earlier screen as
		// instance always finishes here, as does any command that shows nothing.
		if (dialog == null)
			finish();
	}

	/**
	 * Sets the screen's orientation from the "orient" extra the game passes
	 */
	static void applyOrientation(Activity activity)
	{
		String orient = activity.getIntent().getStringExtra("orient");
		// Any other value, or no extra, leaves the orientation as it was.
		if ("landscape".equals(orient))
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if ("portrait".equals(orient))
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A screen that comes back to the front with its dialog is again the one showing the current dialog
		if ((dialog != null) && dialog.isShowing())
			instance = this;
	}

	@Override
	protected void onDestroy()
	{
		// Dismissing before the window goes avoids a leaked-window error.
		if ((dialog != null) && dialog.isShowing())
			dialog.dismiss();
		// Cleared only when it still points here, so destroying an older screen keeps a newer
		// instance.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	/**
	 * Gets the command bundle
	 * @return commandBundle
	 */
	public static Bundle getCommandBundle()
	{
		return commandBundle;
	}

	/**
	 * Clears the command once it has run
	 */
	public static void clearCommand()
	{
		commandBundle = null;
	}

	/**
	 * Gets the screen that shows the current dialog
	 * @return instance
	 */
	public static iXOrientableActivity getInstance()
	{
		return instance;
	}

	/**
	 * Shows a dialog whose positive button sets RESULT_OK and, when a negative label is given, a
	 * negative button that sets RESULT_CANCELED; both close the screen.
	 */
	public static void showDialog(String title, String message, String positive, String negative)
	{
		// Precondition: instance is a live screen, which onCreate sets before it runs the command.
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		// Back and outside touches can't close it, so only a button ends the dialog.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, new SetResultOkListener());
		// A null negative label gives a one-button dialog.
		if (negative != null)
			builder.setNegativeButton(negative, new CancelResultListener());
		// Storing the shown dialog keeps onCreate from finishing the screen and lets onDestroy
		// dismiss it.
		instance.dialog = builder.show();
	}

	/**
	 * Shows a dialog whose open button views the url and whose cancel button closes the screen.
	 */
	public static void showLinkDialog(String title, String message, String url)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Open", new OpenUrlClickListener(url));
		builder.setNegativeButton("Cancel", new CancelFinishListener());
		instance.dialog = builder.show();
	}
}
