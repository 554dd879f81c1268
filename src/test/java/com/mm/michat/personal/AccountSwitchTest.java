/*
 * Binds a phone number that already belongs to another account made on the same device, which
 * leads to a switch to that account, and then switches back through the account list. Between
 * steps the test edits the server's Store directly, setting the phone and device udid of user
 * 10002 so the server reports that account as the number's owner. After each switch, takenUp
 * checks that the IM login, the call service and the message tab all follow the new account. It
 * does this by sending one message to each account through ChatScenario.peerSays.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.chat.ChatScenario;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivity;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.AccountUtils;
import unnamed.UserSession;

/**
 * A number that belongs to another account offers that account, and the app switches
 * to it; both accounts are then listed on the device, and choosing the first one again is kept for
 * the app's next start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {

    private static final String PHONE = "13900139000";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theNumbersOwnerIsSwitchedToAndBothAccountsAreListed() {
        Store store = app.server().getStore();
        Activity home = MeTab.open(app);
        String first = UserSession.getUserid();
        // Running the app's services performs the IM login. The wait then confirms that TIMManager
        // reports the first account before any switch, so a later change can only come from the
        // switch.
        app.runServices();
        assertTrue(AppRule.waitFor(() -> first.equals(TIMManager.getInstance().getLoginUser())));
        // 阿杰 (10002), an account made on this device before, holds the number
        store.user("10002").phone = PHONE;
        // Copying the first account's udid to 10002 is how the store records that account as made
        // on this device.
        store.user("10002").udid = store.user(first).udid;
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity account = MeTab.tap(app, settings, "账号与安全");
        Activity bind = MeTab.tap(app, account, "手机号");
        assertEquals(BindPhoneActivity.class, bind.getClass());
        ((EditText) find(bind, R.id.et_phone)).setText(PHONE);
        click(find(bind, R.id.rb_next));
        // The store keeps the code it sent for each number, so the test reads the code from there
        // instead of from an SMS.
        assertTrue(AppRule.waitFor(() -> store.smsCodes().containsKey(PHONE)));
        ((EditText) find(bind, R.id.et_authcode)).setText(store.smsCodes().get(PHONE));
        click(find(bind, R.id.rb_commit));

        // The commit does not bind the number. It shows a prompt naming the owning account, and 确认
        // accepts the switch.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(bind).contains("阿杰")));
        AppRule.tapText(bind, "确认");
        Activity switched = app.settle(bind);
        assertEquals(HomeActivity.class, switched.getClass());
        assertEquals("10002", UserSession.getUserid());
        assertEquals("10002", AccountUtils.getInstance().getActivateUserId(AppRule.app()));
        AppRule.tapText(switched.findViewById(R.id.bottomCommonTabsIndicator), "我的");
        assertTrue(AppRule.texts(switched), AppRule.waitFor(() -> AppRule.texts(switched).contains("阿杰")));
        // After the switch, a message database named after the new user id exists.
        assertTrue(AppRule.app().getDatabasePath("im_message_10002.db").exists());
        takenUp(switched, "10002", first);
        settings = MeTab.tap(app, switched, R.id.tv_setting);
        account = MeTab.tap(app, settings, "账号与安全");
        Activity accounts = MeTab.tap(app, account, "账户管理");
        assertEquals(AccountListActivity.class, accounts.getClass());
        assertTrue(AppRule.texts(accounts), AppRule.texts(accounts).contains("阿杰"));
        // Tapping the first account's ID line and then 确认 asks to switch back to it.
        AppRule.tapText(accounts, "ID:" + first);
        AppRule.tapText(accounts, "确认");

        // The active id is polled because the switch back finishes asynchronously. settle is
        // called only after it has finished.
        assertTrue(AppRule.waitFor(() -> first.equals(AccountUtils.getInstance().getActivateUserId(AppRule.app()))));
        Activity back = app.settle(accounts);
        assertEquals(HomeActivity.class, back.getClass());
        assertEquals(first, UserSession.getUserid());
        takenUp(back, first, "10002");
    }

    /**
     * The IM and the call service have the account signed in in place of the one before: a
     * message to it shows in the message tab, one to the account before does not.
     */
    private static void takenUp(Activity home, String now, String before) {
        assertTrue(AppRule.waitFor(() -> now.equals(TIMManager.getInstance().getLoginUser())));
        assertEquals(now, ILiveLoginManager.getInstance().getMyUserId());
        // isSignedIn(before) being false shows that the call service dropped the old account and
        // did not merely add the new one.
        assertFalse(ILiveLoginManager.getInstance().isSignedIn(before));
        // Users 10003 and 10001 each send one message, one to each account. Only the message
        // addressed to now may reach the message tab.
        ChatScenario.peerSays("10003", before, "给" + before);
        ChatScenario.peerSays("10001", now, "给" + now);
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), "消息");
        assertTrue(AppRule.waitFor(() -> AppRule.texts(home).contains("给" + now)));
        assertFalse(AppRule.texts(home), AppRule.texts(home).contains("给" + before));
    }
}
