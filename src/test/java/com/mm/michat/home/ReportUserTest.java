/*
 * Drives the report flow from 10003's profile: the more button, the 举报 entry, then the report
 * screen. While the spinner shows its first reason, sending shows a toast and leaves
 * Store.reports() empty. After index 1 is selected and the looper is idled, sending finishes the
 * screen and the store holds one report from the current user about 10003 with mode "1".
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.AppCompatSpinner;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Report a user from the profile. A custom reason left empty is refused and nothing
 * reaches the server; a chosen reason is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anEmptyCustomReasonIsRefusedAndAChosenReasonIsSent() {
        Activity home = app.homeAsNewUser("1");
        Activity profile = ProfileScenario.openProfile(app, home, "10003");
        assertTrue(waitFor(() -> texts(profile).contains("晴晴")));
        click(find(profile, R.id.iv_more));
        // ProfileScenario.tap is used because it searches shown dialogs as well as the screen for
        // the 举报 text.
        ProfileScenario.tap(profile, "举报");
        Activity report = app.settle(profile);
        assertTrue(report instanceof AccusationUserActivity);
        // the server's reasons start with the custom one, which needs the user's words
        AppCompatSpinner reasons = (AppCompatSpinner) find(report, R.id.spinner_mode);
        assertEquals("其他", reasons.getSelectedItem());

        click(find(report, R.id.tv_right));
        // ShadowToast keeps the text of the latest toast, so the refusal message is read without
        // any view lookup.
        assertEquals("自定义原因描述不能为空~", ShadowToast.getTextOfLatestToast());
        // This is checked at once, because nothing should have been sent and so there is nothing
        // to wait for.
        assertTrue(app.server().getStore().reports().isEmpty());

        reasons.setSelection(1);
        // Idling lets the spinner's selection handling run before the send; without it the screen
        // could still hold the first reason.
        AppRule.idle();
        click(find(report, R.id.tv_right));
        // The screen finishing marks the end of the send, so the report is read only after it.
        assertTrue(waitFor(report::isFinishing));
        Store.Report sent = app.server().getStore().reports().get(0);
        assertEquals(ProfileScenario.me(), sent.fromuserid);
        assertEquals("10003", sent.userid);
        // Mode "1" matches the spinner index selected above.
        assertEquals("1", sent.mode);
    }
}
