/*
 * Opens the quick-pay pop-up from the Me tab and waits for the coin products. Tapping the payment
 * option creates an order on the fake server, and the cancel toast shows that the payment never
 * completes. The order belongs to this user and is for product p60. It stays unpaid, and the
 * balance stays at 100.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The quick-pay pop-up the Me tab's link opens lists the coin products; paying one orders it
 * on the server, and the payment (here never completed) leaves the order unpaid and the coins as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPayTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void payingFromTheQuickPayPopUpOrdersTheProductUnpaid() {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.openTab(home, "我的");
        HomeScenario.waitForTexts(home, "快速充值");
        AppRule.tapText(home.getWindow().getDecorView(), "快速充值");
        Activity pay = app.settle(home);
        assertTrue(pay instanceof FastActivity2);
        assertTrue(waitFor(() -> texts(pay).contains("60金币") && texts(pay).contains("1000金币")));

        click(find(pay, R.id.rl_alipay));
        Store store = app.server().getStore();
        // Waits for both the order on the server and the cancel toast, since the order is created
        // before the payment is abandoned.
        assertTrue(waitFor(() -> !store.orders().isEmpty() && "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        Store.Order order = store.orders().get(0);
        assertEquals(ProfileScenario.me(), order.userid);
        // No product is chosen before paying, so the order is for p60, the product the 60金币 entry
        // stands for.
        assertEquals("p60", order.productid);
        assertFalse(order.paid);
        // The balance is checked on the server. It must still be 100 because the payment was never
        // completed.
        assertEquals(100, store.user(ProfileScenario.me()).coins);
    }
}
