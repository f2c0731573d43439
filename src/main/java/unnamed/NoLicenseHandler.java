package unnamed;

/**
 * Kept by builds that skip the licence check (vzw, zsa and getjar packages) in place of the
 * licence checker. It holds nothing and nothing calls it.
 */
public final class NoLicenseHandler {
}
