/*
 * Dialog button handler that passes the text typed into the held EditText to
 * iXActivity.notifyName, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalmelia.ix.iXActivity;

public final class EditTextSubmitListener implements DialogInterface.OnClickListener {
	
	final iXActivity activity;
	final EditText input;
	
	public EditTextSubmitListener(iXActivity activity, EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		
		// An empty field is passed on as an empty string, not null.
		iXActivity.notifyName(input.getText().toString());
    	dialog.dismiss();
    }
}
