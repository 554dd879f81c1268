/*
 * Drives the gift shop as a newly registered man looking at another user's profile, then checks
 * the server's store instead of the screen: the receiver's received-gift list, the sender's coin
 * balance and the sender's sent records. Each test first notes the receiver's current gift count,
 * so its checks measure growth rather than an absolute total. The refused case expects the app to
 * settle on the recharge screen with no coins moved and no gift recorded.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Send a gift from the gift shop. The gift's coins move from the sender to the server's
 * record of the receiver; a gift dearer than the balance is refused and offers a recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aGiftCostsItsPriceAndReachesTheReceiver() {
        // Each test registers a fresh user through homeAsNewUser("1"), so every balance check
        // starts from that user's opening coins.
        Activity shop = openShopFor("10001");
        Store store = app.server().getStore();
        int before = store.giftsReceived("10001").size();
        ProfileScenario.chooseGift(shop, "棒棒糖");
        click(find(shop, R.id.rb_commitsend));

        // The send goes through the network, so the store is polled until exactly one more gift is
        // recorded; only after that is the coin check meaningful.
        assertTrue(waitFor(() -> store.giftsReceived("10001").size() == before + 1));
        // Worked number: an opening balance of 100 less one 棒棒糖 at 10 coins leaves 90.
        assertEquals(100 - 10, store.user(ProfileScenario.me()).coins);
        assertEquals(ProfileScenario.me(), store.giftsSent(ProfileScenario.me()).get(0).fromuserid);
    }

    @Test
    public void aClearedCountSendsNothingAndTheDialogStaysForACount() {
        Activity shop = openShopFor("10001");
        Store store = app.server().getStore();
        int before = store.giftsReceived("10001").size();
        ProfileScenario.chooseGift(shop, "棒棒糖");
        ((EditText) find(shop, R.id.dropview_edit)).setText("");
        click(find(shop, R.id.rb_commitsend));
        // settle lets any request or dialog change finish before the count is read, so an
        // unchanged count shows an empty count field sent nothing.
        app.settle(shop);
        assertEquals(before, store.giftsReceived("10001").size());

        ((EditText) find(shop, R.id.dropview_edit)).setText("2");
        // The count field was found again after the first tap, so the dialog is still shown;
        // typing 2 and sending must now go through.
        click(find(shop, R.id.rb_commitsend));
        assertTrue(waitFor(() -> store.giftsReceived("10001").size() == before + 1));
        // Worked number: 2 gifts × 10 coins = 20, so 100 leaves 80.
        assertEquals(100 - 2 * 10, store.user(ProfileScenario.me()).coins);
    }

    @Test
    public void aGiftDearerThanTheBalanceOffersARecharge() {
        Activity shop = openShopFor("10001");
        Store store = app.server().getStore();
        int before = store.giftsReceived("10001").size();
        ProfileScenario.chooseGift(shop, "钻戒");
        click(find(shop, R.id.rb_commitsend));

        // settle follows the activity the refused send starts and returns the last one shown.
        Activity next = app.settle(shop);
        assertEquals("com.mm.michat.personal.ui.activity.PayMoneyActivity", next.getClass().getName());
        // The balance is still the opening 100 and the receiver's count is unchanged: nothing was
        // charged or delivered.
        assertEquals(100, store.user(ProfileScenario.me()).coins);
        assertEquals(before, store.giftsReceived("10001").size());
    }

    /** A new man opens the gift shop for that user from their profile. */
    private Activity openShopFor(String userid) {
        return ProfileScenario.openShop(app, app.homeAsNewUser("1"), userid);
    }
}
