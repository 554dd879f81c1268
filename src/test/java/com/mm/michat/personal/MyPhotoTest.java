/*
 * Opens the album from the Me tab, adds one photo through the gallery picker, then deletes it in
 * edit mode, checking both the server store's photo list and the grid's child count. The grid
 * starts with one cell, the add cell, and each stored photo adds one.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import unnamed.UserSession;

/** My photo album from the Me tab; a photo is uploaded from the gallery, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPhotoIsAddedToTheAlbumAndDeletedAgain() {
        Activity home = MeTab.open(app);
        Store store = app.server().getStore();
        String userid = UserSession.getUserid();
        Activity album = MeTab.tap(app, home, "相册");
        assertEquals(MyPhotoActivity.class, album.getClass());
        RecyclerView grid = ((EasyRecyclerView) find(album, R.id.easyrecyclerview)).getRecyclerView();
        // Only the add cell at first.
        assertTrue(AppRule.waitFor(() -> grid.getChildCount() == 1));

        click(grid.getChildAt(0));
        MeTab.pick(album, "image/*", MeTab.photo("album"));

        assertTrue(AppRule.waitFor(() -> store.photos(userid).size() == 1));
        // One photo plus the add cell gives 2 cells.
        assertTrue(AppRule.waitFor(() -> grid.getChildCount() == 2));

        // the add cell is tapped again and the picker left without a choice: the album still edits
        click(grid.getChildAt(0));
        // The edit toggle switches the album to selection mode, shown by the 取消 label.
        click(find(album, R.id.tv_edit));
        assertTrue(AppRule.texts(album).contains("取消"));
        // Ticks the first cell's checkbox, then the delete bar removes the selection.
        click(grid.getChildAt(0).findViewById(R.id.cb_isselected));
        click(find(album, R.id.rl_deletephoto));

        assertTrue(AppRule.waitFor(() -> store.photos(userid).isEmpty()));
        // Back to the add cell alone.
        assertTrue(AppRule.waitFor(() -> grid.getChildCount() == 1));
    }
}
