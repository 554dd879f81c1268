/*
 * Shows one user's received gifts in a four-column paged grid and lets the viewer send a listed
 * gift to that user. initView builds the title, the adapter with its item-click, load-more and
 * error handlers, and the empty view. initData then fetches page 0, and the adapter calls
 * onLoadMore for each later page; both use GiftApi.getGifts. The static giftTagUrl is read from
 * preferences in initView and used by OtherGiftsViewHolder to build each gift's badge image URL.
 * onCreate registers the activity with EventBus, and onDestroy unregisters it.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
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
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.GiftConstants;
import unnamed.ActivityLifecycleHelper;
import unnamed.GridSpacingItemDecoration;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.PreferenceStore;

/**
 * 个人礼物列表详情
 */
public class OtherUserGiftsActivity extends GiftBaseActivity implements BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {
    /**
     * Injected by ButterKnife.bind in onCreate. It holds the gift grid and its progress, empty and
     * error states.
     */
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    /**
     * Id of the user whose gifts are listed. It is also passed to ChooseGiftCountDialog as the
     * gift's recipient.
     */
    private String userid;
    /**
     * Because this field is static, one value is shared by every instance and every
     * OtherGiftsViewHolder row. A badge URL is this prefix followed by the gift's mark and ".png".
     */
    static String giftTagUrl = "";
    GiftApi giftRequest = new GiftApi();
    View errorView;
    TextView tvEmpty;
    ImageView ivEmpty;
    View emptyView;
    private BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;
    /**
     * Mirrors the rows added to giftAdapter: initData replaces its contents with page 0, and
     * onLoadMore appends each further page.
     */
    private List<OtherUserInfoGifts> giftsList=new ArrayList<>();
    /**
     * Zero-based page index sent to getGifts. initData resets it to 0 and each onLoadMore steps
     * it, so after two successful load-mores it is 2.
     */
    private int pagenum = 0;
    /**
     * Every request in this class sends "0" here.
     */
    private String requestType = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        userid=getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The "my gifts" title is used only when the intent's userid is non-empty and equals the
        // signed-in user's id. Any other case, including a missing id, gets the title for another
        // user.
        if (!StringUtils.isEmpty(userid)&&userid.equals(UserSession.getUserid())){
            titleBar.setCenterText("我的礼物", R.color.TitleBarTextColorPrimary);
        }else {
            titleBar.setCenterText("TA的礼物", R.color.TitleBarTextColorPrimary);
        }
        titleBar.setTitleBarCall(this);
        giftTagUrl = new PreferenceStore(PreferenceStore.sysSettingFile).getString("gifttag_url");
        //礼物列表适配器
        giftAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftBean=new GiftsListsInfo.GiftBean();
                // The tapped gift is looked up in the adapter's current data, so position indexes
                // the adapter's list rather than giftsList.
                OtherUserInfoGifts  giftModel = giftAdapter.getAllData().get(position);
                // A price of exactly "0" counts as withdrawn and only shows a toast. Any other
                // price copies id, name, url and price into a GiftBean and opens the count dialog
                // addressed to userid with the other-user source.
                if (!giftModel.price.equals("0")){
                    giftBean.id= giftModel.id;
                    giftBean.name= giftModel.name;
                    giftBean.url= giftModel.url;
                    giftBean.price= giftModel.price;
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(OtherUserGiftsActivity.this,giftBean,userid, GiftConstants.SOURCE_OTHER_USER);
                    chooseGiftCountDialog.show(getSupportFragmentManager());
                }else {
                    ToastUtil.showToast("该礼物已下架");
                }
            }
        });
        // Registers this activity as the load-more listener, so reaching the view_more footer
        // calls onLoadMore.
        giftAdapter.setMore(R.layout.view_more, this);
        // Both retry callbacks call resumeMore on the adapter to restart paging after the error
        // footer has been shown.
        giftAdapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorClick() {
                giftAdapter.resumeMore();
            }

            public void onEmptyRetry() {
                giftAdapter.resumeMore();
            }
        });
        // Only the empty view is customised below, with its icon and text. errorView is stored but
        // not changed here.
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty=(ImageView)emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty=(TextView)emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("他暂时还没有送到礼物哦~\n送一个给TA吧");
        easyrectclerviewGift.setAdapter(giftAdapter);
        // The grid has four columns, and the spacing decoration is given the same count of 4.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this,4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity is finishing.
        ActivityLifecycleHelper.clearMemoryCache(this);
    }

    @Override
    protected void initData() {
        // userid is read again from the current intent, so the page-0 request uses that id.
        userid=getIntent().getStringExtra("userid");
        // Paging restarts from page 0 before the first request is sent.
        pagenum = 0;
        requestType = "0";
        easyrectclerviewGift.showProgress();
        giftRequest.getGifts(userid, pagenum, requestType, new DataCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // A non-empty first page replaces the contents of giftsList but is appended to
                // whatever rows the adapter already holds.
                if (data != null && data.size() != 0) {  //第一次加载时，加载到的数据为空，就显示空data
                    giftsList.clear();
                    giftsList.addAll(data);
                    giftAdapter.addAll(data);
                }else{
                    easyrectclerviewGift.showEmpty();
                }
            }
            @Override
            public void onFail(int code, String msg) {
                // A failed first page shows the full-screen error state, unlike onLoadMore, which
                // uses the adapter's error footer.
                easyrectclerviewGift.showError();
            }
        });
    }

    //加载跟多
    @Override
    public void onLoadMore() {
        // The page number is advanced before the request and is rolled back on failure, so a
        // retry after an error asks for the same page again (for example, a failed page 2 leads
        // to a new request for page 2).
        pagenum+=1;
        requestType = "0";
        giftRequest.getGifts(userid, pagenum, requestType, new DataCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                if (data != null && data.size() != 0) {  //加载到的数据为空，停止加载
                    giftsList.addAll(data);
                    giftAdapter.addAll(data);
                }else{    //停止加载
                    // A null or empty page ends paging, and pagenum keeps the number of that empty
                    // page.
                    giftAdapter.stopMore();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure, loading more is stopped first and then the adapter's error footer is
                // shown, whose retry buttons call giftAdapter.resumeMore().
                pagenum-=1;
                giftAdapter.stopMore();
                giftAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the @BindView fields of the activity through its generated ViewBinder.
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * One grid cell for a gift, showing its icon, an optional badge, its name and its count.
     */
    public class OtherGiftsViewHolder extends BaseRecyclerViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogiftlist);

            // The fields are also assigned here through findView, in addition to their @BindView
            // annotations.
            roundimageview=(ImageView)findView(R.id.roundimageview);
            ivNewgift=(ImageView)findView(R.id.iv_newgift);
            tvGiftname=(TextView)findView(R.id.tv_giftname);
            rbGiftnum=(TextView)findView(R.id.rb_giftnum);
        }

        @Override
        public void setData(OtherUserInfoGifts data) {
            showGift(data);
        }

        public void showGift(OtherUserInfoGifts otherUserInfoGift){
            // A non-empty url is loaded without animation, bypasses the memory cache and caches
            // the transformed result on disk.
            if (!StringUtils.isEmpty(otherUserInfoGift.url)) {//缓存
                Glide.with(getContext()).load(otherUserInfoGift.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(otherUserInfoGift.url)
                        .into(roundimageview);
            }
            // The badge appears only when mark is non-empty, mark is not "0", and giftTagUrl is
            // non-empty. For example, mark "3" loads giftTagUrl + "3.png". Every other case sets
            // the badge to GONE, which also hides a badge left over from a recycled row.
            if (!StringUtils.isEmpty(otherUserInfoGift.mark)&& !otherUserInfoGift.mark.equals("0")){
                String imageUrl = "";
                if (!StringUtils.isEmpty(giftTagUrl)) {
                    imageUrl = giftTagUrl + otherUserInfoGift.mark+".png";
                }
                if (!StringUtils.isEmpty(imageUrl)) {
                    Glide.with(ivNewgift.getContext())
                            .load(imageUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                }else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(otherUserInfoGift.name)){
                tvGiftname.setText(otherUserInfoGift.name);
            }
            // The count is prefixed with X, so a num of "5" reads "X5". An empty name or num
            // leaves the matching text view unchanged.
            if (!StringUtils.isEmpty(otherUserInfoGift.num)){
                rbGiftnum.setText("X"+otherUserInfoGift.num);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onRefresh() {

    }

    public void onRefreshComplete() {

    }
}
