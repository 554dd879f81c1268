/*
 * Tests the video-call price screen that PageRouter.openPriceSetting opens for a user made with
 * "2". The first test marks the user verified in the store, waits for six tiers, taps the third
 * and waits for the store's videoprice field to read "20". The second test points the app at port
 * 1 so loading fails and waits for the reload button in the list's error view. It then restores
 * the real port and taps reload, which must load the six tiers. videoPriceList finds the list
 * inside the fragment whose "type" argument is "video".
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PageRouter;

/** A verified lady picks her video-call price per minute; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SetCallPriceTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aPickedVideoPriceIsStored() {
        Activity home = app.homeAsNewUser("2");
        // The flag is set in the server's store after sign-up but before the screen opens, so the
        // screen's requests see a verified user.
        app.server().getStore().user(ProfileScenario.me()).fields.put("verify", "1");
        PageRouter.openPriceSetting(home, "video");
        Activity prices = app.settle(home);
        assertTrue(prices instanceof SetUserPriceActivity);

        EasyRecyclerView list = videoPriceList((FragmentActivity) prices);
        // the tiers of the server: 0, 10, 20, 50, 100, 200 coins a minute
        assertTrue(waitFor(() -> ProfileScenario.rows(list) == 6));
        // Position 2 is the third tier in 0, 10, 20, …, so the stored value must become "20".
        ProfileScenario.tapRow(list, 2);
        assertTrue(waitFor(() -> "20".equals(app.server().getStore().user(ProfileScenario.me()).fields.get("videoprice"))));
    }

    @Test
    public void pricesThatFailedToLoadComeWithReload() {
        Activity home = app.homeAsNewUser("2");
        // nothing listens on port 1: the network is down
        AppRule.pointAppAt(app.server().getHost(), 1);
        PageRouter.openPriceSetting(home, "video");
        EasyRecyclerView list = videoPriceList((FragmentActivity) app.settle(home));
        // The reload button lives in the list's error view, so it is looked up there rather than
        // in the activity.
        View reload = list.getErrorView().findViewById(R.id.rb_reloading);
        assertTrue(waitFor(reload::isShown));

        // The port is restored before the tap so that the reload request reaches the server.
        AppRule.pointAppAt(app.server().getHost(), app.server().getPort());
        AppRule.click(reload);
        assertTrue(waitFor(() -> ProfileScenario.rows(list) == 6));
    }

    private EasyRecyclerView videoPriceList(FragmentActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped instead of failing on a null Bundle.
            if (page.getArguments() != null && "video".equals(page.getArguments().getString("type"))) {
                return (EasyRecyclerView) page.getView().findViewById(R.id.easyrectclerview);
            }
        }
        throw new AssertionError("no video price page");
    }
}
