/*
 * An AdProvider subclass that adds and overrides nothing, so all behaviour is inherited.
 */
package unnamed;

public final class NoOpAdProvider extends AdProvider {
}
