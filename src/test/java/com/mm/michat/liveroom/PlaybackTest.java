/*
 * Checks that a recorded room from the live list opens its playback and that the host can be
 * followed from there. The test rewrites the first listed room on the server as a recording before
 * the live tab loads, taps its cover, and expects the playback screen. It then toggles follow
 * twice, checking the server's follow list after each tap.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/**
 * A recorded room of the live list opens its playback, which plays the recording; the
 * viewer follows the host from there and unfollows again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aReplayFromTheLiveListPlaysAndItsHostCanBeFollowed() {
        // The first listed room is rewritten before the live tab loads; the list is expected to
        // show it first, since the cover tapped below is the first one found.
        Store.LiveRoom recorded = app.server().getStore().liveRooms().get(0);
        recorded.type = "1";
        // The video path is built from the room id, for example "/files/replay800001.mp4" for room
        // 800001.
        recorded.video = "/files/replay" + recorded.room_id + ".mp4";
        Activity home = LiveScenario.homeWithTab(app, "直播");
        assertTrue(AppRule.waitFor(() -> find(home, R.id.img_cover) != null));

        click(find(home, R.id.img_cover));
        Activity playback = app.settle(home);

        assertTrue(playback instanceof LivePlaybackActivity);
        // The preview cover is hidden once the recording plays.
        assertEquals(View.GONE, find(playback, R.id.record_preview).getVisibility());

        String me = UserSession.getUserid();
        click(find(playback, R.id.layout_live_follow));
        // Following is checked on the server's follow list for the viewer, keyed by the room's
        // anchor.
        assertTrue(AppRule.waitFor(() -> app.server().getStore().follows(me).contains(recorded.anchor)));
        // the app shows the follow once its answer is in; only then does the next tap unfollow
        assertTrue(AppRule.waitFor(() -> ShadowToast.showedToast("关注成功")));
        click(find(playback, R.id.layout_live_follow));
        // The same control undoes the follow; the server's list must lose the anchor again.
        assertTrue(AppRule.waitFor(() -> !app.server().getStore().follows(me).contains(recorded.anchor)));
    }
}
