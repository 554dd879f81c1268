/*
 * Tests the signed-in user's own profile page. The first test checks the nickname loaded from the
 * server and the absence of actions shown on other users' profiles. It toggles the state button
 * against the store's hiddenFriends set, then scrolls the page with jumps and synthetic drags to
 * check the title bar's fade and the divider. It ends by opening the editor. The second test
 * changes the avatar in the editor and reopens the page to find its header. drag builds its own
 * touch stream, and each drag ends in AppRule.idle so scroll listeners have run before the
 * asserts.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.FrontCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityNavigator;

/** My own profile page shows my profile from the server, scrolls under a fading title bar and leads to editing it. */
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
        // The nickname arrives from the server after the page opens, so the test polls the field
        // against the store's value.
        assertTrue(waitFor(() -> nickname.equals(shown.getText().toString())));
        // The chat and unfriend actions belong to other users' profiles and must not show on one's
        // own.
        assertTrue(!AppRule.texts(mine).contains("私聊"));
        assertTrue(!AppRule.texts(mine).contains("解除关系"));

        // the state button starts where the code starts, hidden: a tap shows me, another hides me again
        TextView state = (TextView) find(mine, R.id.dcb_myselfstate);
        assertEquals("已隐身", state.getText().toString());
        click(state);
        assertTrue(waitFor(() -> "已现身".equals(state.getText().toString())));
        assertEquals("现身成功,你已在她的资料中显示", ShadowToast.getTextOfLatestToast());
        click(state);
        assertTrue(waitFor(() -> "已隐身".equals(state.getText().toString())));
        // After showing and hiding again, the store's hiddenFriends set for me holds my own id.
        assertTrue(app.server().getStore().user(ProfileScenario.me()).hiddenFriends.contains(ProfileScenario.me()));
        // the divider under the title bar is hidden while the header shows
        View line = find(mine, R.id.spite_line);
        assertEquals(View.GONE, line.getVisibility());

        // a restore puts the page past the fade zone in one jump, before any drag; dragging back to the top shows the header
        View page = find(mine, R.id.osv_content);
        // The screen width in pixels serves as the jump distance for the restore case.
        int pastFade = mine.getResources().getDisplayMetrics().widthPixels;
        // scrollTo moves the page with no touch at all, as a restored position would.
        page.scrollTo(0, pastFade);
        assertEquals(pastFade, page.getScrollY());
        // Each drag of +300 moves the finger down and scrolls back toward the top; ten tries at
        // most, and the assert below fails if they were not enough.
        for (int tries = 0; tries < 10 && page.getScrollY() > 0; tries++) {
            drag(page, 300);
        }
        assertEquals(0, page.getScrollY());
        // At the top the title bar's background is fully transparent.
        assertEquals(0, find(mine, R.id.toolbar).getBackground().getAlpha());

        // dragging the page up fades the title bar in over the header picture, dragging it back down fades it out
        drag(page, -150);
        assertTrue(find(mine, R.id.toolbar).getBackground().getAlpha() > 0);
        // The back button's background fades out as the bar fades in; 255 is fully opaque.
        assertTrue(find(mine, R.id.iv_back).getBackground().getAlpha() < 255);
        // past the header the divider shows, back at the top it is hidden again
        drag(page, -pastFade);
        assertEquals(View.VISIBLE, line.getVisibility());
        for (int tries = 0; tries < 10 && page.getScrollY() > 0; tries++) {
            drag(page, 300);
        }
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(0, page.getScrollY());
        assertEquals(255, find(mine, R.id.iv_back).getBackground().getAlpha());
        assertEquals(0, find(mine, R.id.toolbar).getBackground().getAlpha());

        click(find(mine, R.id.rb_editUserinfo));
        Activity editor = app.settle(mine);
        // The class is compared by name only, so the editor class need not be imported here.
        assertEquals("com.mm.michat.personal.ui.activity.SetUserInfoActivity2", editor.getClass().getName());
    }

    @Test
    public void aNewAvatarShowsInTheHeaderOnTheNextOpen() throws Exception {
        Activity home = app.homeAsNewUser("1");
        // Limiting the tap to the tab bar hits the "我的" tab and not other text on screen.
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), "我的");
        click(find(home, R.id.lluserinfo));
        Activity mine = app.settle(home);
        click(find(mine, R.id.rb_editUserinfo));
        Activity editor = app.settle(mine);
        // 编辑资料: the user picks a photo as the avatar, waits for its upload and submits
        click(find(editor, R.id.addheadpho));
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result hands back a file Uri of FrontCamera's face photo as the chosen
        // picture.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(FrontCamera.facePhoto())));
        // Submitting before the upload ends could send the old avatar, so the test waits for the
        // upload text to go.
        assertTrue(waitFor(() -> !AppRule.texts(editor).contains("上传头像中")));
        // The submit button sits in the framework library's title bar, hence that library's R.
        click(find(editor, com.mm.framework.R.id.titlebar_right_1));
        Activity back = app.settle(editor);

        // my page opened again shows the avatar in its header at once
        click(find(back, R.id.lluserinfo));
        Activity again = app.settle(back);
        assertTrue(again instanceof MyselfUserInfoActivityformiliao);
        assertTrue(waitFor(() -> find(again, R.id.headbanner).getVisibility() == View.VISIBLE));
    }

    /** A finger on the middle of the view moves by dy in steps, then lifts. */
    private static void drag(View view, int dy) {
        // Starts from the view's centre on screen: its location plus half its width and height.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Twelve events 20 ms apart: step 0 is DOWN, 11 is UP, and 1 to 10 are MOVEs. y advances
        // by dy*step/10, so with dy=300 step 5 sits 150 px down. Math.min caps step 11 at 10, so
        // the UP lands exactly dy away.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x, y + dy * Math.min(step, 10) / 10f, 0);
            view.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once dispatched.
            event.recycle();
        }
        AppRule.idle();
    }
}
