package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.UserSession;

/** Job 12: a man's match tab shows the ladies' cards; a card's follow button follows her. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aCardsFollowButtonFollowsThatLady() {
        HomeScenario.bottomMenu(app, "first", "首页", "match", "缘分", "me", "我的");
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "缘分");
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.rv_cardpanel);
        assertTrue(AppRule.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.findViewHolderForAdapterPosition(0) != null));
        click(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_follow));

        assertTrue(AppRule.waitFor(() -> !app.server().getStore().follows(UserSession.getUserid()).isEmpty()));
        assertEquals(new HashSet<>(Arrays.asList("10001")), new HashSet<>(app.server().getStore().follows(UserSession.getUserid())));
    }
}
