/*
 * Shows a paged list of users for one relationship type ("all", "follow" or "follower"), with
 * pull-to-refresh, paging as the user scrolls, and a follow/unfollow toggle on each row. onRefresh
 * loads page 0 into the adapter and loadMore appends later pages. Both use one shared
 * FriendListParams and take turns through the loading flag. Rows are drawn by the inner
 * FriendInfoViewHolder, whose button calls followUser or unfollowUser; their success callbacks
 * rewrite that row's status and stamp lastFollowChangeTime. EventBus events, registered in
 * onCreate, either reload the list or mark one user as unfollowed, and the timestamp holds off
 * reloads for 200 ms after this fragment's own change.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.ActivityLifecycleHelper;
import unnamed.BottomPopup;
import unnamed.OtherUserInfoDb;
import unnamed.ActivityNavigator;
import unnamed.RefreshFollowerEvent;
import unnamed.RefreshFriendEvent;
import unnamed.FriendListParams;
import unnamed.FriendListLoader;
import unnamed.UserListItem;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ScreenUtil;

/**
 * The fragment is both the swipe layout's refresh listener and the adapter's load listener, so a
 * pull-down and a tap on the "more" footer both end up in onRefresh.
 */
public class FollowerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener {

    String TAG = FollowFragment.class.getSimpleName();
    View errorView;
    RoundButton btnReloading;
    private BaseRecyclerAdapter<UserListItem> adapter;
    /**
     * True while a page request is in flight; onScrolled checks it so loadMore is not fired twice,
     * and every success or failure callback sets it back to false.
     */
    private boolean loading;
    View emptyView;
    private BottomPopup bottomPopup;

    private int upScrollDistance = 0;   //上滑滚动距离
    private int downScrollDistance = 0; //下拉滚动距离

    /**
     * Local copy of the rows shown: onRefresh replaces it with the first page and loadMore appends
     * each later page to it.
     */
    private List<UserListItem> friendList = new ArrayList<UserListItem>();

    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Shared request state: onRefresh resets pagenum to 0 and sets type, and loadMore reuses the
     * same object, so later page requests carry the type from the last refresh.
     */
    private FriendListParams listParams = new FriendListParams();
    private FriendListLoader friendListLoader = new FriendListLoader();
    FollowRequest followService = new FollowRequest();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Relationship type read from the arguments in initView; it picks the empty-list text, goes
     * into every request and is compared with RefreshFriendEvent.getType().
     */
    private String type;

    /**
     * Stores the type under the "type" key that initView reads; initView calls type.equals, so a
     * fragment built without these arguments fails there.
     */
    public static FollowerFragment newInstance(String type) {
        Bundle args = new Bundle();
        FollowerFragment fragment = new FollowerFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the unregister in onDestroy, so both onEventBus
        // handlers stay subscribed for the fragment's whole life, not just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {

        // Requires arguments set by newInstance; without a "type" entry this is null and the
        // equals calls below throw.
        type = getArguments().getString("type");

        adapter = new BaseRecyclerAdapter<UserListItem>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Error footer for paging failures; loadMore's onFail switches the adapter to it, and both
        // its appearance and a tap on it resume paging.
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
        // The full-page error and empty views belong to the EasyRecyclerView; their inner widgets
        // are looked up once here and customised for this type.
        errorView = recyclerView.getErrorView();
        btnReloading = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        // One message is set for each of the three known types; any other type keeps whatever text
        // the layout provides.
        if (type.equals("all")) {
            tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
        }

        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的朋友哦~");
        }

