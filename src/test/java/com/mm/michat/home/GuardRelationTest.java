package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The love ranking (and the rank screen, from the Me tab) lists the pairs by gift value; tapping a pair
 * shows their guard relation, and the giver of a pair can hide their intimacy from the dialog, invite a gift and end the
 * relation.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardRelationTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLoveRankingShowsTheGuardOfAPair() {
        Activity rank = openRankings(app.homeAsNewUser("1"));
        ProfileScenario.tap(rank, "爱心榜");

        // 阿杰 (10002) gave 晴晴 (10003) the most: the top pair of the love ranking
        assertTrue(waitFor(() -> find(rank, R.id.cirmanheadpho) != null));
        View pair = find(rank, R.id.cirmanheadpho);
        click(pair);
        assertTrue(waitFor(() -> texts(rank).contains("阿杰 & 晴晴")));
        assertTrue(texts(rank).contains("守护"));
        assertTrue(!texts(rank).contains("放弃守护"));
    }

    @Test
    public void theGiverOfAPairHidesTheirIntimacyFromTheGuardDialog() {
        Activity home = app.homeAsNewUser("1");
        Store.User me = app.server().getStore().user(ProfileScenario.me());
        me.coins = 2000;
        // a sports car (1314) for 小雅 (10001): the top pair of the love ranking, and her guard
        Activity shop = ProfileScenario.openShop(app, home, "10001");
        ProfileScenario.chooseGift(shop, "跑车");
        click(find(shop, R.id.rb_commitsend));
        // a dear gift is sent only once confirmed
        assertTrue(waitFor(() -> texts(shop).contains("确认赠送")));
        assertEquals(2000, me.coins);
        ProfileScenario.tap(shop, "确认赠送");
        assertTrue(waitFor(() -> me.coins == 2000 - 1314));

        // back to the home screen
        for (Activity on = app.settle(shop); on != home; on = app.settle(on)) {
            on.onBackPressed();
        }
        Activity rank = openRankings(home);
        ProfileScenario.tap(rank, "爱心榜");
        assertTrue(waitFor(() -> texts(rank).contains("1314")));
        click(find(rank, R.id.cirmanheadpho));
        assertTrue(waitFor(() -> texts(rank).contains("放弃守护")));

        ProfileScenario.tap(rank, "隐藏亲密度");
        assertTrue(waitFor(() -> me.hiddenFriends.contains("10001")));

        // the giver invites her to give a gift: kept for her; once the pair is ended (解除关系), no pair action is offered
        Store.User her = app.server().getStore().user("10001");
        guardAction(rank, R.id.cirladyheadpho, "邀请送礼");
        assertTrue(waitFor(() -> her.giftInvites.contains(me.userid)));
        guardAction(rank, R.id.cirmanheadpho, "解除关系");
        assertTrue(waitFor(() -> me.coins == 2000 - 1314 - 100));
        assertTrue(waitFor(() -> !texts(rank).contains("放弃守护")));
        click(find(rank, R.id.cirladyheadpho));
        assertTrue(waitFor(() -> texts(rank).contains("放弃守护")));
        assertTrue(!texts(rank).contains("邀请送礼") && !texts(rank).contains("隐藏亲密度") && !texts(rank).contains("解除关系"));

        // the screen is turned: the dialog comes back with its action, which still names her
        rank.recreate();
        assertTrue(waitFor(() -> texts(rank).contains("放弃守护")));
        ProfileScenario.tap(rank, "放弃守护");
        assertTrue(waitFor(() -> "已放弃守护".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the pair's guard dialog from this head (the dialog before it gone) and taps the action. */
    private static void guardAction(Activity rank, int head, String action) {
        assertTrue(waitFor(() -> !texts(rank).contains(action)));
        click(find(rank, head));
        assertTrue(waitFor(() -> texts(rank).contains(action)));
        ProfileScenario.tap(rank, action);
    }

    /** The rankings, from the Me tab's link. */
    private Activity openRankings(Activity home) {
        HomeScenario.openTab(home, "我的");
        HomeScenario.waitForTexts(home, "排行榜");
        AppRule.tapText(home.getWindow().getDecorView(), "排行榜");
        Activity rank = app.settle(home);
        assertTrue(rank instanceof RankActivity);
        return rank;
    }
}
