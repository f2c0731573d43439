package unnamed;

/**
 * The configuration a ConfigHolder refers to; nothing makes one yet.
 */
final class ConfigStore {
}
