/*
 * Drives an ItemTouchHelper over a list it shares with the adapter: it removes the swiped item
 * from that list itself and then notifies the adapter, so the list must be the adapter's own data.
 * While a card is dragged, the listener gets a progress ratio from -1 to 1.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Swipe rules of a card stack (CardLayoutManager): only the top card can be swiped, to the left or
 * right; a swiped card leaves the list and the adapter, and the listener hears of each drag, each
 * swiped card and the end of the stack.
 */
public class CardSwipeCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private OnSwipeListener<T> listener;

    public CardSwipeCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    public void setOnSwipeListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so cards never reorder; a holder that is not at position 0, or has no
        // position (-1), gets no swipe flags either.
        int swipeFlags = viewHolder.getAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Skips a holder whose position is gone or past the end of the list, so the remove can't
        // throw.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        // The list shrinks before notifyItemRemoved, so the adapter's count already matches when
        // the RecyclerView asks for it.
        T item = dataList.remove(position);
        adapter.notifyItemRemoved(position);
        if (listener != null) {
            listener.onSwiped(viewHolder, item, direction);
            // onSwipedAll comes right after onSwiped for the last card; with no listener the card
            // is still removed.
            if (dataList.isEmpty()) {
                listener.onSwipedAll();
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
            // dX is scaled by the distance that counts as a swipe: width 1000 with threshold 0.5
            // gives 500, so dX -250 is -0.5 to the left and dX 800 is capped at 1; a zero width
            // gives 0 rather than dividing by zero.
            float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
            int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0;
            listener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets any tilt so that a reused view starts upright.
        viewHolder.itemView.setRotation(0f);
    }
}
