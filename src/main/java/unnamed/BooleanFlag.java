/*
 * Mutable holder for one boolean, set by the constructor and read directly.
 */
package unnamed;

public class BooleanFlag {
	public boolean enabled=true;

	public BooleanFlag(boolean enabled) {
		this.enabled=enabled;
	}
}
