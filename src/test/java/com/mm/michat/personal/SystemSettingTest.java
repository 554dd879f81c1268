/*
 * Opens settings from the Me tab, then the notice screen through "新消息提醒". The message sound switch
 * starts on and do-not-disturb starts off. Turning the sound off must toast and write 0 to the
 * local PreferenceStore; turning do-not-disturb on must reach the server as "not_disturb_enable"
 * "1". Reopening the screen must show both changes: the sound at once from the device, and
 * do-not-disturb once the server answers.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;
import unnamed.UserSession;

/**
 * The notice settings under Me, settings; the message sound is kept on the device and
 * do-not-disturb on the server, and both are shown so when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theSwitchesAreKeptAndShownAgain() {
        Activity home = MeTab.open(app);
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        // Waits for the settings list to load before tapping an entry.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(settings).contains("新消息通知")));
        Activity notices = MeTab.tap(app, settings, "新消息提醒");
        assertEquals(SystemSettingMessageActivity.class, notices.getClass());
        assertTrue(AppRule.texts(notices).contains("消息铃声"));
        CompoundButton voice = (CompoundButton) find(notices, R.id.sb_newmsgvoice);
        CompoundButton quiet = (CompoundButton) find(notices, R.id.disturbenable);
        assertTrue(voice.isChecked());
        assertFalse(quiet.isChecked());

        click(voice);
        assertEquals("消息铃声关闭", ShadowToast.getTextOfLatestToast());
        // The sound setting is kept on the device, so it is checked right after the tap without
        // waiting.
        assertEquals(0, PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice));
        click(quiet);
        assertTrue(AppRule.waitFor(() ->
                "1".equals(app.server().getStore().user(UserSession.getUserid()).config.get("not_disturb_enable"))));

        // Finishing the first screen makes the next tap open a new instance that reads the stored
        // values.
        notices.finish();
        Activity again = MeTab.tap(app, settings, "新消息提醒");
        assertEquals(SystemSettingMessageActivity.class, again.getClass());
        assertFalse(((CompoundButton) find(again, R.id.sb_newmsgvoice)).isChecked());
        // The sound is read directly from the device, while do-not-disturb comes from the server's
        // answer, hence the wait.
        assertTrue(AppRule.waitFor(() -> ((CompoundButton) find(again, R.id.disturbenable)).isChecked()));
    }
}
