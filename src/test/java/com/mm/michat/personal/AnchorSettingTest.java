package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;

import com.lorritor.ui.SuperActivity;
import com.mm.michat.R;
import com.mm.michat.home.LiveTabTest;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.FrontCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.Store;
import unnamed.CaptureLauncher;
import unnamed.UserSession;

/**
 * The anchor settings (in://anchorsetting); taking video calls offline is saved on the
 * server. The certification's liveness step (in://anchorauthinfo) runs in the verification SDK's
 * screen; left without a face found, nothing is certified and no failure is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorSettingTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void videoCallsTurnedOffAreOffOnTheServer() {
        // The entry is added before MeTab.open and is tapped later by its title.
        MeTab.menu(app, "主播设置", "in://anchorsetting");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        // The seeded user starts with video calls on, so the switch should first show as checked.
        assertEquals("1", me.field("canvideo"));

        Activity anchor = MeTab.tap(app, home, "主播设置");
        assertEquals(AnchorSettingActivity.class, anchor.getClass());
        CompoundButton video = (CompoundButton) find(anchor, R.id.sb_videoswitch);
        // isChecked is polled because the switch reflects the server's setting only after the
        // screen has loaded it.
        assertTrue(AppRule.waitFor(video::isChecked));
        assertTrue(AppRule.texts(anchor), AppRule.texts(anchor).contains("未认证"));

        click(video);

        // The server's field changes only once the request has been handled, hence the wait before
        // the toast and switch are checked.
        assertTrue(AppRule.waitFor(() -> "0".equals(me.field("canvideo"))));
        assertEquals("视频下线成功", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isChecked());
        // With video calls off, the price row is hidden.
        assertEquals(View.GONE, find(anchor, R.id.ll_videopricesetting).getVisibility());
    }

    @Test
    public void aCertifiedHostSetsAPriceAndGoesLive() throws Exception {
        MeTab.menu(app, "主播设置", "in://anchorsetting");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        // 编辑资料 opened first: the app keeps the user's own profile
        Activity mine = MeTab.tap(app, home, R.id.lluserinfo);
        Activity edit = MeTab.tap(app, mine, R.id.rb_editUserinfo);
        // Going back from both screens must return to the very same instances, as assertSame
        // checks, so home is the screen tapped next.
        edit.onBackPressed();
        assertSame(mine, app.settle(edit));
        mine.onBackPressed();
        assertSame(home, app.settle(mine));

        // not certified: the Me tab's call price sends the user to the certification
        click(find(home, R.id.ll_videopricesetting));
        // 去认证 is the prompt's button that leads to the certification page.
        AppRule.tapText(home, "去认证");
        Activity verify = app.settle(home);
        assertEquals(AnchorVerifyActivity.class, verify.getClass());
        // no avatar yet: the user uploads a photo of the face on the page, and the face step opens at once
        click(find(verify, R.id.iv_headpho));
        AppRule.tapText(verify, "去上传");
        // pick answers the image chooser with a face photo. The upload is done once headpho on the
        // server is no longer empty.
        MeTab.pick(verify, "image/*", FrontCamera.facePhoto());
        assertTrue(AppRule.waitFor(() -> !me.field("headpho").isEmpty()));
        Activity sdk = MeTab.tap(app, verify, R.id.iv_verifypho);
        assertEquals(SuperActivity.class, sdk.getClass());
        // FrontCamera.open gives the SDK screen a camera to read from before its start button is
        // tapped.
        FrontCamera.open(sdk);
        click(find(sdk, com.lorritor.R.id.tv_start));
        // film is asserted to return true with sdk::isFinishing as its condition, so the liveness
        // step has to close the SDK screen.
        assertTrue(FrontCamera.film(sdk, FrontCamera.face(), sdk::isFinishing));
        // Advancing the main looper by 100 ms lets work posted as the screen closes run before the
        // server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppRule.waitFor(() -> "1".equals(me.field("is_certified"))));
        // Closing the SDK screen returns to the same certification page instance.
        assertSame(verify, app.settle(sdk));
        leave(app, verify, home);

        // back by the anchor settings' call price: the face step stays passed, the ID cards are sent
        Activity anchor = MeTab.tap(app, home, "主播设置");
        click(find(anchor, R.id.ll_videopricesetting));
        // The last dialog in the list is taken, since it is the one the tap just opened.
        List<Dialog> shown = AppRule.shownDialogs();
        AppRule.tapText(shown.get(shown.size() - 1).getWindow().getDecorView(), "去认证");
        Activity cards = app.settle(anchor);
        assertEquals(AnchorVerifyActivity.class, cards.getClass());
        // LiveTabTest's provider is created under MediaStore's authority before the ID card photos
        // are taken through the camera path.
        Robolectric.buildContentProvider(LiveTabTest.MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        photograph(cards, R.id.iv_addidentityfront, "拍摄身份证正面");
        photograph(cards, R.id.iv_addidentityback, "拍摄身份证反面");
        // Committing sends both card photos, after which the page reports that it is waiting for
        // review.
        click(find(cards, R.id.rb_commit));
        assertTrue(AppRule.texts(cards), AppRule.waitFor(() -> AppRule.texts(cards).contains("等待审核中")));

        // the operator passes the review: the certification says so, the user sets a call price and may go live
        assertTrue(app.server().passReview(me.userid));
        assertEquals("1", me.field("verify"));
        leave(app, cards, anchor);
        // The label is polled because the anchor settings show the new state only after reloading
        // it on return.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(anchor).contains("已认证")));
        Activity passed = MeTab.tap(app, anchor, R.id.btn_verify);
        assertTrue(AppRule.waitFor(() -> AppRule.texts(passed).contains("恭喜您！认证主播已成功")));
        passed.onBackPressed();
        assertSame(anchor, app.settle(passed));
        Activity prices = MeTab.tap(app, anchor, R.id.ll_videopricesetting);
        assertTrue(prices instanceof SetUserPriceActivity);
        prices.onBackPressed();
        assertSame(anchor, app.settle(prices));
        anchor.onBackPressed();
        assertSame(home, app.settle(anchor));
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), "直播");
        // startLiveOncePassed returns the screen reached from the live tab, and a certified host
        // gets LiveStartActivity.
        assertTrue(LiveTabTest.startLiveOncePassed(app, home) instanceof LiveStartActivity);
    }

    /** Leaves the certification page unfinished (确认) for the screen it came from. */
    private static void leave(AppRule app, Activity verify, Activity from) {
        verify.onBackPressed();
        // 确认 answers the prompt that back raises on the unfinished certification page.
        AppRule.tapText(verify, "确认");
        assertSame(from, app.settle(verify));
    }

    /** Taps the ID card photo, then the dialog's button; the camera app writes its picture where the app asked. */
    private static void photograph(Activity verify, int photo, String button) throws Exception {
        click(find(verify, photo));
        AppRule.tapText(verify, button);
        // The intent started for a result is kept so that receiveResult can answer it later.
        Intent capture = shadowOf(verify).getNextStartedActivityForResult().intent;
        // CaptureLauncher holds the target file in its static pendingPath, and the test writes the
        // picture there as the camera app would.
        String output = ReflectionHelpers.getStaticField(CaptureLauncher.class, "pendingPath");
        try (FileOutputStream out = new FileOutputStream(output)) {
            // An 80 by 50 JPEG at quality 90 gives a small but valid image for the app to read.
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the picture exists only in the file, as with a camera
        // given an output path.
        shadowOf(verify).receiveResult(capture, Activity.RESULT_OK, null);
        // idle lets the app load and show the photo before the next card is taken.
        AppRule.idle();
    }

    @Test
    public void theCertificationsLivenessStepRunsInTheSdkScreen() {
        MeTab.menu(app, "主播认证", "in://anchorauthinfo");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        // Giving the user an avatar in the store lets the tap on iv_verifypho open the SDK screen
        // without the upload the long test needed.
        me.fields.put("headpho", "avatar.png");
        Activity verify = MeTab.tap(app, home, "主播认证");
        assertEquals(AnchorVerifyActivity.class, verify.getClass());

        Activity sdk = MeTab.tap(app, verify, R.id.iv_verifypho);
        assertEquals(SuperActivity.class, sdk.getClass());
        assertTrue(AppRule.texts(sdk), AppRule.texts(sdk).contains("第三步：活体检测"));

        // the face engine finds no face: the user leaves the step
        sdk.onBackPressed();
        assertSame(verify, app.settle(sdk));
        // leaving is no failure to report (900001): no dialog, and the liveness photo is still to take
        assertTrue(AppRule.texts(verify), AppRule.shownDialogs().isEmpty());
        // The liveness photo's watermark stays hidden while no liveness photo has been taken.
        assertEquals(View.GONE, find(verify, R.id.iv_verifyphowatermark).getVisibility());
        assertEquals("", me.field("living_photo"));
        assertFalse("1".equals(me.field("is_certified")));
    }
}
