/*
 * Stands in for the QQ app to test QQ sign-in. Installing a fake QQ package lets the login screen
 * start its sign-in intent. The test answers that intent with success, then chooses a sex, and
 * expects the home screen. The server must hold a new man with a QQ-style nickname, and the app's
 * session must hold the password the server stored.
 */
package com.mm.michat.login;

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
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.UserSession;

/** Sign in with QQ (the QQ app's part played by the test), then the server's third-party account. */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aQqUserChoosesHisSexAndLandsOnHome() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // The QQ package is installed in Robolectric's package manager before launch, so the app
        // sees QQ as present and sends its sign-in there.
        shadowOf(AppRule.app().getPackageManager()).installPackage(qq);
        Activity login = app.launch();

        click(find(login, R.id.rl_qqlogin));
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", signIn.getPackage());
        // An empty success result is enough for the app to go on to its server sign-in.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // The sex chooser appears only after the server has answered, so the test waits for it.
        assertTrue(AppRule.waitFor(() -> find(login, R.id.rl_man) != null));
        click(find(login, R.id.rl_man));
        click(find(login, R.id.rb_commit));
        Activity settled = app.settle(login);

        assertEquals(HomeActivity.class, settled.getClass());
        Store.User user = app.server().getStore().user(UserSession.getUserid());
        assertNotNull(user);
        assertEquals("1", user.sex);
        assertTrue(user.nickname, user.nickname.startsWith("QQ用户"));
        // The session must hold the password the server created for the account.
        assertEquals(user.password, UserSession.getPassword());
    }
}
