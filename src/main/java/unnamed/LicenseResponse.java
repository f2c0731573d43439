/*
 * Holds the fields filled from a reply. LicenseStorage uses timestamp for the end of validity and
 * rawData as the stored signed text.
 */
package unnamed;

/**
 * The fields of a signed licence reply: code|nonce|package|version|user id|timestamp, then the text
 * after ':' as extra. rawData is the whole signed text.
 */
final class LicenseResponse {
	int responseCode;
	int signedResponseCode;
	int nonce;
	String packageName;
	String versionCode;
	String userId;
	long timestamp;
	String extra;
	String rawData;
}
