// Stand-in for the Facebook Android SDK's client: sign-in gives the app a session token, and a dialog is shown as a plain alert dialog whose buttons complete it through the listener.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.TreeSet;
import java.util.UUID;

public class Facebook {
    private final String appId;
    private String accessToken = null;
    private int posts = 0;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** Signs in for the app; the listener gets the session (or the error) on the main thread. */
    public void authorize(Activity activity, final DialogListener listener) {
        // Makes the token on the device from the app id and shows no login, where the SDK signs
        // the user in with Facebook.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.length() == 0) {
                    listener.onFacebookError(new FacebookError("Invalid application id"));
                    return;
                }
                accessToken = appId + "|" + UUID.randomUUID();
                Bundle values = new Bundle();
                values.putString("access_token", accessToken);
                listener.onComplete(values);
            }
        });
    }

    /** Shows the named dialog with its parameters; Share completes it (needs a session), Cancel or back cancels it. */
    public void dialog(Context context, final String action, Bundle parameters, final DialogListener listener) {
        // Shows a plain alert listing the parameters, where the SDK loads the dialog page from
        // Facebook in a web view; onError is never called here.
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<String>(parameters.keySet())) {
            text.append(key).append(": ").append(parameters.getString(key)).append('\n');
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Facebook " + action);
        builder.setMessage(text.toString());
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (accessToken == null) {
                    listener.onFacebookError(new FacebookError("An active access token must be used"));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("post_id", appId + "_" + (++posts));
                listener.onComplete(values);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        builder.create().show();
    }

    /** What a sign-in or dialog reports back. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
