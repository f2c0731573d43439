// Stand-in for the Millennial Media SDK's interstitial: fetch reports completion, then the interstitial is available and displays.
package com.millennialmedia.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class MMInterstitial implements MMAd {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MMRequest request;
    private String apid;
    private RequestListener listener;
    private boolean cached = false;

    public MMInterstitial(Context ctx) {
        context = ctx;
    }

    public void setMMRequest(MMRequest r) {
        request = r;
    }

    public void setApid(String id) {
        apid = id;
    }

    public void setListener(RequestListener l) {
        listener = l;
    }

    /**
     * Requests an interstitial; the listener hears on the main thread: caching then completed
     * when the SDK is set up and a network is up, failed otherwise.
     */
    public void fetch() {
        final String error = fetchError();
        main.post(new Runnable() {
            public void run() {
                MMSDK.log("fetch " + apid + ": " + (error == null ? "ok" : error));
                if (error == null) {
                    if (listener != null) {
                        listener.MMAdRequestIsCaching(MMInterstitial.this);
                    }
                    cached = true;
                    if (listener != null) {
                        listener.requestCompleted(MMInterstitial.this);
                    }
                } else if (listener != null) {
                    listener.requestFailed(MMInterstitial.this, new MMException(error));
                }
            }
        });
    }

    private String fetchError() {
        if (MMSDK.context == null) {
            return "SDK not initialized";
        }
        if (request == null) {
            return "no request";
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "no network";
        }
        return null;
    }

    /** True once a fetched interstitial waits to be displayed. */
    public boolean isAdAvailable() {
        return cached;
    }

    /** Displays the cached interstitial, which is then used up; false when there is none. */
    public boolean display(boolean animate) {
        if (!cached) {
            return false;
        }
        cached = false;
        MMSDK.log("display " + apid);
        return true;
    }
}
