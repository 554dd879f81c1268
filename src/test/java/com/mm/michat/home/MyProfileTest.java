package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityNavigator;

/** Job 47: my own profile page shows my profile from the server, scrolls under a fading title bar and leads to editing it. */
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

        // a restore puts the page past the fade zone in one jump, before any drag; dragging back to the top shows the header
        View page = find(mine, R.id.osv_content);
        int pastFade = mine.getResources().getDisplayMetrics().widthPixels;
        page.scrollTo(0, pastFade);
        assertEquals(pastFade, page.getScrollY());
        for (int tries = 0; tries < 10 && page.getScrollY() > 0; tries++) {
            drag(page, 300);
        }
        assertEquals(0, page.getScrollY());
        assertEquals(0, find(mine, R.id.toolbar).getBackground().getAlpha());

        // dragging the page up fades the title bar in over the header picture, dragging it back down fades it out
        drag(page, -150);
        assertTrue(find(mine, R.id.toolbar).getBackground().getAlpha() > 0);
        assertTrue(find(mine, R.id.iv_back).getBackground().getAlpha() < 255);
        drag(page, 300);
        assertEquals(0, page.getScrollY());
        assertEquals(255, find(mine, R.id.iv_back).getBackground().getAlpha());
        assertEquals(0, find(mine, R.id.toolbar).getBackground().getAlpha());

        click(find(mine, R.id.rb_editUserinfo));
        Activity editor = app.settle(mine);
        assertEquals("com.mm.michat.personal.ui.activity.SetUserInfoActivity2", editor.getClass().getName());
    }

    /** A finger on the middle of the view moves by dy in steps, then lifts. */
    private static void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x, y + dy * Math.min(step, 10) / 10f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppRule.idle();
    }
}
