/*
 * Shared steps for the profile and gift tests, all run through AppRule on Robolectric screens.
 * openProfile starts the profile and uses app.settle to return the screen that came up. openShop
 * builds on it: it taps two texts in order and checks that the gift shop resulted. chooseGift then
 * searches that shop and taps the one hit, which leaves the send button rb_commitsend for the
 * caller to click. tap resolves text against the screen and any shown dialogs, tapRow waits for a
 * row's view holder before clicking, and rows gives the item count that the waits poll.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.testsupport.AppRule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseRecyclerAdapter;
import unnamed.UserSession;

/**
 * Steps the profile and gift tests share: opening a user's profile as a tap in a list does,
 * tapping what a user sees by its text, and tapping a row of a list.
 */
final class ProfileScenario {

    private ProfileScenario() {
    }

    /** The profile of this user, opened as a tap on the user in a list or a chat opens it. */
    static Activity openProfile(AppRule app, Activity from, String userid) {
        // This only requests the start; settle(from) is what yields the opened screen, so callers
        // must use its return value rather than `from`.
        ActivityNavigator.startUserInfoActivity(from, userid);
        return app.settle(from);
    }

    /** The gift shop for this user, from their profile as a user opens it: 踢走, then the relation's 送礼物. */
    static Activity openShop(AppRule app, Activity from, String userid) {
        Activity profile = openProfile(app, from, userid);
        // The second text only shows after the first tap, so each tap first waits for its own
        // text; tapping before it appears would find nothing to tap.
        assertTrue(AppRule.waitFor(() -> AppRule.findText(profile, "踢走") != null));
        tap(profile, "踢走");
        assertTrue(AppRule.waitFor(() -> AppRule.findText(profile, "送礼物") != null));
        tap(profile, "送礼物");
        Activity shop = app.settle(profile);
        // Makes sure the second tap led to the gift shop and not to some other screen.
        assertTrue(shop instanceof GiftShopActivity);
        return shop;
    }

    /**
     * The signed-in user's id from UserSession; the tests compare it with the server's records of
     * senders and reporters.
     */
    static String me() {
        return UserSession.getUserid();
    }

    /** Taps the visible text (in the screen or a dialog over it) as a user does. */
    static void tap(Activity screen, String text) {
        // The screen goes in at index 0 and the dialogs follow in the order AppRule.shownDialogs
        // returns them, so the search below runs from the end down to the screen.
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        for (Dialog dialog : AppRule.shownDialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // the newest dialog first, the screen last
        int i = roots.size() - 1;
        // The loop stops at index 0 without checking the screen, so when no dialog holds the text
        // the tap falls back to the screen. For example, with two dialogs where only the first has
        // the text, i goes 2 → 1 and that dialog is tapped.
        while (i > 0 && AppRule.viewWithText(roots.get(i), text) == null) {
            i--;
        }
        AppRule.tapText(roots.get(i), text);
    }

    /** Taps the row at this position of a list once the list shows it. */
    static void tapRow(EasyRecyclerView list, int position) {
        final RecyclerView recycler = list.getRecyclerView();
        // waitFor returns false when it times out; the error then names the position, so a row
        // that never shows fails with a clear message instead of a NullPointerException below.
        if (!AppRule.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null)) {
            throw new AssertionError("row " + position + " is not shown");
        }
        // The holder is looked up again because the lambda's result isn't kept; the wait has shown
        // it to be non-null.
        AppRule.click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The items a list holds (its adapter's data, without headers and footers). */
    static int rows(EasyRecyclerView list) {
        // Any other adapter type counts as 0, so a wait for a positive count keeps polling instead
        // of failing on a cast.
        return list.getAdapter() instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) list.getAdapter()).getCount() : 0;
    }

    /** Searches the shop for the gift by name and taps it: the count dialog opens. */
    static void chooseGift(Activity shop, String name) {
        // Waiting for the name in the full shop list makes sure the gifts have loaded before the
        // search is used.
        assertTrue(AppRule.waitFor(() -> AppRule.texts(shop).contains(name)));
        AppRule.click(AppRule.find(shop, R.id.iv_search));
        ((EditText) AppRule.find(shop, R.id.et_search)).setText(name);
        EasyRecyclerView results = (EasyRecyclerView) AppRule.find(shop, R.id.search_rectcleview);
        // Exactly one result is required so that row 0 is the named gift; a name matching several
        // gifts fails here.
        assertTrue(AppRule.waitFor(() -> rows(results) == 1));
        tapRow(results, 0);
        // The send button belongs to the count dialog, so its presence shows that the tap on the
        // result opened that dialog.
        assertTrue(AppRule.waitFor(() -> AppRule.find(shop, R.id.rb_commitsend) != null));
    }
}
