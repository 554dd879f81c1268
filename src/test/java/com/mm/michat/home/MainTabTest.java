/*
 * Tests the first tab and the search by ID on the home screen. The first test waits for the paged
 * user list to load to its end and checks the names on screen. It then taps a name and reads the
 * profile start off the application shadow's queue of started activities. The search test types an
 * ID into et_search: an unknown ID must only toast, and a known one must start
 * OtherUserInfoActivity with that user's id in the "otheruserinfo" parcelable.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first tab's users, their profiles, and the search by ID. */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theFirstTabPagesThroughTheLadiesAndOpensAProfile() {
        Activity home = app.homeAsNewUser("1");
        // the next page (asked for with the lasttime the first one gave) is empty: no user twice
        HomeScenario.waitForTexts(home, "小雅", "晴晴", "没有更多了");
        String screen = texts(home);
        // "阿杰" must not appear on this tab, and "小雅" must appear exactly once (first index equals
        // last), which shows the second page repeated no one. The screen text is the failure
        // message.
        assertTrue(screen, !screen.contains("阿杰") && screen.indexOf("小雅") == screen.lastIndexOf("小雅"));

        // Tapping searches the whole decor view for the text, so it hits the row drawn in the
        // list.
        AppRule.tapText(home.getWindow().getDecorView(), "晴晴");

        Intent opened = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The profile screen learns whom to show only from this parcelable's userid.
        OtherUserInfoReqParam user = opened.getParcelableExtra("otheruserinfo");
        assertEquals("10003", user.userid);
    }

    @Test
    public void searchingAnIdOpensThatUserAndAnUnknownIdSaysSo() {
        Activity home = app.homeAsNewUser("1");
        // iv_search opens the search bar so that et_search and tv_search can be used.
        click(home.findViewById(R.id.iv_search));
        EditText search = (EditText) home.findViewById(R.id.et_search);

        search.setText("99999");
        click(home.findViewById(R.id.tv_search));
        // This wait's result is not checked; the assertEquals below fails if no toast came.
        AppRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is; null proves the unknown ID started nothing.
        assertNull(shadowOf(AppRule.app()).peekNextStartedActivity());

        search.setText("10001");
        click(home.findViewById(R.id.tv_search));
        // The lookup reaches the server asynchronously, so the test polls until a start is queued
        // before taking it off.
        assertTrue(AppRule.waitFor(() -> shadowOf(AppRule.app()).peekNextStartedActivity() != null));
        Intent opened = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10001", ((OtherUserInfoReqParam) opened.getParcelableExtra("otheruserinfo")).userid);
    }
}
