/*
 * Drives the chat screen and its database through the app under Robolectric. One test writes
 * messages, closes the database, relaunches and checks the history. Another receives a video and
 * checks that its file is fetched once and reused. A third checks that an element with no bubble
 * shows its summary. Peer messages are injected by signing in as the peer, sending, and signing
 * back in.
 */
package com.mm.michat.chat;

import static com.mm.michat.testsupport.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.ChatDbManager;
import unnamed.ChatMessageBean;
import unnamed.ChatMessageTable;
import unnamed.UserSession;

/**
 * The chat database: a conversation (sent and received messages) is shown oldest to newest, and
 * is read back from the database after the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theConversationIsShownInOrderAndSurvivesARestart() {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        MiChatActivity chat = ChatScenario.openChat(app, home, peer);

        chat.ekBar.getEtChat().setText("第一句");
        click(chat.ekBar.getBtnSend());
        // Called between messages so the three are not stamped with the same time.
        ChatScenario.nextSecond();
        ChatScenario.peerSays(peer, "第二句");
        ChatScenario.nextSecond();
        chat.ekBar.getEtChat().setText("第三句");
        click(chat.ekBar.getBtnSend());
        // Waits until the peer's table page 0 holds all three rows before the screen order is
        // checked.
        assertTrue(AppRule.waitFor(() -> {
            List<ChatMessageBean> stored = ChatMessageTable.queryRecordsPage(ChatMessageTable.TABLE_PREFIX + peer, 0);
            return stored != null && stored.size() == 3;
        }));
        // The shown text is the failure message; the condition is the ordering check.
        assertTrue(ChatScenario.shown(chat), ChatScenario.shownInOrder(chat, "第一句", "第二句", "第三句"));

        // The screen is closed and settled first, so nothing uses the database while it is closed.
        chat.finish();
        app.settle(chat);
        // the app starts again: the database is opened afresh from its file
        ChatDbManager.database.close();
        // With the static handle cleared, the next access opens the database from its file instead
        // of reusing the closed one.
        ChatDbManager.database = null;
        Activity again = app.launch();

        MiChatActivity reopened = ChatScenario.openChat(app, again, peer);
        assertTrue(ChatScenario.shown(reopened), ChatScenario.shownInOrder(reopened, "第一句", "第二句", "第三句"));
    }

    @Test
    public void aReceivedVideoIsFetchedOnceAndPlaysFromTheCache() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        // the peer sends a short video from another device
        TIMVideoElem video = new TIMVideoElem();
        // The files only need to exist; they hold 2048 zero bytes written by write().
        video.setVideoPath(write("clip.mp4").getPath());
        video.setSnapshotPath(write("clip.jpg").getPath());
        receiveFrom(peer, video);

        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        chat.ekBar.getEtChat().setText("好看");
        click(chat.ekBar.getBtnSend());
        // The cache path comes from the video's uuid, so the test finds the download without
        // looking inside the app.
        final File cached = new File(FileUtil.getCachePath(video.getVideoInfo().getUuid()));
        assertTrue(AppRule.waitFor(() -> ChatScenario.shown(chat).contains("好看") && cached.exists()));
        // Kept to prove below that redrawing the list does not fetch the file again.
        long fetched = cached.lastModified();
        ChatScenario.nextSecond();
        // deleting the text shows the list again
        AppRule.viewWithText(chat.getWindow().getDecorView(), "好看").performLongClick();
        AppRule.idle();
        // The last shown dialog is the long-press menu.
        ChatScenario.tap(AppRule.shownDialogs().get(AppRule.shownDialogs().size() - 1).getWindow().getDecorView(), "删除");
        assertTrue(AppRule.waitFor(() -> !ChatScenario.shown(chat).contains("好看")));

        // An unchanged modification time means the file was not fetched again.
        assertEquals(fetched, cached.lastModified());
        click(chat.findViewById(R.id.michat_iv_msgitem_cover));
        // Tapping the cover starts the player with the cached local path, not a remote URL.
        assertEquals(cached.getPath(), shadowOf(chat).getNextStartedActivity().getStringExtra("url"));
    }

    /** A message of a kind the chat has no bubble for (a file from another client) is shown by its summary. */
    @Test
    public void aReceivedFileIsShownByItsSummary() throws Exception {
        Activity home = app.homeAsNewUser("1");
        ChatScenario.imReady(app);
        final String peer = ChatScenario.peer(app);
        TIMFileElem file = new TIMFileElem();
        file.setPath(write("notes.txt").getPath());
        file.setFileName("notes.txt");
        receiveFrom(peer, file);

        MiChatActivity chat = ChatScenario.openChat(app, home, peer);
        // The summary text, not a bubble, is what the list shows for a file element.
        assertTrue(AppRule.waitFor(() -> ChatScenario.shown(chat).contains("[文件]")));
    }

    /** The peer sends this element from another device; the user is signed in again here. */
    private static void receiveFrom(String peer, TIMElem element) {
        // Signs in as the peer to send into the current user's C2C conversation, then signs the
        // user back in with the stored signature.
        TIMManager.getInstance().login(peer, "sig-" + peer, null);
        TIMMessage message = new TIMMessage();
        message.addElement(element);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, UserSession.getUserid()).sendMessage(message, null);
        TIMManager.getInstance().login(UserSession.getUserid(), UserSession.getUsersig(), null);
        AppRule.idle();
    }

    private static File write(String name) throws Exception {
        File file = new File(AppRule.app().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        return file;
    }
}