        if (type.equals("follower")) {
            tvEmpty.setText("还没有关注您的朋友哦~");
        }


        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Retry on the full-page error view restarts from page 0 instead of asking again for a
        // failed later page.
        btnReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Divider sizes are converted from dp to pixels for this screen; the divider is also drawn
        // after the last row but not around header or footer views.
        ColorDividerDecoration decoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20), 10);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging fires only on a downward scroll (dy > 0) once the last visible position
                // is within two of the end. Example: with 20 items, itemCount-2 = 18, so it fires
                // when row 18 or 19 is visible. The loading flag blocks repeats until the
                // request's callback clears it.
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount()-2  && dy > 0) {
                    if (loading) {
                        Logger.d("ignore manually update!");
                    } else {
                        loadMore();
                        loading = true;
                    };
                }

                // Skips when no child is laid out, and assumes every row is as tall as the
                // first one.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) return;
                int itemH = firstChild.getHeight();
                // The cache threshold is ten row heights of scroll added up in one direction. With
                // 120 px rows, maxDis is 1200 px: once one counter passes that, the memory cache
                // is cleared and that counter goes back to 0.
                int maxDis = itemH * 10;

                // Each direction keeps its own counter, so small scrolls back and forth only reach
                // the threshold when one side's total passes it; a dy of 0 adds nothing.
                if(dy>0) {
                    //上拉
                    downScrollDistance += Math.abs(dy);
                }else {
                    //下拉
                    upScrollDistance += Math.abs(dy);
                }

                if(downScrollDistance>maxDis) {
                    downScrollDistance=0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
                if(upScrollDistance>maxDis) {
                    upScrollDistance=0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
            }
        });

    }

    /**
     * Reloads the list when a refresh event names this fragment's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {

        // On API 18 and later, a detached or hidden fragment ignores the event; on older versions
        // this check is skipped.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (isDetached() || isHidden())) {
            return;
        }

        // Events that arrive within 200 ms of this fragment's own follow or unfollow success are
        // skipped, since setFollowStatus has already updated the row. Example: success at t = 5000
        // ms and an event at 5150 gives 150 < 200, so no reload; an event at 5300 calls onRefresh
        // if the types match.
        if (System.currentTimeMillis() - lastFollowChangeTime < 200) {
            Log.i(TAG, " current page");
        } else {

            //change ui:  refresh by get data
            if (event.getType().equals(type)) {
                onRefresh();
            }


            Log.i(TAG, " other page");
        }

    }

    /**
     * Marks one user as unfollowed in place, using the userId carried by the event, without a
     * network reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFollowerEvent event) {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (isDetached() || isHidden())) {
            return;
        }

        Log.i(TAG, "RefreshFollowerEvent user");

        String userId = event.userId;

        markUnfollowed(userId);

    }

    /**
     * If userId is absent, mUserInfo3 stays null and no row is updated; the catch swallows any
     * resulting exception.
     */
    void markUnfollowed(String userId) {
        try {
            UserListItem mUserInfo3 = null;

            int index = -1;
            // index counts every item visited, so after the break it is the matched row's position
            // in the adapter data.
            for (UserListItem item : adapter.getAllData()) {
                index++;
                if (item.userid.equals(userId)) {
                    mUserInfo3 = item;
                    mUserInfo3.status = "0";
                    break;
                }
            }

            if (mUserInfo3 != null) {
                adapter.update(mUserInfo3, index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        Log.i(TAG, "initData");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Set before the request so scroll-triggered loadMore waits until the first page has
        // arrived.
        loading = true;
        // Page numbering restarts at 0, and loadMore increments from here.
        listParams.pagenum = 0;
        listParams.type = type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        friendListLoader.getFriendList(listParams, new DataCallback() {
            @Override public void onSuccess(Object o) {
                handleResult((FriendListParams) o);
            }

            public void handleResult(FriendListParams result) {
                // The callback may run after the activity has finished; returning early keeps it
                // from touching that activity's views.
                if (getActivity() == null || getActivity().isFinishing()) return;

                recyclerView.showRecycler();

                // Both the adapter and friendList are emptied before adding, so a refresh never
                // duplicates rows.
                adapter.clear();
                friendList.clear();

                // A null result, a null list or an empty list all show the empty view, with the
                // text chosen for this type in initView.
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {

                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }

                } else {
                    // friendList now refers to the result's own list, which loadMore later appends
                    // to.
                    friendList = result.alldataList;
                    adapter.addAll(friendList);
                }

                loading = false;
            }

            @Override public void onFail(int error, String message) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                if (recyclerView != null) {
                    recyclerView.showError();
                }

                loading = false;
            }
        });
    }

    /**
     * The page number is incremented before the request and rolled back on failure, so a retry
     * after an error asks for the same page again.
     */
    public void loadMore() {
        listParams.pagenum++;

        friendListLoader.getFriendList(listParams, new DataCallback() {
            @Override public void onSuccess(Object o) {
                handleResult((FriendListParams) o);
            }

            public void handleResult(FriendListParams result) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                // A non-empty page is appended to both friendList and the adapter. An empty or
                // null page ends paging with the no-more footer, and pagenum stays at that empty
                // page's number.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    friendList.addAll(result.alldataList);
                    adapter.addAll(result.alldataList);
                    loading = false;
                } else {
                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override public void onFail(int error, String message) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                listParams.pagenum--;
                loading = false;
            }
        });
    }

    /**
     * Nothing happens when the footer appears; paging is driven by onScrolled instead.
     */
    @Override
    public void onMoreShow() {

    }

    /**
     * Tapping the adapter's more footer reloads from page 0 rather than fetching the next page.
     */
    @Override
    public void onMoreClick() {
        onRefresh();
    }

    /**
     * Overridden only to log; the value from the superclass is returned unchanged.
     */
    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
    }

    /**
     * Sends an unfollow request for a row's user; a null userId returns without any request.
     */
    void unfollowUser(final String userId) {
        if (userId == null) return;

        // Each call makes a new FollowRequest; the followService field is not used here.
        FollowRequest followService = new FollowRequest();
        followService.cancelFollow(userId, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Stamped first, so the 200 ms window in the RefreshFriendEvent handler starts at
                // this success.
                lastFollowChangeTime = System.currentTimeMillis();
                setFollowStatus(userId, false);
                OtherUserInfoDb.updateFollow(userId, "N");

                ToastUtil.showToast("取消关注成功");
            }

            @Override
            public void onFail(int error, String message) {
                // A server message is shown as it is; only a null message is replaced by the
                // default failure text.
                if (message == null) {
                    message = "取消关注失败";
                    ToastUtil.showToast(message);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Works like unfollowUser but sets status "1" and stores "Y". On failure it always shows the
     * fixed failure text and ignores the server message.
     */
    void followUser(String userId) {
        if (userId == null) return;

        FollowRequest followService = new FollowRequest();
        followService.follow(userId, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                lastFollowChangeTime = System.currentTimeMillis();

                setFollowStatus(userId, true);
                OtherUserInfoDb.updateFollow(userId, "Y");

                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showToast("关注失败");
            }
        });
    }


    /**
     * Same lookup as markUnfollowed, but passes null at the last index when no row matches; "1"
     * means followed.
     */
    void setFollowStatus(final String userId, boolean follow) {
        try {
            UserListItem mUserInfo3 = null;

            int index = -1;
            for (UserListItem item : adapter.getAllData()) {
                index++;
                if (item.userid.equals(userId)) {
                    mUserInfo3 = item;
                    if (follow) {
                        mUserInfo3.status = "1";
                    } else {
                        mUserInfo3.status = "0";
                    }
                    break;
                }
            }

            adapter.update(mUserInfo3, index);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       将所有数据标记为"1"
     */
    void markAllFollowed(FriendListParams result) {
        try {

            if (result != null && result.alldataList != null) {
                for (UserListItem userInfo3 : result.alldataList) {
                    userInfo3.status = "1";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    过滤未关注的用户
     */
    boolean filterFollowed() {
        try {

            if (adapter.getAllData().size() > 0) {
                List<UserListItem> newList = new ArrayList<UserListItem>();

                for (UserListItem item : adapter.getAllData()) {
                    if (item.status.equals("1")) {
                        newList.add(item);
                    }
                }

                adapter.clear();
                adapter.addAll(newList);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Time in ms of the last successful follow or unfollow from this fragment. It is 0 until then,
     * so the first RefreshFriendEvent is never held off.
     */
    private long lastFollowChangeTime = 0;

    /**
     * Uses the male icon for sex "1" and the female icon for anything else; a null sex throws at
     * equals, and the catch leaves the button untouched.
     */
    void setGenderIcon(RoundButton roundButton, String sex, String age) {

        try {
            Drawable drawable;

            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // With no age text the badge shows only the icon, so the right padding drops to 0 px;
            // otherwise both sides get 5 px.
            if (StringUtils.isEmpty(age) || age.equals("0")) {
                roundButton.setPadding(5, 0, 0, 0);
            } else {
                roundButton.setPadding(5, 0, 5, 0);
            }
            roundButton.setCompoundDrawables(drawable, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row of the list, created by the adapter built in initView and bound through setData for
     * each UserListItem.
     */
    public class FriendInfoViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.riv_headpho) public CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho) public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname) public TextView nickname;
        @BindView(R.id.tv_lady) public RoundButton tvLady;
        @BindView(R.id.tv_man) public RoundButton tvMan;
        @BindView(R.id.tv_face_auth) public RoundButton tvFaceAuth;
        @BindView(R.id.txt_signature) public TextView txtSignature;
        @BindView(R.id.layout_itme) public RelativeLayout layoutItme;

        @BindView(R.id.iv_icon_follow)
        public ImageView ivIconFollow;

        @BindView(R.id.tv_follow)
        public TextView tvFollow;

        @BindView(R.id.ll_follow)
        public LinearLayout llFollow;

        public FriendInfoViewHolder(ViewGroup itemView) {
            // super inflates item_follow_info into the parent; the fields are then filled with
            // findView, separately from the @BindView annotations.
            super(itemView, R.layout.item_follow_info);

            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);
            nickname = (TextView) findView(R.id.nickname);
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
            tvFaceAuth = (RoundButton) findView(R.id.tv_face_auth);
            txtSignature = (TextView) findView(R.id.txt_signature);
            layoutItme = (RelativeLayout) findView(R.id.layout_itme);

            ivIconFollow = (ImageView) findView(R.id.iv_icon_follow);
            tvFollow = (TextView) findView(R.id.tv_follow);
            llFollow = (LinearLayout) findView(R.id.ll_follow);
        }

        @Override
        public void setData(Object data) {
            // The adapter passes plain Objects; the cast assumes every item is a UserListItem.
            bindData((UserListItem) data);
        }

        public void bindData(final UserListItem info) {

            Log.i("FriendInfoViewHolder", "position" + getDataPosition());

            try {

                //Image
                Glide.with(getContext()).load(info.smallheadpho)
                        .asBitmap()
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);

                //Nick name
                if (!StringUtils.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }

                //Age
                if (!StringUtils.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    } else {
                        tvMan.setText("");
                    }

                    setGenderIcon(tvMan, info.sex, info.age);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    } else {
                        tvLady.setText("");
                    }

                    setGenderIcon(tvLady, info.sex, info.age);
                    //face auth
                    if (!StringUtils.isEmpty(info.verify) && info.verify.equals("0")) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (!StringUtils.isEmpty(info.verify) && info.verify.equals("1")) {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    } else {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                }

                //memotext
                if (!StringUtils.isEmpty(info.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(info.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }

                //follow
                if (!StringUtils.isEmpty(info.status) && info.status.equals("1")) {
                    tvFollow.setText("已关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                    tvFollow.setTextColor(getContext().getResources()
                            .getColor(R.color.TextColorFinal));
                } else {
                    tvFollow.setText("关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                    tvFollow.setTextColor(getContext().getResources()
                            .getColor(R.color.trendfollow));
                }

                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        // Reads status at click time, so a row updated by setFollowStatus toggles
                        // correctly even without rebinding. A null status counts as not followed.
                        if ("1".equals(info.status)) {
                            unfollowUser(info.userid);
                        } else {
                            followUser(info.userid);
                        }
                    }
                });

                // Tapping the whole row opens the user's profile through the fragment's activity.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ActivityNavigator
                                .startUserInfoActivity(FollowerFragment.this.getActivity(),
                                        info.userid);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
