/*
 * Shows one feed of trend posts, chosen by the type argument, in a pull-to-refresh list with
 * paging. onRefresh fetches page 0 through the loader and replaces the content. onLoadMore fetches
 * the next page and appends it; it is started by the adapter footer or by the scroll listener near
 * the bottom. trendsList and the adapter hold the same items in the same order, so the event
 * handlers use a list index as an adapter position. The fragment stays registered on the event bus
 * from onCreate to onDestroy, longer than its view lives, so handlers and callbacks check for a
 * null adapter or view.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderForYaoyiyao;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderForYaoyiyao;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DebugLog;
import unnamed.RefreshDataEvent;
import unnamed.ApiCallback;
import unnamed.ChatItemState;
import unnamed.VisibleToUserEvent;
import unnamed.TrendsPage;
import unnamed.FriendListLoader;
import unnamed.NetworkStatus;
import unnamed.PhotoSelectEvent;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class TrendsListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {

    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton reloadButton;
    View rootView;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Created anew in every initView and set to null in onDestroyView, so null here means no view
     * exists.
     */
    private BaseRecyclerAdapter<TrendsModel> adapter;
    /**
     * Outlives the view, so initView refills each new adapter from it; a successful refresh
     * replaces it and each loaded page is appended to it.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    /**
     * One object is reused for every request: onRefresh resets pagenum to 0 and sets type, and
     * onLoadMore moves pagenum forward or back.
     */
    private TrendsPage requestParams = new TrendsPage();
    private FriendListLoader trendsLoader = new FriendListLoader();

    private String type;
    /**
     * Pixels scrolled in each direction since the last memory cache clear, summed by the scroll
     * listener.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    /**
     * Blocks overlapping page requests; set by onLoadMore and cleared in both of its callbacks.
     */
    private boolean isLoadingMore;

    /**
     * Time of the last refresh or page request, read by the visibility handler to decide on an
     * automatic refresh; starts at construction time.
     */
    long lastRefreshTime = System.currentTimeMillis();

    /**
     * The type goes into the arguments bundle, so initView can read it back even after the
     * framework recreates the fragment.
     */
    public static TrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TrendsListFragment fragment = new TrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    public void initView() {

        // Requires the arguments set by newInstance; the type is later compared with follow,
        // recomm and new.
        type = getArguments().getString("type");
        adapter = new BaseRecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public int getViewType(int position) {
                // Maps the item's isvideo code to a view type by parsing the photo or video
                // constant as an integer; any other code gives 0.
                TrendsModel model = getItem(position);
                return model.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO) ? Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO) : model.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO) ? Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO) : 0;
            }

            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                BaseRecyclerViewHolder<TrendsModel> holder = null;
                if ("com.mm.tongchengshanyue".equals("com.mm.xinbao")) {
                    holder = new UserTrendsPhotoViewHolderForYaoyiyao(parent, getChildFragmentManager(), type);
                    if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                        holder = new UserTrendsPhotoViewHolderForYaoyiyao(parent, getChildFragmentManager(), type);
                    } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                        holder = new UserTrendsVideoViewHolderForYaoyiyao(parent, getChildFragmentManager(), type);
                    }
                } else {
                    // The holder starts as a photo holder, so view type 0 from an unknown isvideo
                    // code is also shown as a photo; only the video type swaps it.
                    holder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type);
                    if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                        holder = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), type);
                    } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                        holder = new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), type);
                    }
                }

                return holder;
            }
        };


        // The load-more footer calls back into this fragment's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        /**
         * 设置错误布局
         */
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {

            // Both showing and clicking the error footer resume loading more, so a failed page can
            // be retried from the footer.
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views come from the EasyRecyclerView; the reload button in the error
        // view restarts from page 0 through onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        /**
         * 设置空布局
         */
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // The empty text depends on the feed type; for any other type the layout's own text stays.
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Items are separated by a light grey band 5 dp high.
        ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#f5f5f5"), ScreenUtil.dpToPx(getContext(), 5.0F));
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Starts the next page when scrolling down with the last visible item among the
                // final three; with 20 items, reaching position 17 triggers it.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 3 && dy > 0) {
                    // Scroll events that arrive while a page is in flight are only logged.
                    if (isLoadingMore) {
                        DebugLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // Action on scroll
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    // The threshold is eight heights of the first laid-out child; with 300 px
                    // children the cache is cleared after every 2400 px scrolled in one direction.
                    int mOffset = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;

                    // A dy of 0 is counted as upward scrolling and adds nothing.
                    if (dy > 0) {
                        scrollDownDistance = scrollDownDistance + Math.abs(dy);
                    } else {
                        scrollUpDistance = scrollUpDistance + Math.abs(dy);
                    }
                    // Each counter returns to 0 once it passes the threshold, so clearing repeats
                    // once per threshold distance in that direction.
                    if (scrollDownDistance > mOffset) {
                        scrollDownDistance = 0;
                        DebugLog.d("下拉清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }
                    if (scrollUpDistance > mOffset) {
                        scrollUpDistance = 0;
                        DebugLog.d("上滑清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }
                }
            }
        });
        // Refills the new adapter from the items kept since the previous view, so a recreated view
        // shows the old feed before any request.
        adapter.addAll(trendsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // With no kept items the empty view is shown until a refresh fills the list.
        if (trendsList != null) {
            if (trendsList.size() <= 0) {
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // Loads the feed with a full refresh from page 0.
        onRefresh();
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * 关注接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(PhotoSelectEvent.FollowEvent followEvent) {
        // Every item by that user gets the new follow flag, since one user can have several posts;
        // the index works as an adapter position because trendsList mirrors the adapter's order.
        for (int index = 0; index < trendsList.size(); index++) {
            if (trendsList.get(index).userid.equals(followEvent.getUserId())) {
                if (followEvent.isFollow()) {
                    trendsList.get(index).isfollow = "Y";
                    if (adapter != null) adapter.notifyItemChanged(index);
                } else {
                    trendsList.get(index).isfollow = "N";
                    if (adapter != null) adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(ChatItemState unlockEvent) {
        // Only an enabled event clears the lock flag, matched by trend id; the adapter's data is
        // used while a view exists, else the kept trendsList.
        if (unlockEvent.isEnabled()) {
            List<TrendsModel> list = adapter != null ? adapter.getAllData() : trendsList;
            for (int index = 0; index < list.size(); index++) {
                TrendsModel model = list.get(index);
                if (model.trendid.equals(unlockEvent.getId())) {
                    model.islock = "N";
                    if (adapter != null) adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs right after ButterKnife binds the views, so every view recreation rebuilds
        // the adapter and listeners.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        DebugLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and not onCreateView keeps events arriving while the view is
        // destroyed; the handlers then see a null adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the inner RecyclerView before the fields are cleared;
        // afterwards onRefresh returns early and callbacks stop at the null adapter.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        DebugLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + requestParams.type);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshDataEvent refresDatahEvent) {
        // On API 18 and above the event is ignored while the fragment is detached or hidden; older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            // Refreshes only for the trends text, only while the fragment is visible to the user
            // and only with the application-wide skip flag off; any exception, such as from a null
            // text, is printed and dropped.
            if (refresDatahEvent.getText().equals("trends")) {
                if (getUserVisibleHint() && !MiChatApplication.skipAutoRefresh) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (isVisibleToUserEvent == null) {
            return;
        }
        if (isVisibleToUserEvent.getPosition().equals("trends")) {
            // onLoadMore also moves lastRefreshTime, so recent paging postpones this refresh as
            // well.
            if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {        //距离更新已经超过了15分钟的直接刷新。
                DebugLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                onRefresh();
            }
        }
    }

    /**
     * 如果断网了，等网络连接之后再自动刷新
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStatus networkStateEvent) {
        if (networkStateEvent == null) {
            return;
        }
        if (networkStateEvent.isConnected()) {
            // A reconnect refreshes only when a view exists and shows no items, so a filled feed
            // is left as it is.
            if (adapter != null && adapter.getAllData().size() <= 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a view there is nothing to fill, so no request is made.
        if (recyclerView == null) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // Page 0 restarts paging, so the next onLoadMore asks for page 1.
        requestParams.pagenum = 0;
        requestParams.type = type;
        recyclerView.showProgress();
        trendsLoader.requestTrends(requestParams, new ApiCallback<TrendsPage>() {
            @Override
            public void onSuccess(TrendsPage results) {
                // The activity check and the null adapter keep a late response from touching a
                // finished screen or a destroyed view.
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }

                recyclerView.showRecycler();
                // Both lists are cleared before the new page arrives, keeping them aligned; an
                // empty page leaves both empty and shows the empty view.
                adapter.clear();
                trendsList.clear();
                if (results.trends == null || results.trends.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // trendsList now refers to the response's list, so later pages are appended to
                    // it.
                    trendsList = results.trends;
                    adapter.addAll(trendsList);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(int errno, String message) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // Items already shown stay visible after a failed refresh; only an empty list
                // turns into the error view with its reload button.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }
                // errno -1 gets a fixed network message; any other code shows the server's
                // message.
                if (errno == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }

        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        // The scroll listener and the footer both lead here, so this flag is the single guard for
        // both.
        isLoadingMore = true;
        lastRefreshTime = System.currentTimeMillis();
        // The page number is advanced before the request and is rolled back on failure, so a
        // retry asks for the same page.
        requestParams.pagenum++;
        trendsLoader.requestTrends(requestParams, new ApiCallback<TrendsPage>() {
            @Override
            public void onSuccess(TrendsPage results) {
                // Cleared before the activity check, so a response arriving after the screen
                // closes still unlocks paging.
                isLoadingMore = false;
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // An empty page ends paging: load more stops and the footer switches to the
                // no-more layout.
                if (results.trends == null || results.trends.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;
                } else {
                    // The page goes into both lists so their indices stay aligned for the event
                    // handlers.
                    trendsList.addAll(results.trends);
                    adapter.addAll(results.trends);
                    isLoadingMore = false;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errno, String message) {
                // Unlike the other callbacks, this one continues when the adapter is null, showing
                // only the toast.
                isLoadingMore = false;
                requestParams.pagenum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // With a view present, load more stops and the error footer takes the place of the
                // load-more footer.
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                // errno -1 gets a fixed network message; any other code shows the server's
                // message.
                if (errno == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });

    }
}
