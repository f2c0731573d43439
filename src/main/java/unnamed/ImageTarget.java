package unnamed;

/**
 * Marks the classes that take part in image loading through a ImageManager; it has no members.
 */
public interface ImageTarget {
}
