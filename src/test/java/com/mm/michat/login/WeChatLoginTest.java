package com.mm.michat.login;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: sign in with WeChat on a device without the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void withoutTheWeChatAppTheAppSaysSoAndStaysOnLogin() {
        Activity login = app.launch();
        int users = app.server().getStore().userIds().size();

        click(find(login, R.id.rl_wxlogin));

        assertEquals("本机未安装微信应用", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.settle(login).getClass());
        assertEquals(users, app.server().getStore().userIds().size());
    }
}
