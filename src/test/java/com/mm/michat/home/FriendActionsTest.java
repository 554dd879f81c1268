/*
 * Drives three friend actions on the profile of 10001. It sets a memo name, which replaces the
 * shown nickname and is stored on my server record under 10001. It hides myself from her, which
 * turns the state label to 已隐身 and adds her to my hidden friends. It ends the relation, which
 * shows a toast and costs coins.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Friend actions on a profile: a memo name for the user, hiding myself from them, ending the relation. */
@RunWith(RobolectricTestRunner.class)
public class FriendActionsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aMemoNameShowsOnTheProfileAndHidingReachesTheServer() {
        Activity home = app.homeAsNewUser("1");
        Activity profile = ProfileScenario.openProfile(app, home, "10001");
        final TextView nickname = (TextView) find(profile, R.id.tvnickname);
        // Waits for the real nickname first, so the later change is known to come from the memo
        // name.
        assertTrue(waitFor(() -> "小雅".equals(nickname.getText().toString())));

        click(find(profile, R.id.iv_more));
        ProfileScenario.tap(profile, "设置备注及标签");
        ((EditText) find(profile, R.id.et_memoname)).setText("小雅同学");
        click(find(profile, R.id.rb_commit));
        assertTrue(waitFor(() -> "小雅同学".equals(nickname.getText().toString())));
        // The memo is kept on my own user record, keyed by the other user's id.
        assertEquals("小雅同学", app.server().getStore().user(ProfileScenario.me()).memoNames.get("10001"));

        final TextView state = (TextView) find(profile, R.id.dcb_myselfstate);
        click(state);
        assertTrue(waitFor(() -> "已隐身".equals(state.getText().toString())));
        assertTrue(app.server().getStore().user(ProfileScenario.me()).hiddenFriends.contains("10001"));
        assertTrue(texts(profile).contains("已隐身"));

        // The balance is read before ending the relation. The test only asserts that it drops, not
        // by how much.
        int coins = app.server().getStore().user(ProfileScenario.me()).coins;
        // Three taps in order: the action, 解除 in the dialog, then the confirmation.
        ProfileScenario.tap(profile, "解除关系");
        ProfileScenario.tap(profile, "解除");
        ProfileScenario.tap(profile, "确认");
        assertTrue(waitFor(() -> ShadowToast.showedToast("已解除关系")));
        assertTrue(app.server().getStore().user(ProfileScenario.me()).coins < coins);
    }
}
