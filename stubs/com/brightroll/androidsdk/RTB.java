// Stand-in for the BrightRoll SDK's RTB settings: the SDK's start and the app details sent with each request.
package com.brightroll.androidsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class RTB {
    private static Context context = null;

    /** Starts the SDK; requests need it to reach the network. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Whether a request can reach the ad server now: the SDK is started and a network is up. */
    static boolean online() {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The app details go with each request to the ad server, which is not had here.
    public void setAppUrl(String url) {
    }

    public void setAppName(String name) {
    }

    public void setPaid(boolean value) {
    }

    public void setHasPrivacyPolicy(boolean value) {
    }

    public void setAppCategories(String[] categories) {
    }

    public void setAdDisplayTime(String seconds) {
    }
}
