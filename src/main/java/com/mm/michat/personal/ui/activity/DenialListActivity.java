/*
 * Shows the user's blacklist as a paged list and lets each row lift the block. initView builds the
 * adapter, the empty and error pages and the divider, and initData then calls onRefresh. onRefresh
 * resets paging and replaces the rows, while onLoadMore, reached through the adapter's load-more
 * footer, appends the next page. Both requests share listParams, so the lasttime from each
 * response goes out with the next page request. Tapping a row's revoke area calls revoke, which
 * asks the server to unblock the user, broadcasts a BlacklistEvent, marks the user as not blocked
 * in the local database and removes the row.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseRecyclerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ColorDividerDecoration;
import unnamed.Logger;
import unnamed.FollowRequest;
import unnamed.DataCallback;
import unnamed.OtherUserInfoDb;
import unnamed.UserListItem;
import unnamed.BlacklistEvent;
import unnamed.DenialListData;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Implementing both listener interfaces lets swipe refresh and the adapter's footer call onRefresh
 * and onLoadMore on this activity directly.
 */
public class DenialListActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    /**
     * Holds the rows shown in the recycler view and also owns the load-more footer and its error
     * footer.
     */
    BaseRecyclerAdapter<UserListItem> adapter;
    View errorView;
    View emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * One instance sends the blacklist page queries and the unblock call for the whole screen.
     */
    FollowRequest denialRequest = new FollowRequest();
    /**
     * Paging state shared by onRefresh and onLoadMore: pagenum is the zero-based page index, and
     * lasttime is copied from each response into the next request.
     */
    DenialListData listParams = new DenialListData();
    /**
     * Rows that have been loaded, replaced on refresh and extended on load more; revoke checks its
     * size to choose between the empty page and the list.
     */
    List<UserListItem> denialList = new ArrayList<>();
    String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_denaillist;
    }

    /**
     * Nothing is done here; the title bar is configured at the start of initView instead.
     */
    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("黑名单列表", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);


        // The anonymous adapter only supplies the row holder, so every item view is a
        // DenialIntoViewHolder.
        adapter = new BaseRecyclerAdapter<UserListItem>(this) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new DenialIntoViewHolder(parent);
            }
        };

        // Registers this activity as the footer's load-more listener, which routes footer loads to
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // onLoadMore's failure path switches the footer to this same error layout; both its
        // appearance and a tap on it call resumeMore on the adapter.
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

        /*异常处理*/
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        /*空页面处理*/
        emptyView = easyrectclerview.getEmptyView();
        /*空页面图片*/
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // The empty page's image and text are set once here and appear whenever showEmpty is
        // called, after an empty first page or after the last row is revoked.
        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        /*空页面文字*/
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无黑名单用户哦~");

        // Retrying from the error page starts over through onRefresh, which resets pagenum and
        // lasttime to 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManagerWrapper);

        // The divider colour is parsed from a hex string, and its sizes are dp values converted to
        // pixels for this screen: 0.5 dp and two 12 dp values.
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(Color.parseColor("#d1d3d3"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f));
        // No divider is drawn after the final row.
        dividerDecoration.setDrawLastItem(false);

        easyrectclerview.addItemDecoration(dividerDecoration);

        easyrectclerview.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting both paging fields makes the request start again from the first page; for
        // example, after pages 0 to 3 were loaded, a refresh asks for page 0 with lasttime 0.
        listParams.pagenum = 0;
        listParams.lasttime = 0;
        denialRequest.getBlacklist(listParams, new DataCallback<DenialListData>() {
            @Override
            public void onSuccess(final DenialListData data) {
                handleData(data);
            }

            public void handleData(DenialListData data) {
                Logger.d(data);
                // Stores the server's lasttime so the first onLoadMore sends it back together with
                // pagenum 1.
                listParams.lasttime = data.lasttime;
                // Clearing before adding makes a refresh replace the rows rather than append to
                // them.
                adapter.clear();
                denialList = data.dataList;
                // A null or empty list shows the empty page instead of rows.
                if (data.dataList != null && data.dataList.size() != 0) {
                    for (int i = 0; i < data.dataList.size(); i++) {
                        if (StringUtils.isEmpty(denialList.get(i).userid)) {
                            denialList.remove(i);
                        }
                    }
                    adapter.addAll(denialList);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Any failure of the first page switches the recycler to its error page, whose
                // reload button calls onRefresh again.
                easyrectclerview.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page: right after a refresh pagenum is 0, so the first load-more
        // asks for page 1, with lasttime from the previous response.
        listParams.pagenum += 1;
        denialRequest.getBlacklist(listParams, new DataCallback<DenialListData>() {
            @Override
            public void onSuccess(final DenialListData data) {
                handleData(data);
            }

            public void handleData(DenialListData data) {
                listParams.lasttime = data.lasttime;
                List<UserListItem> loadDatas = new ArrayList<>();
                loadDatas = data.dataList;
                // A null or empty page is treated as the end of the data, so the footer is stopped
                // instead of rows being appended.
                if (data.dataList != null && data.dataList.size() != 0) {
                    for (int i = 0; i < data.dataList.size(); i++) {
                        if (StringUtils.isEmpty(loadDatas.get(i).userid)) {
                            loadDatas.remove(i);
                        }
                    }
                    // denialList grows as well, so revoke's size check counts rows from every
                    // loaded page.
                    denialList.addAll(loadDatas);
                    adapter.addAll(data.dataList);
                } else {
                    adapter.stopMore();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // After a failed page the footer stops and is set to view_adaptererror, the layout
                // registered in initView with the resumeMore listener.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Inner, non-static holder, so a row click can reach the enclosing activity's revoke and
     * adapter.
     */
    public class DenialIntoViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.img_head)
        public CircleImageView imgHead;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen;
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen;
        @BindView(R.id.txt_signature)
        public TextView txt_signature;
        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke;

        /**
         * The adapter hands each item here, and it must be a UserListItem.
         */
        @Override
        public void setData(Object data) {
            bind((UserListItem) data);
        }

        /**
         * Passes parent and the row layout to the base holder, then looks each view up with
         * findView, so the fields are filled in this constructor.
         */
        public DenialIntoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_deniallist_new);
            imgHead = (CircleImageView) findView(R.id.img_head);
            txtNickname = (TextView) findView(R.id.txt_nickname);
            txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
            txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
            txt_signature = (TextView) findView(R.id.txt_signature);
            layoutRevoke = (RelativeLayout) findView(R.id.layout_revoke);
        }

        public void bind(final UserListItem user) {
            try {
                // The avatar loads at high priority and bypasses the memory cache, RESULT keeps
                // only the transformed image on disk, animation is off, and head_default is shown
                // when the load fails.
                Glide.with(getContext())
                        .load(user.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);

                // An empty nickname writes an empty string, so a reused row does not keep the
                // previous user's name.
                if (!StringUtils.isEmpty(user.nickname)) {
                    txtNickname.setText(user.nickname);
                } else {
                    txtNickname.setText("");
                }

                // A sex of "1" shows the men badge and "2" the women badge, each with the age text
                // and the other badge hidden; any other value, or an empty one, leaves both badges
                // as they were.
                if (!StringUtils.isEmpty(user.sex)) {
                    if (user.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(user.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (user.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(user.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                // The signature is cleared when memotext is empty, for the same reuse reason as
                // the nickname.
                if (StringUtils.isEmpty(user.memotext)) {
                    txt_signature.setText("");
                } else {
                    txt_signature.setText(user.memotext);
                }

                // The listener is set on every bind so it captures this row's user, and the
                // position is read when the click happens, not when the row is bound.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        revoke(user, getPosition());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unblocks one user on the server and, on success, mirrors the change locally; a null user
     * does nothing.
     */
    void revoke(final UserListItem user, final int pos) {
        if (user != null) {
            denialRequest.removeFromBlacklist(String.valueOf(user.userid), new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Success updates state in this order: an event with false on the default
                    // EventBus, the local record set to "N", then removal of the row.
                    EventBus.getDefault().post(new BlacklistEvent(String.valueOf(user.userid), false));
                    OtherUserInfoDb.updateBlack(String.valueOf(user.userid), "N");
                    // pos comes from getPosition, which is negative for a holder without a
                    // position; in that case no row is removed.
                    if (pos >= 0) {
                        adapter.remove(pos);
                    }
                    adapter.setNotifyOnChange(true);
                    // An empty list shows the empty page; otherwise the recycler is shown again in
                    // case the empty or error page was visible.
                    if (denialList.size() == 0) {
                        easyrectclerview.showEmpty();
                    } else {
                        easyrectclerview.showRecycler();
                    }
                    ToastUtil.showToast("撤销成功");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // errCode -1 gets a network-failure message, and every other code shows the
                    // server's errMsg.
                    if (errCode == -1) {
                        ToastUtil.showToast(DenialListActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showToast(DenialListActivity.this, errMsg);
                    }
                    Logger.d(errMsg);
                }
            });
        }
    }
}
