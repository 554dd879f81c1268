/*
 * Backs a RecyclerView with rows in a fixed order: headers, then item rows, then footers, then at
 * most one event footer used for paging. getItemViewType encodes which section a position falls
 * in. onCreateViewHolder builds a holder from that type, and onBindViewHolder maps the position
 * back to a header, footer or data index. Binding the event footer is what asks for the next page.
 * The status field and loading flag are shared by the paging methods, the data methods and
 * binding, and setStatus notifies only the footer row. Subclasses supply item holders through
 * onCreateItemViewHolder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over an array of items, with header and footer views and a load-more footer.
 * The load-more footer follows the item rows while there are items: in the "more" state it calls
 * the LoadMoreListener once when it comes into view, pauseMore turns it into the error view,
 * stopMore into the no-more view, and resumeMore back into "more". Positions given to the
 * listeners count items only, not headers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * Header and footer types are these bases plus the list index, and the event type is
     * TYPE_EVENT plus the status, so each header, footer and footer state gets its own holder
     * pool; types returned by getViewType must stay outside these ranges or they are built as
     * headers or footers.
     */
    private static final int TYPE_HEADER = 0x70000000;
    private static final int TYPE_FOOTER = 0x71000000;
    private static final int TYPE_EVENT = 0x72000000;

    /**
     * STATUS_NONE shows no event footer; the other three select moreLayout, errorLayout or
     * noMoreLayout in eventLayout.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_NOMORE = 3;

    protected List<T> mObjects;
    private final Context context;
    private final ArrayList<HeaderViewCreator> headers = new ArrayList<>();
    private final ArrayList<HeaderViewCreator> footers = new ArrayList<>();
    /**
     * When false, the data methods change mObjects without any notify call, and the caller must
     * refresh the list itself.
     */
    private boolean notifyOnChange = true;

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private LoadMoreListener loadMoreListener;
    private ErrorViewListener errorViewListener;
    private int status = STATUS_NONE;
    /**
     * Set just before onLoadMore is called and cleared by new data, clear, resumeMore and
     * removeAllFooter, so a footer that binds again while a page is pending does not ask twice.
     */
    private boolean loading;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Calls of the error footer: shown, and tapped (a tap also resumes loading).
     */
    public interface ErrorViewListener {
        default void onErrorShow() {
        }

        default void onErrorClick() {
        }
    }

    /**
     * Calls of a load-more footer; implementers may take either.
     */
    public interface AdapterLoadListener {
        default void onMoreShow() {
        }

        default void onMoreClick() {
        }
    }

    /**
     * A header or footer view: created once, bound on each show.
     */
    public interface HeaderViewCreator {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> objects) {
        this.context = context;
        // A copy is kept, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        this.mObjects = objects == null ? new ArrayList<T>() : new ArrayList<T>(objects);
    }

    public abstract BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the item at a data position; override for several kinds of rows.
     */
    public int getViewType(int position) {
        // By default every item shares type 0.
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data

    public void add(T object) {
        mObjects.add(object);
        onDataAdded(1);
        // The row index counts the headers: with 2 headers and 5 items after the add, the new row
        // is at 2 + 5 - 1 = 6.
        if (notifyOnChange) notifyItemInserted(headers.size() + getCount() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) {
            mObjects.addAll(collection);
        }
        // This runs even for a null or empty collection; a size of 0 then switches to the no-more
        // footer, but only when a LoadMoreListener is set.
        onDataAdded(size);
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void update(T object, int position) {
        mObjects.set(position, object);
        // position is a data index, so the changed row sits after the headers.
        if (notifyOnChange) notifyItemChanged(headers.size() + position);
    }

    public void remove(T object) {
        // indexOf uses equals, so only the first equal element is removed.
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // Clearing loading lets the next "more" footer ask again; with no items the footer is
        // hidden anyway.
        loading = false;
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public List<T> getAllData() {
        // The live list is returned, so changes made through it send no notifications.
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Number of items, headers and footers not counted.
     */
    public int getCount() {
        return mObjects.size();
    }

    // ---- load more

    public void setMore(int layoutRes, LoadMoreListener listener) {
        moreLayout = layoutRes;
        loadMoreListener = listener;
        // The status changes at once but nothing is notified, so call this before items arrive or
        // refresh the list afterwards.
        status = STATUS_MORE;
    }

    public void setNoMore(int layoutRes) {
        // Only the layout is stored; it is used the next time the status becomes no-more.
        noMoreLayout = layoutRes;
    }

    public void setError(int layoutRes) {
        errorLayout = layoutRes;
    }

    public void setError(int layoutRes, ErrorViewListener listener) {
        errorLayout = layoutRes;
        errorViewListener = listener;
    }

    /**
     * Shows the error footer in place of "more"; tapping it resumes.
     */
    public void pauseMore() {
        setStatus(STATUS_ERROR);
    }

    /**
     * No more pages: shows the no-more footer.
     */
    public void stopMore() {
        setStatus(STATUS_NOMORE);
    }

    /**
     * Back to "more": the footer asks for the next page again when it shows.
     */
    public void resumeMore() {
        loading = false;
        // With neither a more layout nor a listener, resumeMore hides the footer by going to
        // STATUS_NONE.
        setStatus(moreLayout != 0 || loadMoreListener != null ? STATUS_MORE : STATUS_NONE);
    }

    /**
     * Called by add and addAll after new data lands: any page ends the pending load, an empty page
     * means no more pages.
     */
    private void onDataAdded(int size) {
        if (loadMoreListener == null) {
            return;
        }
        loading = false;
        if (size == 0) {
            stopMore();
        } else {
            // Assigned directly rather than through setStatus, because add and addAll send their
            // own notification right after.
            status = STATUS_MORE;
        }
    }

    private void setStatus(int newStatus) {
        // Footer presence is compared before and after. The position is the slot after headers,
        // items and footers: with 1 header, 10 items and no footers it is 11, so more to no-more
        // (both layouts set) gives notifyItemChanged(11) and none to more gives
        // notifyItemInserted(11).
        boolean before = hasEventFooter();
        status = newStatus;
        boolean after = hasEventFooter();
        int position = headers.size() + getCount() + footers.size();
        if (before && after) {
            // A changed row is bound again, so switching to error calls onErrorShow and switching
            // back to more calls onLoadMore.
            notifyItemChanged(position);
        } else if (after) {
            notifyItemInserted(position);
        } else if (before) {
            notifyItemRemoved(position);
        }
    }

    /**
     * A layout of 0 means none was set.
     */
    private int eventLayout() {
        switch (status) {
            case STATUS_MORE:
                return moreLayout;
            case STATUS_ERROR:
                return errorLayout;
            case STATUS_NOMORE:
                return noMoreLayout;
            default:
                return 0;
        }
    }

    private boolean hasEventFooter() {
        // The footer needs at least one item, so an empty list never triggers onLoadMore through
        // binding; in "more" a listener alone is enough, and createEventView then uses an empty
        // View.
        return getCount() > 0 && (eventLayout() != 0 || (status == STATUS_MORE && loadMoreListener != null));
    }

    // ---- headers and footers

    public void addHeader(HeaderViewCreator view) {
        headers.add(view);
        // Headers come first, so a header's index is also its adapter position.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        // The count is taken before clearing so the removed range covers every old header.
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Removes the footers and the load-more footer; load-more comes back with resumeMore.
     */
    public void removeAllFooter() {
        footers.clear();
        // Set directly instead of through setStatus, since notifyDataSetChanged redraws
        // everything.
        status = STATUS_NONE;
        loading = false;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items, 1 footer and a shown event footer give 9 rows.
        return headers.size() + getCount() + footers.size() + (hasEventFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items and 1 footer: positions 0–1 give TYPE_HEADER and TYPE_HEADER +
        // 1, 2–6 give getViewType(0..4), 7 gives TYPE_FOOTER and 8 gives TYPE_EVENT + status.
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int index = position - headers.size();
        if (index < getCount()) {
            return getViewType(index);
        }
        index -= getCount();
        if (index < footers.size()) {
            return TYPE_FOOTER + index;
        }
        return TYPE_EVENT + status;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are checked against the current header and footer counts, so a header type whose
        // index is past the list falls through to later branches.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new BaseRecyclerViewHolder(headers.get(viewType - TYPE_HEADER).onCreateView(parent));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new BaseRecyclerViewHolder(footers.get(viewType - TYPE_FOOTER).onCreateView(parent));
        }
        // The event range covers every status from STATUS_NONE to STATUS_NOMORE.
        if (viewType >= TYPE_EVENT && viewType <= TYPE_EVENT + STATUS_NOMORE) {
            return new BaseRecyclerViewHolder(createEventView(parent, viewType - TYPE_EVENT));
        }
        // Only item rows get ownerAdapter and the click handlers.
        final BaseRecyclerViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it follows later inserts and removes;
                // during a layout change getAdapterPosition is NO_POSITION (-1), which the range
                // check drops.
                int position = holder.getAdapterPosition() - headers.size();
                if (onItemClickListener != null && position >= 0 && position < getCount()) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                // Returns false when there is no listener or the row is out of range, so the long
                // press is not consumed.
                return onItemLongClickListener != null && position >= 0 && position < getCount()
                        && onItemLongClickListener.onItemLongClick(position);
            }
        });
        return holder;
    }

    private View createEventView(ViewGroup parent, int eventStatus) {
        int layout = eventStatus == STATUS_MORE ? moreLayout : eventStatus == STATUS_ERROR ? errorLayout : noMoreLayout;
        // With no layout for the status an empty View is used, for example "more" with only a
        // listener.
        View view = layout != 0 ? LayoutInflater.from(parent.getContext()).inflate(layout, parent, false) : new View(parent.getContext());
        if (eventStatus == STATUS_ERROR) {
            // A tap tells the listener first and then calls resumeMore, whose rebinding of the
            // footer calls onLoadMore.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorViewListener != null) {
                        errorViewListener.onErrorClick();
                    }
                    resumeMore();
                }
            });
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Footers subtract headers and items from the position to get their index; items subtract
        // only headers.
        int viewType = holder.getItemViewType();
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            footers.get(position - headers.size() - getCount()).onBindView(holder.itemView);
        } else if (viewType >= TYPE_EVENT && viewType <= TYPE_EVENT + STATUS_NOMORE) {
            // Every bind of the event footer goes through here, so scrolling it back into view can
            // ask for a page again once loading is false.
            onEventFooterShown();
        } else {
            holder.setData(getItem(position - headers.size()));
        }
    }

    private void onEventFooterShown() {
        // The loading flag blocks a second request while one is pending.
        if (status == STATUS_MORE && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        } else if (status == STATUS_ERROR && errorViewListener != null) {
            errorViewListener.onErrorShow();
        }
    }

    /**
     * Headers and footers take a whole row in a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only GridLayoutManager gets a span lookup; other managers are left as they are.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int index = position - headers.size();
                    // With span count 3 and 1 header, position 0 takes 3 spans and positions 1 to
                    // getCount() take 1.
                    return index >= 0 && index < getCount() ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // StaggeredGridLayoutManager has no span lookup, so non-item rows are made full-span
        // through their layout params when attached.
        int index = holder.getLayoutPosition() - headers.size();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((index < 0 || index >= getCount()) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
