/*
 * From the Me tab's user area the test opens my page and then the editor. The nickname goes
 * through SetNicknameActivity and returns; 离异, the 约会 switch and the birthday picker's default are
 * set, and the title bar button submits. The store must then hold the nickname, "married" "3" and
 * "canxxoo" "0", and the app must land back on HomeActivity showing the new name. My page must
 * show 离异, 不约 and the age in whole years. A second edit to married with the switch back on must
 * store "2" and "1", and my page must show 结婚 and 可约 on two openings in a row.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity2;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;

import server.Store;
import unnamed.UserSession;

/**
 * Edit my profile from my page; the new nickname, 情感, 约会 and birthday are saved on the server and shown on
 * the Me tab and my page.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNewNicknameIsSavedAndShownOnTheMeTab() {
        Activity home = MeTab.open(app);
        String userid = UserSession.getUserid();
        Activity mine = MeTab.tap(app, home, R.id.lluserinfo);
        assertEquals(View.GONE, find(mine, R.id.rb_manage).getVisibility()); // no birthday yet: no age chip
        Activity edit = MeTab.tap(app, mine, R.id.rb_editUserinfo);
        assertEquals(SetUserInfoActivity2.class, edit.getClass());

        Activity nickname = MeTab.tap(app, edit, R.id.stv_nickname);
        assertEquals(SetNicknameActivity.class, nickname.getClass());
        ((EditText) find(nickname, R.id.et_input)).setText("晚风");
        click(find(nickname, com.mm.framework.R.id.titlebar_right_1));
        // Saving the nickname returns to the same editor instance.
        assertEquals(edit, app.settle(nickname));
        assertTrue(AppRule.texts(edit).contains("晚风"));
        click(find(edit, R.id.rb_divorced));
        click(find(edit, R.id.sb_canxxoo));
        click(find(edit, R.id.stv_birthday));
        // Accepts the picker's default date without moving it, so the expected age is computed
        // from that default.
        AppRule.tapText(edit, "确定");
        click(find(edit, com.mm.framework.R.id.titlebar_right_1));

        Store.User me = app.server().getStore().user(userid);
        assertTrue(AppRule.waitFor(() -> "晚风".equals(me.nickname)));
        // rb_divorced stores "3", and the first tap on the switch stores "0"; the second edit's
        // tap turns it back to "1".
        assertEquals("3", me.field("married"));
        assertEquals("0", me.field("canxxoo"));
        // the profile is submitted: the app goes back to the Me tab, which shows the new name
        Activity again = app.settle(edit);
        assertEquals(HomeActivity.class, again.getClass());
        assertTrue(AppRule.waitFor(() -> AppRule.texts(again).contains("晚风")));
        // my page shows 离异, 不约 and the whole years since the birthday picked (the picker opens on 1994-08-29)
        String years = String.valueOf(Period.between(LocalDate.of(1994, 8, 29), LocalDate.now()).getYears());
        Activity page = MeTab.tap(app, again, R.id.lluserinfo);
        assertTrue(AppRule.waitFor(() -> AppRule.texts(page).contains("离异")));
        assertTrue(AppRule.texts(page).contains("不约"));
        // rb_manage, hidden before any birthday was set, now shows the age.
        assertEquals(years, ((TextView) find(page, R.id.rb_manage)).getText().toString());

        edit = MeTab.tap(app, page, R.id.rb_editUserinfo);
        click(find(edit, R.id.rb_married));
        click(find(edit, R.id.sb_canxxoo));
        click(find(edit, com.mm.framework.R.id.titlebar_right_1));
        // rb_married stores "2".
        assertTrue(AppRule.waitFor(() -> "2".equals(me.field("married"))));
        assertEquals("1", me.field("canxxoo"));
        Activity after = app.settle(edit);
        for (int open = 0; open < 2; open++) { // shown on my page, also when it is opened once more
            Activity shown = MeTab.tap(app, after, R.id.lluserinfo);
            assertTrue(AppRule.waitFor(() -> AppRule.texts(shown).contains("结婚")));
            assertTrue(AppRule.texts(shown).contains("可约"));
            shown.onBackPressed();
            assertEquals(after, app.settle(shown));
        }
    }
}
