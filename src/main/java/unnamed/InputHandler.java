package unnamed;

/**
 * The input handler a ConfigHolder refers to; nothing makes one yet.
 */
final class InputHandler {
}
