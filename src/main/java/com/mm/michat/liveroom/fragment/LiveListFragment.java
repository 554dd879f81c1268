/*
 * Shows a paged list of live rooms and replays with pull-to-refresh, and opens a room, a replay or
 * a host's profile when a row is tapped. onRefresh fetches page 0 and replaces the adapter's rows.
 * loadMore is fired by scrolling near the end, and it fetches the next page and appends it. The
 * loading flag is shared by every trigger (scrolling, visibility events, onResume and the polling
 * handler), so that no new request starts while one is pending. EventBus delivers room-exit
 * events, which drop the matching row, and tab-visibility events, which refresh at most once a
 * minute.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.DataCallback;
import unnamed.LiveExitEvent;
import unnamed.LiveNavigator;
import unnamed.LiveRoomApi;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.VisibleToUserEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives pull-to-refresh through OnRefreshListener and the adapter's footer callbacks through
 * AdapterLoadListener. Rows are drawn by the inner LiveListInfoViewHolder.
 */
public class LiveListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.AdapterLoadListener
{
    String TAG = LiveListFragment.class.getSimpleName();
    private String type;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, so it only covers one view lifetime while
     * the fragment may outlive several.
     */
    Unbinder unbinder;
    private BaseRecyclerAdapter<LiveListInfo> adapter;

    RoundButton reloadButton;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Pixels scrolled in each direction since the last memory-cache clear. Each total resets to 0
     * once it passes the threshold computed in onScrolled.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;

    /**
     * Kept alongside the adapter's rows. After a refresh this field is the response's own list, so
     * later pages are appended to that same list object.
     */
    private List<LiveListInfo> liveList = new ArrayList<>();
    /**
     * One request object is reused for every call, and only pagenum is changed here: onRefresh
     * sets it to 0, loadMore increments it, and a failed page decrements it.
     */
    private LiveListReqParam listReqParam = new LiveListReqParam();

    /**
     * Starts at construction time and is updated only by the visibility handler. A "live"
     * visibility event 30 s after creation therefore does not refresh, while one at 61 s does;
     * initData performs the first load instead.
     */
    long lastRefreshTime = System.currentTimeMillis();
    long lastLoadTime = 0;
    private final int refreshIntervalMs = 60 * 1000;

    /**
     * True while a refresh or page request is pending. Every success and failure path resets it,
     * except the early returns in the refresh callback.
     */
    private boolean loading;
    /**
     * Set by VisibleToUserEvent when its position is "live", and read by onResume to decide
     * whether to refresh.
     */
    private boolean liveVisible = false;

