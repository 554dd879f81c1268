/*
 * Robolectric tests of where the app settles after a start. Each test uses AppRule to prepare a
 * state, such as a fresh device, a signed-in user, a stopped server or a stored lock. It then
 * calls app.launch(), which returns the activity the app ends up on, and asserts that activity
 * together with what the app stored or showed. app.settle(activity) follows the app again after a
 * click on a screen that is already open.
 */
package com.mm.michat.app;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;
import unnamed.UserSession;

/** The app start and the unlock, with the start's routing rules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void firstRunOnAnUnknownDeviceLoadsTheSettingsAndOpensLogin() {
        Activity settled = app.launch();

        assertEquals(LoginActivity.class, settled.getClass());
        String screen = texts(settled);
        assertTrue(screen, screen.contains("快速注册") && screen.contains("微信登录") && screen.contains("QQ登录"));
        // the system parameters the splash polled for are kept for the next start
        assertFalse(AppRule.app().getSharedPreferences("michat_systemsetting", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aReturningUserGoesStraightHome() {
        app.homeAsNewUser("1");
        // Count the users the server knows before the launch, so the test can show that the start
        // registers no new one.
        int users = app.server().getStore().userIds().size();

        Activity settled = app.launch();

        assertEquals(HomeActivity.class, settled.getClass());
        assertEquals(users, app.server().getStore().userIds().size());
    }

    @Test
    public void aDeviceTheServerKnowsIsSignedInAgainOnAFirstRun() {
        app.homeAsNewUser("1");
        String userid = UserSession.getUserid();
        // the app's data is gone (reinstall): no session, first run again
        AppRule.app().getSharedPreferences(UserSession.sessionName, Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the first-run file as well makes the splash treat this start as a first run on
        // a device the server already knows.
        AppRule.app().getSharedPreferences(PreferenceStore.isFirstPrefFile, Context.MODE_PRIVATE).edit().clear().commit();

        Activity settled = app.launch();

        assertEquals(HomeActivity.class, settled.getClass());
        // The same user id shows that the start signed the old account back in rather than
        // creating a new one.
        assertEquals(userid, UserSession.getUserid());
    }

    @Test
    public void withTheServerDownTheSplashOffersToReconnect() {
        app.stopServer();

        Activity settled = app.launch();

        assertEquals(SplashActivity.class, settled.getClass());
        assertTrue(texts(settled), texts(settled).contains("无法连接网络"));
        // The server is back before the dialog's retry is pressed, so the retry gets through and
        // routing continues on to login.
        app.restartServer();
        // The reconnect offer is the latest dialog Robolectric recorded, and its positive button
        // triggers the retry.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class, app.settle(settled).getClass());
    }

    @Test
    public void aLadyWhoHasNotSetUpHerProfileIsSentToTheSetUpAgain() {
        // The first launch registers a user through quick registration without finishing the
        // profile; the second launch checks where such a user lands.
        app.quickRegister(app.launch(), "2");

        Activity settled = app.launch();

        assertEquals(QuickSetUserInfoBySelfActivity2.class, settled.getClass());
    }

    @Test
    public void aLockedAppOpensOnlyWithTheLockPassword() {
        app.homeAsNewUser("1");
        PreferenceStore settings = new PreferenceStore(PreferenceStore.sysSettingFile);
        // The lock flag and password go into the system settings file that the splash reads at
        // start.
        settings.put(PreferenceStore.isLock, true);
        settings.putStringPref(PreferenceStore.lockPassword, "2580");

        Activity splash = app.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        EditText password = (EditText) find(splash, R.id.et_deblockpd);
        password.setText("1111");
        click(find(splash, R.id.rb_commit));
        // A wrong password only shows this toast; settling again shows that the splash stays where
        // it is.
        assertEquals("密码错误，请确认后重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class, app.settle(splash).getClass());

        password.setText("2580");
        click(find(splash, R.id.rb_commit));

        assertEquals(HomeActivity.class, app.settle(splash).getClass());
        // Unlocking also clears the stored lock flag; the default of true makes a missing flag
        // fail this check.
        assertFalse(new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.isLock, true));
    }
}
