package com.mm.michat.home;

import android.app.Activity;

import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the rank tab ranks the ladies by the value of the gifts they received. */
@RunWith(RobolectricTestRunner.class)
public class RankTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theGoddessRankingShowsTheLadiesByTheGiftsOfTheDay() {
        HomeScenario.bottomMenu(app, "first", "首页", "rank", "排行", "me", "我的");
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "排行");

        // 晴晴 got a ring (520) and ten roses (10) today
        HomeScenario.waitForTexts(home, "女神榜", "日榜", "晴晴", "530");
    }
}
