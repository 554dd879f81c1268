/*
 * Blocks user 10003 from the profile's more menu with a confirmation. It checks the block on the
 * fake server's store, then opens the blocked list straight through PageRouter. The list must show
 * exactly that user. Tapping revoke must remove the block on the server and the name from the
 * list.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PageRouter;

/** Blacklist a user from the profile; the blocked list shows them and lifts the block. */
@RunWith(RobolectricTestRunner.class)
public class BlockUserTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void blockFromTheProfileAndUnblockFromTheBlockedList() {
        Activity home = app.homeAsNewUser("1");
        Activity profile = ProfileScenario.openProfile(app, home, "10003");
        assertTrue(waitFor(() -> texts(profile).contains("晴晴")));

        click(find(profile, R.id.iv_more));
        ProfileScenario.tap(profile, "拉入黑名单");
        ProfileScenario.tap(profile, "确认");
        // The block is checked in the server's store, not only on screen.
        assertTrue(waitFor(() -> app.server().getStore().blocks(ProfileScenario.me()).contains("10003")));

        // The blocked list is opened directly instead of through the app's menus.
        PageRouter.openDenialPage(profile);
        Activity blocked = app.settle(profile);
        EasyRecyclerView list = (EasyRecyclerView) find(blocked, R.id.easyrectclerview);
        // Exactly one row, and it is 晴晴.
        assertTrue(waitFor(() -> ProfileScenario.rows(list) == 1 && texts(blocked).contains("晴晴")));
        click(find(blocked, R.id.layout_revoke));
        assertTrue(waitFor(() -> !app.server().getStore().blocks(ProfileScenario.me()).contains("10003")));
        // After the unblock the name is gone from the open list without reopening it.
        assertFalse(texts(blocked).contains("晴晴"));
    }
}
