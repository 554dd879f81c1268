/*
 * Binds a phone number on the bind screen reached from account settings, reading the SMS code from
 * the test server's store. A wrong code is tried first, and it must leave both the screen and the
 * session without a number. The stored code then moves the app on to the status screen, after
 * which the number is found in both the session and the server's user.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.BindPhoneActivity;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringUtils;
import unnamed.UserSession;

/** Bind a phone number with the SMS code under Me, settings, account; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static final String PHONE = "13800138000";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneBindsTheNumber() {
        Activity home = MeTab.open(app);
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity account = MeTab.tap(app, settings, "账号与安全");
        assertTrue(AppRule.texts(account).contains("未绑定"));
        Activity bind = MeTab.tap(app, account, "手机号");
        assertEquals(BindPhoneActivity.class, bind.getClass());
        assertTrue(AppRule.texts(bind).contains("语音验证码"));
        ((EditText) find(bind, R.id.et_phone)).setText(PHONE);
        click(find(bind, R.id.rb_next));
        // The code appears in the store only after the app's send request has been handled, so it
        // is polled.
        assertTrue(AppRule.waitFor(() -> app.server().getStore().smsCodes().containsKey(PHONE)));
        String code = app.server().getStore().smsCodes().get(PHONE);

        // The wrong code is chosen to differ from the real one. If the sent code is 0000 the test
        // uses 1111, and otherwise it uses 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        ((EditText) find(bind, R.id.et_authcode)).setText(wrong);
        click(find(bind, R.id.rb_commit));
        Activity after = app.settle(bind);
        assertEquals(BindPhoneActivity.class, after.getClass());
        // The session number staying empty shows that the refused code changed nothing locally.
        assertTrue(StringUtils.isEmpty(UserSession.getBindPhonenumber()));

        ((EditText) find(bind, R.id.et_authcode)).setText(code);
        // The same screen stays open after the refusal, so the right code goes into the same field
        // before this second commit.
        click(find(bind, R.id.rb_commit));
        Activity status = app.settle(bind);
        assertEquals(BindPhoneStatusActivity.class, status.getClass());
        assertNotNull(UserSession.getBindPhonenumber());
        assertEquals(PHONE, UserSession.getBindPhonenumber());
        assertEquals(PHONE, app.server().getStore().user(UserSession.getUserid()).phone);
    }
}
