/*
 * Drives the login screen's WeChat button under Robolectric and checks the result against the test
 * server's store. Without WeChatApp.install the button only shows a toast. With it, each tap waits
 * for a SendAuth.Resp that the test hands over through WeChatApp.answer, so install must come
 * before launch and every answer must follow a tap. A cancelled answer leaves the login screen as
 * it was, while a code made by WeChatSignIn.code signs in as the server's user carrying that
 * nickname.
 */
package com.mm.michat.login;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.WeChatSignIn;
import unnamed.UserSession;

/** Sign in with WeChat (the WeChat app's part played by the test), and on a device without the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void withoutTheWeChatAppTheAppSaysSoAndStaysOnLogin() {
        Activity login = app.launch();
        // The user count is taken before the tap so that the last assertion can prove the refused
        // sign-in created no user on the server.
        int users = app.server().getStore().userIds().size();

        click(find(login, R.id.rl_wxlogin));

        assertEquals("本机未安装微信应用", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.settle(login).getClass());
        assertEquals(users, app.server().getStore().userIds().size());
    }

    @Test
    public void afterACancelAWeChatUserSignsInAndLandsOnHomeAsTheServersUserOfHisOpenid() {
        WeChatApp.install();
        Activity login = app.launch();
        click(find(login, R.id.rl_wxlogin));
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChatApp.answer(cancelled);
        assertEquals(LoginActivity.class, app.settle(login).getClass());
        // An empty dialog list shows that a cancel is handled without any error dialog, so the
        // same button can simply be tapped again.
        assertTrue(AppRule.shownDialogs().isEmpty());

        click(find(login, R.id.rl_wxlogin));
        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.code = WeChatSignIn.code("微信用户小明");
        WeChatApp.answer(signedIn);
        app.settle(login);
        // The sign-in goes on through a further step on the login screen that appears only after
        // the server answers, so the test waits for rl_man before tapping it and then rb_commit.
        assertTrue(AppRule.waitFor(() -> find(login, R.id.rl_man) != null));
        click(find(login, R.id.rl_man));
        click(find(login, R.id.rb_commit));

        assertEquals(HomeActivity.class, app.settle(login).getClass());
        Store.User user = app.server().getStore().user(UserSession.getUserid());
        assertEquals("wx", user.thirdType);
        assertEquals("微信用户小明", user.nickname);
        // The session's password has to equal the one the server stored for that user, which shows
        // the session holds the server's account.
        assertEquals(user.password, UserSession.getPassword());
    }
}
