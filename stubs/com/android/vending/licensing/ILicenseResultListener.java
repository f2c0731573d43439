// Stand-in for the store's licensing reply interface: the service answers a check through it.
package com.android.vending.licensing;

/**
 * Takes the licensing service's answer: the response code and, for a signed answer, the signed
 * data and its Base64 signature (both null when unsigned).
 */
public interface ILicenseResultListener {

	void verifyLicense(int responseCode, String signedData, String signature);
}
