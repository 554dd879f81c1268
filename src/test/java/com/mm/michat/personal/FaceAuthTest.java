/*
 * Exercises the real-person check page opened from a Me-tab menu entry added to the server's
 * answer. An avatar is picked through the system picker, uploaded and stored as "headpho"; the
 * start button then opens the verification SDK's SuperActivity. FrontCamera feeds frames into that
 * screen. With a face, the SDK finishes and the app's later compare marks the user "is_certified"
 * "1" with a "living_photo" path. With no face the screen stays open, and backing out asks "继续认证"
 * or "放弃认证"; the latter closes the check with no living photo stored.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorritor.ui.SuperActivity;
import com.mm.michat.R;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.FrontCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;
import unnamed.UserSession;

/**
 * A new avatar with the real-person check (in://livingcheck); the photo is saved as the
 * avatar and the check opens the verification SDK's liveness screen. The user's face before the
 * front camera passes it, and the app's compare with the avatar is stored on the server; a camera
 * that sees no face passes nothing, and leaving asks whether to go on.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theFaceBeforeTheCameraPassesTheCheckOfTheNewAvatar() throws Exception {
        // The entry must be added before MeTab.open, because the Me tab loads its menus as it
        // opens.
        MeTab.menu(app, "真人认证", "in://livingcheck");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        Activity check = MeTab.tap(app, home, "真人认证");
        click(find(check, R.id.img_add_head));
        MeTab.pick(check, "image/*", FrontCamera.facePhoto());
        // The start button is pressed only after the avatar reaches the server, so the check runs
        // against the new photo.
        assertTrue(AppRule.waitFor(() -> !me.field("headpho").isEmpty()));
        click(find(check, R.id.btn_start_face_auth));
        Activity sdk = app.settle(check);

        FrontCamera.open(sdk);
        click(find(sdk, com.lorritor.R.id.tv_start));
        // The sdk::isFinishing condition lets film stop once the liveness screen closes itself
        // after seeing the face.
        assertTrue(FrontCamera.film(sdk, FrontCamera.face(), sdk::isFinishing));
        // the app compares a moment after the liveness answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The store marks certification as the string "1" once the compare has run.
        assertTrue(AppRule.waitFor(() -> "1".equals(me.field("is_certified"))));
        // On failure, the assert message shows whatever path was stored.
        assertTrue(me.field("living_photo"), me.field("living_photo").startsWith("/files/face_"));
    }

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
        // The only upload so far is the avatar; the stored "headpho" field must be the end of its
        // full URL.
        String url = store.uploads().get(0).url;
        assertTrue(url, url.endsWith(me.field("headpho")));
        // The session's copy of the avatar updates separately from the server field, so it is
        // waited on too.
        assertTrue(AppRule.waitFor(() -> url.equals(UserSession.getHeadpho())));
        click(find(check, R.id.btn_start_face_auth));
        Activity sdk = app.settle(check);
        assertEquals(SuperActivity.class, sdk.getClass());
        String shown = AppRule.texts(sdk);
        assertTrue(shown, shown.contains("第三步：活体检测"));

        // the camera sees no face, so no action is ever seen: the user leaves the check
        FrontCamera.open(sdk);
        click(find(sdk, com.lorritor.R.id.tv_start));
        // Three seconds of real time with no face; the stop condition here is a clock check, not
        // the screen closing.
        long filmed = System.currentTimeMillis() + 3000;
        FrontCamera.film(sdk, null, () -> System.currentTimeMillis() > filmed);
        // With no face ever seen, the SDK screen must not close by itself.
        assertFalse(sdk.isFinishing());
        sdk.onBackPressed();
        // Backing out returns to the same check activity instance, not a newly started one.
        assertSame(check, app.settle(sdk));
        assertTrue(AppRule.texts(check), AppRule.texts(check).contains("继续认证"));
        AppRule.tapText(check, "放弃认证");
        assertTrue(check.isFinishing());
        // Giving up without passing leaves no living photo on the server.
        assertEquals("", me.field("living_photo"));
    }
}
