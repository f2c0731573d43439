package unnamed;

import com.jalmelia.ix.iXActivity;

public final class InputDialogRunnable implements Runnable {
	
	final String key;
	final String value;
	
	public InputDialogRunnable(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}
	
	@Override
	public final void run() { iXActivity.m_Activity.showInputDialog(key, value); }
}
