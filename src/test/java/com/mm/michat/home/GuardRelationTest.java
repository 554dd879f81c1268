package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityNavigator;

/**
 * Job 23 (and the rank screen): the love ranking lists the pairs by gift value; tapping a pair
 * shows their guard relation.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardRelationTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLoveRankingShowsTheGuardOfAPair() {
        Activity home = app.homeAsNewUser("1");
        ActivityNavigator.startRankActivity(home);
        Activity rank = app.settle(home);
        assertTrue(rank instanceof RankActivity);
        ProfileScenario.tap(rank, "爱心榜");

        // 阿杰 (10002) gave 晴晴 (10003) the most: the top pair of the love ranking
        assertTrue(waitFor(() -> texts(rank).contains("晴晴")));
        View pair = find(rank, R.id.cirmanheadpho);
        click(pair);
        assertTrue(waitFor(() -> texts(rank).contains("阿杰 & 晴晴")));
        assertTrue(texts(rank).contains("守护"));
    }
}
