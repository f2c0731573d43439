package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Queues ad events as messages. When each one is handled, it is wrapped in an AdEvent and passed
 * to every listener in AppRuntime.rewardListeners, in list order.
 */
final class EventHandler extends Handler {

    public final void postEvent(boolean hasParams, String params, int type) {
        sendMessage(obtainMessage(type, !hasParams ? null : params));
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = (String) msg.obj;
        int type = msg.what;
        boolean hasMessage = message != null;
        // A missing payload arrives as an empty string with hasMessage false, so listeners can
        // tell the two cases apart.
        if (!hasMessage) {
            message = "";
        }
        AdEvent event = new AdEvent(hasMessage, message, type);
        for (int i = 0; i < AppRuntime.rewardListeners.size(); i++) {
            AppRuntime.rewardListeners.get(i).onAdResult(event);
        }
    }
}
