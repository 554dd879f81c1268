/*
 * Shows one user's posted trends as a paged, pull-to-refresh list that mixes photo and video
 * items. initView builds the adapter and wires up the list's empty, error and load-more views.
 * initData reads the target user id from the intent, decides whether it is the signed-in user, and
 * starts the first load. onRefresh fetches page 0 and replaces the list, while onLoadMore appends
 * the next page, and both keep the private trends list in step with the adapter. EventBus events
 * for a deleted item or a newly added trend trigger a fresh reload.
 */
package com.mm.michat.personal.ui.activity;

import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.FollowRequest;
import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.DataCallback;
import unnamed.ChatItemState;
import unnamed.UserSession;
import unnamed.PageRouter;
import unnamed.PhotoSelectEvent;
import unnamed.MyUserInfoForSelfModelTable;
import unnamed.UserInfoApi;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 动态列表
 */
public class TrendsActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    public static String PHOTO = "0";
    public static String VIDEO = "1";
    /**
     * Adapter that picks a photo or video view holder for each item. It is filled from the trends
     * list by onRefresh, onLoadMore and the cached-data fallback.
     */
    BaseRecyclerAdapter<TrendsModel> adapter;
    UserInfoApi trendsApi = new UserInfoApi();
    FollowRequest presenter = new FollowRequest();
    private List<TrendsModel> trends = new ArrayList<>();
    /**
     * Zero-based page number sent to getTrendsList. onRefresh resets it to 0 and onLoadMore
     * advances it one page at a time.
     */
    private int pageIndex;
    private String userid;
    View errorView, emptyView;
    ImageView ivEmpty;
    RoundButton reloadButton;
    TextView tvEmpty;
    /**
     * True when the intent's user id matches the session user. It chooses the empty-view text,
     * shows the add-trend button, and allows the cached-data fallback when a refresh fails.
     */
    private boolean isSelf;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrends;
    }

    @Override
    protected void initData() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The launching intent must carry "userid", which is the key for every getTrendsList call.
        userid = getIntent().getStringExtra("userid");
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
            tvEmpty.setText("您还有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }

        // The first page load goes through onRefresh, so the initial display and pull-to-refresh
        // share one path.
        onRefresh();
    }

    @Override
    protected void initTopTitleBar() {

    }

    private boolean isLoading = false;

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("动态", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        adapter = new BaseRecyclerAdapter<TrendsModel>(TrendsActivity.this, trends) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                BaseRecyclerViewHolder viewHolder2 = null;
                // View types are the holders' PHOTO and VIDEO string codes parsed to ints, which
                // are the same values getViewType returns.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    viewHolder2 = new UserTrendsPhotoViewHolder2(parent, getSupportFragmentManager(), "");
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    viewHolder2 = new UserTrendsVideoViewHolder2(parent, getSupportFragmentManager(), "");
                }
                return viewHolder2;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                int viewType = 0;
                // Maps the item's isvideo string to a view type by comparing it with the same
                // holder constants that onCreateItemViewHolder checks, so both sides agree on each
                // type.
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)){
                    viewType = Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                }else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)){
                    viewType = Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                }
                return viewType;
            }
        };
        // Attaches the footer that calls onLoadMore when the list scrolls to its end.
        adapter.setMore(R.layout.view_more, this);

        // Both handlers call resumeMore, which lets load-more run again after a failed page. Since
        // onFail in onLoadMore rolled pageIndex back, the retry asks for the same page.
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

        // The error and empty views come from the recycler view itself. The reload button on the
        // error view starts a full refresh from page 0.
        errorView = easyrecyclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        // tvEmpty is looked up here and gets its text later, in initData.
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        easyrecyclerview.setLayoutManager(layoutManager);
        // Grey divider 10 dp tall, converted to pixels for the current screen density.
        ColorDividerDecoration decoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 10));
        easyrecyclerview.addItemDecoration(decoration);
        // Shows the progress view until the first result arrives. The refresh listener ties
        // pull-to-refresh to onRefresh.
        easyrecyclerview.setAdapterWithProgress(adapter);
        easyrecyclerview.setRefreshListener(this);
    }

    @Override
    public void left_1_click(boolean backable) {
        finish();
    }

    @Override
    public void right_1_click() {
        // The new trend is not added here; the list reloads when an AddTrendEvent reports success.
        PageRouter.openAddTrend(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the result is known. A failed page is rolled back, so a
        // retry requests the same page.
        pageIndex++;
        trendsApi.getTrendsList(userid, pageIndex, new DataCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // A null or empty page means there is no more data, so the footer stops asking for
                // pages.
                if (data != null && data.size() != 0) {
                    trends.addAll(data);
                    adapter.addAll(data);
                } else {
                    adapter.stopMore();
                }
                Logger.d(data);
            }

            @Override
            public void onFail(int error, String message) {
                pageIndex--;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Restarts paging, so the next onLoadMore asks for page 1.
        pageIndex = 0;
        easyrecyclerview.showProgress();
        trendsApi.getTrendsList(userid,pageIndex, new DataCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Both lists are cleared only once a response arrives, so the old items stay
                // visible during the request.
                adapter.clear();
                trends.clear();
                easyrecyclerview.showRecycler();
                if (data != null && data.size() != 0) {
                    trends.addAll(data);
                    adapter.addAll(trends);
                } else {
                    // Zero items on page 0 shows the empty view with the text chosen in initData.
                    easyrecyclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int error, String message) {
                // Only the user's own trends can fall back to the locally cached response; other
                // users go straight to the error view.
                if (isSelf){
                    //拿缓存
                    MyUserInfoForSelfModel myUserInfoForSelfModel = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModelTable.key.eq(AppConstants.CacheKey.USER_INFO)).querySingle();
                    // With no cache row or a null body, the error view replaces the progress view
                    // from showProgress.
                    if (myUserInfoForSelfModel!=null&&myUserInfoForSelfModel.responsejson!=null){
                        ApiResponse mysignmodel = ApiRequest.parseResponse(myUserInfoForSelfModel.responsejson);
                        // This local list shadows the field, which is why the field is written as
                        // TrendsActivity.this.trends below.
                        List<TrendsModel> trends = new ArrayList<>();
                        Gson gson1 = new Gson();
                        trends = gson1.fromJson(mysignmodel.getData(), new TypeToken<List<TrendsModel>>() {}.getType());
                        if (trends != null) {
                            // Each cached item has picturesJson and shareJson set by
                            // re-serializing its parsed pictures and share fields with the same
                            // Gson instance.
                            for (TrendsModel trendsModel : trends) {
                                String picturesJson = gson1.toJson(trendsModel.pictures);
                                String shareJson = gson1.toJson(trendsModel.share);
                                trendsModel.picturesJson = picturesJson;
                                trendsModel.shareJson = shareJson;
                            }
                        }
                        adapter.clear();
                        TrendsActivity.this.trends.clear();
                        easyrecyclerview.showRecycler();
                        // A cached list that is null or empty is shown as an error, not as the
                        // empty view.
                        if (trends != null && trends.size() != 0) {
                            TrendsActivity.this.trends.addAll(trends);
                            adapter.addAll(TrendsActivity.this.trends);
                        } else {
                            easyrecyclerview.showError();
                        }
                    } else {
                        easyrecyclerview.showError();
                    }
                }else {
                    easyrecyclerview.showError();

                }
            }
        });

    }

    /**
     * On a delete event, removes the item at the event's position, then reloads the whole list
     * from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(ChatItemState.PositionInfo deleteEvent) {
        if (deleteEvent!=null){
            adapter.remove(deleteEvent.getPosition());
            adapter.notifyItemChanged(deleteEvent.getPosition());
            onRefresh();
        }
    }

    /**
     * Reloads only when the add-trend event reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(PhotoSelectEvent.AddTrendEvent addTrendEvent) {
        if (addTrendEvent.isSuccess()) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The subscriber is registered for the @Subscribe handlers and unregistered in onDestroy, so
        // events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
