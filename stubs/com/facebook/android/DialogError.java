// Stand-in for the Facebook Android SDK's DialogError: a dialog page that could not be loaded.
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message, int errorCode, String failingUrl) {
        // Folds the code and URL into the message, where the SDK's DialogError keeps the message
        // alone and has getters for both.
        super(message + " (" + errorCode + ") " + failingUrl);
    }
}
