/*
 * Facebook dialog listener that clears the static iXActivity.facebookBusy flag on every outcome:
 * cancel, completion or either kind of error. The result bundle and the error objects are never
 * read, so each callback only releases the busy flag.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.jalmelia.ix.iXActivity;

public final class FacebookDismissListener implements DialogListener {

	final iXActivity activity;
	
	public FacebookDismissListener(iXActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public final void onCancel() {
    	iXActivity.facebookBusy = false;
	}
    
	@Override
    public final void onComplete(Bundle values) {
		iXActivity.facebookBusy = false;
    }
	
	@Override
    public final void onError(DialogError e) {
		iXActivity.facebookBusy = false;
	}
	
	@Override
    public final void onFacebookError(FacebookError e) {
		iXActivity.facebookBusy = false;
	}
}
