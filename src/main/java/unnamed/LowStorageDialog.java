/*
 * Shows a non-cancelable warning, built on iXActivity.m_Activity, that free storage is low and
 * saving may fail; its Ok button only dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import com.jalmelia.ix.iXActivity;

public final class LowStorageDialog implements Runnable {

	final iXActivity activity;
	
	public LowStorageDialog(iXActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(iXActivity.m_Activity);
    	// Because the dialog is not cancelable, the back key cannot close it and Ok must be
    	// pressed.
    	builder.setCancelable(false);
    	builder.setTitle("Warning: Low Storage Space");
    	builder.setMessage("You do not appear to have much free storage space. The app may not function correctly and may not be able to save data. Please clear some additional space to ensure this doesn't happen.");
    	builder.setPositiveButton("Ok", new LowStorageOkListener(this));
    	builder.create().show();
	}
}
