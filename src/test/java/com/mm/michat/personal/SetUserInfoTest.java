package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity2;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** Job 48: edit my profile from my page; the new nickname is saved on the server and shown on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNewNicknameIsSavedAndShownOnTheMeTab() {
        Activity home = MeTab.open(app);
        String userid = UserSession.getUserid();
        Activity mine = MeTab.tap(app, home, R.id.lluserinfo);
        Activity edit = MeTab.tap(app, mine, R.id.rb_editUserinfo);
        assertEquals(SetUserInfoActivity2.class, edit.getClass());

        Activity nickname = MeTab.tap(app, edit, R.id.stv_nickname);
        assertEquals(SetNicknameActivity.class, nickname.getClass());
        ((EditText) find(nickname, R.id.et_input)).setText("晚风");
        click(find(nickname, com.mm.framework.R.id.titlebar_right_1));
        assertEquals(edit, app.settle(nickname));
        assertTrue(AppRule.texts(edit).contains("晚风"));
        click(find(edit, com.mm.framework.R.id.titlebar_right_1));

        assertTrue(AppRule.waitFor(() -> "晚风".equals(app.server().getStore().user(userid).nickname)));
        // the profile is submitted: the app goes back to the Me tab, which shows the new name
        Activity again = app.settle(edit);
        assertEquals(HomeActivity.class, again.getClass());
        assertTrue(AppRule.waitFor(() -> AppRule.texts(again).contains("晚风")));
    }
}
