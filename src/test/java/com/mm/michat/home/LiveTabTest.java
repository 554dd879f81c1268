package com.mm.michat.home;

import android.app.Activity;

import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41: the live tab lists the live rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLiveTabListsTheRooms() {
        HomeScenario.bottomMenu(app, "first", "首页", "live", "直播", "me", "我的");
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "直播");

        HomeScenario.waitForTexts(home, "晴晴的直播间");
    }
}
