package unnamed;

/**
 * Marks the classes that take part in image loading through a BillingSession; it has no members.
 */
public interface ImageTarget {
}
