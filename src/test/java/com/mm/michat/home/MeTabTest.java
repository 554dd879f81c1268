package com.mm.michat.home;

import android.app.Activity;

import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/** Job 54: the Me tab shows the user's balance and menus from /setting/get_my_param.php. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theMeTabShowsTheBalanceAndTheMenus() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "我的");

        // the server shows the earnings (pay_or_exchange 1): none yet; the menus are the server's
        HomeScenario.waitForTexts(home, "ID:" + UserSession.getUserid(), "我的收益", "相册", "访客");
    }
}
