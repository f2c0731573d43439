package unnamed;

/**
 * The device policy each check is made with. It holds nothing: LicenseStorage keeps the results.
 */
final class LicensePolicy {
}
