/*
 * Drives LockSelfAccountDialog on the home screen. Its two password fields are filled, and the
 * test checks the toast and that isLock stays false for a short or mismatched password. The
 * matching case is then rebuilt by writing isLock and lockPassword straight into PreferenceStore's
 * system settings file. The test relaunches the app, where the unlock field must match the stored
 * password before HomeActivity opens.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;

/**
 * The lock-self dialog: a short or mistyped password is refused; a locked app asks for the
 * password at the next start and opens only with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAccountTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLockRefusesBadPasswordsAndALockedStartWantsTheRightOne() {
        Activity home = app.homeAsNewUser("1");
        new LockSelfAccountDialog().show(((FragmentActivity) home).getSupportFragmentManager());
        // Lets the dialog's fragment transaction run so its fields exist before lockWith looks
        // them up.
        AppRule.idle();
        // Four characters fail the length rule. The eight-character pair that follows passes that
        // rule, so its refusal can only come from the mismatch.
        lockWith(home, "1234", "1234");
        assertEquals("密码太短", ShadowToast.getTextOfLatestToast());
        lockWith(home, "12345678", "87654321");
        assertEquals("两次密码不一致，请重新确认密码", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored the flag; the false default is what getBoolean gives when the key
        // was never written.
        assertFalse(new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.isLock, false));

        // what the dialog keeps for a matching password (committing it also ends the process)
        new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.isLock, true);
        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.lockPassword, "12345678");

        // launch starts the app afresh; with isLock true the first screen offers the unlock field
        // et_deblockpd instead of going home.
        Activity splash = app.launch();
        ((EditText) find(splash, R.id.et_deblockpd)).setText("00000000");
        click(find(splash, R.id.rb_commit));
        assertEquals("密码错误，请确认后重新填写", ShadowToast.getTextOfLatestToast());
        ((EditText) find(splash, R.id.et_deblockpd)).setText("12345678");
        click(find(splash, R.id.rb_commit));
        // The right password leads on to HomeActivity and clears isLock, so the next start would
        // not ask again.
        assertTrue(app.settle(splash) instanceof HomeActivity);
        assertFalse(new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.isLock, false));
    }

    /**
     * Fills the password and its repeat, then taps the dialog's commit; each refusal shows up only
     * as the latest toast.
     */
    private void lockWith(Activity home, String password, String again) {
        ((EditText) find(home, R.id.et_lockpd)).setText(password);
        ((EditText) find(home, R.id.et_lockpdagain)).setText(again);
        click(find(home, R.id.tv_commit));
    }
}
