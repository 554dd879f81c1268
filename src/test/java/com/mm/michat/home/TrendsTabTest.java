package com.mm.michat.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the trends tab shows the users' trends, its sub tabs from the server's hall menu. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theTrendsTabShowsTheRecommendedTrends() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "动态");

        assertEquals("trends", HomeActivity.targetTab);
        HomeScenario.waitForTexts(home, "推荐", "最新", "关注", "小雅", "今天的晚霞好美");
    }
}
