// Stand-in for the Millennial Media SDK's request listener: how an ad request reports back.
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdRequestIsCaching(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException e);

    /** Base for listeners; subclasses take the calls they need. */
    public abstract static class RequestListenerImpl implements RequestListener {
    }
}
