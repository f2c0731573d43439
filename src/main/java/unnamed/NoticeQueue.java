/*
 * A static first-in, first-out queue of {title, text, label} triples, drained on the main looper.
 * queueNoticeLabeled posts showNext only when nothing is showing. Each dismissal calls showNext
 * again, so only one dialog is open at a time until the queue empties and showing turns false.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.jalmelia.ix.iXActivity;

import java.util.ArrayDeque;

/**
 * Shows queued notices (release notes, the run popup) one after another on the UI thread. Each
 * notice is tracked under its title when it is shown; the next one shows when it is dismissed.
 */
public final class NoticeQueue {

	private static final ArrayDeque<String[]> notices = new ArrayDeque<String[]>();
	/**
	 * Guarded by the class lock; it is true from the first post until showNext finds the queue
	 * empty.
	 */
	private static boolean showing = false;

	/**
	 * Queues a notice with an Ok button
	 */
	public static void queueNotice(String title, String text) {
		queueNoticeLabeled(title, text, "Ok");
	}

	/**
	 * Queues a notice whose button shows label
	 */
	public static synchronized void queueNoticeLabeled(String title, String text, String label) {
		notices.add(new String[] { title, text, label });
		if (!showing) {
			showing = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() { showNext(); }
			});
		}
	}

	private static synchronized void showNext() {
		String[] notice = notices.poll();
		// Without an activity no dialog can be built, so the rest of the queue is dropped; the
		// next notice queued starts a new chain.
		if ((notice == null) || (iXActivity.m_Activity == null)) {
			notices.clear();
			showing = false;
			return;
		}

		iXActivity.AnalyticsTrack0(notice[0]);

		AlertDialog.Builder builder = new AlertDialog.Builder(iXActivity.m_Activity);
		builder.setTitle(notice[0]);
		builder.setMessage(notice[1]);
		builder.setPositiveButton(notice[2], null);
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) { showNext(); }
		});
		dialog.show();
	}
}
