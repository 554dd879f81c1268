/*
 * Generic over the card item type T, so onSwiped receives the swiped item itself together with its
 * view holder and the direction it left in.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Told by CardSwipeCallback while the top card is dragged, when it has been swiped off, and when
 * the last card is gone.
 */
public interface OnSwipeListener<T> {

    /**
     * @param ratio     how far the card is dragged, -1 (left) to 1 (right), relative to the swipe
     *                  threshold
     * @param direction ItemTouchHelper.LEFT or RIGHT while dragged to that side, else 0
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    void onSwipedAll();
}
