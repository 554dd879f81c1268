/*
 * Displays one page set of love-rank entries, chosen by datatype and timetype arguments, in an
 * EasyRecyclerView with pull-to-refresh and paged loading. onRefresh starts again at page 0 and
 * replaces the rows, and onLoadMore requests the next page and appends it. Both go through
 * FriendListLoader.loadLoveRank with the shared requestParams object, and their callbacks return
 * early when the activity is finishing or the views have been released. Scrolling near the end of
 * the list starts a page load, and loadingMore blocks repeat triggers until a callback clears it.
 * Scrolling also counts distance to clear a memory cache now and then. The fragment listens on
 * EventBus and refreshes when a RefreshInfoEvent arrives while it is visible.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserLoveRankViewHolder;
import com.mm.michat.personal.model.LoveRankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.FriendListLoader;
import unnamed.LoveRankData;
import unnamed.Logger;
import unnamed.RefreshInfoEvent;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class LoveRankListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {
    private BaseRecyclerAdapter<LoveRankModel> adapter;

    int pagenum = 0;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * These views are looked up in initView inside the recycler's own error and empty views.
     */
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton reloadButton;
    View errorView;
    View emptyView;
    Unbinder unbinder;
    BaseRecyclerAdapter.OnItemClickListener adapterListener;
    FriendListLoader rankRequester = new FriendListLoader();
    /**
     * Shared by refresh and load-more and changed in place, so its pagenum field is the real page
     * counter.
     */
    LoveRankData requestParams = new LoveRankData();
    /**
     * Holds the same rows as the adapter, replaced on refresh and extended on each loaded page.
     */
    private List<LoveRankModel> rankList = new ArrayList<>();
    private List<LoveRankModel> tempList = new ArrayList<>();
    private String dataType;
    private  String timeType;
    /**
     * Set when a scroll starts a page load, and cleared by the load-more callbacks on success, or
     * on failure while the adapter still exists.
     */
    private boolean loadingMore;
    /**
     * Pixels scrolled in each direction since that direction last cleared the cache.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;

    /**
     * The "datatype" and "timetype" keys are read back in initView; LoveRankContentFragment passes
     * the parent menu type and the sub-menu type.
     */
    public static LoveRankListFragment newInstance(String datatype, String timeType) {
        Bundle args = new Bundle();
        LoveRankListFragment fragment = new LoveRankListFragment();
        args.putString("datatype", datatype);
        args.putString("timetype", timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void initView() {

        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");

        adapter = new BaseRecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets the child fragment manager and both types, so rows can act
                // on the same ranking the list shows.
                return new UserLoveRankViewHolder(parent,getChildFragmentManager(),dataType,timeType);
            }
        };
        // Registers this fragment as the adapter's load-more listener, with view_more as the
        // footer layout.
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.LoadMoreListener) this);

        // This is the footer that load-more failures switch to; showing or tapping it calls
        // resumeMore so paging can go on.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });


        // Needs recyclerView to be bound already, which is why onCreateView binds before it calls
        // initView.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reloading after an error starts again from page 0 rather than retrying a single page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoveRankListFragment.this.onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider of 1dp height
        ColorDividerDecoration  itemDecoration  = new ColorDividerDecoration(Color.parseColor("#f1f1f1"),  ScreenUtil.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(itemDecoration);;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Fires only while scrolling down with the last visible item within two positions
                // of the end, e.g. with 20 items a last visible position of 18 or 19 triggers it.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (loadingMore) {
                        Logger.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set after onLoadMore is called and is cleared only by its
                        // callbacks.
                        loadingMore = true;
                    }
                }

                // Clear the cache after scrolling about eight rows in either direction
                if (recyclerView.getAdapter().getItemCount() > 0) {

                    // The first child's height approximates one row; with 100px rows the threshold
                    // is 800px.
                    int rowHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();

                    int threshold = rowHeight * 8;
                    if (dy > 0) {
                        // Downward scroll (dy > 0) and upward scroll add to separate counters, and
                        // each counter resets only when it passes the threshold by itself.
                        scrollDownDistance = scrollDownDistance + Math.abs(dy);
                    } else {
                        scrollUpDistance = scrollUpDistance + Math.abs(dy);
                    }
                    if (scrollDownDistance > threshold) {
                        scrollDownDistance = 0;
                        Logger.d("下拉清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }

                    if (scrollUpDistance > threshold) {
                        scrollUpDistance = 0;
                        Logger.d("上滑清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }
                }

            }
        });
        // rankList is empty on first creation; if the view is created again, rows loaded earlier
        // are put back into the new adapter.
        adapter.addAll(rankList);
        // Shows the progress state until the first result switches the view.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // The first visible load is a full refresh from page 0.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView is called here, after binding, because it reads the bound recyclerView.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling these fields makes late refresh and load-more
        // callbacks see null and return without touching the destroyed views.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView=null;
        adapter=null;
        rootLayout=null;
        unbinder.unbind();
        Logger.d("onDestroyView" + getClass().getName() + "====" + toString() + "====" + requestParams.dataType);
    }


    @Override
    public void onRefresh() {
        // Resetting requestParams.pagenum to 0 means the next load-more asks for page 1.
        pagenum = 0;
        recyclerView.showProgress();
        requestParams.dataType = dataType;
        requestParams.timeType = timeType;
        requestParams.pagenum = 0;
        rankRequester.loadLoveRank(requestParams, new DataCallback<LoveRankData>() {
            @Override
            public void onSuccess(LoveRankData response) {
                // Both the views and the activity must still be alive, since the code below shows
                // the recycler and changes the adapter.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The old rows are cleared before the response is checked, so an empty result
                // leaves the empty view and no rows.
                adapter.clear();
                rankList.clear();
                if (response.list == null || response.list.size() == 0) {
                    recyclerView.showEmpty();
                    return;
                }
                // rankList now refers to the response's own list, and later pages are appended to
                // it.
                rankList = response.list;
                adapter.addAll(rankList);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
               if (recyclerView != null) {
                  recyclerView.showError();
               }
                // An errCode of -1 shows a fixed network-failure message, and any other code shows
                // the message that came with the failure.
                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request and rolled back if it fails, so a
        // retry asks for the same page again.
        requestParams.pagenum++;
        rankRequester.loadLoveRank(requestParams, new DataCallback<LoveRankData>() {
            @Override
            public void onSuccess(LoveRankData response) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // An empty page means the end of the ranking: paging stops, the no-more footer is
                // shown and the flag is released so scrolling is not blocked.
                if (response.list == null || response.list.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    loadingMore = false;
                } else {
                    // Rows are appended to both rankList and the adapter so the two stay in step.
                    rankList.addAll(response.list);
                    adapter.addAll(response.list);
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Rolled back before the lifecycle guard, so the counter is corrected even when
                // the activity is already finishing.
                requestParams.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Switches the footer to the error layout set up in initView, whose show and click
                // hooks call resumeMore.
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    loadingMore = false;
                }

                if (errCode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }
        });
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshInfoEvent refreshOtherUserInfoEvent) {

        // Because && binds tighter than ||, below API 18 only the user-visible hint is checked.
        // From API 18 the fragment must also be attached and not hidden.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden()) && getUserVisibleHint()) {
            if (refreshOtherUserInfoEvent != null) {
                Logger.d("onRefresh------" + "timetype=" + timeType + "------" + "datatype=" + dataType);
                onRefresh();
            }
        }
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events can arrive for
        // the whole life of the fragment object and not just of its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
