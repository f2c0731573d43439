/*
 * Holds the values that identify a check; LicenseStorage hashes the salt's contents and the three
 * strings together into its preference key.
 */
package unnamed;

/**
 * The values that key what LicenseStorage stores: the salt, the package, the device and the user.
 */
public final class LicenseRequest {
	final byte[] salt;
	final String packageName;
	final String deviceId;
	final String userId;

	public LicenseRequest(byte[] salt, String packageName, String deviceId, String userId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
		this.userId = userId;
	}
}
