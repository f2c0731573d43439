// Stand-in for the Flurry analytics SDK: sessions, events, timed events, page views and errors are written to the log (tag "FlurryAgent") instead of being sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static int sessions = 0;
    private static String apiKey = null;
    private static boolean logEnabled = true;
    private static final Map<String, Long> timedEvents = new HashMap<String, Long>();

    /** Starts a session (nested starts count, the session lasts until the matching end). */
    public static void onStartSession(Context context, String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Api key not specified");
        }
        if (sessions++ == 0) {
            apiKey = key;
            Log.i(TAG, "session start " + key + " (" + context.getPackageName() + ")");
        }
    }

    /** Ends a session; the last end closes it and drops open timed events. */
    public static void onEndSession(Context context) {
        if (sessions == 0) {
            debug("end without a session");
            return;
        }
        if (--sessions == 0) {
            Log.i(TAG, "session end " + apiKey);
            timedEvents.clear();
        }
    }

    public static void logEvent(String name, Map<String, String> params) {
        logEvent(name, params, false);
    }

    /** Records an event with its parameters; a timed event stays open until endTimedEvent. */
    public static void logEvent(String name, Map<String, String> params, boolean timed) {
        if (sessions == 0) {
            debug("event " + name + " dropped: no session");
            return;
        }
        if (timed) {
            timedEvents.put(name, System.currentTimeMillis());
        }
        Log.i(TAG, "event " + name + " " + (params == null ? "{}" : new TreeMap<String, String>(params).toString()) + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String name) {
        Long start = timedEvents.remove(name);
        if (start == null) {
            debug("no open timed event " + name);
            return;
        }
        Log.i(TAG, "end timed " + name + " " + (System.currentTimeMillis() - start) + "ms");
    }

    public static void onPageView() {
        if (sessions == 0) {
            debug("page view dropped: no session");
            return;
        }
        Log.i(TAG, "page view");
    }

    /** Records an error under its id, with a labelled detail. */
    public static void onError(String errorId, String label, String detail) {
        if (sessions == 0) {
            debug("error " + errorId + " dropped: no session");
            return;
        }
        Log.i(TAG, "error " + errorId + " " + label + "=" + detail);
    }

    /** The game turns capture off; nothing is captured. */
    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    /** The SDK's own diagnostics (dropped calls); recorded sessions and events are logged either way. */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private static void debug(String text) {
        if (logEnabled) {
            Log.d(TAG, text);
        }
    }
}
