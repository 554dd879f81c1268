/*
 * Checks the blocked-users list reached from the Me tab's settings. A block is written straight
 * into the server store before any screen opens, so the list's first load already includes it.
 * Tapping "撤销" must remove the entry on the server, raise the "撤销成功" toast and drop the name from
 * the screen.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

/** The blocked list under Me, settings: a blocked user is shown and taken off the list. */
@RunWith(RobolectricTestRunner.class)
public class DenialListTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aBlockedUserIsListedAndUnblocked() {
        Activity home = MeTab.open(app);
        String userid = UserSession.getUserid();
        // The block goes into the store before settings opens, so the list's first request already
        // finds it; added after the list loads, it would not be in that first answer.
        app.server().getStore().user(userid).blocks.add("10002");
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity blocked = MeTab.tap(app, settings, "黑名单");
        assertEquals(DenialListActivity.class, blocked.getClass());
        // The blocked id is expected to be shown under the nickname the store holds for it, and
        // the list fills in asynchronously, hence the wait.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(blocked).contains("阿杰")));

        AppRule.tapText(blocked, "撤销");

        // the server takes the user off before its answer reaches the screen: wait for the answer's toast too
        assertTrue(AppRule.waitFor(() -> app.server().getStore().blocks(userid).isEmpty()));
        assertTrue(AppRule.waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        // This is checked only after the toast, so the app has already handled the server's answer
        // before the name is looked for.
        assertFalse(AppRule.texts(blocked).contains("阿杰"));
    }
}
