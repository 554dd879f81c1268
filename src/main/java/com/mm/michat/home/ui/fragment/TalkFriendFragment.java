/*
 * Shows a paged list of UserListItem rows for one list kind, chosen by the "type" argument that
 * newInstance stores and initView reads. initView builds the adapter, the empty and error views
 * and a scroll listener; initData calls onRefresh, which reloads page 0 and replaces the list,
 * while the scroll listener calls loadNextPage to append later pages. Both loads reuse one
 * FriendListParams object, and the loading flag they share stops the scroll listener from starting
 * a page load while one is pending. A RefreshFriendEvent whose type matches also calls onRefresh.
 * Each row's follow button sends a hide setting through toggleFriendly, and on success
 * toggleHideState flips the local field and updates that row.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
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
import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.FriendListLoader;
import unnamed.FriendListParams;
import unnamed.ActivityLifecycleHelper;
import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.RefreshFriendEvent;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserListItem;
import unnamed.ScreenUtil;

public class TalkFriendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterLoadListener {

    /**
     * Log tag, also used by the row click handler inside FriendInfoViewHolder.
     */
    String TAG=TalkFriendFragment.class.getSimpleName();
    private BaseRecyclerAdapter<UserListItem> adapter;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Scroll distances in pixels, summed separately for each direction since the last memory-cache
     * clear; the scroll listener reads and resets them.
     */
    private int scrollUpDistance=0;
    private int scrollDownDistance=0;
    /**
     * After a refresh that returns rows, this field refers to the result's own alldataList, and
     * later pages are appended to that list.
     */
    private List<UserListItem>friendList=new ArrayList<>();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    RoundButton reloadButton;
    /**
     * One request object shared by onRefresh and loadNextPage: onRefresh sets pagenum to 0 and
     * type, and loadNextPage moves pagenum from there.
     */
    private FriendListParams request=new FriendListParams();
    private FriendListLoader friendApi=new FriendListLoader();
    private String type;
    /**
     * True while a page request is pending; set by onRefresh and by the scroll listener, and
     * cleared by the load callbacks.
     */
    private boolean loading;
    FollowRequest relationApi=new FollowRequest();

    /**
     * The only shown way to supply the arguments that initView reads; the type string is compared
     * with "all", "follow" and "follower" elsewhere in this class.
     */
    public static TalkFriendFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TalkFriendFragment fragment = new TalkFriendFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so events reach this
        // fragment for its whole created lifetime, even while its view is destroyed.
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
        // getArguments is null if the fragment was not created through newInstance, so this line
        // would throw; a missing "type" key gives null, and the equals calls below then throw.
        type =getArguments().getString("type");
        // The only item type is FriendInfoViewHolder, so every row is inflated from
        // item_friend_info regardless of viewType.
        adapter = new BaseRecyclerAdapter<UserListItem>(getActivity()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // Both showing and clicking the adapter's error footer call resumeMore on the adapter, so
        // the footer needs no tap to resume.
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

        // recyclerView must already be bound here, because its error and empty views are read at
        // once to find the reload button and the empty-state image and text.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView=recyclerView.getEmptyView();
        ivEmpty= (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty= (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);

        // Each list type gets its own empty-state message; any other type string leaves the text
        // the empty layout already has.
        if(type.equals("all")){
            tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
        }
        if(type.equals("follow")){
            tvEmpty.setText("还没有关注的朋友哦~");
        }
        if(type.equals("follower")){
            tvEmpty.setText("还没有关注您的朋友哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Tapping reload in the full-screen error view restarts from page 0 through onRefresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();

            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(llm);

        ColorDividerDecoration colorDividerDecoration = new ColorDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f),
                ScreenUtil.dpToPx(getActivity(), 20), 10);
        colorDividerDecoration.setDrawLastItem(true);
        colorDividerDecoration.setDrawHeaderFooter(false);

        recyclerView.addItemDecoration(colorDividerDecoration);
        recyclerView.addItemDecoration(colorDividerDecoration);
        // A swipe-down refresh calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last visible row is within two of the end while
                // moving down. Example: with 20 items, last visible position 18 meets 18 >= 20 -
                // 2. The cast relies on the manager set in initView being a LinearLayoutManager;
                // another type would throw ClassCastException.
                if(((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition()>=recyclerView.getLayoutManager().getItemCount()-2&&dy>0){
                    if(loading){
                        Logger.d("ignore manually update!");
                    }else {
                        loadNextPage();
                        // The flag stays true until a loadNextPage callback clears it, so later
                        // scroll events only log instead of requesting again.
                        loading=true;
                    }
                }

                // The threshold is ten times the height of the first attached child, e.g. 120 px
                // rows give 1200 px. If no child is attached, the distance check is skipped.
                View firstChild=recyclerView.getLayoutManager().getChildAt(0);
                if(firstChild==null){
                    return;
                }
                // Uses the first attached child's height as the row height for every row.
                int checkHeight=firstChild.getHeight();
                checkHeight=checkHeight*10;
                // A dy of 0 falls into the else branch and adds nothing.
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }

                //下滑距离超过十个条目的高度，清除缓存
                if (scrollDownDistance > checkHeight) {
                    // Resetting to 0 means a cache clear happens at most once per threshold of
                    // travel. Example: with a 1200 px threshold and 100 px steps downward, the
                    // thirteenth step reaches 1300 and clears. The up total is kept apart and is
                    // not reset here.
                    scrollDownDistance = 0;
                    Logger.d("下拉清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(TalkFriendFragment.this.getContext());
                }
                //上滑距离超过十个条目的高度，清除缓存
                if (scrollUpDistance > checkHeight) {
                    scrollUpDistance = 0;
                    Logger.d("上滑清缓存");
                    ActivityLifecycleHelper.clearMemoryCache(TalkFriendFragment.this.getContext());
                }
            }
        });

    }

    /**
     * Runs on the main thread. From JELLY_BEAN_MR2 on, a matching event refreshes only while the
     * fragment is neither detached nor hidden; on older versions every matching event refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!isDetached() && !isHidden()) {
                // Only events whose type equals this fragment's list type trigger a reload; a null
                // event type throws here.
                if(event.getType().equals(type)){
                    onRefresh();
                }
            }
        } else {
            if(event.getType().equals(type)){
                onRefresh();
            }

        }
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so it shows the progress view and starts from
        // page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start a page load while page 0 is
        // being fetched.
        loading=true;
        request.pagenum=0;
        request.type=type;
        // onRefresh can also be reached from the event bus and the reload button, so the progress
        // view is shown only when a view is bound.
        if(recyclerView!=null){
            recyclerView.showProgress();
        }
        friendApi.getFriendList(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The loader's result is cast to FriendListParams and its alldataList is read; a
                // result of any other type throws ClassCastException.
                handleSuccess((FriendListParams) data);
            }

            public void handleSuccess(FriendListParams data) {
                // When the activity is gone or finishing, the callback returns before any view is
                // touched.
                if (TalkFriendFragment.this.getActivity() == null || TalkFriendFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // The old rows are dropped before the new page is added, so a refresh replaces the
                // list rather than appending to it.
                recyclerView.showRecycler();
                adapter.clear();
                friendList.clear();
                // A null result, a null list or an empty list all lead to the empty view.
                if(data==null||data.alldataList==null||data.alldataList.size()==0){
                    if(recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }else {
                    // The result list is kept by reference and handed to the adapter as the first
                    // page.
                    friendList=data.alldataList;
                    adapter.addAll(friendList);
                }
                loading=false;
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (TalkFriendFragment.this.getActivity() == null || TalkFriendFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // The full-screen error view carries the reload button, which calls onRefresh
                // again.
                if(recyclerView!=null){
                    recyclerView.showError();
                }
                loading=false;
            }
        });

    }

    /**
     * Appends the next page to the rows already shown; it is reached from the scroll listener only
     * once loading is false.
     */
    public void loadNextPage(){
        // The page number advances before the call and is rolled back on failure, so the next
        // load asks for the failed page again.
        request.pagenum++;
        // Example: after a refresh pagenum is 0, so the first scroll load asks for page 1, and
        // after a failure the next one asks for page 1 again.
        friendApi.getFriendList(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
               handleSuccess((FriendListParams) data);
            }

            public void handleSuccess(FriendListParams data) {
                if (TalkFriendFragment.this.getActivity() == null || TalkFriendFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // An empty or missing page ends paging: loading more stops and the no-more footer
                // is shown.
                if(data==null||data.alldataList==null||data.alldataList.size()==0){
                    adapter.stopMore();
                    loading=false;
                    adapter.setNoMore(R.layout.view_nomore);
                }else {
                    // Both lists get the same rows so friendList stays in step with the adapter.
                    friendList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    loading=false;
                }

            }
            @Override
            public void onFail(int errcode, String errmsg) {
                if (TalkFriendFragment.this.getActivity() == null || TalkFriendFragment.this.getActivity().isFinishing()) {
                    return;
                }
                request.pagenum--;
                adapter.stopMore();
                // Unlike onRefresh, a failed page keeps the rows already shown and puts an error
                // footer at the end.
                adapter.setError(R.layout.view_adaptererror);
               loading=false;
            }
        });
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() { onRefresh();}

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Declared as an inner class so rows can call this fragment's setFollowIcon, setSexIcon and
     * toggleFriendly and read TAG. The field initializers run after the super constructor inflates
     * item_friend_info, so findView can already see the row views.
     */
    public class FriendInfoViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.img_top_icon)
        public ImageView imgTopIcon = (ImageView) findView(R.id.img_top_icon);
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
        @BindView(R.id.txt_intimacy)
        public TextView txtIntimacy = (TextView) findView(R.id.txt_intimacy);
        @BindView(R.id.btn_follow)
        public RoundButton btnFollow = (RoundButton) findView(R.id.btn_follow);
        @BindView(R.id.txt_top_number)
        public TextView txtTopNumber = (TextView) findView(R.id.txt_top_number);
        @BindView(R.id.txt_intimacy_status1)
        public RoundButton txtIntimacyStatus1 = (RoundButton) findView(R.id.txt_intimacy_status1);
        @BindView(R.id.txt_intimacy_status2)
        public RoundButton txtIntimacyStatus2 = (RoundButton) findView(R.id.txt_intimacy_status2);
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme = (RelativeLayout) findView(R.id.layout_itme);

        /**
         * Adapter items are cast to UserListItem here; any other item type throws
         * ClassCastException.
         */
        @Override
        public void setData(Object data) {
            bindData((UserListItem) data);
        }

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info);
        }

        /**
         * The whole body runs inside a try block, so any exception only prints a stack trace and
         * leaves the row partly bound.
         */
        public void bindData(UserListItem info) {
            Log.i("FriendInfoViewHolder","position"+ getAdapterPosition());
            try {
                // Loads the small head photo as a bitmap with memory and full disk caching,
                // falling back to head_default when loading fails.
                Glide.with(getContext()).load(info.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
                if (!StringUtils.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }

                // Positions 0, 1 and 2 get their own rank image and white number; other rows hide
                // the image and use black. The shown rank is position + 1, so position 4 shows
                // "5".
                if (getAdapterPosition() == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    txtTopNumber.setTextColor(Color.WHITE);
                } else if (getAdapterPosition() == 1) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    txtTopNumber.setTextColor(Color.WHITE);
                } else if (getAdapterPosition() == 2) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    txtTopNumber.setTextColor(Color.WHITE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_three);
                } else {
                    imgTopIcon.setVisibility(View.GONE);
                    txtTopNumber.setTextColor(Color.parseColor("#000000"));
                }
                txtTopNumber.setText((getAdapterPosition() + 1) + "");

                // A sex of "1" uses the tvMan badge and hides tvFaceAuth; any other value, empty
                // included, takes the tvLady branch. An age that is empty or "0" is shown as blank
                // text.
                if (!StringUtils.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    } else {
                        tvMan.setText("");
                    }
                    // A womanHide of "0" sets the on icon, and any other value sets the off icon;
                    // if womanHide is empty, the button's text and icon are not set here.
                    if (!StringUtils.isEmpty(info.womanHide)) {
                        if (info.womanHide.equals("0")) {
                            setFollowIcon(btnFollow,true);

                            btnFollow.setText("显示关系");
                        } else {
                            btnFollow.setText("隐藏关系");
                            setFollowIcon(btnFollow,false);
                        }
                    }
                    setSexIcon(tvMan, info.sex, info.age);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    } else {
                        tvLady.setText("");
                    }
                    // Only a verify of "1" shows the face-auth badge; "0", empty or any other
                    // value hides it.
                    if (!StringUtils.isEmpty(info.verify) && (info.verify.equals("0"))) {
                        tvFaceAuth.setVisibility(View.GONE);
                    } else if (!StringUtils.isEmpty(info.verify) && (info.verify.equals("1"))) {
                        tvFaceAuth.setVisibility(View.VISIBLE);
                    } else {
                        tvFaceAuth.setVisibility(View.GONE);
                    }
                    setSexIcon(tvLady, info.sex, info.age);
                    // Same rule as the womanHide check, applied to friendhide for this branch.
                    if (!StringUtils.isEmpty(info.friendhide)) {
                        if (info.friendhide.equals("0")) {
                            setFollowIcon(btnFollow,true);
                            btnFollow.setText("显示关系");
                        } else {
                            btnFollow.setText("隐藏关系");
                            setFollowIcon(btnFollow,false);
                        }
                    }
                }
                // Empty intimacy fields are cleared, so a recycled row shows no values from a
                // previously bound user.
                if (!StringUtils.isEmpty(info.friendly)) {
                    txtIntimacy.setText("亲密度: " + info.friendly + "℃");
                } else {
                    txtIntimacy.setText("");
                }
                if (!StringUtils.isEmpty(info.friendtitle)) {
                    txtIntimacyStatus1.setText(info.friendtitle);
                } else {
                    txtIntimacyStatus1.setText("");
                }
                if (!StringUtils.isEmpty(info.nexttitle)) {
                    txtIntimacyStatus2.setText(info.nexttitle);
                } else {
                    txtIntimacyStatus2.setText("");
                }

                // The position is read when the button is clicked, not when the row is bound, so
                // it follows any moves since binding; info is the user captured at bind time.
                btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG,"position = "+getAdapterPosition());
                        toggleFriendly(info,v,getAdapterPosition());
                    }
                });

                // Tapping the row opens the user-info screen for this row's userid.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startUserInfoActivity(getActivity(), info.userid);

                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a view holding tv_nickname, tv_delete and tv_denial for one user and wires one
     * listener that branches on the clicked view's id. The delete label is set only for "follower"
     * and "follow". On success, each action removes the row at the position passed in when the
     * listener was made.
     */
    private void bindItemActions(int position, final UserListItem user, View view, final Context context) {
        final TextView nickname= (TextView) view.findViewById(R.id.tv_nickname);
        final TextView tv_delete= (TextView) view.findViewById(R.id.tv_delete);
        final TextView tv_Denial= (TextView) view.findViewById(R.id.tv_denial);
        nickname.setText(user.nickname);
        if(type.equals("follower")){
            tv_delete.setText("移除粉丝");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));
        }else if(type.equals("follow")){
            tv_delete.setText("取消关注");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));
        }

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_delete:
                        // For any type other than "follower" or "follow", a delete tap sends no
                        // request.
                        if(type.equals("follower")){
                            relationApi.removeFollower(user.userid, new DataCallback<String>() {

                                @Override
                                public void onSuccess(String data) {
                                    ToastUtil.showToast(getActivity(), "移除粉丝");
                                    adapter.remove(position);
                                    adapter.setNotifyOnChange(true);

                                    if (adapter.getAllData().size() == 0) {

                                    }

                                }

                                @Override
                                public void onFail(int errcode, String errmsg) {
                                    // An error code of -1 gets a fixed message; any other code
                                    // shows the server's errmsg.
                                    if (errcode == -1) {
                                        ToastUtil.showToast(getActivity(), "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showToast(getActivity(), errmsg);
                                    }
                                }
                            });
                        }else if(type.equals("follow")){
                            relationApi.cancelFollow(user.userid, new DataCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    ToastUtil.showToast(getActivity(), "取消关注");
                                    adapter.remove(position);
                                    adapter.setNotifyOnChange(true);

                                    if (adapter.getAllData().size() == 0) {



                                    }
                                }
                                @Override
                                public void onFail(int errcode, String errmsg) {
                                    ToastUtil.showToast(getActivity(), "取消失败" );
                                }
                            });
                        }

                        break;
                    case R.id.tv_denial:
                        relationApi.addBlacklist(user.userid, new DataCallback<String>() {

                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast(getActivity(), "拉黑成功");
                                adapter.remove(position);
                                adapter.setNotifyOnChange(true);
                                if (adapter.getAllData().size() == 0) {}
                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                if (errcode == -1) {
                                    ToastUtil.showToast(getActivity(), "网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showToast(getActivity(), errmsg);
                                }
                            }
                        });
                        break;
                    // A nickname tap reaches this branch and does nothing.
                    default:
                        break;
                }
            }
        };
        nickname.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
        tv_Denial.setOnClickListener(onClickListener);
    }


    /**
     * Finds the row whose userid equals id by a linear scan, flips its hide field in place and
     * asks the adapter to redraw that index. Flipping turns "0" into "1" and any other value into
     * "0". A null userid, womanHide or friendhide throws and is caught below.
     */
    void toggleHideState(String id){
        try {
            List<UserListItem> userList=adapter.getAllData();
            UserListItem targetUser=null;
            int listIndex=-1;
            for(UserListItem u:userList){
                listIndex++;
                if(u.userid.equals(id)){
                    targetUser=u;
                    // A sex of "1" flips womanHide; any other sex flips friendhide, the same split
                    // bindData uses to pick the field it shows.
                    if(!StringUtils.isEmpty(u.sex)&&u.sex.equals("1")){
                        if(u.womanHide.equals("0")){
                            u.womanHide="1";
                        }else {
                            u.womanHide="0";
                        }
                    }else {
                        if(u.friendhide.equals("0")){
                            u.friendhide="1";
                        }else {
                            u.friendhide="0";
                        }
                    }
                    break;
                }
            }

            // If no userid matches, targetUser is still null and listIndex ends at the list size
            // minus 1 when this call runs.
            adapter.update(targetUser,listIndex);




        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works out the value to send and, on success, flips the local copy through toggleHideState.
     * The position argument is not read here.
     */
    void toggleFriendly(final UserListItem user, final View view, final int position){
        try{
            String friendHide="1";
            // A sex of "2" reads friendhide and any other sex reads womanHide; a current "1" sends
            // "0", and anything else sends "1".
            if(!StringUtils.isEmpty(user.sex)&&user.sex.equals("2")){
                if(user.friendhide.equals("1")){
                    friendHide="0";
                }else {
                    friendHide="1";
                }

            }else {
                if(user.womanHide.equals("1")){
                    friendHide="0";
                }else {
                    friendHide="1";
                }
            }

            // A null friendhide or womanHide throws before this line, and the catch below means no
            // request is sent.
            Log.i(TAG,"user id = "+user.userid+" friendly = "+friendHide);
            friendApi.setFriendHide(user.userid, friendHide, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if(data!=null){
                        ToastUtil.showToast(data);
                    }
                    // The local field is flipped only after the server accepts, so a failed
                    // request leaves the row unchanged.
                    toggleHideState(user.userid);

                }

                @Override
                public void onFail(int errcode, String errmsg) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Shows the server's message when there is one, otherwise a fixed failure
                    // text.
                    if (!StringUtils.isEmpty(errmsg)) {
                        ToastUtil.showToast(errmsg);
                    } else {

                        ToastUtil.showToast("设置失败");

                    }


                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts the on or off icon at the left of the button. setCompoundDrawables draws with the
     * bounds already on the drawable, so they must be set first.
     */
    void setFollowIcon(RoundButton btn,boolean isShow){
        Drawable drawable ;

        if(isShow){
            drawable= getResources().getDrawable(R.drawable.message_on);
        }else {
            drawable= getResources().getDrawable(R.drawable.message_off);
        }
        // The left bound of 5 shortens the drawn width by 5 pixels. Example: a 40 px wide icon is
        // drawn 35 px wide from x = 5.
        drawable.setBounds(5, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

        btn.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Puts the tvMan icon at the left when sex is "1" and the tvLady icon otherwise, then adjusts
     * the padding to whether an age is shown. A null sex throws, is caught, and leaves the icon
     * unset.
     */
    void setSexIcon(RoundButton button,String sex,String age){
        try
        {
            Drawable drawable ;
            if(sex.equals("1")){
                drawable= getResources().getDrawable(R.drawable.ranking_age_man_icon);
            }else {
                drawable= getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

            // With no age text, only the left padding of 5 is kept; with an age shown, 5 pixels
            // are also added on the right.
            if(StringUtils.isEmpty(age)|| age.equals("0")){

                button.setPadding(5,0,0,0);
            }else {

                button.setPadding(5,0,5,0);
            }

            button.setCompoundDrawables(drawable, null, null, null);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
