/*
 * Checks that a room host can lift a mute and a removal from the room's management screen. It
 * first goes live and writes two viewer entries straight into the server's room record. Then it
 * opens the manager and, for each entry, taps the revoke control in that viewer's row. Each time
 * it waits until the entry is gone from the server and the viewer is gone from the screen.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.LiveNavigator;
import unnamed.UserSession;

/**
 * The host of a room opens the room's management (as its manage action does): the viewer
 * it muted is listed, and revoking the mute lets the viewer speak again on the server; the same
 * for the last viewer it removed, in the removal history.
 */
@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theHostRevokesAMuteAndTheLastRemoval() {
        // The room must be live first: roomOf looks up the server's room record by the host's user
        // id, and that record only exists once goLive has opened it.
        Activity room = HostLiveTest.goLive(app);
        Store.LiveRoom opened = HostLiveTest.roomOf(app, UserSession.getUserid());
        // The first array element picks the list: the assertions below expect the "1" entry in the
        // mute list shown first and the "2" entry under the removal history. The last element is
        // the time, in whole seconds (milliseconds divided by 1000).
        opened.removed.put("10002", new String[]{"1", "刷屏", String.valueOf(System.currentTimeMillis() / 1000)});
        opened.removed.put("10004", new String[]{"2", "广告", String.valueOf(System.currentTimeMillis() / 1000)});

        LiveNavigator.openHostManager(room);
        // settle returns the screen that is in front after the launch, which must be the manager
        // itself.
        Activity manager = app.settle(room);
        assertTrue(manager instanceof HostManagerActivity);
        assertTrue(AppRule.waitFor(() -> AppRule.texts(manager).contains("阿杰")));

        revoke(manager, "阿杰");
        // The server's entry must go before the row does, so the screen is known to have refreshed
        // from the server and not just hidden the row locally.
        assertTrue(AppRule.waitFor(() -> !opened.removed.containsKey("10002")));
        assertTrue(AppRule.waitFor(() -> !AppRule.texts(manager).contains("阿杰")));
        // Checked once more after the row is gone, to confirm the entry was not written back while
        // the list refreshed.
        assertFalse(opened.removed.containsKey("10002"));

        LiveScenario.tap(manager, "移除历史");
        assertTrue(AppRule.waitFor(() -> AppRule.texts(manager).contains("大伟")));
        // when it was, as a date and time
        assertTrue(AppRule.texts(manager), AppRule.texts(manager).matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        // Once both entries are revoked, the map the test filled is empty again.
        revoke(manager, "大伟");
        assertTrue(AppRule.waitFor(() -> opened.removed.isEmpty()));
        assertTrue(AppRule.waitFor(() -> !AppRule.texts(manager).contains("大伟")));
    }

    /** Taps the revoke of the listed viewer's row. */
    private static void revoke(Activity manager, String nickname) {
        // findText returns the view holding the nickname, which sits somewhere inside the row. The
        // loop climbs its parents until the first one whose subtree holds a revoke control, so the
        // tap lands in this viewer's row and not in another row's.
        View row = AppRule.findText(manager, nickname);
        while (row.findViewById(R.id.layout_revoke) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.layout_revoke));
    }
}
