/*
 * Shows a bottom-anchored dialog listing a live room's online audience, fetched page by page from
 * LiveRoomApi into a BaseRecyclerAdapter. onCreate sizes the window and calls initView, which
 * wires the list, its error and empty views and a scroll listener, then starts the first load
 * through onRefresh. onRefresh works out anchor and room_id and stores them in fields; loadMore
 * reuses those fields and advances requestParam.pagenum, so it depends on onRefresh having run
 * first. The loadingMore flag is shared by both loaders and the scroll listener so that scrolling
 * starts at most one page request at a time. LiveOnlineMemberViewHolder draws each row.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.DataCallback;
import unnamed.ActivityLifecycleHelper;
import unnamed.LiveRoomApi;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.ScreenUtil;

/**
 *
 * 在线观众
 */
public class OnlineMemberListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener{

    Unbinder unbinder;

    EasyRecyclerView recyclerView;
    View errorView;
    TextView unusedTextView;
    View emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;


    String TAG = getClass().getSimpleName();


    private BaseRecyclerAdapter<LiveOnlineMemberEntity> adapter;

    // 累计滑动距离，超过十个条目高度时清理缓存
    private int swipeUpDistance = 0;
    /**
     * Holds the positive dy values added up by onScrolled, while swipeUpDistance holds the
     * negative ones as absolute values; each resets to 0 once it passes the ten-row threshold.
     */
    private int pullDownDistance = 0;

    private Context mContext;
    /**
     * Replaced by each successful refresh with the response list, then appended to by loadMore, so
     * it tracks what the adapter shows.
     */
    private List<LiveOnlineMemberEntity> items = new ArrayList<>();
    /**
     * The same request object goes to every call: onRefresh sets pagenum to 0, loadMore increments
     * it, and a failed page decrements it.
     */
    private LiveOnlineMemberEntityReqParam requestParam = new LiveOnlineMemberEntityReqParam();
    /**
     * True while a request is pending, which stops the scroll listener from starting another page;
     * the response callbacks set it back to false.
     */
    private boolean loadingMore;

    /**
     * Set by onRefresh and reused as-is by loadMore, so later pages query the same anchor and
     * room.
     */
    String anchor;
    String room_id;

    /**
     * Empty unless the three-argument constructor is used; a non-empty value replaces the room id
     * from LiveConstants in onRefresh.
     */
    private String zegoRoomId = "";


