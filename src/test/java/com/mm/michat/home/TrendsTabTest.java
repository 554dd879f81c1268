/*
 * Two tests of the trends tab. The first opens it and checks that HomeActivity.targetTab is
 * "trends" and that the sub tab names and a seeded trend show. The second posts 40 trends as 10001
 * so the recommended list spans pages, and waits for the first page of 20. It then breaks the
 * network by pointing the app at port 1, scrolls to the end to ask for the next page and waits for
 * the failure toast. Finally it restores the port and scrolls again until at least 40 rows are
 * there. recommended searches fragments and their child fragments for the list, and scrollToEnd
 * drives the RecyclerView.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.TrendsListFragment;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The trends tab shows the users' trends, its sub tabs from the server's hall menu. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theTrendsTabShowsTheRecommendedTrends() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "动态");

        // targetTab is a static field of HomeActivity, read after the tab has been opened.
        assertEquals("trends", HomeActivity.targetTab);
        HomeScenario.waitForTexts(home, "推荐", "最新", "关注", "小雅", "今天的晚霞好美");
    }

    @Test
    public void aPageThatFailedToLoadComesWhenScrollingAgain() throws Exception {
        // 小雅 posts 40 trends: with the 4 there are, three pages of 20
        for (int i = 0; i < 40; i++) {
            HomeScenario.requestAs(app, "10001", "pw10001", "/trends/add_trend.php", "title=trend" + i);
        }
        Activity home = app.homeAsNewUser("1");
        HomeScenario.openTab(home, "动态");
        HomeScenario.waitForTexts(home, "今天的晚霞好美");
        EasyRecyclerView list = recommended(((FragmentActivity) home).getSupportFragmentManager());
        // Twenty rows is one page, so the next scroll to the end is what asks for the second page.
        assertTrue(AppRule.waitFor(() -> ProfileScenario.rows(list) == 20));

        // nothing listens on port 1: the network is down while the next page is asked for
        AppRule.pointAppAt(app.server().getHost(), 1);
        scrollToEnd(list.getRecyclerView());
        assertTrue(AppRule.waitFor(() -> "网络连接失败，请检查您的网络".equals(ShadowToast.getTextOfLatestToast())));

        AppRule.pointAppAt(app.server().getHost(), app.server().getPort());
        // With the port restored, this second scroll asks again for the page that failed.
        scrollToEnd(list.getRecyclerView());
        // The check is ≥ rather than ==, so it also passes if a further page loads after the
        // second one brings the list to 40.
        assertTrue(AppRule.waitFor(() -> ProfileScenario.rows(list) >= 40));
    }

    private static void scrollToEnd(RecyclerView recycler) {
        recycler.scrollBy(0, -1);
        // Fifty steps of 400 pixels make 20,000 pixels in all; idling afterwards runs what the
        // scrolls posted before the caller starts waiting.
        for (int i = 0; i < 50; i++) {
            recycler.scrollBy(0, 400);
        }
        AppRule.idle();
    }

    /** The list of the recommended trends, in the pages these fragments hold; null when there is none. */
    private static EasyRecyclerView recommended(FragmentManager fragments) {
        for (Fragment page : fragments.getFragments()) {
            // For a TrendsListFragment the arguments are read without a null check.
            if (page instanceof TrendsListFragment && "recomm".equals(page.getArguments().getString("type"))) {
                return (EasyRecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
            // The search recurses into child fragments so the list is found when the trends pages
            // sit inside another fragment; fragments that are not added are skipped.
            EasyRecyclerView inner = page.isAdded() ? recommended(page.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
