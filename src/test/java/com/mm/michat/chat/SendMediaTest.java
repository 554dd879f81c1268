/*
 * Sends media from a chat and checks what the peer's IM receives, what is stored locally and what
 * the chat shows. The first test sends four messages: a photo returned through an intercepted
 * picker result, a location from a simulated network fix, a video from the recorder screen with
 * the main looper advanced, and a dice throw. The second test feeds the microphone from a paced
 * fake source, holds the talk button for about 1.6 seconds with synthetic touches, then finds the
 * voice url in the peer's message and a voice upload by this user in the server's store.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMCustomElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.MessageTypes;
import unnamed.UserSession;

/**
 * A photo, the location found on the location screen, a video recorded on the recorder
 * screen and a dice throw picked in the chat's panels are sent to the peer and shown; a voice
 * recorded while the talk button is held is uploaded and sent as its url.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMediaTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPhotoALocationARecordedVideoAndADiceThrowReachThePeer() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        // The shadow records started activities, so the photo picker is never launched but
        // answered by the test.
        ShadowActivity screen = shadowOf(chat);

        click(chat.ekBar.btnImage);
        ChatScenario.tap(chat.getWindow().getDecorView(), "本地照片");
        // The recorded picker intent is answered with RESULT_OK and a file uri, the way a gallery
        // would return a chosen photo.
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        ChatScenario.nextSecond();
        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "位置");
        LocationManager device = (LocationManager) AppRule.app().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is turned on before the location screen opens, so the fix simulated
        // next comes from an enabled provider.
        shadowOf(device).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity where = app.settle(chat);
        assertEquals(MyLocationActivity.class, where.getClass());
        // the device finds where it is
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(device).simulateLocation(fix);
        AppRule.idle();
        AppRule.tapText(where, "发送");
        // Sending the location closes that screen and returns to the same chat instance, hence
        // assertSame.
        assertSame(chat, app.settle(where));

        ChatScenario.nextSecond();
        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "拍摄视频");
        Activity recorder = app.settle(chat);
        TextView time = (TextView) find(recorder, R.id.progress_time);
        click(find(recorder, R.id.iv_start_record));
        // Advancing the paused main looper by 2500 ms runs the recorder's timer. The label shows
        // whole seconds, so it reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", time.getText().toString());
        // A second tap on the same button stops recording, and the recorder returns to the chat.
        click(find(recorder, R.id.iv_start_record));
        assertSame(chat, app.settle(recorder));

        ChatScenario.nextSecond();
        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "骰子");

        // The peer's list puts the newest message first: index 3 is the photo, index 2 the
        // location. Video and dice are joined before the check, so either may come first.
        assertTrue(AppRule.waitFor(() -> ChatScenario.peerMessages(peer).size() == 4));
        List<TIMMessage> received = ChatScenario.peerMessages(peer);
        assertTrue(received.get(3).getElement(0) instanceof TIMImageElem);
        assertTrue(customData(received.get(2)), customData(received.get(2)).contains("22.54"));
        StringBuilder last = new StringBuilder(customData(received.get(1))).append(customData(received.get(0)));
        // The video url must start with http, which means the recorded file was uploaded before
        // the message went out.
        assertTrue(last.toString(), last.indexOf("touzi") >= 0 && last.indexOf("\"video_url\":\"http") >= 0);

        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            // The local page uses the same order, so row 3 must be the photo with TYPE_IMAGE.
            return stored != null && stored.size() == 4 && MessageTypes.TYPE_IMAGE.equals(stored.get(3).getGroupId());
        }));
        String shown = ChatScenario.shown(chat);
        assertTrue(shown, shown.contains(CustomMessage.locationLabel));
    }

    @Test
    public void aVoiceRecordedWhileTheTalkButtonIsHeldIsUploadedAndSent() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        // Granted before the talk button is pressed, so recording can start.
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone gives silence at its own pace (1280 bytes are 40 ms at 16 kHz)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read takes real time, and returning size reports every requested byte as
                // read.
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the catch would otherwise swallow.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });

        click(chat.ekBar.btnVoice);
        View talk = chat.ekBar.getBtnTalk();
        ChatScenario.shown(chat);
        touch(talk, MotionEvent.ACTION_DOWN);
        // The fake microphone sleeps in real time, so the hold is measured on the wall clock.
        // waitFor only serves as a wait here, and its result is ignored.
        final long until = System.currentTimeMillis() + 1600;
        AppRule.waitFor(() -> System.currentTimeMillis() > until);
        touch(talk, MotionEvent.ACTION_UP);

        assertTrue(AppRule.waitFor(() -> {
            List<TIMMessage> received = ChatScenario.peerMessages(peer);
            // The newest message must be a custom element before customData casts it, or the cast
            // would throw.
            if (received.isEmpty() || !(received.get(0).getElement(0) instanceof TIMCustomElem)) {
                return false;
            }
            String data = customData(received.get(0));
            return data.contains("\"Ext\":\"voice\"") && data.contains("\"voice_url\":\"http");
        }));
        boolean uploaded = false;
        // Passes if any upload in the store is of type voice by the signed-in user; |= collects
        // that over all uploads.
        for (server.Store.Upload upload : app.server().getStore().uploads()) {
            uploaded |= "voice".equals(upload.type) && UserSession.getUserid().equals(upload.userid);
        }
        assertTrue(uploaded);
    }

    /** A finger on the middle of the view. */
    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Both down time and event time are now. The point is the view's on-screen position plus
        // half its width and height.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch. The main looper is then idled so the handlers the
        // touch posted run before the next step.
        event.recycle();
        AppRule.idle();
    }

    private static String customData(TIMMessage message) {
        // Assumes the first element is a TIMCustomElem and decodes its bytes with the platform's
        // default charset.
        return new String(((TIMCustomElem) message.getElement(0)).getData());
    }

    private static File picture() throws Exception {
        // Writes a 64×48 PNG filled with one colour into the cache directory, so the picker result
        // points at a real, decodable image file.
        File file = new File(AppRule.app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
