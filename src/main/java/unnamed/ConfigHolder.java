/*
 * Plain holder grouping an enabled flag, a ConfigStore and an InputHandler.
 */
package unnamed;

final class ConfigHolder {

	// Instance properties
	boolean enabled;
	ConfigStore config;
	InputHandler handler;

	// Construction
	ConfigHolder() {
		super();
	}

}
