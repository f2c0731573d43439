/*
 * Filters on the action, then sets the static VolumeMuter.headsetPlugged before calling
 * syncMuteState, so the sync sees the new state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-checks the mute state when headphones are plugged in or out. The plug state goes into
 * VolumeMuter.headsetPlugged, which turns off the no-headphones rule while headphones are in.
 */
final class HeadsetPlugReceiver extends BroadcastReceiver {

	final VolumeMuter owner;

	HeadsetPlugReceiver(VolumeMuter owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			// "state" is 1 when headphones are plugged in and 0 when they are unplugged; a missing
			// extra counts as unplugged.
			VolumeMuter.headsetPlugged = intent.getIntExtra("state", 0) != 0;
			VolumeMuter.syncMuteState();
		}
	}
}
