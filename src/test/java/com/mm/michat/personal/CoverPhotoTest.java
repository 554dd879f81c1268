package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.UserSession;

/** Job 51: my cover photo (in://setselfcoverpho); a photo from the gallery is uploaded and kept as the cover. */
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
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        MeTab.pick(cover, "image/*", MeTab.photo("me"));

        assertTrue(AppRule.waitFor(() -> me.field("covers").contains("cover_id")));
        String url = store.uploads().get(0).url;
        assertEquals(url, UserSession.getHeadpho());
        assertTrue(AppRule.waitFor(() -> AppRule.texts(cover).contains("请上传本人的封面照（1/3）")));
    }
}
