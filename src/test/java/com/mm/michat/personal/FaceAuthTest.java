package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorritor.ui.SuperActivity;
import com.mm.michat.R;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.UserSession;

/**
 * Job 49: a new avatar with the real-person check (in://livingcheck); the photo is saved as the
 * avatar and the check opens the verification SDK's liveness screen; leaving it asks whether to go
 * on, and nothing is sent as passed.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNewAvatarIsSavedAndTheFaceCheckAnswers() {
        MeTab.menu(app, "真人认证", "in://livingcheck");
        Activity home = MeTab.open(app);
        Store store = app.server().getStore();
        Store.User me = store.user(UserSession.getUserid());
        Activity check = MeTab.tap(app, home, "真人认证");
        assertEquals(FaceAuthActivity.class, check.getClass());

        click(find(check, R.id.img_add_head));
        MeTab.pick(check, "image/*", MeTab.photo("face"));

        assertTrue(AppRule.waitFor(() -> !me.field("headpho").isEmpty()));
        String url = store.uploads().get(0).url;
        assertTrue(url, url.endsWith(me.field("headpho")));
        assertTrue(AppRule.waitFor(() -> url.equals(UserSession.getHeadpho())));
        click(find(check, R.id.btn_start_face_auth));
        Activity sdk = app.settle(check);
        assertEquals(SuperActivity.class, sdk.getClass());
        String shown = AppRule.texts(sdk);
        assertTrue(shown, shown.contains("第三步：活体检测"));

        // the face engine finds no face, so no action is ever seen: the user leaves the check
        sdk.onBackPressed();
        assertSame(check, app.settle(sdk));
        assertTrue(AppRule.texts(check), AppRule.texts(check).contains("继续认证"));
        AppRule.tapText(check, "放弃认证");
        assertTrue(check.isFinishing());
        assertEquals("", me.field("living_photo"));
    }
}
