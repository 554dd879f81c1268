/*
 * Checks quick registration from the login screen. Committing without a sex must show a toast and
 * stay. Choosing man and committing must reach home with a new server user of sex "1". The app's
 * session must match the server's password and usersig, and the IM login must end up as that user.
 */
package com.mm.michat.login;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/** Quick register from the login screen (ChooseSexDialog). */
@RunWith(RobolectricTestRunner.class)
public class QuickRegisterTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aManRegistersIsSignedInAndLandsOnHome() {
        Activity login = app.launch();
        assertEquals(LoginActivity.class, login.getClass());
        click(find(login, R.id.rl_quicklogin));
        click(find(login, R.id.rb_commit));
        // With no sex chosen, commit only shows this toast and the screen stays.
        assertEquals("请选择您的用户性别", ShadowToast.getTextOfLatestToast());

        click(find(login, R.id.rl_man));
        click(find(login, R.id.rb_commit));
        Activity settled = app.settle(login);

        assertEquals(HomeActivity.class, settled.getClass());
        String userid = UserSession.getUserid();
        Store.User user = app.server().getStore().user(userid);
        // The message names the user id if the server has no such user.
        assertNotNull(userid, user);
        assertEquals("1", user.sex);
        assertEquals(user.password, UserSession.getPassword());
        assertEquals(user.usersig, UserSession.getUsersig());
        // The IM login completes after home is shown, so the test waits for it.
        assertTrue(AppRule.waitFor(() -> userid.equals(TIMManager.getInstance().getLoginUser())));
    }
}
