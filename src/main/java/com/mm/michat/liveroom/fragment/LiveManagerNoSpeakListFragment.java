/*
 * Shows a paged list of room members fetched with getRemovedMemberList for the current user and
 * LiveConstants.roomId, and lets each row revoke that member's entry. onRefresh resets
 * reqParam.pagenum to 0 and replaces the adapter's contents. loadMore is started by the scroll
 * listener near the end of the list; it moves to the next page and appends the rows. The isLoading
 * flag is shared by the scroll listener and both request paths, so scrolling starts only one page
 * request at a time. A row's revoke area calls revokeNoSpeak, which removes that row by userid and
 * posts a LiveNoSpeakEvent.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.DataCallback;
import unnamed.ActivityLifecycleHelper;
import unnamed.RefreshFriendEvent;
import unnamed.LiveNoSpeakEvent;
import unnamed.LiveRoomApi;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ScreenUtil;

/**
 * Acts as its own swipe-refresh listener and as the adapter's load listener; the adapter, request
 * parameter and loading flag are fields shared by all the callbacks below.
 */
public class LiveManagerNoSpeakListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    String TAG = LiveManagerNoSpeakListFragment.class.getSimpleName();
    View emptyView;
    private BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo> adapter;
    View errorView;
    TextView tvEmpty;
    ImageView ivEmpty;
    RoundButton reloadButton;
    /**
     * Pixels scrolled down and up since the last memory-cache clear; each counter goes back to 0
     * once it passes ten first-row heights in onScrolled.
     */
    private int scrollUpDistance = 0;
    private int scrollDownDistance = 0;
    /**
     * Sent as the type argument of both the list request and the revoke request; nothing in this
     * class assigns it again.
     */
    private String type = "1";
    /**
     * Copy of the rows on screen: replaced by the refreshed page in onRefresh and appended to in
     * loadMore.
     */
    private List<LiveNoSpeakAndRemoveInfo> dataList = new ArrayList<>();
    /**
     * One request object reused for every page; its pagenum field picks the page, and a refresh
     * sets it back to 0.
     */
    private LiveRemoveMemberReqParam reqParam = new LiveRemoveMemberReqParam();
    /**
     * Stops the scroll listener from starting a second loadMore. onRefresh and the scroll listener
     * set it, and a finished request clears it.
     */
    private boolean isLoading;
    Unbinder unbinder;

    /**
     * Builds the fragment with an empty argument bundle; this class reads no arguments back.
     */
    public static LiveManagerNoSpeakListFragment newInstance() {

        Bundle args = new Bundle();
        LiveManagerNoSpeakListFragment fragment = new LiveManagerNoSpeakListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.live_no_speak_fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Registration here pairs with the unregister in onDestroy, so subscriptions last for the
        // fragment's whole life and not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view from the base class; the Unbinder is kept so
        // onDestroyView can release those bindings.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater,container,savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        // Every row uses LiveRemoveInfoViewHolder, whatever the viewType.
        adapter = new BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };
        // A click on the error row and an empty-view retry both resume the adapter's paused
        // load-more.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
            @Override
            public void onErrorClick() {
                LiveManagerNoSpeakListFragment.this.adapter.resumeMore();
            }

            public void onEmptyRetry() {
                LiveManagerNoSpeakListFragment.this.adapter.resumeMore();
            }
        });
        // Customises the list's built-in error and empty views: the error view's reload button
        // runs a full refresh, and the empty view gets its own image and text.
        errorView = this.recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = this.recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("直播间很和谐哦~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();


            }
        });
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(wrapper);
        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(
                Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(getActivity(), 0.3f),
                ScreenUtil.dpToPx(getActivity(), 20f),
                10);
        // The divider is also drawn after the last item but not around the header or footer.
        colorDividerDecoration.setDrawLastItem(true);
        colorDividerDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(colorDividerDecoration);
        recyclerView.addItemDecoration(colorDividerDecoration);


        // Pull-to-refresh calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page when nearing the end of the list while scrolling down
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // For example, with 20 items a downward scroll that makes index 18 (20 - 2)
                    // visible starts a load. Later scroll events that come before the answer see
                    // isLoading and are ignored.
                    if (isLoading) {
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        isLoading = true;
                    }
                }

                // Scroll distances are measured against the height of the first attached child;
                // with no children nothing is counted.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int scalchange = firstChild.getHeight();
                // The limit is ten of those heights. For example, a 120px first row means 1200px
                // of scrolling in one direction before the cache is cleared.
                int scalNum = scalchange * 10;
                // recyclerView 向上滑动
                if (dy > 0) {
                    // A positive dy scrolls down and adds to scrollDownDistance; a zero or
                    // negative dy adds its size to scrollUpDistance.
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                // Clear the image cache after scrolling about ten item heights
                if (scrollDownDistance > scalNum) {
                    scrollDownDistance = 0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(LiveManagerNoSpeakListFragment.this.getContext());
                }
                if (scrollUpDistance > scalNum) {
                    scrollUpDistance = 0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(LiveManagerNoSpeakListFragment.this.getContext());
                }


            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (!isDetached() && isHidden()) {
            }
        }

    }

    @Override
    protected void initData() {
        // The first page loads as soon as the base class asks for data.
        onRefresh();

    }


    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start a loadMore while page 0 is
        // still loading.
        isLoading = true;
        // Every refresh starts again from page 0 and drops any page count that loadMore reached.
        reqParam.pagenum = 0;
        if (recyclerView != null)
            recyclerView.showProgress();

        // The room id goes out as a string, built by appending an empty string to
        // LiveConstants.roomId.
        LiveRoomApi.getInstance().getRemovedMemberList(reqParam, UserSession.getUserid(),
                LiveConstants.roomId + "",type, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback's data is cast to LiveRemoveMemberReqParam, whose
                        // alldataList holds the rows of the returned page.
                        onListLoaded((LiveRemoveMemberReqParam) data);
                    }

                    public void onListLoaded(LiveRemoveMemberReqParam data) {
                        Log.i(TAG, "onRefresh getLiveListData onSuccess " + "data = "
                                + (data != null && data.alldataList != null ? data.alldataList.size() : 0));


                        // Results that arrive after the activity is finishing or the view is
                        // gone are dropped, and isLoading stays true in that case.
                        if (getActivity() != null && !getActivity().isFinishing() && recyclerView != null) {
                            recyclerView.showRecycler();
                            // Both the adapter and dataList are cleared first, so the refreshed
                            // rows replace the old ones instead of following them.
                            adapter.clear();
                            dataList.clear();

                            // A null result, a null list and an empty list all show the empty
                            // view.
                            if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                                if (recyclerView != null)
                                    recyclerView.showEmpty();
                            } else {

                                // dataList now points at the response's own list, so later
                                // loadMore appends go into that same list object.
                                dataList = data.alldataList;
                                adapter.addAll(dataList);
                            }
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {

                        Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);

                        // On a failed refresh pagenum stays at 0; load-more is paused and the
                        // adapter shows the error row.
                        adapter.pauseMore();

                        adapter.setError(R.layout.view_adaptererror);
                        isLoading = false;

                    }
                });

    }
    /**
     * Fetches the page after the current reqParam.pagenum and appends it. In this class only the
     * scroll listener calls it, and that listener sets isLoading.
     */
    public void loadMore() {
        // pagenum is incremented before the request and rolled back on failure, so after an error
        // the next attempt asks for the failed page again.
        reqParam.pagenum++;
        LiveRoomApi.getInstance().getRemovedMemberList(reqParam, UserSession.getUserid(),
                LiveConstants.roomId + "",type, new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onListLoaded((LiveRemoveMemberReqParam) data);
                    }

                    public void onListLoaded(LiveRemoveMemberReqParam data) {
                        Log.i(TAG, "onLoadMore getLiveListData onSuccess " + "data = "
                                + (data != null && data.alldataList != null ? data.alldataList.size() : 0));


                        // Results are ignored once the activity is gone or finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // An empty or missing page ends paging: load-more is paused and the
                            // no-more footer is set. pagenum keeps its new value, so if page 3
                            // comes back empty, pagenum stays 3.
                            if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                                adapter.pauseMore();
                                isLoading = false;
                                adapter.setNoMore(R.layout.view_nomore);
                            } else {
                                // New rows go into both dataList and the adapter so the two stay
                                // in step.
                                dataList.addAll(data.alldataList);
                                adapter.addAll(data.alldataList);
                                isLoading = false;
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String message) {

                        Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);

                        reqParam.pagenum--;
                        adapter.pauseMore();

                        adapter.setError(R.layout.view_adaptererror);
                        isLoading = false;

                    }
                });
    }


    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {
        // Clicking the more row reloads from page 0 instead of fetching the next page.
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
     * Sends the revoke for one member with the same user, room and type as the list requests; the
     * list changes only after the request succeeds.
     */
    void revokeNoSpeak(LiveNoSpeakAndRemoveInfo info){
        LiveRoomApi.getInstance().revokeNoSpeak(
                UserSession.getUserid(),
                LiveConstants.roomId + "",
                type,
                info.userid,
                new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG,"revoke onSuccess "  + data);

                // The row is found again by userid when the answer arrives, so the right row is
                // found even if rows moved while the request was pending. A missing row (-1) just
                // skips the removal.
                int position = findPosition(info.userid);
                if(position >= 0){
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.showToast("撤销成功");
                // Other subscribers get the revoked member's info through LiveNoSpeakEvent.
                EventBus.getDefault().post(new LiveNoSpeakEvent(info));
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG,"revoke onFail error = " + error +" message = " + message);
                ToastUtil.showToast(message);
            }
        });
    }
    /**
     * Scans the adapter's rows in order, comparing userid, and returns the first matching index or
     * -1. A null userId throws inside the try; the exception is printed and -1 is returned.
     */
    int findPosition(String userId) {
        try{
            for (int i = 0; i < adapter.getCount(); i++) {
                if (userId.equals(adapter.getAllData().get(i).userid)) {
                    return i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Non-static, so its click handler can call the fragment's revokeNoSpeak and log with the
     * fragment's TAG.
     */
    public class LiveRemoveInfoViewHolder extends BaseRecyclerViewHolder {


        /**
         * Field initialisers run after the super constructor has inflated the row layout, so
         * findView can locate each view when the holder is built.
         */
        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findView(R.id.img_head);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findView(R.id.txt_nickname);
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
        @BindView(R.id.txt_end_time)
        public TextView txtEndTime = (TextView) findView(R.id.txt_end_time);
        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke = (RelativeLayout) findView(R.id.layout_revoke);

        @Override
        public void setData(Object data) {
            // The cast relies on the adapter holding only LiveNoSpeakAndRemoveInfo rows, which its
            // type parameter requires.
            LiveNoSpeakAndRemoveInfo info = (LiveNoSpeakAndRemoveInfo) data;

            bindData(info);
        }


        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);

        }

        public void bindData(LiveNoSpeakAndRemoveInfo info) {

            try {


                // The avatar skips Glide's memory cache but keeps the transformed result on disk;
                // if loading fails, head_default is shown.
                Glide.with(getContext()).load(info.headpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);


                if (!StringUtils.isEmpty(info.nickname)) {
                    txtNickname.setText(info.nickname);

                } else {
                    txtNickname.setText("");
                }
                // A sex of "1" shows the men badge and "2" shows the women badge, each holding the
                // age. Any other value leaves the visibility of both badges unchanged.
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

                if (!StringUtils.isEmpty(info.punish_time)) {
                    txtEndTime.setText(info.punish_time);

                } else {
                    txtEndTime.setText("");
                }


                // The listener is set again on each bind so it captures this row's info.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revokeNoSpeak(info);
                    }
                });


            } catch (Exception e) {

                // Any exception during binding is only logged, so the row may be left partly
                // filled.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }


        }


    }
}
