/*
 * Wires a horizontal LinearLayoutManager to a LinearSnapHelper, so scrolling always ends with one
 * child centred, and listens to its own scroll events. State changes become start and end
 * callbacks, and each scroll frame drives the transformer and a progress callback. currentPosition
 * starts at -1. It changes only through notifyCurrent, which is called when scrolling goes idle or
 * from setCurrentItem. Item listeners hear each change of that position once.
 */
package com.mm.michat.personal.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScaleItemTransformer;

/**
 * A horizontal list that settles on one item at a time (the centred one), reports scrolling and
 * the current item, and lets a transformer scale the items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * onScrollStart fires when a drag begins, and its holder may be null with position -1.
     * onScrollEnd fires on idle, only when a centred holder exists. onScroll fires on every frame
     * that moves horizontally.
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@Nullable T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Listeners are stored with the raw ViewHolder type through unchecked casts. The adapter's
     * holders must therefore be of the type each listener declares, or calling it throws
     * ClassCastException.
     */
    private final List<ScrollStateChangeListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> itemListeners = new ArrayList<>();
    private ScaleItemTransformer transformer;
    /**
     * Stays -1 until the first idle settle or setCurrentItem, because notifyCurrent never stores a
     * negative position.
     */
    private int currentPosition = -1;
    /**
     * False by default, so horizontal fling velocity is dropped.
     */
    private boolean slideOnFling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The snap view is the child nearest the centre; with no children, the position is
                // -1.
                int position = centredPosition();
                ViewHolder holder = position >= 0 ? findViewHolderForAdapterPosition(position) : null;
                // A settling fling that follows a drag reports nothing here; only idle reports the
                // end.
                if (newState == SCROLL_STATE_DRAGGING) {
                    for (ScrollStateChangeListener<ViewHolder> l : scrollListeners) {
                        l.onScrollStart(holder, position);
                    }
                } else if (newState == SCROLL_STATE_IDLE && holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> l : scrollListeners) {
                        l.onScrollEnd(holder, position);
                    }
                    // Runs after the end callbacks, and does nothing if the settled item is
                    // already current.
                    notifyCurrent(position);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs before the early return, so items are rescaled even on frames with dx of 0.
                applyTransformer();
                // The current item's offset from the centre, in item widths, toward its neighbour
                // on the side the list moves to (offset -0.5: halfway to the next item).
                ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
                // current is null while currentPosition is -1 or its item is scrolled out of the
                // laid-out children.
                if (current == null || dx == 0) {
                    return;
                }
                View item = current.itemView;
                // Example: view width 1000, item width 200, item centre at 400 gives (400-500)/200
                // = -0.5. Math.max(1, …) keeps a zero-width item from dividing by zero.
                float offset = ((item.getLeft() + item.getRight()) / 2f - getWidth() / 2f) / Math.max(1, item.getWidth());
                // An offset of exactly 0 picks the previous item.
                int newPosition = offset < 0 ? currentPosition + 1 : currentPosition - 1;
                for (ScrollStateChangeListener<ViewHolder> l : scrollListeners) {
                    // The offset is clamped to [-1, 1]. newPosition can fall outside the adapter
                    // (for example -1 at the first item), and then its holder is null.
                    l.onScroll(Math.max(-1f, Math.min(1f, offset)), currentPosition, newPosition, current, findViewHolderForAdapterPosition(newPosition));
                }
            }
        });
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // With a zero horizontal velocity the list is not flung, and the snap helper settles it on
        // the nearest item instead.
        return slideOnFling ? super.fling(velocityX, velocityY) : super.fling(0, velocityY);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void setItemTransformer(ScaleItemTransformer transformer) {
        this.transformer = transformer;
        // Applies at once to the current children; before the view has a width it does nothing
        // until the next scroll.
        applyTransformer();
    }

    public void setCurrentItem(final int position) {
        scrollToPosition(position);
        // scrollToPosition brings the item in at an edge; once laid out it is moved to the centre.
        post(new Runnable() {
            @Override
            public void run() {
                View item = layoutManager.findViewByPosition(position);
                if (item != null) {
                    // The result is {dx, dy} from the item's centre to the view's centre; for this
                    // horizontal layout dy is 0.
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, item);
                    scrollBy(distance[0], distance[1]);
                }
            }
        });
        // Runs before the posted centring, so item listeners may get a null holder if the item is
        // not laid out yet.
        notifyCurrent(position);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    private int centredPosition() {
        View centre = snapHelper.findSnapView(layoutManager);
        return centre == null ? -1 : getChildAdapterPosition(centre);
    }

    private void notifyCurrent(int position) {
        // Negative or unchanged positions are ignored, so a repeated setCurrentItem to the same
        // item notifies nothing.
        if (position < 0 || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> l : itemListeners) {
            l.onCurrentItemChanged(holder, position);
        }
    }

    private void applyTransformer() {
        if (transformer == null || getWidth() == 0) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            // Uses the same offset formula as onScrolled, unclamped: 0 at the centre and +1 one
            // item width to the right.
            transformer.transformItem(child, (childCentre - centre) / Math.max(1, child.getWidth()));
        }
    }
}
