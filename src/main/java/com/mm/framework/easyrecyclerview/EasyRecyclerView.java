package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.R;

import unnamed.BaseRecyclerAdapter;

/**
 * RecyclerView in a pull-to-refresh layout, with a progress, an empty and an error view in front
 * of it. After setAdapter the view follows the adapter's data: no items (and no headers) shows the
 * empty view, any item shows the list.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout ptrLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int progressLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_progress, R.layout.erv_progress);
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_empty, R.layout.erv_empty);
        int errorLayout = a.getResourceId(R.styleable.EasyRecyclerView_erv_layout_error, R.layout.erv_error);
        boolean clipToPadding = a.getBoolean(R.styleable.EasyRecyclerView_erv_clipToPadding, true);
        int scrollbarStyle = a.getInt(R.styleable.EasyRecyclerView_erv_scrollbarStyle, -1);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        ptrLayout = new SwipeRefreshLayout(context);
        ptrLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.erv_list);
        recyclerView.setClipToPadding(clipToPadding);
        if (scrollbarStyle != -1) {
            recyclerView.setScrollBarStyle(scrollbarStyle);
        }
        ptrLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(ptrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = inflater.inflate(progressLayout, this, false);
        emptyView = inflater.inflate(emptyLayout, this, false);
        errorView = inflater.inflate(errorLayout, this, false);
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        showRecycler();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
        update();
    }

    /**
     * Shows the progress view until the adapter's data changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        showProgress();
    }

    private void attach(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
    }

    private void update() {
        if (adapter == null) {
            return;
        }
        int count;
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter<?> arrayAdapter = (BaseRecyclerAdapter<?>) adapter;
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount();
        } else {
            count = adapter.getItemCount();
        }
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void showRecycler() {
        show(ptrLayout);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showProgress() {
        show(progressView);
    }

    private void show(View visible) {
        ptrLayout.setRefreshing(false);
        progressView.setVisibility(visible == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(visible == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(visible == errorView ? VISIBLE : GONE);
        // the list stays laid out under the state views so its footer can still load
        recyclerView.setVisibility(visible == ptrLayout ? VISIBLE : INVISIBLE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        ptrLayout.setEnabled(true);
        ptrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        ptrLayout.setRefreshing(refreshing);
    }

    public void showRefresh() {
        setRefreshing(true);
    }

    public void hideRefresh() {
        setRefreshing(false);
    }

    public void setRefreshingColorResources(int... colorRes) {
        ptrLayout.setColorSchemeResources(colorRes);
    }
}
