/*
 * Follows a Facebook login dialog and, on success, opens the feed dialog with the post name,
 * caption, description and URL captured when this listener was built. On cancel it only clears
 * iXActivity.facebookBusy. On either error it also sets the shared iXActivity.facebook to null.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.jalmelia.ix.iXActivity;

public final class FacebookLoginListener implements DialogListener {

	final String postName;
	final String postCaption;
	final String postDescription;
	final String postUrl;
	final iXActivity activity;
	
	public FacebookLoginListener(iXActivity activity, String postName, String postCaption, String postDescription, String postUrl) {
		super();
		this.activity = activity;
		this.postName = postName;
		this.postCaption = postCaption;
		this.postDescription = postDescription;
		this.postUrl = postUrl;
	}
	
	@Override
    public final void onCancel() {
		iXActivity.facebookBusy = false;
	}
    
	@Override
    public final void onComplete(Bundle values) {
    	// facebookBusy is not cleared on this path, so the flag stays set while showFeedDialog
    	// continues with the next dialog.
    	activity.showFeedDialog(postName, postCaption, postDescription, postUrl);
    }
	
	@Override
    public final void onError(DialogError e) {
		iXActivity.facebook = null;
		iXActivity.facebookBusy = false;
	}
	
	@Override
    public final void onFacebookError(FacebookError e) {
		iXActivity.facebook = null;
		iXActivity.facebookBusy = false;
	}
}
