/*
 * Links a QQ account and then a WeChat account from the account and security screen, and checks
 * both the server's stored user and the nickname shown. For QQ, the test registers a package under
 * QQ's name so the app sends its sign-in intent there, then answers that intent with RESULT_OK as
 * the QQ app would. For WeChat, WeChatApp.install and WeChatApp.answer stand in for the app, using
 * a code from WeChatSignIn.code that the server turns into the given nickname. In both tests the
 * server writes to the shared Store.User object, which the tests poll until the linked fields
 * appear.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import server.WeChatSignIn;
import unnamed.UserSession;

/** The linked accounts under Me, settings; a QQ or WeChat account is linked (that app played by the test). */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aQqAccountIsLinkedAndShownByItsNickname() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // The package is registered with Robolectric's package manager so that the app finds a QQ
        // app on the device.
        shadowOf(AppRule.app().getPackageManager()).installPackage(qq);
        Activity home = MeTab.open(app);
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        assertEquals(SystemSettingActivity2.class, settings.getClass());
        Activity account = MeTab.tap(app, settings, "账号与安全");
        assertEquals(SystemSettingAccountActivity.class, account.getClass());
        assertTrue(AppRule.texts(account), AppRule.texts(account).contains("未绑定"));

        click(find(account, R.id.stv_bindqq));
        Intent signIn = shadowOf(account).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", signIn.getPackage());
        // RESULT_OK is delivered for the very intent the app started, with an empty Intent as the
        // result data.
        shadowOf(account).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        Store.User me = app.server().getStore().user(UserSession.getUserid());
        // me is the live store object, so the wait sees the server's later write once the link
        // request has been handled.
        assertTrue(AppRule.waitFor(() -> me.qqNickname != null));
        assertTrue(me.qqNickname, me.qqNickname.startsWith("QQ用户"));
        assertEquals("qq", me.thirdType);
        assertNotNull(me.openid);
        // the nickname is "QQ用户" and the first six characters of the QQ openid
        assertTrue(me.openid, me.openid.startsWith(me.qqNickname.substring(4)));
        assertTrue(AppRule.waitFor(() -> AppRule.texts(account).contains(me.qqNickname)));
    }

    @Test
    public void aWeChatAccountIsLinkedAndShownByItsNickname() {
        WeChatApp.install();
        Activity home = MeTab.open(app);
        Activity account = MeTab.tap(app, MeTab.tap(app, home, R.id.tv_setting), "账号与安全");
        assertEquals(SystemSettingAccountActivity.class, account.getClass());

        click(find(account, R.id.stv_bindweixin));
        SendAuth.Resp linked = new SendAuth.Resp();
        linked.code = WeChatSignIn.code("微信用户小红");
        WeChatApp.answer(linked);
        // settle lets the app handle the answer before the store is read.
        app.settle(account);

        Store.User me = app.server().getStore().user(UserSession.getUserid());
        assertTrue(AppRule.waitFor(() -> "微信用户小红".equals(me.wxNickname)));
        assertEquals("wx", me.thirdType);
        assertTrue(AppRule.waitFor(() -> AppRule.texts(account).contains("微信用户小红")));
    }
}
