package com.mm.michat.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mm.michat.chat.ChatScenario;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** Job 24: the message tab's conversations (from the IM) and its friend lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aMessageListsItsConversationWhichOpensTheChat() {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.imReady(app);
        HomeScenario.openTab(home, "消息");

        ChatScenario.peerSays("10001", "周末有空吗");

        HomeScenario.waitForTexts(home, "周末有空吗");
        AppRule.tapText(home.getWindow().getDecorView(), "周末有空吗");
        Activity chat = app.settle(home);
        assertEquals(MiChatActivity.class, chat.getClass());
    }

    @Test
    public void theFriendsPageListsWhoIFollow() {
        Activity home = app.homeAsNewUser("1");
        app.server().getStore().user(UserSession.getUserid()).follows.add("10003");
        HomeScenario.openTab(home, "消息");

        AppRule.tapText(home.getWindow().getDecorView(), "好友");
        AppRule.tapText(home.getWindow().getDecorView(), "关注");

        HomeScenario.waitForTexts(home, "晴晴");
    }
}
