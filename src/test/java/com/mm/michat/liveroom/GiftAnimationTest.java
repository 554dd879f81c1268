package com.mm.michat.liveroom;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.CarGiftAnimal;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.liveroom.ui.LiveActivity;
import com.mm.michat.testsupport.AppRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.UrlSchemeHandler;
import unnamed.UserSession;

/**
 * The gift animations by gift type, in the room a live link (in://go_to_live) opens: a gift of
 * animation type "0" plays the count animation, one of type "1" the car.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The views the screen puts over its content from now on (an animation takes itself off when done). */
    private static List<View> overlays(Activity activity) {
        // The listener fills this list as views are added; removals are ignored, so views that
        // leave again stay in it.
        final List<View> added = new ArrayList<>();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /**
     * isInstance also matches subclasses of the given type.
     */
    private static boolean any(List<View> views, Class<?> type) {
        for (View view : views) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the gift panel, picks the gift (on its tab) and sends one. */
    private static void sendGift(Activity room, String tab, String name) {
        click(find(room, R.id.img_live_gift));
        // The gift panel is shown as a popup window, and the latest popup shown by the application
        // is taken as the panel.
        View panel = shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
        if (tab != null) {
            View tabView = AppRule.viewWithText(panel, tab);
            // This climbs from the text view to the first ancestor with a click listener, because
            // the text itself may not take clicks.
            while (!tabView.hasOnClickListeners()) {
                tabView = (View) tabView.getParent();
            }
            click(tabView);
        }
        // Only the ViewPager's first child is searched, so the gift must be on the first page of
        // its tab.
        GridView grid = (GridView) ((ViewPager) panel.findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((GiftsListsInfo.GiftBean) grid.getItemAtPosition(i)).name)) {
                // Each item whose name matches is clicked, as a user tap would be, so that the
                // panel marks it as chosen.
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            }
        }
        // Idling lets the choice take effect before the send button is clicked.
        AppRule.idle();
        click(find(room, R.id.rb_commitsend));
    }

    @Test
    public void aCountGiftPlaysTheCountAnimationAndACarGiftTheCar() throws Exception {
        Activity home = LiveScenario.homeWithTab(app, "直播");
        // The balance is raised to 1000 so that both gifts can be paid for; SendGiftTest shows the
        // ring being refused at 100 coins.
        app.server().getStore().user(UserSession.getUserid()).coins = 1000;
        JSONObject room = new JSONObject().put("room_id", LiveScenario.ROOM).put("anchor", LiveScenario.HOST)
                .put("nick_name", "晴晴").put("sex", "2").put("type", "0").put("isfollow", "0");
        // The JSON is appended to the link as its toString() text.
        UrlSchemeHandler.handleUrl("in://go_to_live?data=" + room, home);
        Activity live = app.settle(home);
        assertTrue(live instanceof LiveActivity);
        // the room is entered a moment after the screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The listener is installed before the first send so that the first animation's view is
        // caught.
        List<View> shown = overlays(live);
        sendGift(live, null, "玫瑰");
        // Either of the two view types counts as the count animation.
        assertTrue(AppRule.waitFor(() -> any(shown, ChatGiftAnimation.class) || any(shown, GiftAnimationView.class)));
        assertFalse(any(shown, CarGiftAnimal.class));

        sendGift(live, "豪华", "钻戒");
        assertTrue(AppRule.waitFor(() -> any(shown, CarGiftAnimal.class)));
    }
}
