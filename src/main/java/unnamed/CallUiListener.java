/*
 * One-method callback that receives an int mode.
 */
package unnamed;

public interface CallUiListener {
	public void setMode(int mode);
}
