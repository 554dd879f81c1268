/*
 * Single-method callback; TrendsMediaAdapter calls it when its add tile is tapped.
 */
package unnamed;

public interface AddClickListener {
    void onAddClick();
}
