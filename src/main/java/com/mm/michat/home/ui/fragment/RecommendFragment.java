/*
 * Shows one home-page user list in a two-column grid; the NearlistBean from the arguments supplies
 * the request's sort key. lazyLoad triggers the first onRefresh, which resets lasttime to 0 and
 * replaces the adapter contents. onLoadMore, called from the adapter's more footer, appends the
 * next page using the same request object. Both loads go through FriendListLoader and drop results
 * that arrive while recyclerView is null. Tapping a card opens that user's profile.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;

import butterknife.BindView;
import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.FriendListLoader;
import unnamed.RecommendRequest;
import unnamed.RecommendUser;
import unnamed.StringUtils;

/**
 * 首页的用户列表（一个 nearlist 子页）：两列的头像卡片，下拉刷新，滑到底按 lasttime 加载下一页，
 * 点开进入用户资料页。
 */
public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.LoadMoreListener {

    /**
     * Argument key for the Parcelable NearlistBean.
     */
    public static final String ARG_TITLE = "title";

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    private SysParamBean.NearlistBean nearlist;
    /**
     * One request object serves both refresh and load-more, so whatever one load leaves in it is
     * what the next load sends.
     */
    private RecommendRequest request = new RecommendRequest();
    private FriendListLoader loader = new FriendListLoader();
    private BaseRecyclerAdapter<RecommendUser> adapter;

    public static RecommendFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, nearlistBean);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        nearlist = getArguments().getParcelable(ARG_TITLE);
        // Without a NearlistBean the sort key is null.
        request.sortKey = nearlist == null ? null : nearlist.key;
        adapter = new BaseRecyclerAdapter<RecommendUser>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RecommendUserViewHolder(parent);
            }
        };
        // Makes this fragment the listener behind the more footer; setNoMore supplies the footer
        // shown after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RecommendUser user = adapter.getItem(position);
                // The card's user is turned into JSON by convertToOtherUserInfo and parsed back by
                // Gson into the profile request. That request is opened with the source tag
                // "recommend".
                OtherUserInfoReqParam param = new Gson().fromJson(user.convertToOtherUserInfo(), OtherUserInfoReqParam.class);
                ActivityNavigator.startOtherUserInfoActivity("recommend", getContext(), param);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only refresh resets the page position; load-more continues from whatever lasttime the
        // request holds.
        request.lasttime = 0;
        loader.getUserList(request, new DataCallback<RecommendRequest>() {
            @Override
            public void onSuccess(RecommendRequest result) {
                if (recyclerView == null) {
                    return;
                }
                // Stops the pull spinner, then clears the adapter, so a refresh replaces the list
                // instead of appending to it.
                recyclerView.setRefreshing(false);
                adapter.clear();
                if (result.userList == null || result.userList.isEmpty()) {
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(result.userList);
                    recyclerView.showRecycler();
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setRefreshing(false);
                recyclerView.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        loader.getUserList(request, new DataCallback<RecommendRequest>() {
            @Override
            public void onSuccess(RecommendRequest result) {
                if (recyclerView == null) {
                    return;
                }
                // An empty page ends paging with stopMore; otherwise the items are appended.
                if (result.userList == null || result.userList.isEmpty()) {
                    adapter.stopMore();
                } else {
                    adapter.addAll(result.userList);
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                if (recyclerView != null) {
                    // A failed page pauses the footer instead of stopping it, so paging stays
                    // open.
                    adapter.pauseMore();
                }
            }
        });
    }

    /**
     * A user card: head photo, nickname and age.
     */
    public static class RecommendUserViewHolder extends BaseRecyclerViewHolder<RecommendUser> {
        ImageView ivHeadpho;
        TextView tvNickname;
        TextView tvAge;

        public RecommendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recommend);
            ivHeadpho = findView(R.id.iv_headpho);
            tvNickname = findView(R.id.tv_nickname);
            tvAge = findView(R.id.tv_age);
        }

        @Override
        public void setData(RecommendUser user) {
            tvNickname.setText(user.nickname);
            // The age gets the 岁 suffix, e.g. "23" shows "23岁"; with no age the view is hidden.
            tvAge.setText(StringUtils.isEmpty(user.age) ? "" : user.age + "岁");
            tvAge.setVisibility(StringUtils.isEmpty(user.age) ? View.GONE : View.VISIBLE);
            // Uses midleheadpho, falling back to headpho when it is empty; the default head image
            // shows while loading.
            String photo = StringUtils.isEmpty(user.midleheadpho) ? user.headpho : user.midleheadpho;
            Glide.with(getContext()).load(photo).placeholder(R.drawable.head_default).dontAnimate().into(ivHeadpho);
        }
    }
}
