/*
 * Tests the profile of another user. The signed-in user's relation to that user is written
 * straight into the server's Store.User record before the profile opens.
 * ProfileScenario.openProfile, or a tap on the live list, opens the profile. The screen text is
 * then compared with the store's data for that user, and the store's visits list must show the
 * visit.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Another user's profile shows what the server holds about that user, and the relation
 * (follow, blacklist) the signed-in user has with them.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theProfileShowsTheUserAndRecordsTheVisit() {
        Activity home = app.homeAsNewUser("1");
        // openProfile returns the screen the app settles on for the given id.
        Activity profile = ProfileScenario.openProfile(app, home, "10001");

        assertTrue(profile instanceof OtherUserInfoActivity);
        final TextView nickname = (TextView) find(profile, R.id.tvnickname);
        assertTrue(waitFor(() -> "小雅".equals(nickname.getText().toString())));
        String shown = texts(profile);
        // The album and moments counts come from the store's data for "10001".
        assertTrue(shown, shown.contains("相册 (2)"));
        assertTrue(shown, shown.contains("动态 (2)"));
        assertTrue(shown, shown.contains("关注"));
        // The two per-minute prices differ, so both must appear.
        assertTrue(shown, shown.contains("20 金币/分钟") && shown.contains("10 金币/分钟"));
        // Opening the profile records the visit on the server, with me as the newest visitor at
        // index 0.
        assertEquals(ProfileScenario.me(), app.server().getStore().visits("10001").get(0));
    }

    @Test
    public void theHostsPhotoInTheLiveListOpensTheHostsProfile() {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.openTab(home, "直播");
        HomeScenario.waitForTexts(home, "晴晴的直播间");

        // img_head is the host's photo on the live list row that holds the room title.
        AppRule.click(find(home, R.id.img_head));

        Activity profile = app.settle(home);
        assertTrue(profile instanceof OtherUserInfoActivity);
        HomeScenario.waitForTexts(profile, "晴晴");
    }

    @Test
    public void theProfileShowsThatIFollowAndBlockTheUserAndTheirVipBadge() {
        Activity home = app.homeAsNewUser("1");
        Store.User me = app.server().getStore().user(ProfileScenario.me());
        me.follows.add("10002");
        // Both relations are written before the profile opens, so its first load must already
        // reflect them.
        me.blocks.add("10002");
        Activity profile = ProfileScenario.openProfile(app, home, "10002");

        final TextView follow = (TextView) find(profile, R.id.dcb_lady_followuser);
        assertTrue(waitFor(() -> "已关注".equals(follow.getText().toString())));
        // 阿杰 is a VIP
        assertEquals(View.VISIBLE, find(profile, R.id.iv_goldcarmen).getVisibility());
        // iv_more opens the menu; being on my blacklist shows there as the entry that cancels it.
        AppRule.click(find(profile, R.id.iv_more));
        assertTrue(texts(profile).contains("取消黑名单"));
    }
}
