/*
 * Covers the video-chat hall from both sides. hostOpensRoom and hallOf call the test server over
 * HTTP as a given seed user, standing in for the host's and a viewer's app. The first test adds
 * the hall tab to the server's bottom menu before the app starts, has a new lady open her room,
 * and polls the hall list as another user until she is in it. The second opens a host's room
 * first, then has a viewer call her. The server's last call record must show a video call it
 * allowed. The third checks that the rules dialog loads the server's page and its links itself,
 * with the lady's password header.
 */
package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.liveroom.ui.LiveTakeTwoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Store;
import unnamed.LiveHelper;
import unnamed.UserSession;

/**
 * A lady opens her video-chat room from the hall tab, and the hall viewers get lists her.
 * A host (seed user 10001) is in the video-chat hall; a viewer opens the hall tab, sees her stream
 * in a slot, opens her card and asks for a private video chat, which the server allows at her
 * price and the call screen places.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatHallTest {

    @Rule
    public final AppRule app = new AppRule();

    /** What the host's app reports when she opens her video-chat room. */
    private void hostOpensRoom(String userId, String password, String roomId) throws Exception {
        // The form posts type "add" with the room and an rtmp push address on the test server's
        // host. The request is sent as the given user through the X-API headers.
        String base = "http://" + app.server().getHost() + ":" + app.server().getPort();
        Request request = new Request.Builder().url(base + "/live/video_chat_push.php")
                .header("X-API-USERID", userId).header("X-API-PASSWORD", password)
                .post(new FormBody.Builder().add("type", "add").add("user_id", userId).add("room_id", roomId)
                        .add("push_url", "rtmp://" + app.server().getHost() + "/live/" + roomId).build())
                .build();
        // try-with-resources closes the response; anything but a success status fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /** The open rooms a viewer's app gets for the hall. */
    private String hallOf(String userId, String password) {
        String base = "http://" + app.server().getHost() + ":" + app.server().getPort();
        Request request = new Request.Builder().url(base + "/live/get_video_chat_list.php")
                .header("X-API-USERID", userId).header("X-API-PASSWORD", password)
                .post(new FormBody.Builder().build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the raw body, so callers match on the JSON text.
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLadyOpensHerRoomFromTheHallTabAndViewersSeeIt() {
        JsonObject tab = new JsonObject();
        tab.addProperty("ico", "");
        tab.addProperty("ico_gray", "");
        tab.addProperty("key", "videochat");
        tab.addProperty("name", "视频聊");
        // The tab is added to the server's menu before the app starts, so the app's bottom menu
        // shows the hall tab.
        app.server().getStore().sysParam().getAsJsonArray("bottom_menulist").add(tab);
        // a new process: no room helper left registered by an earlier test's room
        if (LiveHelper.getInstance() != null) {
            LiveHelper.getInstance().onDestory();
        }
        // "2" is the sex the quick register picks; here that makes the new user the lady.
        Activity home = app.homeAsNewUser("2");
        LiveScenario.tap(home, "视频聊");
        Activity host = app.settle(home);
        // The message names the screen that came up instead, if it is not the host's screen.
        assertTrue(String.valueOf(host), host instanceof LiveTakeTwoActivity);

        LiveScenario.tap(host, "开始");
        // The hall is read as seed user 10002, not as the lady, and polled until it lists her new
        // user id as a quoted userid field.
        assertTrue(AppRule.waitFor(() -> hallOf("10002", "pw10002").contains("\"userid\":\"" + UserSession.getUserid() + "\"")));
    }

    @Test
    public void aViewerPicksAHostInTheHallAndCallsHer() throws Exception {
        // The room opens on the server before the app starts, so the hall already lists the host
        // when the tab first loads.
        hostOpensRoom("10001", "pw10001", "900001");
        Activity home = LiveScenario.homeWithTab(app, "视频聊");

        TextView nickname = (TextView) find(home, R.id.txt_nickname1);
        // Slot 1 is the first slot; the wait ends once her nickname appears in it.
        assertTrue(AppRule.waitFor(() -> "小雅".equals(nickname.getText().toString())));
        // Her voice status in slot 1 shows an animation drawable.
        assertTrue(find(home, R.id.img_play_voice_status1).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        click(find(home, R.id.video_view1));
        // Tapping the video opens her card; its private chat text starts the call.
        LiveScenario.tap(home, "私聊");
        Activity call = app.settle(home);

        assertTrue(call instanceof CallVideoActivity);
        List<Store.CallRecord> checks = app.server().getStore().calls();
        // The last record is the check this call made, since calls() grows with every check.
        Store.CallRecord check = checks.get(checks.size() - 1);
        assertEquals(UserSession.getUserid(), check.userid);
        assertEquals("10001", check.peer);
        // The record must mark the call as video and as allowed by the server.
        assertTrue(check.isvideo && check.allowed);
    }

    /** The lady reads her room's rules (the server's page, loaded as her) and follows a link on them. */
    @Test
    public void aLadyReadsTheRulesOfHerRoomAndFollowsALinkOnThem() {
        String rules = "http://" + app.server().getHost() + ":" + app.server().getPort() + "/views/help.php";
        // The rules page address is put in the server's config before the app starts.
        app.server().getStore().sysParam().getAsJsonObject("config").addProperty("video_chat_introduce", rules);
        if (LiveHelper.getInstance() != null) {
            LiveHelper.getInstance().onDestory();
        }
        Activity home = app.homeAsNewUser("2");
        LiveScenario.tap(home, "视频聊");
        Activity host = app.settle(home);

        click(find(host, R.id.img_tips));
        List<android.app.Dialog> shown = AppRule.shownDialogs();
        // The last shown dialog is the one the tips icon just opened.
        WebView view = shown.get(shown.size() - 1).findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        assertEquals(rules, page.getLastLoadedUrl());
        // The page must be loaded as the lady: her session password goes in the X-API-PASSWORD
        // header.
        assertEquals(UserSession.getPassword(), page.getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        // the dialog loads a tapped link itself, as her; the WebView must not load it a second time
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, rules + "?page=2"));
        // The dialog itself loaded the link, so it is now the last loaded address.
        assertEquals(rules + "?page=2", page.getLastLoadedUrl());
    }
}
