/*
 * Sends a recorded video through the chat's record-result path before its file exists. The upload
 * fails and a resend button shows on the bubble. The test then writes the file and taps resend. It
 * waits until the peer's newest message is a video custom message holding an http url, the resend
 * button has gone, and the server store lists a video upload by this user.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.UserSession;

/**
 * A recorded short video is uploaded to the server and sent as its url; when the
 * upload fails (the video file could not be read yet) the bubble offers a resend, which uploads
 * and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResendMessageTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aVideoWhoseUploadFailedIsSentAgainFromItsBubble() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        final MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        // The path is handed over, but the file is not written yet, so the first upload cannot
        // read it.
        File video = new File(AppRule.app().getCacheDir(), "clip.mp4");
        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "拍摄视频");
        // Tapping the record item starts the recorder for a result; the test answers that request
        // itself with the path, cover and a 3000 ms duration.
        ShadowActivity.IntentForResult recorder = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent()
                .putExtra("videoPath", video.getPath())
                .putExtra("coverPath", file("clip.jpg").getPath())
                .putExtra("duration", 3000L));

        assertTrue(AppRule.waitFor(() -> resendButton(chat) != null));

        // Writing the 2048-byte file before resending lets the second upload read it.
        write(video);
        click(resendButton(chat));

        assertTrue(AppRule.waitFor(() -> {
            List<TIMMessage> received = ChatScenario.peerMessages(peer);
            // Index 0 is the peer's newest message, since the list is newest first.
            if (received.isEmpty() || !(received.get(0).getElement(0) instanceof TIMCustomElem)) {
                return false;
            }
            String data = new String(((TIMCustomElem) received.get(0).getElement(0)).getData());
            // The message data must mark a video and carry the uploaded url beginning with http.
            return data.contains("\"Ext\":\"video\"") && data.contains("\"video_url\":\"http");
        }));
        assertTrue(AppRule.waitFor(() -> resendButton(chat) == null));
        boolean uploaded = false;
        // At least one upload in the store must be a video from this user.
        for (server.Store.Upload upload : app.server().getStore().uploads()) {
            uploaded |= "video".equals(upload.type) && UserSession.getUserid().equals(upload.userid);
        }
        assertTrue(uploaded);
    }

    private static View resendButton(MiChatActivity chat) {
        ChatScenario.shown(chat);
        // Finds the first resend view in the laid-out window; a hidden button counts as none.
        View button = chat.findViewById(R.id.michat_ib_msgitem_resend);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    private static File file(String name) throws Exception {
        // Creates the cover file under the cache with 2048 zero bytes.
        return write(new File(AppRule.app().getCacheDir(), name));
    }

    private static File write(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        return file;
    }
}
