/*
 * An implementer supplies onShown and onClosed. Because onAdResult is a default method,
 * implementers that don't override it keep compiling.
 */
package unnamed;

/**
 * Hears how an ad the caller asked for went. RateDialogManager implements it for its prompts and
 * takes no ad results, so onAdResult does nothing unless an implementer overrides it.
 */
public interface AdCallback {
    public void onShown();

    public void onClosed();

    /**
     * Called by the ad paths with whether an ad was shown and its completion code.
     */
    public default void onAdResult(boolean shown, int code) {
    }
}
