/*
 * Checks the rank tab's daily goddess list. It first sends one gift from 10001 to 10002 straight
 * to the server through HomeScenario.requestAs, so there is a received gift that must not put
 * 10002 on the list. It then opens the tab and reads the nicknames from the list adapter's data in
 * row order.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseRecyclerAdapter;

/** The rank tab ranks the ladies, and only them, by the value of the gifts they received. */
@RunWith(RobolectricTestRunner.class)
public class RankTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theGoddessRankingShowsTheLadiesByTheGiftsOfTheDay() throws Exception {
        // 小雅 gives 阿杰 a lollipop from her own phone: a man's gift, which makes no goddess
        HomeScenario.requestAs(app, "10001", "pw10001", "/gift/send_gift.php", "userid=10002&giftid=2&count=1");
        // Confirms that the request reached the store before the app reads the ranking.
        assertEquals(1, app.server().getStore().giftsReceived("10002").size());
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "排行");

        // 晴晴 got a ring (520) and ten roses (10) today, 小雅 three lollipops (30)
        HomeScenario.waitForTexts(home, "女神榜", "日榜", "晴晴", "530");
        // The list is found through the tab indicator's grandparent view, so the search stays
        // inside the rank page rather than matching another recyclerView id elsewhere in home.
        View rank = (View) AppRule.find(home, R.id.rank_magic_indicator).getParent().getParent();
        EasyRecyclerView list = (EasyRecyclerView) rank.findViewById(R.id.recyclerView);
        List<String> goddesses = new ArrayList<>();
        // getAllData gives the rows in adapter order, and each row is cast to RankModel for its
        // nickname.
        for (Object row : ((BaseRecyclerAdapter<?>) list.getAdapter()).getAllData()) {
            goddesses.add(((RankModel) row).nickname);
        }
        // The exact list checks both the order and that 10002, whose received gift was sent above,
        // is left out.
        assertEquals(Arrays.asList("晴晴", "小雅"), goddesses);
    }
}
