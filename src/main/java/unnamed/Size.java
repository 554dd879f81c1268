/*
 * Mutable width and height pair with public fields and no checks.
 */
package unnamed;

public class Size {
	public int width;
	public int height;
}
