/*
 * Shows a paged list of users for one list type, read from the "type" argument, with
 * pull-to-refresh, scroll-triggered page loading and a follow toggle on each row. initView builds
 * the adapter, the empty and error views and the scroll listener; initData then calls onRefresh,
 * which requests page 0 and replaces the rows, while loadMore appends later pages through the same
 * requestParams object. The loading flag is set before or right after a request starts and is
 * cleared in its callbacks, so the scroll listener does not start overlapping page loads. Follow
 * and unfollow clicks call the network, patch the matching row in place and stamp lastFollowTime,
 * so a RefreshFriendEvent arriving within 200 ms does not reload the list.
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

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.ColorDividerDecoration;
import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityNavigator;
import unnamed.BottomPopup;
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.FriendListLoader;
import unnamed.FriendListParams;
import unnamed.Logger;
import unnamed.OtherUserInfoDb;
import unnamed.RefreshFollowerEvent;
import unnamed.RefreshFriendEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserListItem;
import unnamed.ScreenUtil;

public class FollowFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener
{
    /**
     * Row holder for one UserListItem. Each field is looked up with findView when the holder is
     * constructed, so the views exist before any BindView binding runs.
     */
    public class FriendInfoViewHolder extends BaseRecyclerViewHolder
    {
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);

        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);

        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findView(R.id.nickname);

        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) findView(R.id.tv_lady);

        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) findView(R.id.tv_man);

        @BindView(R.id.tv_face_auth)
        public RoundButton tvFaceAuth = (RoundButton) findView(R.id.tv_face_auth);

        @BindView(R.id.txt_signature)
        public TextView txtSignature = (TextView) findView(R.id.txt_signature);

        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme = (RelativeLayout) findView(R.id.layout_itme);

        // follow
        @BindView(R.id.iv_icon_follow)
        public ImageView ivIconFollow = (ImageView) findView(R.id.iv_icon_follow);

        @BindView(R.id.tv_follow)
        public TextView tvFollow = (TextView) findView(R.id.tv_follow);

        @BindView(R.id.ll_follow)
        public LinearLayout llFollow = (LinearLayout) findView(R.id.ll_follow);

        public FriendInfoViewHolder(ViewGroup parent)
        {
            // Field initializers run right after this super call returns, so the findView lookups
            // above see the views of the item_follow_info layout passed here.
            super(parent, R.layout.item_follow_info);
        }

        @Override
        public void setData(Object data)
        {
            // The adapter passes rows in as Object; a value that is not a UserListItem throws
            // ClassCastException here, before bind's try block can catch it.
            bind((UserListItem) data);
        }

        public void bind(UserListItem info)
        {
            Log.i("FriendInfoViewHolder", "position" + getAdapterPosition());
            // Any exception thrown while filling the row is printed and swallowed, and views not
            // yet reached keep what an earlier bind set.
            try
            {
                Glide.with(getContext()).load(info.smallheadpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);

                if (!StringUtils.isEmpty(info.nickname))
                {
                    nickname.setText(info.nickname);
                }
                else
                {
                    nickname.setText("");
                }

                // Sex "1" selects the man badge and always hides the face-auth badge; any other
                // value, including empty or null, takes the lady branch.
                if (!StringUtils.isEmpty(info.sex) && info.sex.equals("1"))
                {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);

                    // An empty age or "0" clears the badge text so only the gender icon shows;
                    // setGenderDrawable trims the right padding to match.
                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0"))
                    {
                        tvMan.setText(info.age);
                    }
                    else
                    {
                        tvMan.setText("");
                    }

                    setGenderDrawable(tvMan, info.sex,info.age);
                }
                else //女的
                {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0"))
                    {
                        tvLady.setText(info.age);
                    }
                    else
                    {
                        tvLady.setText("");
                    }

                    setGenderDrawable(tvLady, info.sex,info.age);

                    //设置验证
                    if (!StringUtils.isEmpty(info.verify) && info.verify
                            .equals("0"))
                    {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                    else if (!StringUtils.isEmpty(info.verify) && info.verify
                            .equals("1"))
                    {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(info.memotext))
                {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(info.memotext);
                }
                else
                {
                    txtSignature.setVisibility(View.GONE);
                }

                // 判断是否有关注
                if(!StringUtils.isEmpty(info.status) && info.status.equals("1"))
                {
                    tvFollow.setText("已关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_followed);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_followed);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                }
                else
                {
                    tvFollow.setText("关注");
                    ivIconFollow.setImageResource(R.drawable.ic_trend_follow);
                    llFollow.setBackgroundResource(R.drawable.bg_trend_follow);
                    tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                }

                // The listener reads info.status when it is clicked, so a row marked "1" sends an
                // unfollow and any other status sends a follow request.
                llFollow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //取消关注
                        if ("1".equals(info.status))
                        {
                            unfollowUser(info.userid);
                        }
                        else
                        {
                            followUser(info.userid);
                        }
                    }
                });

                //用户信息详细
                layoutItme.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ActivityNavigator.startUserInfoActivity(getActivity(), info.userid);
                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private BaseRecyclerAdapter<UserListItem> adapter;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Pixels scrolled in each direction since the last memory-cache clear; each one is reset to 0
     * once it passes ten row heights.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    /**
     * Copy of the loaded rows: onRefresh points it at the first page's list, and loadMore appends
     * later pages to it.
     */
    private List<UserListItem> friendList = new ArrayList<>();

    /**
     * True while a page request is in flight; onRefresh and the scroll listener set it, and
     * callbacks clear it only after passing their activity check, so an early return leaves it
     * true.
     */
    private boolean loading;

    String TAG = FollowFragment.class.getSimpleName();

    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    RoundButton reloadButton;
    View emptyView;

    private String type;

    private BottomPopup helper;

    /**
     * Shared by onRefresh and loadMore: onRefresh resets pagenum to 0 and sets type, and loadMore
     * steps pagenum, so both requests read this one object.
     */
    private FriendListParams requestParams = new FriendListParams();
    private FriendListLoader friendModel = new FriendListLoader();

    FollowRequest followApi = new FollowRequest();

    /**
     * Time of the last successful follow or unfollow made from this fragment, checked in
     * onEventBus; 0 means none yet.
     */
    private long lastFollowTime = 0;

    /**
     * Stores the list type in the arguments bundle, which Android keeps when the fragment is
     * recreated; initView reads it back through getArguments.
     */
    public static FollowFragment newInstance(String type)
    {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();

        bundle.putString("type", type);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentView()
    {
        return R.layout.fragment_follow_list;
    }

    @Override public void onCreate( @Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole lifetime, including after onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void initView()
    {
        // type selects the empty-state text and the request type, and decides whether becoming
        // visible filters the rows; arguments must be set, as newInstance does.
        type = getArguments().getString("type");

        adapter = new BaseRecyclerAdapter<UserListItem>(getActivity())
        {
            @Override public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
            {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Both showing and tapping the footer error view call resumeMore on the adapter.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener()
        {
            @Override public void onErrorShow()
            {
                adapter.resumeMore();
            }

            @Override public void onErrorClick()
            {
                adapter.resumeMore();
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView =  recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        // Only "all", "follow" and "follower" set an empty-state message; any other type keeps the
        // layout's default text.
        if(type.equals("all"))
        {
            tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
        }
        if(type.equals("follow"))
        {
            tvEmpty.setText("还没有关注的朋友哦~");
        }
        if(type.equals("follower"))
        {
            tvEmpty.setText("还没有关注您的朋友哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Light grey divider; setDrawLastItem(true) also draws it under the final row, while
        // header and footer views get none.
        ColorDividerDecoration itemDecoration =
                new ColorDividerDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(getActivity(), 0.3f),
                        ScreenUtil.dpToPx(getActivity(), 20f),10);

        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);

        recyclerView.addItemDecoration(itemDecoration);
        //下拉刷新
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when scrolling down with the last visible row within two of the end, for
                // example once position 18 is visible with 20 items; dy > 0 keeps upward scrolls
                // and layout passes from loading.
                if ((layoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager()
                        .getItemCount() - 2) && dy > 0)
                {
                    // onScrolled fires many times during one fling, so loading blocks a second
                    // request while one is pending.
                    if (loading)
                    {
                        Logger.d("ignore manually update!");
                    } else
                    {
                        // start loading more
                        loadMore();
                        loading = true;
                    }
                }

                // 滚动累计超过 10 个条目高度时清一次缓存
                if (recyclerView.getLayoutManager().getChildCount() == 0)
                    return; // also called after a layout, when the list may be empty
                // The threshold is ten times the height of the first attached child, for example
                // 800 px for 80 px rows, and it is recomputed on every scroll event.
                int maxDistance = 10*recyclerView.getLayoutManager().getChildAt(0).getHeight();

                // Down and up distances are summed separately; a dy of 0 adds nothing to the up
                // total.
                if (dy > 0)
                {
                    downScrollDistance += Math.abs(dy);
                } else
                {
                    upScrollDistance += Math.abs(dy);
                }

                // When either total passes the threshold, that total resets to 0 and the memory
                // cache is cleared, which gives about one clear per ten rows of travel in that
                // direction.
                if (downScrollDistance > maxDistance)
                {
                    downScrollDistance = 0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
                if(upScrollDistance > maxDistance)
                {
                    upScrollDistance = 0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(getContext());
                }
            }
        });
    }

    /*
    * 用户关注的onEvent
    * */
    @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final RefreshFriendEvent refreshFriendEvent)
    {
        // Below API 18 the detached and hidden check is skipped, and the event is always
        // considered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            if (isDetached() || isHidden()){
                return;
            }
        }

        // An event within 200 ms of this fragment's own follow or unfollow success is only logged.
        // For example, with a success at t, an event at t+150 ms skips the reload, while one at
        // t+250 ms refreshes if its type matches this page's type.
        if ((System.currentTimeMillis() - lastFollowTime) < 200)
        {
            Log.i(TAG, " current page");
        }
        else
        {
            if (refreshFriendEvent.getType().equals(type))
            {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }

    }

    @Override public void initData()
    {
        Log.i(TAG, "initData");
        onRefresh();
    }

    @Override public void onRefresh()
    {
        Log.i(TAG, "onRefresh");
        // Set before the request so the scroll listener cannot start loadMore while page 0 is
        // loading.
        loading = true;
        // Resetting pagenum to 0 makes the next loadMore ask for page 1.
        requestParams.pagenum = 0;
        requestParams.type = type;
        if(recyclerView!=null){
            recyclerView.showProgress();
        }
        friendModel.getFriendList(requestParams, new DataCallback<FriendListParams>()
        {
            @Override
            public void onSuccess(FriendListParams params)
            {
                // Results that arrive after the activity is gone or finishing are dropped without
                // touching the views.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and friendList are cleared first, so a refresh replaces rows instead
                // of appending; a null or empty list shows the empty view instead.
                adapter.clear();
                friendList.clear();

                if((params==null) || (params.alldataList==null) || (params.alldataList.size()==0))
                {
                    if(recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }
                else
                {
                    // friendList now refers to the response's own list, which loadMore later
                    // appends to.
                    friendList = params.alldataList;
                    adapter.addAll(friendList);
                }

                loading = false;
            }

            @Override public void onFail(int errno, String err)
            {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(recyclerView!=null){
                    recyclerView.showError();
                }
                loading = false;
            }
        });
    }

    public void loadMore()
    {
        // The page number is incremented before the request and rolled back on failure, so a
        // retry after an error asks for the same page again.
        requestParams.pagenum++;
        friendModel.getFriendList(requestParams, new DataCallback<FriendListParams>()
        {
            @Override
            public void onSuccess(FriendListParams params)
            {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                // A missing or empty page ends paging: the load-more footer stops and the no-more
                // layout is shown.
                if((params==null) || (params.alldataList==null) || (params.alldataList.size()==0)){

                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
                else
                {
                    if(params.alldataList!=null && params.alldataList.size()!=0)
                    {
                        friendList.addAll(params.alldataList);
                        adapter.addAll(params.alldataList);
                    }

                    loading = false;
                }
            }

            @Override public void onFail(int errno, String err)
            {
                // Rolled back before the activity check, so the page number is restored even when
                // the result is dropped.
                requestParams.pagenum--;
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // Stops the load-more footer and shows the error layout, whose listener from
                // initView calls resumeMore.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    @Override public void onMoreShow()
    {

    }

    /**
     * A tap on the load-more footer reloads from page 0 instead of fetching the next page.
     */
    @Override public void onMoreClick()
    {
        onRefresh();
    }

    @Override public boolean getUserVisibleHint()
    {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // On the follow page, each time it becomes visible, rows whose status is not "1" are
        // dropped. This removes users that were unfollowed while the page was shown.
        if (isVisibleToUser && "follow".equals(type)) //if visible to user
        {
            filterFollowed();
        }
    }

    // 取消关注
    void unfollowUser(final String userid){
         // A null userid is ignored, with no request and no toast.
         if(userid == null){
            return;
         }

         // On success the row flips to status "0", the local user record is marked "N" and a
         // RefreshFollowerEvent for this user is posted; on failure only a toast appears, showing
         // the server message when there is one.
         new FollowRequest().cancelFollow(userid,new DataCallback<String>() {
                     @Override
                     public void onSuccess(String s) {
                         // 关注倒计时
                         lastFollowTime = System.currentTimeMillis();
                         //改变follow状态
                         updateFollowStatus(userid,false);

                         OtherUserInfoDb.updateFollow(userid, "N");
                         ToastUtil.showToast("取消关注成功");
                         EventBus.getDefault().post(new RefreshFollowerEvent(userid));
                     }
                     @Override
                     public void onFail(int errno, String err) {
                         if(err==null){
                             ToastUtil.showToast("取消关注失败");
                         }else{
                             ToastUtil.showToast(err);
                         }

                     }
                 }
         );
    }
    // 关注
    void followUser(final String userid){
        if(userid == null){
            return;
        }
        // Works like unfollowUser but with status "1" and record "Y"; it posts no event and always
        // shows the same failure toast.
        new FollowRequest().follow(userid, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // 关注倒计时
                lastFollowTime = System.currentTimeMillis();
                //改变follow状态
                updateFollowStatus(userid,true);
                OtherUserInfoDb.updateFollow(userid, "Y");

                ToastUtil.showToast("关注成功");
            }

            @Override
            public void onFail(int errno, String err) {
                ToastUtil.showToast("关注失败");
            }
        });
    }
    // 关注的改变状态
    void updateFollowStatus(String userId, boolean status){
        try {
            // count starts at -1 and is incremented before each comparison, so it holds the index
            // of the matched row, for example 2 for the third item.
            int count = -1;
            UserListItem u = null;
            for (UserListItem temp: adapter.getAllData()) {
                count++;
                if(temp.userid.equals(userId)){
                    u = temp;
                    if(status)
                        u.status = "1";
                    else
                        u.status = "0";
                    break;
                }
            }

            // A row with a null userid throws during the scan and is caught here, so no update is
            // applied.
            adapter.update(u, count);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets status "1" on every item of the given response in place; a null params or a null list
     * does nothing.
     */
    void markAllFollowed(FriendListParams friendListParams){
        try {
            if(friendListParams != null && friendListParams.alldataList != null){
                for (UserListItem temp: friendListParams.alldataList) {
                    temp.status = "1";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // 过滤非关注用户，
    boolean filterFollowed(){
        try {
            // Builds a new list of the rows with status "1", then clears and refills the adapter;
            // an empty adapter is left alone.
            if(adapter.getAllData().size() > 0){
                List<UserListItem> followed = new ArrayList<>();
                for (UserListItem temp: adapter.getAllData()) {
                    // A row with a null status throws here, before the adapter is cleared, so the
                    // list stays unchanged.
                    if(temp.status.equals("1")){
                        followed.add(temp);
                    }
                }
                adapter.clear();
                adapter.addAll(followed);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns false on every path.
        return false;
    }
    // 设置性别
    void setGenderDrawable(RoundButton roundButton, String gender,String age)
    {
        try
        {
            Drawable drawable;
            // A null gender throws here and is caught, so the button's drawables are left as they
            // were.
            if (gender.equals("1"))   //男的
            {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);

            }
            else
            {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }

            // Unlike its WithIntrinsicBounds variant, setCompoundDrawables needs bounds already
            // set on the drawable, so they are taken from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());

            // With an age shown, the button gets 5 px padding on both sides; with none, the right
            // padding is 0 and only the icon is padded.
            if(!StringUtils.isEmpty(age) && !age.equals("0"))
            {
                roundButton.setPadding(5, 0, 5, 0);
            }
            else
            {
                roundButton.setPadding(5, 0, 0, 0);
            }

            roundButton.setCompoundDrawables(drawable, null, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
