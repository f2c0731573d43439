/*
 * Only the constant names are defined; their declaration order gives ordinals 0 to 5.
 */
package unnamed;

/**
 * The application errors a licence check can end with, handed to the callback's setListener.
 */
public enum AdOptions {
	CHECK_IN_PROGRESS,
	MISSING_PERMISSION,
	INVALID_PUBLIC_KEY,
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	NOT_MARKET_MANAGED
}
