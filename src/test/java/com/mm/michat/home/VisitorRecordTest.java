package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlSchemeHandler;

/** Who visited me: a user who opened my profile shows in my visitor list. */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aUserWhoOpenedMyProfileIsInMyVisitorList() throws Exception {
        Activity home = app.homeAsNewUser("1");
        // 小雅 (10001) opens my profile from her own phone
        assertEquals(200, HomeScenario.requestAs(app, "10001", "pw10001", "/user/get_user_info.php",
                "userid=" + ProfileScenario.me()));

        UrlSchemeHandler.handleUrl("in://visitorrecord", home);
        Activity visitors = app.settle(home);
        assertTrue(visitors instanceof MyAccessActivity);
        EasyRecyclerView list = (EasyRecyclerView) find(visitors, R.id.easyrecyclerview);
        // Exactly one row is expected, because only the one request above fetched this user's
        // info.
        assertTrue(waitFor(() -> ProfileScenario.rows(list) == 1));
        assertTrue(waitFor(() -> texts(visitors).contains("小雅")));
    }
}
