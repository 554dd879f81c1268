package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.HallMatchFragment;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment2;
import com.mm.michat.home.ui.fragment.PersonalFragment3;
import com.mm.michat.home.ui.fragment.RankFragment;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.home.ui.fragment.ShortVideoFragment;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.personal.model.SysParamBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.BadgeSender;
import unnamed.BottomTabItem;
import unnamed.ChatIntentManager;
import unnamed.ChatListCache;
import unnamed.DataCallback;
import unnamed.FragmentTabHelper;
import unnamed.MessageRecord;
import unnamed.OnTabSelectListener;
import unnamed.PersonalApi;
import unnamed.PreferenceStore;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.TabEntity;
import unnamed.TabSwitchEvent;
import unnamed.UserSession;
import unnamed.VisibleToUserEvent;

/**
 * 主页：底部导航按系统参数的 bottom_menulist 生成，每个 key 一个 tab 页面（全部添加后显示/隐藏切换），
 * 消息 tab 上显示会话的未读总数。location 指定打开哪个 tab。
 */
public class HomeActivity extends MichatBaseActivity {

    /**
     * 当前显示的 tab 的 key（first、trends、message、me…）
     */
    public static String targetTab = "";

    @BindView(R.id.bottomCommonTabsIndicator)
    public CommonTabLayout bottomCommonTabsIndicator;
    @BindView(R.id.container)
    public FrameLayout container;

