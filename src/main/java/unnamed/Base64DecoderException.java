/*
 * Checked, so every caller of Base64Decoder.decode must catch or declare it.
 */
package unnamed;

/**
 * Thrown when a licence key or signature is not valid Base64.
 */
final class Base64DecoderException extends Exception {

	Base64DecoderException(String message) {
		super(message);
	}
}
