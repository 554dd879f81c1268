/*
 * Tests the match tab for both sides, with the server's Store as the witness. For a man the test
 * waits for the card list to be bound, clicks the first card's follow button and compares the
 * follow set in the store. For a lady it toggles the voice, video and match check boxes. It then
 * reads her live Store.User record, whose matchOn flag and config entries "match_sound" and
 * "match_video" change as the app's requests arrive.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import server.Store;

import unnamed.UserSession;

/**
 * A man's match tab shows the ladies' cards; a card's follow button follows her. A lady
 * opens the match with voice or video (not with neither) and closes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aCardsFollowButtonFollowsThatLady() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "缘分");
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.rv_cardpanel);
        // Both cards must be bound and the first laid out: findViewHolderForAdapterPosition
        // returns null until then, and the click below would fail on it.
        assertTrue(AppRule.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.findViewHolderForAdapterPosition(0) != null));
        click(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_follow));

        // The follow reaches the server asynchronously. The test first waits for any follow, then
        // compares the whole set, so exactly "10001", the first card, and nobody else.
        assertTrue(AppRule.waitFor(() -> !app.server().getStore().follows(UserSession.getUserid()).isEmpty()));
        assertEquals(new HashSet<>(Arrays.asList("10001")), new HashSet<>(app.server().getStore().follows(UserSession.getUserid())));
    }

    @Test
    public void aLadyOpensTheMatchOnlyWithVoiceOrVideoAndClosesIt() {
        Activity home = app.homeAsNewUser("2");
        HomeScenario.openTab(home, "缘分");
        // me is the store's own record for the signed-in user, so the asserts below see each
        // change the app's requests make to it.
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        CheckBox video = (CheckBox) home.findViewById(R.id.rb_video);
        CheckBox sound = (CheckBox) home.findViewById(R.id.rb_sound);
        CheckBox match = (CheckBox) home.findViewById(R.id.rb_match);

        click(video);
        click(sound);
        click(match);
        // After the two clicks above neither voice nor video is chosen, so the match box springs
        // back unchecked with a toast.
        assertFalse(match.isChecked());
        assertTrue(ShadowToast.showedToast("至少选择语音或视频一项"));
        app.settle(home);
        // settle has run all pending work, so a refused match would already show here; no
        // "match_sound" entry means nothing was sent.
        assertNull(me.config.get("match_sound"));

        click(sound);
        click(match);
        // Sound alone is enough: matchOn turns true with "Y" for sound and "N" for video.
        assertTrue(AppRule.waitFor(() -> me.matchOn));
        assertEquals("Y", me.config.get("match_sound"));
        assertEquals("N", me.config.get("match_video"));
        // While the match is on, the video choice is locked; closing the match unlocks it again.
        assertFalse(video.isClickable());

        click(match);
        assertTrue(AppRule.waitFor(() -> !me.matchOn));
        assertTrue(video.isClickable());
    }
}
