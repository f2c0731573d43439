/*
 * Brings the soft keyboard and iXActivity's text-input flag into line with the requested mode,
 * using the InputMethodManager of iXActivity.m_Activity.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.jalmelia.ix.iXActivity;

// Shows the Android software keyboard when mode is non-zero and hides it otherwise.
public final class SoftInputToggler implements Runnable {
	
	final int mode;

	public SoftInputToggler(int mode) {
		this.mode = mode;
	}
	
	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) iXActivity.m_Activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// For a non-zero mode, a keyboard already flagged as shown is first hidden using the decor
		// view's window token and then toggled on again, so the flag ends up true either way.
		if (mode != 0) {
			if (iXActivity.isTextInputEnabled()) {
				imm.hideSoftInputFromWindow(iXActivity.m_Activity.getWindow().getDecorView().getWindowToken(), 0);
				iXActivity.setTextInput(false);
			}

			if (!iXActivity.isTextInputEnabled()) {
				imm.toggleSoftInput(0, 0);
				iXActivity.setTextInput(true);
			}
		} else {
			// toggleSoftInput flips the keyboard, so it is called only when the flag says the
			// keyboard is up, which keeps flag and keyboard in step.
			if (iXActivity.isTextInputEnabled()) {
				imm.toggleSoftInput(0, 0);
				iXActivity.setTextInput(false);
			}
		}
		
	}	
}
