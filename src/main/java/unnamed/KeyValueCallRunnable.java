package unnamed;

import com.jalmelia.ix.iXActivity;

public final class KeyValueCallRunnable implements Runnable {
	
	final String key;
	final String value;
	
	public KeyValueCallRunnable(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}
	
	@Override
	public final void run() { iXActivity.m_Activity.showInputDialog(key, value); }
}
