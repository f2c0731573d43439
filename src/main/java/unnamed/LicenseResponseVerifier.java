/*
 * Verifies one signed license response and passes its result to the pending request's LicenseInfo.
 * It acts only while that request is still in the owner's pendingRequests, and first cancels the
 * request's timeout. For codes 0, 1 and 2 it checks a SHA1withRSA signature over signedData with
 * the owner's public key, then parses the signed fields and matches them to the request. Finally
 * it maps the response code to handleResponse or handleApplicationError. Each path that does not
 * throw ends by passing the owner and request to LicenseChecker.access$2200.
 */
package unnamed;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.regex.Pattern;

final class LicenseResponseVerifier implements Runnable {
    final SignedResponseHandler checker;
    final int responseCode;
    final String signedData;
    final String signature;

    LicenseResponseVerifier(SignedResponseHandler checker, int responseCode,
            String signedData, String signature) {
        this.checker = checker;
        this.responseCode = responseCode;
        this.signedData = signedData;
        this.signature = signature;
    }

    @Override
    public final void run() {
        // A response whose request is no longer pending is dropped without any callback.
        if (checker.owner.pendingRequests.contains(checker.response)) {
            SignedResponseHandler.cancelTimeout(checker);
            LicenseInfo licenseInfo = checker.response;
            PublicKey publicKey = checker.owner.publicKey;
            Signature sig;
            int responseCode = this.responseCode;
            String signedData = this.signedData;
            String signature = this.signature;
            // parts stays null unless the code is 0, 1 or 2, so the RETRY and OVER_QUOTA results
            // below receive null parts.
            LicenseResponse parts = null;
            // A failed check reports the outcome itself and skips the response-code dispatch
            verification: {
                // Only these three codes must carry signed data that verifies; any missing piece
                // makes the response invalid.
                if (responseCode == 0 || responseCode == 1 || responseCode == 2) {
                    if (signedData == null || signature == null) {
                        licenseInfo.handleInvalidResponse();
                        break verification;
                    }
                    try {
                        sig = Signature.getInstance("SHA1withRSA");
                        sig.initVerify(publicKey);
                        sig.update(signedData.getBytes());
                        // The signature arrives Base64 encoded; text that fails to decode raises
                        // Base64DecoderException and is treated as an invalid response.
                        byte[] decodeSignature = Base64Decoder
                                .decode(signature);
                        if (!sig.verify(decodeSignature)) {
                            licenseInfo.handleInvalidResponse();
                            break verification;
                        }
                    } catch (NoSuchAlgorithmException e) {
                        // A missing algorithm or a signature error is rethrown unchecked, which
                        // skips the final access$2200 call.
                        throw new RuntimeException(e);
                    } catch (InvalidKeyException e2) {
                        licenseInfo.handleApplicationError(AdOptions.INVALID_PUBLIC_KEY);
                        break verification;
                    } catch (SignatureException e3) {
                        throw new RuntimeException(e3);
                    } catch (Base64DecoderException e4) {
                        licenseInfo.handleInvalidResponse();
                        break verification;
                    }
                    try {
                        parts = new LicenseResponse();
                        parts.rawData = signedData;
                        // Splits at the first ':' only when it lies past the start. For example,
                        // "0|42|pkg|7|u1|1000:x" gives main data "0|42|pkg|7|u1|1000" and extra
                        // "x".
                        int separator = signedData.indexOf(':');
                        String extra = "";
                        String mainData;
                        if (separator > 0) {
                            mainData = signedData.substring(0, separator);
                            extra = signedData.substring(separator + 1);
                        } else {
                            mainData = parts.rawData;
                        }
                        // Pattern.quote is needed because '|' is a regex operator; fewer than six
                        // fields is rejected as invalid.
                        String[] fields = TextUtils.split(mainData, Pattern.quote("|"));
                        if (fields.length < 6) {
                            throw new IllegalArgumentException("WNF");
                        }
                        parts.extra = extra;
                        // Continuing the example: response code 0, nonce 42, package "pkg",
                        // version "7", user "u1" and timestamp 1000. The signed response code is
                        // the text before the first '|', here 0.
                        parts.responseCode = Integer.parseInt(fields[0]);
                        parts.versionCode = fields[3];
                        parts.userId = fields[4];
                        if (fields.length > 1) {
                            parts.timestamp = Long.parseLong(fields[5]);
                            parts.signedResponseCode = Integer.parseInt(signedData
                                    .substring(0, signedData.indexOf('|')));
                            parts.nonce = Integer.parseInt(fields[1]);
                            parts.packageName = fields[2];
                        }
                    } catch (IllegalArgumentException e5) {
                        // NumberFormatException is an IllegalArgumentException, so non-numeric
                        // fields also end up here as an invalid response.
                        licenseInfo.handleInvalidResponse();
                        break verification;
                    }
                    // The signed code must equal the reported code, nonce, package name and
                    // version must match the request, and the user id must not be empty.
                    if (parts.signedResponseCode != responseCode
                            || parts.nonce != licenseInfo.nonce
                            || !parts.packageName.equals(licenseInfo.packageName)
                            || !parts.versionCode.equals(licenseInfo.versionCode)
                            || TextUtils.isEmpty(parts.userId)) {
                        licenseInfo.handleInvalidResponse();
                        break verification;
                    }
                }
                // Codes 257 and 4 mean RETRY, 5 means OVER_QUOTA, and 258, 259 and 3 are
                // application errors. Codes 0 and 2 both mean LICENSED, and any other code is an
                // invalid response.
                if (responseCode == 257 || responseCode == 4) {
                    licenseInfo.handleResponse(PolicyReason.RETRY, parts, signedData);
                } else if (responseCode == 5) {
                    licenseInfo.handleResponse(PolicyReason.OVER_QUOTA, parts, signedData);
                } else if (responseCode == 258) {
                    licenseInfo.handleApplicationError(AdOptions.INVALID_PACKAGE_NAME);
                } else if (responseCode == 259) {
                    licenseInfo.handleApplicationError(AdOptions.NON_MATCHING_UID);
                } else if (responseCode == 3) {
                    licenseInfo.handleApplicationError(AdOptions.NOT_MARKET_MANAGED);
                } else if (responseCode == 1) {
                    licenseInfo.handleResponse(PolicyReason.NOT_LICENSED, parts, signedData);
                } else if (responseCode == 0) {
                    licenseInfo.handleResponse(
                            PolicyReason.LICENSED, parts, signedData);
                } else if (responseCode == 2) {
                    licenseInfo.handleResponse(
                            PolicyReason.LICENSED, parts, signedData);
                } else {
                    licenseInfo.handleInvalidResponse();
                }
            }
            LicenseChecker.access$2200(checker.owner, checker.response);
        }
    }
}
