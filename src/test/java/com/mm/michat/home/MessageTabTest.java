/*
 * Tests the message tab's conversation list and its friends pages. The signed-in user's follow
 * state is set up in one of two ways. The test either adds ids straight to the server store's
 * follows set, or has another account follow this user through HomeScenario.requestAs. The follow
 * buttons are then clicked and checked against the store and the screen. A conversation comes from
 * ChatScenario.peerSays, after the IM is made ready, and tapping it must open MiChatActivity.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** The message tab's conversations (from the IM) and its friend lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aMessageListsItsConversationWhichOpensTheChat() {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.imReady(app);
        HomeScenario.openTab(home, "消息");

        // The peer speaks after the tab is open, so the row must appear without reopening the
        // list.
        ChatScenario.peerSays("10001", "周末有空吗");

        HomeScenario.waitForTexts(home, "周末有空吗");
        AppRule.tapText(home.getWindow().getDecorView(), "周末有空吗");
        Activity chat = app.settle(home);
        assertEquals(MiChatActivity.class, chat.getClass());
    }

    @Test
    public void theFriendsPageListsWhoIFollow() {
        Activity home = app.homeAsNewUser("1");
        // Written into the store before the tab loads, so the first list request already sees
        // "10003".
        app.server().getStore().user(UserSession.getUserid()).follows.add("10003");
        HomeScenario.openTab(home, "消息");

        AppRule.tapText(home.getWindow().getDecorView(), "好友");
        AppRule.tapText(home.getWindow().getDecorView(), "关注");

        HomeScenario.waitForTexts(home, "晴晴");
    }

    @Test
    public void theFollowersPageSaysWhetherIFollowThemAndFollowsBack() throws Exception {
        Activity home = app.homeAsNewUser("1");
        // 小雅 follows me from her own phone
        HomeScenario.requestAs(app, "10001", "pw10001", "/friend/follow_user.php", "userid=" + UserSession.getUserid());
        HomeScenario.openTab(home, "消息");

        AppRule.tapText(home.getWindow().getDecorView(), "好友");
        AppRule.tapText(home.getWindow().getDecorView(), "粉丝");

        HomeScenario.waitForTexts(home, "小雅");
        assertFalse(AppRule.texts(home).contains("已关注"));
        View row = AppRule.viewWithText(home.getWindow().getDecorView(), "小雅");
        // Climbs from the name's view through its parents until one holds ll_follow, i.e. the row.
        // The loop relies on such an ancestor existing.
        while (row.findViewById(R.id.ll_follow) == null) {
            row = (View) row.getParent();
        }
        AppRule.click(row.findViewById(R.id.ll_follow));
        // The follow-back must reach the server before the row's label changes to "已关注".
        assertTrue(AppRule.waitFor(() -> app.server().getStore().follows(UserSession.getUserid()).contains("10001")));
        HomeScenario.waitForTexts(home, "已关注");
    }

    @Test
    public void unfollowingSomeoneWhoIsNoFollowerLeavesTheFollowersPageWhole() throws Exception {
        Activity home = app.homeAsNewUser("1");
        // "10003" is followed but does not follow back, while "10001" follows but is not followed,
        // so the two pages share no one.
        app.server().getStore().user(UserSession.getUserid()).follows.add("10003");
        HomeScenario.requestAs(app, "10001", "pw10001", "/friend/follow_user.php", "userid=" + UserSession.getUserid());
        HomeScenario.openTab(home, "消息");
        AppRule.tapText(home.getWindow().getDecorView(), "好友");
        AppRule.tapText(home.getWindow().getDecorView(), "粉丝");
        HomeScenario.waitForTexts(home, "小雅");

        AppRule.tapText(home.getWindow().getDecorView(), "关注");
        HomeScenario.waitForTexts(home, "晴晴");
        View row = AppRule.viewWithText(home.getWindow().getDecorView(), "晴晴");
        while (row.findViewById(R.id.ll_follow) == null) {
            row = (View) row.getParent();
        }
        AppRule.click(row.findViewById(R.id.ll_follow));
        // The unfollow of "10003" must reach the server's store.
        assertTrue(AppRule.waitFor(() -> !app.server().getStore().follows(UserSession.getUserid()).contains("10003")));

        // Back on the followers page "小雅" is still listed: unfollowing a non-follower must not
        // drop rows there.
        AppRule.tapText(home.getWindow().getDecorView(), "粉丝");
        HomeScenario.waitForTexts(home, "小雅");
    }
}
