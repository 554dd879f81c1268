/*
 * Single-method callback that receives the chosen SwipeItem.
 */
package unnamed;

/**
 * Told which item a SwipeSelector settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(SwipeItem item);
}
