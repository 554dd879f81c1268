/*
 * Shows one user's trend posts, each a photo or a video, in a paged list with pull-to-refresh.
 * initView builds the adapter, which picks a view holder from each model's isvideo value, and
 * wires up the load-more footer, the error footer, the empty view and the reload button. It then
 * calls initData, which chooses the empty-state text and calls onRefresh. onRefresh resets page to
 * 0 and replaces the list, while onLoadMore appends the next page. Both share the page counter and
 * the trends list.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class UserTrendItemFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    Unbinder unbinder;
    View rootView;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    View emptyView;
    View errorView;
    RoundButton reloadButton;

    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Empty until initView replaces it with the "USERID" argument.
     */
    private String userid = "";

    private BaseRecyclerAdapter<TrendsModel> adapter;
    /**
     * Accumulates every item given to the adapter; cleared on refresh and appended on each loaded
     * page.
     */
    private List<TrendsModel> trends = new ArrayList<>();
    UserInfoApi trendsService = new UserInfoApi();

    private boolean isSelf;

    /**
     * 分页加载的时候的页面位置
     */
    private int page;

    /**
     * Stores the id under "USERID", the key initView reads back, so create the fragment through
     * this factory or getArguments will not hold the id.
     */
    public static UserTrendItemFragment newInstance(String userid) {
        final Bundle args = new Bundle();
        args.putString("USERID", userid);
        UserTrendItemFragment fragment = new UserTrendItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_usertrenditem;
    }

    @Override
    public void initView() {
        userid = getArguments().getString("USERID");
        adapter = new BaseRecyclerAdapter<TrendsModel>(getContext(), trends) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                BaseRecyclerViewHolder<TrendsModel> holder2 = null;
                // View types are the holders' string constants parsed as ints, so this method and
                // getViewType must agree: a model whose isvideo equals PHOTO gets type
                // Integer.valueOf(PHOTO) and is built here as a photo holder.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    holder2 = new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), "");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    holder2 = new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), "");
                }
                return holder2;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                // Any isvideo value matching neither constant yields type 0, which neither branch
                // of onCreateItemViewHolder builds.
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                } else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                } else {
                    return 0;
                }
            }
        };

        // Registers this fragment as the load-more listener, so scrolling to the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorShow() {
                // Both showing and clicking the error footer call resumeMore, which turns
                // load-more back on so the failed page is requested again.
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views belong to the recycler itself; the reload button in the error
        // view reruns onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Separates items with a 10dp light grey gap.
        ColorDividerDecoration colorDividerItemDecoration = new ColorDividerDecoration(
                Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getContext(), 10.0F));
        recyclerView.addItemDecoration(colorDividerItemDecoration);
        recyclerView.setAdapterWithProgress(adapter);

        recyclerView.setRefreshListener(this);
        // Must run after the empty view is looked up, because initData writes to tvEmpty.
        initData();
    }

    /**
     * Left empty; loading starts from initView instead.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        // Compares with the logged-in user's id to choose the empty-state text for one's own
        // profile or for someone else's.
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
            tvEmpty.setText("您还没有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        onRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next onLoadMore ask for page 1.
        this.page = 0;
        recyclerView.showProgress();
        trendsService.getTrendsList(userid, page, new DataCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Old items are dropped only once the response arrives, so they stay visible while
                // the request is pending.
                adapter.clear();
                trends.clear();
                recyclerView.showRecycler();
                if (data == null || data.size() == 0) {
                    // Null and empty responses both show the empty view with the text set in
                    // initData.
                    recyclerView.showEmpty();
                } else {
                    trends.addAll(data);
                    adapter.addAll(trends);
                }
            }

            @Override
            public void onFail(int error, String message) {
                // Shows the full-screen error view with its reload button; page stays 0, so a
                // retry starts over.
                recyclerView.showError();
            }
        });
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMore() {
        // page goes up before the request and is rolled back if it fails. Retrying after an
        // error asks for the page that failed again.
        page++;
        trendsService.getTrendsList(userid, page, new DataCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                if (data == null || data.size() == 0) {
                    // An empty page ends load-more, and page keeps the incremented value.
                    adapter.stopMore();
                } else {
                    trends.addAll(data);
                    // Only the new page goes to the adapter, while trends keeps every loaded item.
                    adapter.addAll(data);
                }
                Logger.d(data);
            }

            @Override
            public void onFail(int error, String message) {
                page--;
                // Stopping load-more and then showing the error footer lets its listener resume
                // loading later.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }
}
