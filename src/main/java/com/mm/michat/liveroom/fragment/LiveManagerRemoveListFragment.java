/*
 * Shows a paged list of members removed from the current live room and lets a manager revoke any
 * entry. initData calls onRefresh, which resets reqParam to page 0 and replaces the list. A scroll
 * listener calls loadMore near the bottom; loadMore moves to the next page and appends the
 * results. The refreshing flag is shared by both loaders and the scroll listener, which skips
 * loading while it is set. Each row's revoke area calls removeMember; on success, indexOfUser
 * finds the row by user id so it can be dropped. Scrolling also clears the memory cache after
 * about ten row heights in one direction.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.DebugLog;
import unnamed.ApiCallback;
import unnamed.ActivityLifecycleHelper;
import unnamed.RefreshFriendEvent;
import unnamed.LiveRoomApi;
import unnamed.UserSession;
import unnamed.ToastUtil;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LiveManagerRemoveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener {

    String TAG = LiveManagerRemoveListFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo> adapter;
    /**
     * True while a request is outstanding. The scroll listener will not start loadMore while it is
     * set, and each callback that handles a response clears it.
     */
    private boolean refreshing;
    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    Unbinder unbinder;
    /**
     * These count pixels scrolled in each direction since the last cache clear. The scroll
     * listener resets each one on its own.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    /**
     * The same value goes with both list requests and with revokeNoSpeak.
     */
    private String type = "2";
    /**
     * After a refresh, this holds the response's own list object. A later loadMore then appends
     * into that same object.
     */
    private List<LiveNoSpeakAndRemoveInfo> dataList = new ArrayList<>();
    /**
     * Both loaders share this request. Its pagenum is the page cursor: refresh sets it to 0, and
     * each loadMore adds one.
     */
    private LiveRemoveMemberReqParam reqParam = new LiveRemoveMemberReqParam();

    /**
     * The Bundle is empty, and this class reads no arguments from it.
     */
    public static LiveManagerRemoveListFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveManagerRemoveListFragment fragment = new LiveManagerRemoveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_removed_list_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here, and onDestroy unregisters. The two calls must stay
        // paired so the fragment is not kept alive after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills recyclerView from the inflated layout. The Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views can't be used after this point. Callbacks that arrive later check the
        // view as well as getActivity().
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Every view type gets the same row holder, so all items use one layout.
        adapter = new BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };

        // Clicking the error or empty view calls resumeMore on the adapter instead of refreshing.
        adapter.setError(R.layout.view_adaptererror, new
                BaseRecyclerAdapter.ErrorViewListener() {
                    @Override
                    public void onErrorClick() {
                        adapter.resumeMore();
                    }

                    public void onEmptyClick() {
                        adapter.resumeMore();
                    }
                });
        // The error and empty views come from EasyRecyclerView's own layouts. The reload button
        // below restarts from page 0 through onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("直播间很和谐哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(Color.parseColor
                ("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20.0f), 10);
        //第一个Item是否绘制Divider
        colorDividerDecoration.setDrawHeaderFooter(true);
        //最后一个Item是否绘制Divider
        colorDividerDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(colorDividerDecoration);
        recyclerView.addItemDecoration(colorDividerDecoration);

        // Pull-to-refresh calls onRefresh, which resets paging.
        recyclerView.setRefreshListener(this);

        //监听滚动到底部
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works only if the layout manager set above is a LinearLayoutManager;
                // any other type throws ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads only while scrolling down. For example, with 20 items, loading starts once
                // the last visible index reaches 18. Upward scrolls never load.
                if (lastVisibleItemPosition >= totalItemCount - 2 && dy > 0) {

                    if (refreshing) {
                        DebugLog.d("ignore manually update!");
                    } else {
                        loadMore();
                        // Set after loadMore so that later scroll events are ignored until its
                        // callback clears the flag.
                        refreshing = true;
                    }
                }
                //滑动超过一定距离后清空缓存
                if (recyclerView.getLayoutManager().getChildCount() == 0)
                    return; // also called after a layout, when the list may be empty
                // The threshold is ten times the height of the first attached child. For example,
                // 120 px rows give 1200 px, so the cache clears after more than 1200 px of
                // scrolling in one direction.
                int offsetThreshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    // Positive dy counts as downward scrolling. A dy of 0 goes to the upward
                    // counter but adds nothing.
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > offsetThreshold) {
                    //清缓存
                    scrollDownDistance = 0;
                    DebugLog.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
                if (scrollUpDistance > offsetThreshold) {
                    scrollUpDistance = 0;
                    DebugLog.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent data) {
        // The event is ignored below API 18, and also when the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (isDetached() || isHidden()) {
            return;
        } else {

        }
    }

    @Override
    protected void initData() {
        // The first load is simply a refresh from page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // After this reset, the next loadMore asks for page 1.
        reqParam.pagenum = 0;
        if (recyclerView != null)
            recyclerView.showProgress();
        // The room id is turned into a string by concatenation. The current user id and type go
        // with every request.
        LiveRoomApi.getInstance().getRemovedMemberList(reqParam, UserSession.getUserid(), "" + LiveConstants.roomId, type, new ApiCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // The response can arrive after the activity or the view has gone away. If so, it
                // is dropped, and refreshing stays true.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and dataList are both emptied before filling, so a refresh replaces
                // the rows rather than adding to them.
                adapter.clear();
                dataList.clear();
                // A null response, a missing list, or a zero-length list all show the empty view.
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    if (recyclerView != null)
                        recyclerView.showEmpty();
                }else{
                    dataList = data.alldataList;
                    adapter.addAll(dataList);

                }
                refreshing = false;
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + code + "|mesage|" + msg);
                // On failure, the footers are replaced by the error layout, and pagenum stays 0.
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }

    @Override
    public void onMoreShow() {

    }


    public void loadMore() {
        // Incremented before the request and rolled back when it fails, so a retry through
        // scrolling asks for the failed page again.
        reqParam.pagenum ++ ;
        // The page is captured so onFail rolls back only if nothing has moved the cursor since.
        // For example, a page-3 request fails after a refresh has reset pagenum to 0: 0 ≠ 3, so
        // the cursor is left alone.
        final int requestedPage = reqParam.pagenum;

        LiveRoomApi.getInstance().getRemovedMemberList(reqParam, UserSession.getUserid(), "" + LiveConstants.roomId, type, new ApiCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // The response is dropped when the activity is gone or finishing. refreshing then
                // stays true, and scroll-triggered loads stay blocked.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // An empty page shows the no-more footer. pagenum keeps the page it just asked
                // for.
                if(data == null || data.alldataList == null || data.alldataList.size() == 0){
                    adapter.removeAllFooter();
                    refreshing = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }else{
                    dataList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    refreshing = false;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + code + "|mesage|" + msg);
                if (reqParam.pagenum == requestedPage) {
                    reqParam.pagenum--;
                }
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }

    @Override
    public void onMoreClick() {
        onRefresh();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends revokeNoSpeak for the entry's userid. On success, the row is found again by id,
     * because rows may have moved since the click. The success toast shows even if the row is no
     * longer found. On failure, the server's message is shown.
     */
    void removeMember(LiveNoSpeakAndRemoveInfo info){

        LiveRoomApi.getInstance().revokeNoSpeak(UserSession.getUserid(), "" + LiveConstants.roomId, type,  info.userid, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Returns -1 when the user is no longer in the adapter; the removal is then
                // skipped.
                int index = indexOfUser(info.userid);
                if(index >= 0){
                    adapter.remove(index);
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.showToast("撤销成功");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    public class LiveRemoveInfoViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.img_head)
        public CircleImageView imgHead;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen;
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen;
        @BindView(R.id.txt_end_time)
        public TextView txtEndTime;
        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke;

        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);
            imgHead = (CircleImageView) findView(R.id.img_head);
            txtNickname = (TextView) findView(R.id.txt_nickname);
            txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
            txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
            txtEndTime = (TextView) findView(R.id.txt_end_time);
            layoutRevoke = (RelativeLayout) findView(R.id.layout_revoke);
        }

        @Override
        public void setData(Object data) {
            bindData((LiveNoSpeakAndRemoveInfo) data);

        }

        public void bindData(final LiveNoSpeakAndRemoveInfo data) {
            try {
                // The avatar skips the memory cache but uses the disk cache. It falls back to the
                // default head image when loading fails.
                Glide.with(getContext()).load(data.headpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().
                        error(R.drawable.head_default).into(imgHead);
                if (!StringUtils.isEmpty(data.nickname)) {
                    txtNickname.setText(data.nickname);
                }else{
                    txtNickname.setText("");
                }
                // A value of "1" shows the men badge and "2" shows the women badge, each with the
                // age. Any other value, or an empty one, leaves both badges as they were.
                if (!StringUtils.isEmpty(data.sex)) {
                    if (data.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(data.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (data.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(data.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                if(!StringUtils.isEmpty(data.punish_time))
                    txtEndTime.setText(data.punish_time);
                else
                    txtEndTime.setText("");
                // The listener captures this row's data, so the revoke sends this row's userid.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeMember(data);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is logged, and the row is left as far as it was
                // bound.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * A linear search over the adapter's items that returns the first position whose userid
     * matches. It returns -1 when no item matches, or when an exception is caught, such as from a
     * null userId on a non-empty list.
     */
    int indexOfUser(String userId){
        try{
            for (int i = 0; i < adapter.getCount(); i++) {
                LiveNoSpeakAndRemoveInfo sendGift = adapter.getAllData().get(i);
                if(userId.equals(sendGift.userid)){
                    return i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

}
