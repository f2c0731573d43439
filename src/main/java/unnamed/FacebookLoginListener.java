package unnamed;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.jalmelia.ix.iXActivity;

public final class FacebookLoginListener implements DialogListener {

	final String first;
	final String second;
	final String third;
	final String fourth;
	final iXActivity activity;
	
	/**
	 * The four strings reach showFeedDialog unchanged once login completes.
	 */
	public FacebookLoginListener(iXActivity activity, String f, String s, String t, String fo) {
		super();
		this.activity = activity;
		this.first = f;
		this.second = s;
		this.third = t;
		this.fourth = fo;
	}
	
	@Override
    public final void onCancel() {
		iXActivity.facebookBusy = false;
	}
    
	@Override
    public final void onComplete(Bundle values) {
    	// Completion leaves the pending flag set. Only cancel and the error callbacks clear it.
    	activity.showFeedDialog(first, second, third, fourth);
    }
	
	@Override
    public final void onError(DialogError e) {
		// Errors also clear the stored session. Cancel keeps it.
		iXActivity.facebook = null;
		iXActivity.facebookBusy = false;
	}
	
	@Override
    public final void onFacebookError(FacebookError e) {
		iXActivity.facebook = null;
		iXActivity.facebookBusy = false;
	}
}
