/*
 * Checks two Me tab entries that MeTab.menu adds before the home screen opens: the cover photo
 * grid and the video avatar recorder. The cover test picks a gallery photo through MeTab.pick,
 * waits for the server's covers field, and then compares the session's avatar with the url of the
 * store's first upload. The video test grants camera and microphone, records past the length the
 * recorder needs, and walks through preview and frame choice until the server holds a videourl.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.personal.ui.activity.VideoHeadChoosePicActivity;
import com.mm.michat.personal.ui.activity.VideoHeadPreviewActivity;
import com.mm.michat.personal.ui.activity.VideoHeadRecordActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;
import unnamed.UserSession;

/** My cover photo (in://setselfcoverpho); a photo from the gallery is uploaded and kept as the cover. */
@RunWith(RobolectricTestRunner.class)
public class CoverPhotoTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPickedPhotoBecomesTheCover() {
        MeTab.menu(app, "封面照", "in://setselfcoverpho");
        Activity home = MeTab.open(app);
        Store store = app.server().getStore();
        Store.User me = store.user(UserSession.getUserid());
        Activity cover = MeTab.tap(app, home, "封面照");
        assertEquals(SetCoverPhoActivity.class, cover.getClass());
        assertTrue(AppRule.texts(cover), AppRule.texts(cover).contains("请上传本人清晰照片"));

        GridView grid = (GridView) find(cover, R.id.gridview);
        // performItemClick on position 0 with a null view stands in for tapping the first grid
        // cell, which leads to the image picker.
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        MeTab.pick(cover, "image/*", MeTab.photo("me"));

        assertTrue(AppRule.waitFor(() -> me.field("covers").contains("cover_id")));
        // The store's first upload is the photo just picked, and the session's avatar must be its
        // url.
        String url = store.uploads().get(0).url;
        assertEquals(url, UserSession.getHeadpho());
        // The counter reads one of three covers uploaded.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(cover).contains("请上传本人的封面照（1/3）")));
    }

    /** My video avatar (in://setselfvideohead) is recorded, given a cover frame and uploaded. */
    @Test
    public void aRecordedVideoAvatarIsUploaded() {
        MeTab.menu(app, "视频头像", "in://setselfvideohead");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        // camera and microphone allowed before, in the system's settings (the screen asks only as it starts)
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity record = MeTab.tap(app, home, "视频头像");
        assertEquals(VideoHeadRecordActivity.class, record.getClass());

        click(find(record, R.id.iv_start_record));
        // eleven seconds of recording, past the ten the recorder asks for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        View commit = find(record, R.id.btn_commit);
        // The stop tap is repeated inside the wait, because commit shows only once the recorder
        // has ended, and that may take more than one pass.
        assertTrue(AppRule.waitFor(() -> {
            click(find(record, R.id.iv_start_record));
            return commit.getVisibility() == View.VISIBLE;
        }));
        click(commit);
        Activity preview = app.settle(record);
        assertEquals(VideoHeadPreviewActivity.class, preview.getClass());
        // Commit on the preview screen opens the frame choice, and iv_commit there starts the
        // upload.
        Activity choose = MeTab.tap(app, preview, R.id.btn_commit);
        assertEquals(VideoHeadChoosePicActivity.class, choose.getClass());
        click(find(choose, R.id.iv_commit));

        assertTrue(AppRule.waitFor(() -> !me.field("videourl").isEmpty()));
    }
}
