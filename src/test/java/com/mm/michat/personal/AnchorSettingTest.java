package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lorritor.ui.SuperActivity;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/**
 * Job 53: the anchor settings (in://anchorsetting); taking video calls offline is saved on the
 * server. The certification's liveness step (in://anchorauthinfo) runs in the verification SDK's
 * screen; left without a face found, nothing is certified and no failure is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorSettingTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void videoCallsTurnedOffAreOffOnTheServer() {
        MeTab.menu(app, "主播设置", "in://anchorsetting");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
        assertEquals("1", me.field("canvideo"));

        Activity anchor = MeTab.tap(app, home, "主播设置");
        assertEquals(AnchorSettingActivity.class, anchor.getClass());
        CompoundButton video = (CompoundButton) find(anchor, R.id.sb_videoswitch);
        assertTrue(AppRule.waitFor(video::isChecked));
        assertTrue(AppRule.texts(anchor), AppRule.texts(anchor).contains("未认证"));

        click(video);

        assertTrue(AppRule.waitFor(() -> "0".equals(me.field("canvideo"))));
        assertEquals("视频下线成功", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isChecked());
        assertEquals(View.GONE, find(anchor, R.id.ll_videopricesetting).getVisibility());
    }

    @Test
    public void theCertificationsLivenessStepRunsInTheSdkScreen() {
        MeTab.menu(app, "主播认证", "in://anchorauthinfo");
        Activity home = MeTab.open(app);
        Store.User me = app.server().getStore().user(UserSession.getUserid());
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
        assertEquals(View.GONE, find(verify, R.id.iv_verifyphowatermark).getVisibility());
        assertEquals("", me.field("living_photo"));
        assertFalse("1".equals(me.field("is_certified")));
    }
}
