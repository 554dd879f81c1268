/*
 * Shows one leaderboard, chosen by a data type and a time period passed in the arguments, as a
 * pull-to-refresh list whose first three entries are moved into a header with avatars, names and
 * scores. newInstance stores both strings, and initView reads them and builds the adapter, the
 * header, the empty and error views and a scroll listener. onRefresh asks FriendListLoader for
 * page 0 and replaces all data, while onLoadMore requests the next page and appends it. rankList,
 * topThree, rankParams and loadingMore are shared by these callbacks, and each network callback
 * first returns early if the activity is gone or finishing.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserRankViewHolder;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleHelper;
import unnamed.ApiCallback;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.DebugLog;
import unnamed.FriendListLoader;
import unnamed.ActivityNavigator;
import unnamed.RankData;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.StringUtils;

//排行榜
public class RankListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {
    /**
     * Bound by ButterKnife in onCreateView before initView runs, since initView reads its error
     * and empty views at once. onDestroyView sets it to null, and the refresh callbacks test for
     * that.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Found inside the EasyRecyclerView's error view in initView; tapping it reruns onRefresh.
     */
    RoundButton reloadButton;
    TextView tvEmpty;
    ImageView ivEmpty;
    View errorView;

    /**
     * Given a fixed icon and message in initView; recyclerView.showEmpty reveals it when a refresh
     * returns no items.
     */
    View emptyView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Built by initHeaderCreator and added to the adapter as its header; its onBindView draws the
     * entries held in topThree.
     */
    BaseRecyclerAdapter.HeaderViewCreator headerView;

    /**
     * Set to null in onDestroyView; callbacks that arrive later check for null before using it.
     */
    private BaseRecyclerAdapter<RankModel> adapter;

    /**
     * Only reset to 0 by onRefresh and copied into rankParams; later pages are counted in
     * rankParams.pagenum instead.
     */
    int pagenum = 0;  // 页数
    int pageStart = 0;
    int pageStep = 1;
    /**
     * True while a next-page request is pending. It is set by onLoadMore and by the scroll
     * listener and cleared by the load-more callbacks, so scroll events during a request do not
     * send another one.
     */
    private boolean loadingMore;



    /**
     * The same rankParams object goes with every request, so its page number carries over from
     * onRefresh to each following onLoadMore.
     */
    FriendListLoader rankService = new FriendListLoader();
    RankData rankParams = new RankData();
    /**
     * Picks the header's score-label prefix; any value other than the four listed leaves the
     * labels as the layout sets them.
     */
    private String timeType;  // day / week / month / new
    /**
     * Also decides whether taps open profiles (only for "nvshen") and which set of header
     * background images is used.
     */
    private String dataType;  // fuhao / nvshen
    /**
     * Rows shown below the header. After a refresh it is the response's own list minus its first
     * three entries, and load-more appends to it. The item click handler reads it by position.
     */
    private List<RankModel> rankList = new ArrayList<>();
    /**
     * Holds either zero or three entries, since splitTopThree moves entries only when at least
     * three arrive.
     */
    private List<RankModel> topThree=new ArrayList<>();

    /**
     * Scroll distances added up in each direction since the image memory cache was last cleared.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;

    /**
     * Stores both strings under "datatype" and "timetype", the keys initView reads back. initView
     * calls getArguments() without a null check, so the fragment must be created through this
     * method.
     */
    public static RankListFragment newInstance(String datatype, String timetype){
        Bundle bundle = new Bundle();
        RankListFragment rankListFragment = new RankListFragment();
        bundle.putString("datatype",datatype);
        bundle.putString("timetype",timetype);
        rankListFragment.setArguments(bundle);
        return rankListFragment;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    /**
     * Called from onCreateView after ButterKnife binding. The header creator is built before
     * addHeader registers it, and the adapter is fully set up before setAdapterWithProgress
     * attaches it.
     */
    @Override
    public void initView() {
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");

        initHeaderCreator();
        adapter = new BaseRecyclerAdapter<RankModel>(this.getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is a UserRankViewHolder that also receives the child fragment manager
                // and both type strings.
                return new UserRankViewHolder(parent, getChildFragmentManager(),dataType,timeType);
            }
        };
        adapter.addHeader(headerView);
        // Registers this fragment as the load-more listener; the scroll listener below also calls
        // onLoadMore directly.
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.LoadMoreListener) this);
        // Footer used when a page load fails; both showing it and tapping it call resumeMore on
        // the adapter.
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

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the "nvshen" list opens a profile, and only when the row has a userid, the
                // session's sex value is not "2" and the row's hide flag is not 1.
                if (dataType.equals("nvshen")){
                    if (!StringUtils.isEmpty(rankList.get(position).userid) && !"2".equals(UserSession.getSex()) && rankList.get(position).hide!=1) {
                        ActivityNavigator.startUserInfoActivity(getContext(), rankList.get(position).userid);
                    }
                }

            }
        });
        // These views belong to the EasyRecyclerView itself, so they can only be fetched after
        // recyclerView has been bound.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload from the error view starts a full refresh from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when the last visible position reaches the second-to-last item
                // while scrolling down. With 20 items, position 18 or later together with dy > 0
                // qualifies.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0) {
                    if (loadingMore) {
                        DebugLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        loadingMore = true;
                    }
                }
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    // clear the image cache after scrolling about eight rows in either direction
                    int downLimit = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    int upLimit = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    // Positive dy means scrolling toward the end of the list; a zero dy goes to
                    // the up total but adds nothing.
                    if (dy > 0) {
                        downScrollDistance += Math.abs(dy);
                    } else {
                        upScrollDistance += Math.abs(dy);
                    }
                    // The limit is eight times the height of the first attached child. With
                    // 120-pixel rows, each direction clears the cache once its total exceeds 960
                    // pixels and then restarts from 0.
                    if (downScrollDistance > downLimit) {
                        downScrollDistance = 0;
                        DebugLog.d("下拉清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }

                    if (upScrollDistance > upLimit) {
                        upScrollDistance = 0;
                        DebugLog.d("上滑清缓存");
                        ActivityLifecycleHelper.clearMemoryCache(getContext());
                    }

                }
            }
        });

        // rankList outlives a destroyed view, because onDestroyView clears only view references,
        // so a recreated view shows the previous rows before any new request.
        adapter.addAll(rankList);
        // Attaches the adapter. Fresh data comes from onRefresh, which is called by lazyLoad and,
        // through setRefreshListener, by a pull-to-refresh gesture.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * The header always inflates item_intimacyrankcontent and fills it from topThree, so it shows
     * ranked users only after a refresh has moved three entries there.
     */
    private void initHeaderCreator(){
        headerView = new BaseRecyclerAdapter.HeaderViewCreator() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_intimacyrankcontent, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                LinearLayout headviewLinearLayout = (LinearLayout) headerView.findViewById(R.id.ll_rankheadview);

                // Each of the three slots (second, first, third, in layout order) has a
                // background, an avatar, a title image, a stars image, a name, a score label and a
                // score value.
                RelativeLayout  rl_second_rank = (RelativeLayout) headerView.findViewById(R.id.rl_secondrank);
                ImageView iv_secode_rank_bg    = (ImageView)   headerView.findViewById(R.id.iv_secoderankbg);
                CircleImageView    civ_secode_rank_head  = (CircleImageView) headerView.findViewById(R.id.civ_secoderankhead);
                ImageView iv_secode_rank_title = (ImageView)  headerView.findViewById(R.id.iv_secoderanktitle);
                ImageView iv_secode_rank_stars = (ImageView)  headerView.findViewById(R.id.iv_secoderisingstars);
                TextView  tv_secode_rank_name  =  (TextView) headerView.findViewById(R.id.tv_secoderankname);
                TextView  tv_secode_rank_title  = (TextView) headerView.findViewById(R.id.tv_secoderankcharmtitle);
                TextView  tv_secode_rank_value  =  (TextView) headerView.findViewById(R.id.tv_secoderankcharmvalue);

                RelativeLayout rl_frist_rank = (RelativeLayout)  headerView.findViewById(R.id.rl_fristrank);
                ImageView iv_frist_rank_bg = (ImageView)   headerView.findViewById(R.id.iv_fristrankbg);
                CircleImageView   civ_frist_rank_head =(CircleImageView)headerView.findViewById(R.id.civ_fristrankhead);
                ImageView iv_frist_rank_title =(ImageView)headerView.findViewById(R.id.iv_fristranktitle);
                ImageView iv_frist_rank_stars =(ImageView)headerView.findViewById(R.id.iv_fristrisingstars);
                TextView   tv_frist_rank_name = (TextView) headerView.findViewById(R.id.tv_fristrankname);
                TextView    tv_frist_rank_title=(TextView)headerView.findViewById(R.id.tv_fristrankcharmtitle);
                TextView    tv_frist_rank_value=(TextView)headerView.findViewById(R.id.tv_fristrankcharmvalue);

                RelativeLayout  rl_third_rank=(RelativeLayout)headerView.findViewById(R.id.rl_thirdrank);
                ImageView   iv_third_rank_bg=(ImageView)headerView.findViewById(R.id.iv_thirdrankbg);
                CircleImageView civ_third_rank_head=(CircleImageView) headerView.findViewById(R.id.civ_thirdrankhead);
                ImageView iv_third_rank_title=(ImageView) headerView.findViewById(R.id.iv_thirdranktitle);
                ImageView iv_thirdstars=(ImageView) headerView.findViewById(R.id.iv_thirdrisingstars);
                TextView  tv_third_rank_name=(TextView) headerView.findViewById(R.id.tv_thirdrankname);
                TextView  tv_third_rank_title=(TextView) headerView.findViewById(R.id.tv_thirdrankcharmtitle);
                TextView  tv_third_rank_value=(TextView) headerView.findViewById(R.id.tv_thirdrankcharmvalue);

                // With fewer than three items topThree stays empty, and the header keeps whatever
                // its layout shows.
                if (topThree.size()!=0){
                    // The label follows timeType, for example "week" on the "nvshen" list gives
                    // 周魅力值. The background set follows dataType.
                    if ("nvshen".equals(dataType)){
                        if ("day".equals(timeType)){
                            tv_frist_rank_title.setText("日魅力值");
                            tv_secode_rank_title.setText("日魅力值");
                            tv_third_rank_title.setText("日魅力值");
                        }else if ("week".equals(timeType)){
                            tv_frist_rank_title.setText("周魅力值");
                            tv_secode_rank_title.setText("周魅力值");
                            tv_third_rank_title.setText("周魅力值");
                        }else if ("month".equals(timeType)){
                            tv_frist_rank_title.setText("月魅力值");
                            tv_secode_rank_title.setText("月魅力值");
                            tv_third_rank_title.setText("月魅力值");
                        }else if ("new".equals(timeType)){
                            tv_frist_rank_title.setText("魅力值");
                            tv_secode_rank_title.setText("魅力值");
                            tv_third_rank_title.setText("魅力值");
                        }
                        iv_frist_rank_bg.setImageResource(R.drawable.rank_first_nvsheng_bg);
                        iv_secode_rank_bg.setImageResource(R.drawable.rank_second_nvsheng_bg);
                        iv_third_rank_bg.setImageResource(R.drawable.rank_third_nvsheng_bg);
                    }else if ("fuhao".equals(dataType)) {
                        if ("day".equals(timeType)){
                            tv_frist_rank_title.setText("日富豪值");
                            tv_secode_rank_title.setText("日富豪值");
                            tv_third_rank_title.setText("日富豪值");
                        }else if ("week".equals(timeType)){
                            tv_frist_rank_title.setText("周富豪值");
                            tv_secode_rank_title.setText("周富豪值");
                            tv_third_rank_title.setText("周富豪值");
                        }else if ("month".equals(timeType)){
                            tv_frist_rank_title.setText("月富豪值");
                            tv_secode_rank_title.setText("月富豪值");
                            tv_third_rank_title.setText("月富豪值");
                        }else if ("new".equals(timeType)){
                            tv_frist_rank_title.setText("富豪值");
                            tv_secode_rank_title.setText("富豪值");
                            tv_third_rank_title.setText("富豪值");
                        }
                        iv_frist_rank_bg.setImageResource(R.drawable.rank_first_fuhao_bg);
                        iv_secode_rank_bg.setImageResource(R.drawable.rank_second_fuhao_bg);
                        iv_third_rank_bg.setImageResource(R.drawable.rank_third_fuhao_bg);
                    }
                    // topThree holds three entries here, so the loop runs once per slot: index 0
                    // fills the first-place views, 1 the second and 2 the third.
                    for (int i = 0; i < topThree.size(); i++) {
                        if (i==0){
                            // A non-empty avatar URL loads with head_default as the error image;
                            // an empty URL loads head_default directly.
                            if (!StringUtils.isEmpty(topThree.get(0).headpho)){
                                Glide.with(getContext())
                                        .load(topThree.get(0).headpho)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_frist_rank_head);
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.head_default)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(civ_frist_rank_head);
                            }
                            // num is shown as decimal text, for example 1520 becomes "1520".
                            tv_frist_rank_value.setText(String.valueOf(topThree.get(0).num));
                            tv_frist_rank_name.setText(topThree.get(0).nickname);
                            // The first-place avatar opens that user's profile under the same
                            // dataType, sex and userid conditions as row taps, but the hide flag
                            // is not checked here.
                            if ("nvshen".equals(dataType) && !"2".equals(UserSession.getSex()) && !StringUtils.isEmpty(topThree.get(0).userid)) {
                                final String firstUserId = topThree.get(0).userid;
                                civ_frist_rank_head.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityNavigator.startUserInfoActivity(getContext(), firstUserId);
                                    }
                                });
                            }
                        }else if (i==1){
                            if (!StringUtils.isEmpty(topThree.get(1).headpho)){
                                Glide.with(getContext())
                                        .load(topThree.get(1).headpho)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_secode_rank_head);
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.head_default)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(civ_secode_rank_head);
                            }
                            tv_secode_rank_value.setText(String.valueOf(topThree.get(1).num));
                            tv_secode_rank_name.setText(topThree.get(1).nickname);
                            // Same rule for the second-place avatar, using the userid captured
                            // from index 1.
                            if ("nvshen".equals(dataType) && !"2".equals(UserSession.getSex()) && !StringUtils.isEmpty(topThree.get(1).userid)) {
                                final String secondUserId = topThree.get(1).userid;
                                civ_secode_rank_head.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityNavigator.startUserInfoActivity(getContext(), secondUserId);
                                    }
                                });
                            }
                        }else if (i==2){
                            if (!StringUtils.isEmpty(topThree.get(2).headpho)){
                                Glide.with(getContext())
                                        .load(topThree.get(2).headpho)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_third_rank_head);
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.head_default)
                                        .asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(civ_third_rank_head);
                            }
                            tv_third_rank_value.setText(String.valueOf(topThree.get(2).num));
                            tv_third_rank_name.setText(topThree.get(2).nickname);
                        }

                        // This check sits outside the index branches, so it runs on every loop
                        // pass. It reads index 2, which exists because topThree holds three
                        // entries.
                        if ("nvshen".equals(dataType) && !StringUtils.isEmpty(topThree.get(2).userid) && !"2".equals(UserSession.getSex())) {
                            final String thirdUserId = topThree.get(2).userid;
                            civ_third_rank_head.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityNavigator.startUserInfoActivity(getContext(), thirdUserId);
                                }
                            });
                        }
                    }

                }
            }
        };
    }

    @Override
    public void initData() {

    }

    /**
     * The first load is a full refresh, which also shows the progress view.
     */
    @Override
    public void lazyLoad() {
        //实现网络请求
        onRefresh();
    }

    /**
     * ButterKnife binds the root view before initView, because initView needs recyclerView to be
     * set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        DebugLog.d("onCreateView" + getClass().getName() + "====" + toString());
        initView();
        return root;
    }

    /**
     * Detaches and drops the adapter and the list view so that later request callbacks find nulls
     * and return. rankList, topThree and rankParams stay on the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        DebugLog.d("onDestroyView" + getClass().getName() + "====" + toString() + "====" + rankParams.dataType);
    }

    /**
     * Resets paging, shows the progress view and requests page 0 with the current type strings.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        recyclerView.showProgress();
        rankParams.dataType = dataType;
        rankParams.timeType = timeType;
        // Because rankParams.pagenum is reset too, the next onLoadMore asks for page 1.
        rankParams.pagenum = pagenum;
        rankService.getRankList(rankParams, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((RankData) o);
            }

            // Replaces all data: it clears the adapter, rankList and topThree, then either shows
            // the empty view or keeps the new list, moves its first three entries into topThree
            // and adds the rest.
            public void handleResult(RankData result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView == null || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                adapter.clear();
                rankList.clear();
                topThree.clear();
                if (result.items==null ||result.items.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // rankList now refers to result.items itself, so splitTopThree removes entries
                    // from the response list. With 10 items, topThree gets items 0 to 2 and the
                    // adapter gets the remaining 7.
                    rankList = result.items;
                    splitTopThree();
                    adapter.addAll(rankList);
                }
            }

            @Override
            public void onFail(int errorcode, String message) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                // An error code of -1 shows a fixed network-failure message; any other code shows
                // the message from the response.
                if (errorcode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }


        });
    }
    // moves the first three entries into the header list
    private void splitTopThree(){
        // With fewer than three items nothing moves and every item stays a row. Taking index 0
        // three times while inserting at i keeps the order: ranks 1, 2 and 3 land at positions 0,
        // 1 and 2.
        if (rankList.size()>=3){
            for (int i = 0; i < 3; i++) {
                topThree.add(i,rankList.get(0));
                rankList.remove(0);
            }
        }
    }
    @Override
    public void onLoadMore() {
        // Returns at once while a page request is still pending.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Page number advances before the request and is rolled back on failure, so a retry
        // asks for the same page.
        rankParams.pagenum = rankParams.pagenum + 1;
        rankService.getRankList(rankParams, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((RankData) o);
            }

            // A null or empty page marks the end, and the footer switches to view_nomore.
            // Otherwise the new items go into both rankList and the adapter, so rankList keeps
            // matching the rows that the click handler reads by position.
            public void handleResult(RankData result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // After onDestroyView the adapter is null; the flag is cleared so that a later
                // view can page again.
                if (adapter == null) {
                    loadingMore = false;
                    return;
                }
                if (result.items == null || result.items.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    loadingMore = false;
                } else {
                    rankList.addAll(result.items);
                    adapter.addAll(result.items);
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(int errorcode, String message) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // If the request for page 3 fails, pagenum drops back to 2, so the next onLoadMore
                // asks for page 3 again.
                rankParams.pagenum = rankParams.pagenum - 1;
                loadingMore = false;
                if (adapter != null) {
                    adapter.stopMore();
                    // Replaces the footer with the error layout; the listeners set in initView
                    // call resumeMore when it is shown or tapped.
                    adapter.setError(R.layout.view_adaptererror);
                }
                // Same toast rule as for a failed refresh: -1 gets the fixed network message.
                if (errorcode == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }

        });
    }

    /**
     * Footer show and click events take no action here; paging runs through onLoadMore.
     */
    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }
}
