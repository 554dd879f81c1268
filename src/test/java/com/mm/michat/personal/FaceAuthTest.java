package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/**
 * Job 49: a new avatar with the real-person check (in://livingcheck); the photo is saved as the
 * avatar, and the face check, which has no service in this build, answers with its error code.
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
        assertTrue(AppRule.waitFor(() -> "错误码:900002".equals(ShadowToast.getTextOfLatestToast())));
    }
}
