/*
 * Captures the four post values at construction so they can be carried to the UI thread; run hands
 * them, with the static m_Activity, to iXActivity.authorizeFacebook.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

/**
 * Signs in to Facebook if needed and opens the feed dialog with the post's values. Runs on the UI
 * thread.
 */
public final class FacebookFeedRunnable implements Runnable {

	final String name;
	final String caption;
	final String description;
	final String url;

	public FacebookFeedRunnable(String name, String caption, String description, String url) {
		this.name = name;
		this.caption = caption;
		this.description = description;
		this.url = url;
	}

	@Override
	public final void run() { iXActivity.authorizeFacebook(iXActivity.m_Activity, name, caption, description, url); }
}
