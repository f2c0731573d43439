package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Turns skip and continue requests into messages handled on this handler's thread, and logs the
 * action name first. Skip sets the pending action's result to 1 and completes it. Continue
 * advances the session flow and then completes the pending action without changing its result.
 */
final class SkipHandler extends Handler {

    public final void sendContinue() {
        sendMessage(obtainMessage(1));
    }

    public final void sendSkip() {
        sendMessage(obtainMessage(0));
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AppRuntime.logAction("skip");
                if (AppRuntime.pendingAction != null) {
                    AppRuntime.pendingAction.result = 1;
                    AppRuntime.pendingAction.complete();
                }
                break;
            case 1:
                AppRuntime.logAction("continue");
                AppRuntime.session.flow.proceed();
                if (AppRuntime.pendingAction != null) {
                    AppRuntime.pendingAction.complete();
                }
                break;
        }
    }
}
