/*
 * Shows one list type of video trends as a two-column staggered grid, loaded a page at a time
 * through a shared TrendsPage request. A refresh comes from pull-down, lazyLoad, the reload button
 * or a matching RefreshDataEvent. It resets the page to 0 and replaces the list. Load-more raises
 * the page and appends, stepping the page back if the request fails. Every callback checks the
 * activity, adapter and view first, because onDestroyView nulls them while requests may still be
 * running. The fragment must be made through newInstance, and onCreateView binds the views before
 * initView runs.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.SpaceItemDecoration;
import unnamed.Logger;
import unnamed.RefreshDataEvent;
import unnamed.DataCallback;
import unnamed.VideoTrendViewHolder;
import unnamed.TitlebarVisibilityEvent;
import unnamed.TrendsPage;
import unnamed.FriendListLoader;
import unnamed.PageRouter;
import unnamed.ScreenUtil;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

public class VideoTrendsListFragment extends MichatBaseFragment
		implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener, BaseRecyclerAdapter.AdapterLoadListener {
	/**
	 * Bound by ButterKnife in onCreateView and set to null in onDestroyView, which is why the
	 * request callbacks check it before use.
	 */
	@BindView(R.id.recyclerView) public EasyRecyclerView recyclerView;
	/**
	 * The reload button and empty-state views below are looked up inside the EasyRecyclerView's
	 * own error and empty views in initView.
	 */
	RoundButton reloadButton;
	View errorView;
	View emptyView;
	ImageView ivEmpty;
	TextView tvEmpty;
	private BaseRecyclerAdapter<TrendsModel> adapter;
	/**
	 * Mirrors the adapter's items and outlives the view, so a recreated view starts with the items
	 * already loaded.
	 */
	private List<TrendsModel> trendsList = new ArrayList<>();
	/**
	 * Shared by refresh and load-more; pagenum is the only paging state, so the two paths rely on
	 * each other's updates.
	 */
	private TrendsPage requestParams = new TrendsPage();
	private FriendListLoader requester = new FriendListLoader();
	private boolean isLoading;
	/**
	 * Recyclerview上下滑动的距离
	 */
	private int scrollUpDistance = 0;
	/**
	 * Each direction adds up its pixel deltas on its own and resets to 0 once it passes the 44dp
	 * threshold in onScrolled.
	 */
	private int scrollDownDistance = 0;
	/**
	 * 上次刷新的时间
	 */
	long lastRefreshTime = System.currentTimeMillis();
	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
	 */
	Unbinder binder;
	// 列表类型：follow / recomm / new
	private String type;
	View rootView;

	/**
	 * initView reads this argument through getArguments(), so a fragment made any other way has no
	 * arguments there and fails.
	 */
	public static VideoTrendsListFragment newInstance(String pagetype) {
		Bundle bundle = new Bundle();
		VideoTrendsListFragment trendslistFragment = new VideoTrendsListFragment();
		bundle.putString("type", pagetype);
		trendslistFragment.setArguments(bundle);
		return trendslistFragment;
	}

	@Override public int getContentView() {
		return R.layout.fragment_shortvideo_list;
	}

	@Override public void initView() {

		type = getArguments().getString("type");

		adapter = new BaseRecyclerAdapter<TrendsModel>(getContext()) {
			@Override public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

				return new VideoTrendViewHolder(parent);

			}
		};
		// Registers this fragment as the load-more listener, so reaching the footer calls
		// onLoadMore.
		adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.LoadMoreListener) this);
		adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorViewListener() {
			@Override public void onErrorClick() {
				// Tapping the error footer resumes loading more, which retries the page that
				// onLoadMore's failure rolled back.
				adapter.resumeMore();
			}
		});
		errorView = recyclerView.getErrorView();
		reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
		emptyView = recyclerView.getEmptyView();
		ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
		ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
		tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
		// The type picks the empty-state text; any other value keeps the text from the layout, and
		// a null type throws here.
		if(type.equals("follow")){
			tvEmpty.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
		}
		if(type.equals("recomm")){
			tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
		}
		if(type.equals("new")){
			tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
		}
		recyclerView.setRefreshingColorResources(R.color.colorPrimary);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onRefresh();
			}
		});
		SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 2.0F));
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The threshold is 44dp in pixels. At density 2 it is 88px, so three downward
				// scrolls of dy 40 reach 120 > 88, post true and reset the count to 0.
				int statusbarheight = ScreenUtil.dpToPx(getContext(), 44.0F);

				// Positive dy adds to the down total. Zero or negative dy adds to the up total,
				// and zero adds nothing.
				if (dy > 0) {
					scrollDownDistance += Math.abs(dy);
				} else {
					scrollUpDistance += Math.abs(dy);
				}
				if (scrollDownDistance > statusbarheight) {

					scrollDownDistance = 0;

					EventBus.getDefault().post(new TitlebarVisibilityEvent(true));
				}
				if (scrollUpDistance > statusbarheight) {

					scrollUpDistance = 0;

					EventBus.getDefault().post(new TitlebarVisibilityEvent(false));
				}
			}
		});

		// A blank white header 44dp tall, the same height as the scroll threshold, reserves space
		// above the first items.
		BaseRecyclerAdapter.HeaderViewCreator headerViewCreator = new BaseRecyclerAdapter.HeaderViewCreator() {
			@Override public View onCreateView(ViewGroup parent) {
				View view = new View(getContext());
				view.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 44.0F)));
				view.setBackgroundColor(getResources().getColor(R.color.white));
				return view;
			}

			@Override public void onBindView(View headerView) {

			}
		};
		adapter.addHeader(headerViewCreator);
		// Restores items kept from an earlier view, if any; the first time the list is empty.
		adapter.addAll(trendsList);
		adapter.notifyDataSetChanged();
		recyclerView.setAdapterWithProgress(adapter);
		recyclerView.setRefreshListener(this);
		// trendsList is never null here, so only the size check matters.
		if (trendsList != null && trendsList.size() <= 0) {
			recyclerView.showEmpty();
		}
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override public void onItemClick(int position) {
				PageRouter.open(VideoTrendsListFragment.this.getContext(), VideoTrendsListFragment.this.adapter.getAllData(), position);
			}
		});
	}

	@Override public void initData() {

	}

	/**
	 * The first lazy load is a full refresh from page 0.
	 */
	@Override public void lazyLoad() {
		onRefresh();
	}

	/**
	 * 下拉刷新
	 */

	@Override public void onRefresh() {
		lastRefreshTime = System.currentTimeMillis();
		// Page 0 is the refresh page, so the next onLoadMore asks for page 1.
		requestParams.pagenum = 0;
		requestParams.type = type;
		recyclerView.showRefresh();
		requester.requestTrends(requestParams, new DataCallback() {
			@Override public void onSuccess(Object data) {
				handleSuccess((TrendsPage) data);
			}

			public void handleSuccess(TrendsPage result) {
				// The response may arrive after the activity is gone or the view is destroyed;
				// both cases end here without touching UI.
				if (VideoTrendsListFragment.this.getActivity() == null || VideoTrendsListFragment.this.getActivity().isFinishing()) {
					return;
				}
				if (recyclerView == null || adapter == null) {
					return;
				}
				recyclerView.hideRefresh();
				// Both lists are cleared before refilling, so an empty server result leaves no
				// stale items behind the empty view.
				adapter.clear();
				trendsList.clear();
				if (result.trends == null || result.trends.size() == 0) {//服务器返回空，显示空界面
					recyclerView.showEmpty();
				} else {
					// trendsList now refers to the result's own list, and later load-more calls
					// append to that same list.
					trendsList = result.trends;


					adapter.addAll(trendsList);
				}
				adapter.notifyDataSetChanged();
			}

			@Override public void onFail(int code, String msg) {
				if (VideoTrendsListFragment.this.getActivity() == null || VideoTrendsListFragment.this.getActivity().isFinishing()) {
					return;
				}
				//此处没有清空Adapter
				if (adapter == null) {
					return;
				}

				// A failure keeps items already shown and only stops the spinner; with nothing
				// shown, it switches to the error view and its reload button.
				if (adapter.getAllData().size() > 0 && recyclerView != null) {
					recyclerView.hideRefresh();
				} else if (recyclerView != null) {
					recyclerView.showError();
				}
				// Code -1 shows the fixed network-failure text; any other code shows the server's
				// message.
				if (code == -1) {
					ToastUtil.showToast("网络连接失败，请检查您的网络");
				} else {
					ToastUtil.showToast(msg);
				}
			}
		});
	}

	/**
	 * 加载更多
	 */

	@Override public void onLoadMore() {

		lastRefreshTime = System.currentTimeMillis();
		// The page advances before the request is sent; onFail steps it back.
		requestParams.pagenum++;
		requester.requestTrends(requestParams, new DataCallback() {
			@Override public void onSuccess(Object data) {
				handleSuccess((TrendsPage) data);
			}

			public void handleSuccess(TrendsPage result) {
				if (VideoTrendsListFragment.this.getActivity() == null || VideoTrendsListFragment.this.getActivity().isFinishing()) {
					return;
				}
				if (adapter == null) {
					return;
				}
				// An empty page ends paging by replacing the footer with the no-more layout.
				if (result.trends == null || result.trends.size() == 0) {//无更多数据
					adapter.stopMore();
					adapter.setNoMore(R.layout.view_nomore);
					isLoading = false;
				} else {
					trendsList.addAll(result.trends);
					adapter.addAll(result.trends);
					isLoading = false;
				}
			}

			@Override public void onFail(int code, String msg) {
				if (VideoTrendsListFragment.this.getActivity() == null || VideoTrendsListFragment.this.getActivity().isFinishing()) {
					return;
				}
				// Rolls back the increment so a retry asks again for the same page. For example, a
				// failure on page 3 sets it to 2, and the next load-more asks for 3. The guard
				// keeps it at 0 or more.
				if (requestParams.pagenum > 0) {
					requestParams.pagenum--;
				}
				if (adapter != null) {
					adapter.stopMore();
					// Shows the error footer, whose click listener from initView calls resumeMore.
					adapter.setError(R.layout.view_adaptererror);
					isLoading = false;
				}

				if (code == -1) {
					ToastUtil.showToast("网络连接失败，请检查您的网络");
				} else {
					ToastUtil.showToast(msg);
				}
			}
		});
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so events arrive for the
		// fragment's whole life, not only while its view exists.
		EventBus.getDefault().register(this);
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base class supplies rootView; it must be bound before initView, which uses
		// recyclerView at once.
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		binder = ButterKnife.bind(this, rootView);
		Logger.d("onCreateView" + VideoTrendsListFragment.this.getClass().getName() + "====" + VideoTrendsListFragment.this.toString());
		initView();
		return rootView;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter from the inner RecyclerView and drops the references, so late
		// request callbacks see null and return early.
		recyclerView.getRecyclerView().setAdapter(null);
		recyclerView = null;
		adapter = null;
		rootLayout = null;
		binder.unbind();
		Logger.d("onDestroyView" + VideoTrendsListFragment.this.getClass().getName() + "====" + VideoTrendsListFragment.this.toString()
			+ "====" + requestParams.type);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// 解绑Eventbus
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1) public void onEventBus(RefreshDataEvent refresDatahEvent) {
		Logger.i("RefreshRecommendEvent");
		// On SDK versions below 18 the detached and hidden checks are skipped, and only the
		// conditions below apply.
		if (Build.VERSION.SDK_INT < 18 || !isDetached() && !isHidden()) {
			try {
				// Refreshes only for the "shortvideo" text while the fragment is visible to the
				// user and MiChatApplication.flagTa is false; any exception, such as a null text,
				// is printed and ignored.
				if (refresDatahEvent.getText().equals("shortvideo") && getUserVisibleHint() && !MiChatApplication.flagTa) {
					Logger.i("RefreshRecommendEvent1111");
					onRefresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Empty bodies that the adapter's listener interface requires.
	 */
	@Override public void onMoreShow() {

	}

	@Override public void onMoreClick() {
	}
}
