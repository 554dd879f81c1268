/*
 * Type for scrollable views; its nested callback receives positions and totals plus a scrollx
 * value.
 */
package unnamed;

public interface ScrollTarget {
	
	public interface ScrollCallback {
		public void onScroll(ScrollTarget st, int first, int total, int alltotal, int scrollx);
	}
}
