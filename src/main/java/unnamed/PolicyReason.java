/*
 * Four verdicts a licence check can end in, as enum constants.
 */
package unnamed;

/**
 * The licence server's verdict on a check, as the policy records it.
 */
enum PolicyReason {
	LICENSED,
	NOT_LICENSED,
	RETRY,
	OVER_QUOTA
}
