/*
 * Shows a user's achievements in a three-column grid and opens a detail screen for a tapped
 * achievement. getIntentData takes userid and an optional list passed in the intent. initData
 * shows that list at once, then asks UserInfoApi.getUserHonors for a fresh one, replacing the rows
 * and honorsList when a non-empty result arrives. A RefreshInfoEvent posted on EventBus reruns
 * initData on the main thread unless the activity is finishing or destroyed. OtherHonorsViewHolder
 * draws each achievement with either its owned or its default image.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.RefreshInfoEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class OtherUserHonorsActivity extends MichatBaseActivity{
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;

    private String userid;
    BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    GiftApi honorsRequest = new GiftApi();
    View errorView;
    TextView tvEmpty;
    ImageView ivEmpty;
    View emptyView;
    private BaseRecyclerAdapter<OtherUserInfoHonors> adapter;//adapter
    private int pagenum = 0;
    private String requestType = "0";
    /**
     * Set from the intent, then replaced by each non-empty network result. Item clicks pass this
     * list with the tapped position, so it is kept equal to the adapter's rows.
     */
    List<OtherUserInfoHonors> honorsList;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_OWNED = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid=getIntent().getStringExtra("userid");
        honorsList = getIntent().getParcelableArrayListExtra("honorslist");
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The "my" title is used only when userid is non-empty and equals the signed-in user's id.
        // Any other case gets the title for another user.
        if (!StringUtils.isEmpty(userid)&&userid.equals(UserSession.getUserid())){
            titleBar.setCenterText("我的成就馆", R.color.TitleBarTextColorPrimary);
        }else {
            titleBar.setCenterText("TA的成就馆", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
        //成就列表适配器
        adapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped position together with the whole honorsList, so the detail
                // screen receives the full list and an index into it.
                ActivityNavigator.startHonorsDetailActivity(OtherUserHonorsActivity.this,position,userid,honorsList);
            }
        });
        // The grid has three columns, and the spacing decoration is given the same count of 3.
        easyrectclerviewHonors.setLayoutManager(new GridLayoutManager(this,3));
        easyrectclerviewHonors.addItemDecoration(new GridSpacingItemDecoration(3,20,true));
        easyrectclerviewHonors.setAdapter(adapter);
        errorView = easyrectclerviewHonors.getErrorView();
        emptyView = easyrectclerviewHonors.getEmptyView();
        ivEmpty=(ImageView)emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty=(TextView)emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时还没有达成的成就哦~");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void initData() {
        // The intent's list is shown straight away, so the grid is filled before the request
        // returns.
        if (honorsList!=null&&honorsList.size()>0){
            adapter.clear();
            adapter.addAll(honorsList);
        }
        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.getUserHonors(userid, "", new DataCallback<List<OtherUserInfoHonors>>() {
            @Override
            public void onSuccess(List<OtherUserInfoHonors> data) {
                // Only a non-empty result replaces the rows and honorsList. An empty result or a
                // failure leaves the intent's list on screen.
                if (data!=null&&data.size()>0){
                    honorsList = data;
                    adapter.clear();
                    adapter.addAll(data);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshInfoEvent refreshOtherUserInfoEvent) {
        // isFinishing and isDestroyed are checked only on JELLY_BEAN_MR2 and later. On older
        // versions, every event reruns initData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // A non-null event triggers a full reload: the intent's list is shown again, then a new
        // request is sent.
        if (refreshOtherUserInfoEvent!=null){
            initData();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    public class OtherHonorsViewHolder extends BaseRecyclerViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
         public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public OtherHonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonorslist);

            roundimageview =(ImageView)findView(R.id.roundimageview);
            tvHonorsname=(TextView) findView(R.id.tv_honorsname);
        }

        @Override
        public void setData(OtherUserInfoHonors data) {
            showHonor(data);
        }

        public void showHonor(OtherUserInfoHonors honorsBean){
            // An is_own value ending in "1", such as "1", selects image_owner. Any other value, or
            // an empty one, shows image. Both loads skip the memory cache, cache all variants on
            // disk and run at high priority.
            if (!StringUtils.isEmpty(honorsBean.is_own)&&honorsBean.is_own.endsWith("1")){
                Glide.with(getContext()).load(honorsBean.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }else {
                Glide.with(getContext()).load(honorsBean.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            // An empty name leaves the text view unchanged.
            if (!StringUtils.isEmpty(honorsBean.name)){
                tvHonorsname.setText(honorsBean.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