    private SysParamBean sysParam;
    private final List<BottomMenuBean> menus = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentTabHelper tabHelper;
    private String location = "first";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        readLocation(getIntent());
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        String cached = new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.SYS_PARAM, "");
        SysParamBean cachedParam = SysParamBean.paseSysPamData(cached);
        if (cachedParam != null && cachedParam.bottomMenuList != null && !cachedParam.bottomMenuList.isEmpty()) {
            buildTabs(cachedParam);
        } else {
            new PersonalApi().fetchSysParams(false, new DataCallback<SysParamBean>() {
                @Override
                public void onSuccess(SysParamBean result) {
                    if (!isFinishing() && result != null && result.bottomMenuList != null) {
                        buildTabs(result);
                    }
                }

                @Override
                public void onFail(int errno, String msg) {
                    showShortToast(StringUtils.isEmpty(msg) ? "网络请求失败，请检查网络" : msg);
                }
            });
        }
        openChatOf(getIntent());
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            ActivityNavigator.showPermissionDialog("通知权限没有开启，新消息可能无法及时提醒哦~", "in://power?type=notice", "通知权限未开启");
        }
    }

    private void buildTabs(SysParamBean param) {
        if (tabHelper != null) {
            return;
        }
        sysParam = param;
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        ArrayList<TabEntity> tabs = new ArrayList<>();
        for (BottomMenuBean menu : param.bottomMenuList) {
            Fragment fragment = createTabFragment(menu, statusBarHeight);
            if (fragment == null) {
                continue;
            }
            menus.add(menu);
            keys.add(menu.key);
            fragments.add(fragment);
            tabs.add(new BottomTabItem(menu.name, R.drawable.tab_selected, R.drawable.tab_unselected));
        }
        if (fragments.isEmpty()) {
            return;
        }
        bottomCommonTabsIndicator.setTabData(tabs);
        bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // a lady hosts the video chat: her tab is the host's screen
                if ("videochat".equals(keys.get(position)) && "2".equals(UserSession.getSex())) {
                    bottomCommonTabsIndicator.setCurrentTab(keys.indexOf(targetTab));
                    ActivityNavigator.startLiveTakeTwoActivity(HomeActivity.this);
                    return;
                }
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabHelper = new FragmentTabHelper(getSupportFragmentManager(), R.id.container, fragments);
        selectTab(Math.max(0, keys.indexOf(location)));
        refreshUnread();
    }

    /**
     * The page of one bottom menu key; null for a key this app has no page for.
     */
    private Fragment createTabFragment(BottomMenuBean menu, int statusBarHeight) {
        String key = menu.key == null ? "" : menu.key;
        switch (key) {
            case "first":
                return MainFragment.newInstance(sysParam, statusBarHeight);
            case "trends":
                return HallFragment.newInstance(sysParam, statusBarHeight);
            case "message":
                return SessionListFragment.newInstance(sysParam, statusBarHeight);
            case "me":
                if ("Y".equals(new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.newMyMenu, "N"))) {
                    return PersonalFragment3.newInstance(menu.name);
                }
                return PersonalFragment2.newInstance(statusBarHeight);
            case "rank":
                return RankFragment.newInstance(sysParam, statusBarHeight);
            case "live":
                return LiveVideoListFragment.newInstance(sysParam, statusBarHeight);
            case "videochat":
                return LiveTakeTwoAudiceFragment.newInstance(sysParam);
            case "shortvideo":
                return ShortVideoFragment.newInstance(sysParam, statusBarHeight);
            case "match":
                SysParamBean.MenuBean matchMenu = new SysParamBean.MenuBean();
                matchMenu.titlename = menu.name;
                matchMenu.type = key;
                matchMenu.adurl = "";
                matchMenu.adheight = "0";
                return HallMatchFragment.newInstance(matchMenu);
            default:
                return null;
        }
    }

    private void selectTab(int position) {
        if (tabHelper == null || position < 0 || position >= fragments.size()) {
            return;
        }
        tabHelper.selectTab(position);
        // the pages are shown and hidden in one container: only the shown one is visible to the user
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setUserVisibleHint(i == position);
        }
        bottomCommonTabsIndicator.setCurrentTab(position);
        targetTab = keys.get(position);
        showTabIcons();
        EventBus.getDefault().post(new VisibleToUserEvent(targetTab));
    }

    /**
     * The menu's own icons (ico when selected, ico_gray otherwise) over the placeholders.
     */
    private void showTabIcons() {
        for (int i = 0; i < menus.size(); i++) {
            View tab = (View) bottomCommonTabsIndicator.getMsgView(i).getParent();
            ImageView icon = (ImageView) tab.findViewById(R.id.tab_icon);
            String url = keys.get(i).equals(targetTab) ? menus.get(i).ico : menus.get(i).ico_gray;
            if (icon != null && !StringUtils.isEmpty(url)) {
                Glide.with(this).load(url).dontAnimate().into(icon);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (readLocation(intent)) {
            selectTab(keys.indexOf(location));
        }
        openChatOf(intent);
    }

    private boolean readLocation(Intent intent) {
        String extra = intent == null ? null : intent.getStringExtra("location");
        if (StringUtils.isEmpty(extra)) {
            return false;
        }
        location = extra;
        return true;
    }

    /**
     * A notification of a message opens that conversation over the home screen.
     */
    private void openChatOf(Intent intent) {
        OtherUserInfoReqParam user = intent == null ? null : (OtherUserInfoReqParam) intent.getParcelableExtra("personal_info");
        if (user != null && !StringUtils.isEmpty(user.userid)) {
            intent.removeExtra("personal_info");
            ChatIntentManager.openChatByUserId(user.userid);
        }
    }

    /**
     * Leaving the video chat host's screen by its own bar (首页, 动态, 视频聊, 消息, 我) opens that tab here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TabSwitchEvent event) {
        selectTab(keys.indexOf(new String[]{"first", "trends", "videochat", "message", "me"}[event.value]));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        refreshUnread();
    }

    /**
     * The message tab's badge: the unread messages of all conversations (hidden at none); the
     * launcher badge gets the same count.
     */
    private void refreshUnread() {
        int unread = 0;
        for (MessageRecord record : ChatListCache.getRecordList()) {
            unread += (int) record.getExpireTime();
        }
        int position = keys.indexOf("message");
        if (position >= 0) {
            if (unread > 0) {
                bottomCommonTabsIndicator.showMsg(position, unread);
            } else {
                bottomCommonTabsIndicator.hideMsg(position);
            }
        }
        BadgeSender.sendBadge(this, unread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        targetTab = "";
    }
}
