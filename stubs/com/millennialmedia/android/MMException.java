// Stand-in for the Millennial Media SDK's error: why a request failed.
package com.millennialmedia.android;

public final class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
