/*
 * Goes from "动态" on the Me tab to TrendsActivity, then through the title bar's add button to
 * AddTrendsActivity. Publishing with nothing attached toasts "请添加视频或照片". The audience is then set
 * to "我关注的人" and one photo is picked through the add cell; tapping that photo must start
 * HeadPhoPreviewActivity. After a title is typed, publishing must store one trend with one URL and
 * viewmode "follower". The app must then return to the same trends list, which shows the title
 * exactly once.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import unnamed.UserSession;

/** My trends from the Me tab; a photo trend for my followers is posted, stored on the server and listed once. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPhotoTrendIsPostedAndListed() {
        Activity home = MeTab.open(app);
        Store store = app.server().getStore();
        String userid = UserSession.getUserid();
        Activity trends = MeTab.tap(app, home, "动态");
        assertEquals(TrendsActivity.class, trends.getClass());
        Activity add = MeTab.tap(app, trends, com.mm.framework.R.id.titlebar_right_1);
        assertEquals(AddTrendsActivity.class, add.getClass());

        // The empty publish is tried first, before any media is attached.
        click(find(add, R.id.tv_right));
        assertEquals("请添加视频或照片", ShadowToast.getTextOfLatestToast());
        // who sees it: another tap between the two on publish, which a quick repeat would not count
        click(find(add, R.id.tv_videomode));
        AppRule.tapText(add, "我关注的人");
        GridView grid = (GridView) find(add, R.id.gridview);
        // The add cell is built from the adapter at position 0 rather than read from the grid's
        // children.
        View addCell = grid.getAdapter().getView(0, null, grid);
        click(addCell.findViewById(R.id.iv_add));
        AppRule.tapText(add, "照片");
        MeTab.pick(add, "image/*", MeTab.photo("hill"));
        // After the pick the adapter holds two items: the photo and the add cell.
        assertEquals(2, grid.getAdapter().getCount());
        // a tap on the picked photo previews it
        AppRule.idle();
        Shadows.shadowOf(AppRule.app()).clearNextStartedActivities();
        click(grid.getChildAt(0).findViewById(R.id.iv_image));
        Intent preview = Shadows.shadowOf(AppRule.app()).getNextStartedActivity();
        // A missing intent is mapped to a null class name, so the equality fails instead of
        // throwing.
        assertEquals(HeadPhoPreviewActivity.class.getName(), preview == null ? null : preview.getComponent().getClassName());
        ((EditText) find(add, R.id.et_title)).setText("周末爬山");
        click(find(add, R.id.tv_right));

        assertTrue(AppRule.waitFor(() -> store.trends(userid).size() == 1));
        List<Store.Trend> mine = store.trends(userid);
        assertEquals("周末爬山", mine.get(0).title);
        assertEquals(1, mine.get(0).urls.size());
        // "follower" is the stored form of the "我关注的人" audience.
        assertEquals("follower", mine.get(0).viewmode);
        // Publishing closes the add screen and returns to the same trends instance.
        assertEquals(trends, app.settle(add));
        assertTrue(AppRule.waitFor(() -> AppRule.texts(trends).contains("周末爬山")));
        // Splitting on the title with limit -1 keeps trailing empty pieces, so the piece count
        // minus one is the number of occurrences; for example, "a周末爬山b" splits into 2 pieces,
        // giving 1.
        assertEquals(AppRule.texts(trends), 1, AppRule.texts(trends).split("周末爬山", -1).length - 1);
    }
}
