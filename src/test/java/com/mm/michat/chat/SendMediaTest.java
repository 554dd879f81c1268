package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.chat.bean.LocationInfoBean;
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
import java.util.List;

import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.MessageTypes;
import unnamed.UserSession;

/**
 * Job 26: a photo, a location and a dice throw picked in the chat's panels are sent to the peer and
 * shown; a voice recorded while the talk button is held is uploaded and sent as its url.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMediaTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPhotoALocationAndADiceThrowReachThePeer() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        ShadowActivity screen = shadowOf(chat);

        click(chat.ekBar.btnImage);
        ChatScenario.tap(chat.getWindow().getDecorView(), "本地照片");
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        ChatScenario.nextSecond();
        click(chat.ekBar.btnPlus);
        ChatScenario.tap(chat.getWindow().getDecorView(), "位置");
        ShadowActivity.IntentForResult where = screen.getNextStartedActivityForResult();
        assertEquals(MyLocationActivity.class.getName(), where.intent.getComponent().getClassName());
        LocationInfoBean place = new LocationInfoBean();
        place.setLat(22.54);
        place.setLng(114.06);
        place.setPoi("深圳市民中心");
        place.setImgUrl("");
        screen.receiveResult(where.intent, Activity.RESULT_OK, new Intent().putExtra("location", place));

        ChatScenario.nextSecond();
        ChatScenario.tap(chat.getWindow().getDecorView(), "骰子");

        assertTrue(AppRule.waitFor(() -> ChatScenario.peerMessages(peer).size() == 3));
        List<TIMMessage> received = ChatScenario.peerMessages(peer);
        assertTrue(received.get(2).getElement(0) instanceof TIMImageElem);
        assertTrue(customData(received.get(1)).contains("深圳市民中心"));
        assertTrue(customData(received.get(0)).contains("touzi"));

        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            return stored != null && stored.size() == 3 && MessageTypes.TYPE_IMAGE.equals(stored.get(2).getGroupId());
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
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone gives silence at its own pace (1280 bytes are 40 ms at 16 kHz)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });

        click(chat.ekBar.btnVoice);
        View talk = chat.ekBar.getBtnTalk();
        ChatScenario.shown(chat);
        touch(talk, MotionEvent.ACTION_DOWN);
        final long until = System.currentTimeMillis() + 1600;
        AppRule.waitFor(() -> System.currentTimeMillis() > until);
        touch(talk, MotionEvent.ACTION_UP);

        assertTrue(AppRule.waitFor(() -> {
            List<TIMMessage> received = ChatScenario.peerMessages(peer);
            if (received.isEmpty() || !(received.get(0).getElement(0) instanceof TIMCustomElem)) {
                return false;
            }
            String data = customData(received.get(0));
            return data.contains("\"Ext\":\"voice\"") && data.contains("\"voice_url\":\"http");
        }));
        boolean uploaded = false;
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
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppRule.idle();
    }

    private static String customData(TIMMessage message) {
        return new String(((TIMCustomElem) message.getElement(0)).getData());
    }

    private static File picture() throws Exception {
        File file = new File(AppRule.app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
