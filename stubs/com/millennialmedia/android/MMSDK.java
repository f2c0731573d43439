// Stand-in for the Millennial Media SDK's set-up: started once with a context before ads are fetched.
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public final class MMSDK {
    static Context context = null;
    static int logLevel = 0;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** Logs an SDK event when the log level asks for it. */
    static void log(String message) {
        if (logLevel > 0) {
            Log.i("MMSDK", message);
        }
    }
}