    /**
     * Filled in initView and used by the holders to size cover images.
     */
    int screenWidth;
    public static LiveListFragment newInstance() {
        Bundle args = new Bundle();
        LiveListFragment fragment = new LiveListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_list_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, not just while the view exists, so events
        // can arrive while the views are unbound.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated content view is bound to the @BindView fields, and the returned unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder is released here while the fragment instance lives on. A network callback
        // that arrives after this finds recyclerView null and drops its result.
        unbinder.unbind();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initView() {
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // Each row gets a new LiveListInfoViewHolder, which inflates item_live_list_info.
        adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new LiveListInfoViewHolder(parent);
            }
        };
        // Tapping the adapter's error footer resumes paging through the adapter.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The error and empty views belong to EasyRecyclerView. Their children are found here to
        // set the empty message and to wire the reload button to a full refresh.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("主播们在休息哦~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Shows the progress view until data or an empty or error state is shown.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        ColorDividerDecoration decoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20f), 10);
        decoration.setDrawHeaderFooter(true);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        // A pull-to-refresh gesture calls onRefresh, which restarts from page 0.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when scrolling down and the last visible position is within two of
                // the item count. For example, with 20 items, position 18 becoming visible
                // triggers loadMore. The flag is set after the call, and the callbacks clear it
                // again.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0 ) {
                    if (loading) {
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        loading = true;
                    }
                }

                // Uses the first attached child's height as the item height. For example, a 300 px
                // child gives a threshold of 3000 px.
                if (recyclerView.getLayoutManager().getChildCount() == 0)
                    return; // also called after a layout, when the list may be empty
                int cacheUpDistance = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10; //如果滑高度大于cache高度就清理一次
                // A dy of 0 goes to the upward total but adds nothing to it.
                if(dy > 0)   {
                    scrollDownDistance += Math.abs(dy);
                }else{
                    scrollUpDistance += Math.abs(dy);}
                // Crossing the threshold in either direction clears the memory cache and restarts
                // that direction's count.
                if(scrollDownDistance > cacheUpDistance) {
                    scrollDownDistance = 0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());

                }
                if(scrollUpDistance > cacheUpDistance) {
                    scrollUpDistance = 0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
            }
        });
    }

    /**
     * Runs on the main thread. On API 18 and up the event is ignored while the fragment is
     * detached. Otherwise the row whose room_id equals the event's groupId is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveExitEvent liveExitEvent) {

        Log.i(TAG,"LiveExitEvent ");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() ){
            return;
        }

        if (liveExitEvent==null){
            return;
        }

        int position = findPositionByRoomId(liveExitEvent.groupId);
        if (position>=0){
            // Removes only the first matching row, then redraws the whole list.
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Linear scan of the adapter's data. It returns the first index whose room_id equals roomId,
     * or -1 when there is none, so with duplicate ids only the first is found.
     */
    int findPositionByRoomId(String roomId){
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (roomId.equals(adapter.getAllData().get(i).room_id)){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void initData()
    {
        Log.i(TAG,"initData");
        // The first load of the list goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so other triggers skip while it runs. Page 0 is
        // requested so the next loadMore asks for page 1.
        loading = true;
        listReqParam.pagenum = 0;
        // The view may already be unbound when a visibility event or the polling handler calls
        // this method.
        if(recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveRoomApi.getInstance().getLiveList(listReqParam, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                LiveListReqParam reqParam = (LiveListReqParam) data;
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (reqParam == null || reqParam.alldataList == null ? 0 : reqParam.alldataList.size()));
                // The result is dropped if the activity or the bound views have gone away, to avoid
                // touching detached views. The loading flag stays true in that case, so the next
                // refresh is the one that resets it.
                if(getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The old rows are cleared first, so an empty response leaves no stale rows under
                // the empty view.
                adapter.clear();
                liveList.clear();
                if (reqParam == null || reqParam.alldataList == null || reqParam.alldataList.size() == 0){
                    if (recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }else {
                    // Replaces the kept list with the response list rather than copying into it.
                    liveList = reqParam.alldataList;
                    adapter.addAll(liveList);
                }

                loading = false;
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                // On failure the footers are replaced by the error footer, and the flag is cleared
                // so the next trigger can retry.
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });

    }

    /**
     * 更多加载
     */
    public void loadMore() {
        // The page number goes up before the request and is rolled back if the request fails.
        // A later scroll trigger therefore asks for the failed page again.
        listReqParam.pagenum++;
        LiveRoomApi.getInstance().getLiveList(listReqParam, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                LiveListReqParam reqParam = (LiveListReqParam) data;
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (reqParam == null || reqParam.alldataList == null ? 0 : reqParam.alldataList.size()));
                // Unlike the refresh callback, only the activity is checked here.
                if(getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // An empty page ends paging for now. The no-more footer is shown, and pagenum
                // stays at the page that came back empty.
                if (reqParam == null || reqParam.alldataList == null || reqParam.alldataList.size() == 0){
                    adapter.removeAllFooter();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                }else {

                    // The new page is appended to both the kept list and the adapter, after the
                    // rows already shown.
                    liveList.addAll(reqParam.alldataList);
                    adapter.addAll(reqParam.alldataList);
                    loading = false;
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                // Steps back to the last page that loaded. For example, if page 3 fails, pagenum
                // returns to 2 and the next trigger asks for page 3 again.
                listReqParam.pagenum--;
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
        // Tapping the more footer reloads from page 0 rather than fetching the next page.
        onRefresh();
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the new hint; visibility is tracked through VisibleToUserEvent instead.
        Log.i(TAG,"setUserVisibleHint = " + getUserVisibleHint());

    }

    /**
     * On API 18 and up the event is ignored while the fragment is detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())  ){
            return;
        }

        if (isVisibleToUserEvent==null){
            return;
        }

        if (isVisibleToUserEvent.getPosition().equals("live")){
            liveVisible = true;
            // The timestamp moves forward even when a pending request blocks the refresh. An event
            // at 70 s during a load therefore skips it, and the next refresh can come only after
            // another minute.
            if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
                lastRefreshTime = System.currentTimeMillis();

                Log.i(TAG, "start onRefresh");
                if(!loading) {
                    onRefresh();
                }
            } else {
                Log.i(TAG, "start onRefresh111");
            }
        }else {
            // Any other position marks the list as not visible, so onResume will not refresh it.
            liveVisible = false;
        }

    }

    private Timer timer = null;
    int pollIntervalMs = 60*1000;
    /**
     * Any earlier timer is stopped first, so only one runs at a time. The first tick comes after 1
     * s and then every 60 s. Ticks run on the Timer thread, so they post message 0 to the
     * main-thread handler instead of calling onRefresh directly.
     */
    public void startPolling()
    {
        stopPolling();
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.sendEmptyMessage(0);
            }
        } , 1000, 60 * 1000);
    }

    /**
     * Cancels and drops the timer; calling it again when no timer exists does nothing.
     */
    public void stopPolling()
    {
        try
        {
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
        try {
            // Refreshes on resume only if the live tab was last reported visible and nothing is
            // loading. There is no one-minute limit on this path.
            if(liveVisible && !loading) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Message 0 is posted by the polling timer and triggers a refresh on the main thread
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A tick that arrives while loading is skipped rather than queued.
            switch (msg.what) {
                case 0:
                    if (!loading)
                        onRefresh();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inner class, so it reads the fragment's screenWidth and TAG.
     */
    public class LiveListInfoViewHolder extends BaseRecyclerViewHolder<LiveListInfo>
    {
        @BindView(R.id.img_cover)
        public ImageView imgCover;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.img_head)
        public CircleImageView imgHead;
        @BindView(R.id.txt_age_sex_women)
        public RoundButton  txtAgeSexWomen;
        @BindView(R.id.txt_age_sex_men)
        public RoundButton  txtAgeSexMen;
        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber;
        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity;
        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation;
        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle;
        @BindView(R.id.txt_live_type)
        public TextView txtLiveType;
        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.txt_living)
        public TextView txtLiving;


        public LiveListInfoViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.item_live_list_info);

            // Looks up the row's views from the inflated item layout.
            imgCover = findView(R.id.img_cover);
            txtNickname = findView(R.id.txt_nickname);
            imgHead = findView(R.id.img_head);
            txtAgeSexWomen = findView(R.id.txt_age_sex_women);
            txtAgeSexMen = findView(R.id.txt_age_sex_men);
            txtLiveNumber = findView(R.id.txt_live_number);
            txtLocationCity = findView(R.id.txt_location_city);
            layoutLocation = findView(R.id.layout_location);
            txtLiveTitle = findView(R.id.txt_live_title);
            txtLiveType = findView(R.id.txt_live_type);

        }

        @Override
        public void setData(LiveListInfo obj)
        {
            bindItem(obj);
        }

        /**
         * Fills one row from a LiveListInfo and sets click handlers that capture this item. Any
         * exception is only logged and stops the rest of the binding for this row; for example, a
         * null type stops it before the text fields are filled.
         */
        public void bindItem(final LiveListInfo info) {

            Log.i("LiveListInfoViewHolder", "position" + getAdapterPosition());
            try {
                // Loads the avatar without the memory cache, with the transformed result cached on
                // disk and head_default shown on error.
                Glide.with(getContext())
                        .load(info.header)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);
                // Type "1" is shown as a replay using video_cover_url, and type "0" as a live room
                // using cover_img. Any other type leaves the label and cover unchanged. Covers are
                // sized to the screen width by three quarters of it, so a 1080 px screen gives
                // 1080 × 810.
                if (info.type.equals("1")){
                    txtLiveType.setText("回放");
                    Glide.with(getContext())
                            .load(info.video_cover_url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .override(screenWidth,screenWidth * 3 /4 )
                            .error(R.drawable.head_default)
                            .into(imgCover);

                }else if (info.type.equals("0")){
                    txtLiveType.setText("直播中");
                    Glide.with(getContext())
                            .load(info.cover_img)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .override(screenWidth,screenWidth * 3 /4 )
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(imgCover);
                }

                // Missing text is set to an empty string so that a reused holder does not show a
                // value from an earlier row.
                if (!StringUtils.isEmpty(info.nick_name)) {
                    txtNickname.setText(info.nick_name);
                } else {
                    txtNickname.setText("");
                }

                if (!StringUtils.isEmpty(info.look_num)) {
                    txtLiveNumber.setText(info.look_num);
                } else {
                    txtLiveNumber.setText("");
                }

                // Sex "1" shows the men badge and "2" the women badge, each holding the age. Any
                // other value, or an empty one, leaves both badges as they were.
                if (!StringUtils.isEmpty(info.sex)) {
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(info.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(info.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(info.title)) {
                    txtLiveTitle.setText(info.title);
                } else {
                    txtLiveTitle.setText("");
                }

                // The whole location block is hidden when the area is empty.
                if (!StringUtils.isEmpty(info.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(info.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }

                // Opens the host's profile, using anchor as the user id and header as the photo.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = info.anchor;
                        otherUserInfoReqParam.midleheadpho = info.header;
                        ActivityNavigator.startOtherUserInfoActivity("", LiveListInfoViewHolder.this.getContext(), otherUserInfoReqParam);
                    }
                });

                // Type "0" opens the live room and "1" opens the replay; any other type does
                // nothing on tap.
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info.type.equals("0")) {
                            LiveNavigator.openZegoLive(getActivity(), info, false);
                        } else if (info.type.equals("1")) {
                            LiveNavigator.openPlayback(getActivity(), info, false);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }

        }

    }

}
