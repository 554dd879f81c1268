/*
 * Shows visitors as a paged list with pull-to-refresh. A refresh replaces the contents with the
 * first page, and the adapter's load-more footer asks for later pages. Both requests use one
 * FollowRequest and one shared DenialListData, whose pagenum is the only paging state. Refresh
 * resets pagenum to 0, each load-more moves it forward, and a failed load-more moves it back.
 * Tapping a row opens that visitor's profile, the header counts the visitors on the first page,
 * and the VIP bar opens the VIP page. AccessViewHolder fills a single row, with different detail
 * chips for women and men.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.RoundImageView;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.DenialListData;
import unnamed.FollowRequest;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.TimeUtil;
import unnamed.UserListItem;

/**
 * 谁看过我：访客列表(/friend/get_access_list.php)，点一行进入对方资料
 */
public class MyAccessActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.layout_hint)
    public RelativeLayout layoutHint;
    @BindView(R.id.layout_openvip)
    public RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_openvip)
    public TextView tvOpenvip;
    @BindView(R.id.tv_noVipHint)
    public TextView tvNoVipHint;

    BaseRecyclerAdapter<UserListItem> adapter;
    FollowRequest accessRequest = new FollowRequest();
    /**
     * Request parameters reused for every page. onRefresh resets pagenum and lasttime and
     * onLoadMore steps pagenum, so both requests must share this object.
     */
    DenialListData listParams = new DenialListData();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myaccess;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("谁看过我", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Every row is an AccessViewHolder. The adapter holds the loaded UserListItem list, which
        // item clicks and paging read from.
        adapter = new BaseRecyclerAdapter<UserListItem>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new AccessViewHolder(parent);
            }
        };
        // Shows the view_more footer and calls onLoadMore when the footer is reached. stopMore and
        // pauseMore below change the state of this footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's current data, so the profile that opens is the
                // userid of the tapped row.
                ActivityNavigator.startUserInfoActivity(MyAccessActivity.this, adapter.getItem(position).userid);
            }
        });
        // The empty view belongs to EasyRecyclerView. Its text and picture are replaced here and
        // appear through showEmpty when the first page is empty.
        TextView tvEmpty = (TextView) easyrecyclerview.getEmptyView().findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有人看过你哦~");
        ((ImageView) easyrecyclerview.getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_accessenpty);
        easyrecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // A 0.5dp divider inset 12dp on each side, converted to pixels for this screen.
        easyrecyclerview.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#d1d3d3"), ScreenUtil.dpToPx(this, 0.5f),
                ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f)));
        easyrecyclerview.setRefreshListener(this);
        easyrecyclerview.setAdapterWithProgress(adapter);
        layoutOpenvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openVipPage(MyAccessActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // The first page loads through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Paging starts again from page 0 with no time cursor, so a refresh asks for the first
        // page again.
        listParams.pagenum = 0;
        listParams.lasttime = 0;
        accessRequest.getAccessList(listParams, new DataCallback<DenialListData>() {
            @Override
            public void onSuccess(DenialListData data) {
                // The spinner stops on both outcomes. Old rows are cleared only on success.
                easyrecyclerview.setRefreshing(false);
                adapter.clear();
                if (data.dataList != null && data.dataList.size() != 0) {
                    adapter.addAll(data.dataList);
                    // Counts only this first page. With 20 rows it reads 最近有20位访客, and later pages
                    // leave it unchanged.
                    tvCount.setText("最近有" + data.dataList.size() + "位访客");
                    layoutHint.setVisibility(View.VISIBLE);
                } else {
                    // A null or empty list hides the count bar and shows the empty view.
                    layoutHint.setVisibility(View.GONE);
                    easyrecyclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                easyrecyclerview.setRefreshing(false);
                easyrecyclerview.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request, so with pagenum 2 the request asks for
        // pagenum 3.
        listParams.pagenum += 1;
        accessRequest.getAccessList(listParams, new DataCallback<DenialListData>() {
            @Override
            public void onSuccess(DenialListData data) {
                if (data.dataList != null && data.dataList.size() != 0) {
                    adapter.addAll(data.dataList);
                } else {
                    // An empty page ends paging, so the footer stops asking for more.
                    adapter.stopMore();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Steps pagenum back so the next load-more asks for the same page again instead of
                // skipping it.
                listParams.pagenum -= 1;
                adapter.pauseMore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity's content view, which must
        // already be in place.
        ButterKnife.bind(this);
    }

    /**
     * 一位访客：头像、昵称、性别年龄(女：身高体重、认证、魅力；男：财富)、签名、来访时间
     */
    public class AccessViewHolder extends BaseRecyclerViewHolder<UserListItem> {
        @BindView(R.id.riv_headpho)
        public RoundImageView rivHeadpho;
        @BindView(R.id.iv_man)
        public ImageView ivMan;
        @BindView(R.id.iv_lady)
        public ImageView ivLady;
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItem;
        @BindView(R.id.tv_ladyAge)
        public RoundButton tvLadyAge;
        @BindView(R.id.tv_ladySex)
        public RoundButton tvLadySex;
        @BindView(R.id.tv_ladyWc)
        public RoundButton tvLadyWc;
        @BindView(R.id.tv_ladyVerify)
        public RoundButton tvLadyVerify;
        @BindView(R.id.tv_ladyCharmValue)
        public RoundButton tvLadyCharmValue;
        @BindView(R.id.layout_ladyUserInfo)
        public LinearLayout layoutLadyUserInfo;
        @BindView(R.id.tv_manAge)
        public RoundButton tvManAge;
        @BindView(R.id.tv_manSex)
        public RoundButton tvManSex;
        @BindView(R.id.tv_manPluteValue)
        public RoundButton tvManPluteValue;
        @BindView(R.id.layout_ManUserInfo)
        public LinearLayout layoutManUserInfo;
        @BindView(R.id.layout_userInfo)
        public RelativeLayout layoutUserInfo;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_memotext)
        public TextView tvMemotext;
        @BindView(R.id.tv_dateline)
        public TextView tvDateline;
        @BindView(R.id.revert_denial)
        public Button revertDenial;

        public AccessViewHolder(ViewGroup parent) {
            // Inflates item_myaccess for the row, then binds the fields against itemView, which
            // must exist before binding.
            super(parent, R.layout.item_myaccess);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(UserListItem user) {
            // Loads the small head photo and falls back to head_default when the load fails.
            // RESULT caches the transformed image on disk.
            Glide.with(getContext()).load(user.smallheadpho).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.head_default).into(rivHeadpho);
            // Each text is set even when empty, so a recycled row never shows the previous
            // visitor's values. A missing nickname falls back to the userid.
            nickname.setText(StringUtils.isEmpty(user.nickname) ? user.userid : user.nickname);
            tvMemotext.setText(StringUtils.isEmpty(user.memotext) ? "" : user.memotext);
            // dateline is parsed as a long and formatted by TimeUtil. An empty or null dateline
            // leaves the time blank.
            tvDateline.setText(StringUtils.isEmpty(user.dateline) ? "" : TimeUtil.formatTime(Long.parseLong(user.dateline)));
            // Only sex "2" shows the woman layout. Any other value, including null, shows the man
            // layout. The other set of chips is hidden, so stale values from a recycled row stay
            // out of sight.
            boolean lady = "2".equals(user.sex);
            ivLady.setVisibility(lady ? View.VISIBLE : View.GONE);
            ivMan.setVisibility(lady ? View.GONE : View.VISIBLE);
            layoutLadyUserInfo.setVisibility(lady ? View.VISIBLE : View.GONE);
            layoutManUserInfo.setVisibility(lady ? View.GONE : View.VISIBLE);
            if (lady) {
                // Age "25" shows as 25岁. The verify badge appears only for "1", and a missing
                // charm value reads 魅力 0.
                tvLadyAge.setText(StringUtils.isEmpty(user.age) ? "" : user.age + "岁");
                tvLadyWc.setText(StringUtils.isEmpty(user.wc) ? "" : user.wc);
                tvLadyVerify.setVisibility("1".equals(user.verify) ? View.VISIBLE : View.GONE);
                tvLadyCharmValue.setText("魅力 " + (StringUtils.isEmpty(user.charmvalue) ? "0" : user.charmvalue));
            } else {
                tvManAge.setText(StringUtils.isEmpty(user.age) ? "" : user.age + "岁");
                // Men get the same defaults: an empty age leaves the chip blank, and an empty
                // plutevalue reads 财富 0.
                tvManPluteValue.setText("财富 " + (StringUtils.isEmpty(user.plutevalue) ? "0" : user.plutevalue));
            }
        }
    }
}
