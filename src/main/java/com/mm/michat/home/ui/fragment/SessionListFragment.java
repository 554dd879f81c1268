/*
 * Builds the message tab's two sub-pages behind a CommonTabLayout: a conversation list filled from
 * ChatListCache, and a friend page added the first time it is needed. refresh rebuilds the
 * conversation list in full. It runs on lazyLoad, on onResume, when the fragment is shown again,
 * and on every RefreshUnReadEvent, ChatMessageEvent or ConversationRemovedEvent. The EventBus
 * registration lasts from onCreate to onDestroy, longer than the views exist, so refresh returns
 * early until initView has created the adapter. Tapping a conversation opens chat with that user
 * through ChatIntentManager.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.model.SysParamBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AvatarLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerViewHolder;
import unnamed.BottomTabItem;
import unnamed.ChatIntentManager;
import unnamed.ChatListCache;
import unnamed.ChatMessageEvent;
import unnamed.ConversationRemovedEvent;
import unnamed.MessageRecord;
import unnamed.OnTabSelectListener;
import unnamed.OtherUserInfoDb;
import unnamed.StringUtils;
import unnamed.TabEntity;
import unnamed.TimeUtil;
import unnamed.UmengEventReporter;

/**
 * 消息 tab：会话列表（聊天数据库的 ChatListCache，最新的在前，带未读数和草稿），以及好友页
 * （FriendListFragment：聊友、关注、粉丝）。
 */
public class SessionListFragment extends MichatBaseFragment {

    /**
     * 正在聊天的对方（MiChatActivity 打开时设置，关闭时清空）
     */
    public static String chattingUserId = "";

    /**
     * Argument keys for the system parameters and for the status bar height used to size the top
     * spacer.
     */
    private static final String ARG_PARAM = "sysparam";
    private static final String ARG_STATUS_HIGH = "STATUS_HIGH";

    private SysParamBean sysParam;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private View sessionLayout;
    private FrameLayout friendLayout;
    private CommonTabLayout commonTabLayout;
    private BaseRecyclerAdapter<MessageRecord> adapter;
    /**
     * Set when FriendListFragment is first added, so later switches to the friend tab never add a
     * second one.
     */
    private boolean friendPageAdded = false;
    /**
     * Sub-page names in tab order, reported together with the selected position.
     */
    private final List<String> subPageTypes = Arrays.asList("message", "friend");

    public static SessionListFragment newInstance(SysParamBean sysParam, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, sysParam);
        args.putInt(ARG_STATUS_HIGH, statusBarHeight);
        SessionListFragment fragment = new SessionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_sessionlist;
    }

    @Override
    public void initView() {
        sysParam = getArguments().getParcelable(ARG_PARAM);
        ImageView statusBg = (ImageView) findViewById(R.id.iv_statusbg);
        // The status background takes the status bar height passed to newInstance, so the tabs
        // start below the status bar.
        statusBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getArguments().getInt(ARG_STATUS_HIGH)));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        sessionLayout = findViewById(R.id.rl_content);
        friendLayout = (FrameLayout) findViewById(R.id.container);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);

        ArrayList<TabEntity> tabs = new ArrayList<>();
        // Tab order matters: position 0 is the conversation list and 1 is the friend page, as
        // showSubPage assumes.
        tabs.add(new BottomTabItem("消息", 0, 0));
        tabs.add(new BottomTabItem("好友", 0, 0));
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showSubPage(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        adapter = new BaseRecyclerAdapter<MessageRecord>(getContext()) {
            @Override
            public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SessionViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ChatIntentManager.openChatByUserId(adapter.getItem(position).getUser_id());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        refresh();
    }

    private void showSubPage(int position) {
        // Keeps the tab indicator in step with the page, then toggles which layout is visible.
        commonTabLayout.setCurrentTab(position);
        sessionLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        friendLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The friend page is created on the first switch to tab 1 and then kept in the child
        // fragment manager; later switches only change visibility.
        if (position == 1 && !friendPageAdded) {
            friendPageAdded = true;
            getChildFragmentManager().beginTransaction().add(R.id.container, FriendListFragment.newInstance(friendMenu())).commit();
        }
        UmengEventReporter.getInstance().reportMainMessageTabSwitch(subPageTypes, position);
    }

    /**
     * The friend page's menu from the system parameters (messagemenu, type "friend"); without one
     * the page shows its own default tabs.
     */
    private SysParamBean.MenuBean friendMenu() {
        // Uses the first messagemenu entry whose type is "friend". A null parameter set or no
        // match falls through to the built-in menu.
        if (sysParam != null && sysParam.messagemenu != null) {
            for (SysParamBean.MenuBean menu : sysParam.messagemenu) {
                if ("friend".equals(menu.type)) {
                    return menu;
                }
            }
        }
        // Built-in fallback: title 好友, no ad url and an ad height of "0".
        SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
        menu.titlename = "好友";
        menu.type = "friend";
        menu.adurl = "";
        menu.adheight = "0";
        return menu;
    }

    /**
     * Reads the conversations again from the chat database.
     */
    public void refresh() {
        // Before initView there is no adapter, e.g. when an event arrives right after onCreate, so
        // the call does nothing.
        if (adapter == null) {
            return;
        }
        List<MessageRecord> records = ChatListCache.getRecordList();
        // Clears and re-adds everything each time, so removed conversations disappear and the
        // order follows the cache's list.
        adapter.clear();
        adapter.addAll(records);
        // The empty hint shows only when the cache returns no records.
        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads; being hidden leaves the list as it is.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ConversationRemovedEvent event) {
        refresh();
    }

    /**
     * One conversation: the peer's avatar and name, the last message (or the draft), its time and
     * the unread count.
     */
    public class SessionViewHolder extends BaseRecyclerViewHolder<MessageRecord> {
        ImageView avatar;
        TextView name;
        TextView lastMessage;
        TextView messageTime;
        TextView unreadNum;

        public SessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_session);
            avatar = findView(R.id.avatar);
            name = findView(R.id.name);
            lastMessage = findView(R.id.last_message);
            messageTime = findView(R.id.message_time);
            unreadNum = findView(R.id.unread_num);
        }

        @Override
        public void setData(MessageRecord record) {
            String userId = record.getUser_id();
            String nickname = OtherUserInfoDb.getNickname(userId);
            // Falls back to the user id when no nickname is stored.
            name.setText(StringUtils.isEmpty(nickname) ? userId : nickname);
            AvatarLoader.loadAvatar(userId, avatar);
            // A non-empty remark is shown as a draft, prefixed with the conversation_draft text.
            // Otherwise the record's getNickName value fills the last-message line.
            if (!StringUtils.isEmpty(record.getRemark())) {
                lastMessage.setText(getContext().getString(R.string.conversation_draft) + record.getRemark());
            } else {
                lastMessage.setText(record.getNickName());
            }
            // A time of 0 or less leaves the time blank.
            messageTime.setText(record.getReadTime() > 0 ? TimeUtil.formatTime(record.getReadTime()) : "");
            // The badge count comes from getExpireTime. Counts above 99 show the time_more string,
            // so 5 shows "5" and 120 shows time_more. A count of 0 or less hides the badge.
            long unread = record.getExpireTime();
            if (unread > 0) {
                unreadNum.setVisibility(View.VISIBLE);
                unreadNum.setText(unread > 99 ? getContext().getString(R.string.time_more) : String.valueOf(unread));
            } else {
                unreadNum.setVisibility(View.GONE);
            }
        }
    }
}
