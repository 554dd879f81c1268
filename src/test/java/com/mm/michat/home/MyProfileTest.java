package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityNavigator;

/** Job 47: my own profile page shows my profile from the server and leads to editing it. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void myProfileShowsMeAndOpensTheEditor() {
        Activity home = app.homeAsNewUser("2");
        // the Me tab's head opens the own profile page
        ActivityNavigator.startMyselfUserInfoActivity(home, ProfileScenario.me());
        Activity mine = app.settle(home);
        assertTrue(mine instanceof MyselfUserInfoActivityformiliao);
        final String nickname = app.server().getStore().user(ProfileScenario.me()).nickname;
        final TextView shown = (TextView) find(mine, R.id.tvnickname);
        assertTrue(waitFor(() -> nickname.equals(shown.getText().toString())));
        assertTrue(!AppRule.texts(mine).contains("私聊"));
        assertTrue(!AppRule.texts(mine).contains("解除关系"));

        click(find(mine, R.id.rb_editUserinfo));
        Activity editor = app.settle(mine);
        assertEquals("com.mm.michat.personal.ui.activity.SetUserInfoActivity2", editor.getClass().getName());
    }
}