    public OnlineMemberListDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }
    public OnlineMemberListDialog(Context context, int themeResId,String zegoRoomId) {
        super(context, themeResId);
        mContext = context;
        this.zegoRoomId = zegoRoomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout params are read only after setContentView, which
        // attaches MATCH_PARENT params through the window.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.live_online_member_list, null);
        setContentView(view);
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        // Full screen width and 60% of screen height, e.g. 1920 px tall gives (int)(1920 * 0.6) =
        // 1152 px.
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(mLayoutParams);
        // Anchors the window to the bottom edge with the slide animation style, and lets a tap
        // outside dismiss it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
    }


    void initView(){


        recyclerView = (EasyRecyclerView)findViewById(R.id.recyclerView);
        adapter = new BaseRecyclerAdapter<LiveOnlineMemberEntity>(mContext) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

                return new LiveOnlineMemberViewHolder(parent);


            }
        };

        // Both showing and clicking the error footer call resumeMore on the adapter.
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


        // The error and empty views belong to EasyRecyclerView; their inner views are found here
        // so the empty state can show its own image and text.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("观众期待更精彩的直播~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // The reload button restarts from page 0 rather than retrying the failed page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onRefresh();

            }
        });

        // Shows the progress view until the first data or error arrives.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(layoutManager);
        final ColorDividerDecoration divider = new ColorDividerDecoration(Color.parseColor("#e6e6e6"), ScreenUtil.dpToPx(mContext,0.3f),
                ScreenUtil.dpToPx(mContext,20),10);
        divider.setDrawHeaderFooter(true);
        divider.setDrawLastItem(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.addItemDecoration(divider);

        recyclerView.setRefreshListener(this);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //加载更多
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is within two of the end while scrolling toward
                // it; e.g. with 20 items, lastPosition 18 or 19 and dy > 0 triggers it.
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0) {
                    // loadingMore is set only after loadMore returns; callbacks run later, so the
                    // flag is already true when a response clears it.
                    if(loadingMore){
                        Logger.d("ignore manually update!");
                    }else{
                        loadMore();
                        loadingMore = true;
                    }
                }

                // The threshold is ten times the height of the first attached child, e.g. 10 x 60
                // px rows gives 600 px. getChildAt(0) is null when no rows are attached, so the
                // check is skipped then.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int height = firstChild.getHeight()*10;
                if(dy > 0){
                    pullDownDistance = pullDownDistance + Math.abs(dy);
                }else {
                    swipeUpDistance = swipeUpDistance + Math.abs(dy);
                }
                // Once either running total passes the threshold it resets to 0 and the memory
                // cache is cleared, so clearing happens about once per ten rows scrolled in each
                // direction.
                if(pullDownDistance > height){
                    pullDownDistance = 0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
                if(swipeUpDistance > height){
                    swipeUpDistance = 0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
            }
        });

        // First load of page 0 as soon as the views are ready.
        onRefresh();

    }
    @Override
    public void onMoreShow() {
    }


    //刷新方法
    @Override
    public void onMoreClick() {
        // Clicking the load-more footer reloads the whole list from page 0 rather than fetching
        // the next page.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        //手动刷新的话忽略下面的加载更多

        loadingMore = true;


        // A refresh always restarts paging; setting loadingMore first keeps the scroll listener
        // from asking for page 1 before page 0 returns.
        requestParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }



        // Without zegoRoomId, a host uses its own user id and LiveConstants.roomId while a viewer
        // uses liveInfo's anchor and room_id; with zegoRoomId only the anchor differs by role and
        // the room is always zegoRoomId.
        if(StringUtils.isEmpty(zegoRoomId)){

            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
                room_id = "" + LiveConstants.roomId;

            }else {

                anchor = LiveConstants.liveInfo.anchor;
                room_id = LiveConstants.liveInfo.room_id;
            }

        }else {

            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();

            }else {

                anchor = LiveConstants.liveInfo.anchor;
            }
            room_id = zegoRoomId;
        }

        LiveRoomApi.getInstance().getOnlineMemberList(requestParam, "1", anchor, room_id, new DataCallback() {

            @Override
            public void onSuccess(Object object) {

                handleResponse((LiveOnlineMemberEntityReqParam) object);

            }

            public void handleResponse(LiveOnlineMemberEntityReqParam object) {

                if (object != null) {

                    // An empty first page drops the footers and sets the error footer before the
                    // empty view is shown below.
                    if (object != null && object.alldataList != null && object.alldataList.size() == 0) {
                        adapter.removeAllFooter();
                        adapter.setError(R.layout.view_adaptererror);
                        loadingMore = false;
                    }

                    Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (object.alldataList == null ? 0 : object.alldataList.size()));
                    // The recycler is shown and both lists are cleared, so a refresh replaces the
                    // content instead of adding to it.
                    recyclerView.showRecycler();
                    adapter.clear();
                    items.clear();
                    if (object == null || object.alldataList == null || object.alldataList.size() == 0) {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                    } else {

                        // items now refers to the response's own list, so later loadMore calls
                        // append into that list.
                        items = object.alldataList;
                        adapter.addAll(items);
                    }
                    loadingMore = false;
                }

            }

            @Override
            public void onFail(int errorType, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + errorType + "|mesage|" + message);
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                loadingMore = false;
            }
        });

    }

    //上拉加载更多
    public void loadMore() {
        // The page number moves forward before the request, so the callback deals with the new
        // page.
        requestParam.pagenum++;
        LiveRoomApi.getInstance().getOnlineMemberList(requestParam, "1", anchor, room_id, new DataCallback() {
            @Override
            public void onSuccess(Object object) {

                handleResponse((LiveOnlineMemberEntityReqParam) object);
            }

            public void handleResponse(LiveOnlineMemberEntityReqParam object) {

                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (object == null || object.alldataList == null ? 0 : object.alldataList.size()));
                // A null or empty page marks the end: footers are removed and the no-more footer
                // is shown.
                if (object == null || object.alldataList == null || object.alldataList.size() == 0) {

                    adapter.removeAllFooter();
                    loadingMore = false;
                    adapter.setNoMore(R.layout.view_nomore);

                } else {
                    // New rows go into both items and the adapter, keeping the two in step.
                    items.addAll(object.alldataList);
                    adapter.addAll(object.alldataList);
                    loadingMore = false;

                }

            }

            @Override
            public void onFail(int errorType, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + errorType + "|mesage|" + message);
                // A failed page rolls pagenum back, so a retry asks for the failed page again.
                requestParam.pagenum--;
                adapter.removeAllFooter();
                adapter.setError(R.layout.view_adaptererror);
                loadingMore = false;

            }
        });
    }



    /**
     * Binds one audience row: avatar, display name and a gender badge that shows the age.
     */
    public class LiveOnlineMemberViewHolder extends BaseRecyclerViewHolder {

        /**
         * Field initializers run after the super constructor has returned, so these lookups happen
         * after the row layout has been passed to BaseRecyclerViewHolder.
         */
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) findViewById(R.id.riv_headpho);


        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findViewById(R.id.nickname);
        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) findViewById(R.id.tv_lady);
        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) findViewById(R.id.tv_man);

        public LiveOnlineMemberViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.live_online_member_item);
        }

        @Override
        public void setData(Object data) {

            bindEntity((LiveOnlineMemberEntity) data);
        }

        public void bindEntity(LiveOnlineMemberEntity entity) {

            try {

                // Loads the avatar as a bitmap with memory and full disk caching, and shows
                // head_default if loading fails.
                Glide.with(getContext()).load(entity.headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);

                // Falls back to the user id when the nickname is null or empty.
                if (StringUtils.isEmpty(entity.nickName)){

                    nickname.setText(entity.userId);

                }else {
                    nickname.setText(entity.nickName);
                }

                // Only sex "1" shows the man badge; any other value, including null or empty,
                // shows the lady badge.
                if (!StringUtils.isEmpty(entity.sex) && entity.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);

                    // An empty age or "0" leaves the badge text blank, so only a real age is
                    // shown.
                    if (!StringUtils.isEmpty(entity.age)&&!entity.age.equals("0")) {
                        tvMan.setText( entity.age);
                    } else {
                        tvMan.setText("");
                    }

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(entity.age)&&!entity.age.equals("0")) {
                        tvLady.setText( entity.age);
                    } else {
                        tvLady.setText("");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"setData exception = "+e.toString());
            }
        }

    }
}
