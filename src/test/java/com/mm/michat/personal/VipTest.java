/*
 * Drives a VIP purchase through the Me tab and checks what the stub server's Store recorded for
 * it. Both tests start with payScreenOfTheFirstTerm, which walks the product list, then the term
 * list, then the pay screen, and checks the activity class at each step. Each test then taps one
 * payment button and waits until the Store holds an order. The first test checks that the order
 * stays unpaid and that the user's vip field stays "0". The second marks the order paid on the
 * server itself, delivers a PayResp through WeChatApp and expects the success toast.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.UserSession;

/**
 * Buy VIP from the Me tab; the order for the chosen term is made, left unpaid, and no VIP comes of it; WeChat
 * (played by the test) answers a payment the test's own call made paid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aVipOrderForTheChosenTermStaysUnpaid() {
        Activity pay = payScreenOfTheFirstTerm();
        Store store = app.server().getStore();
        String userid = UserSession.getUserid();

        click(find(pay, R.id.stv_zhifubao));
        // The tap's request is sent off the main thread, so the test polls until the Store has an
        // order, for up to 20 s; if none arrives the assertion fails.
        assertTrue(AppRule.waitFor(() -> !store.orders().isEmpty()));
        // The first stored order is taken as the one this tap made; the checks below read the
        // user, the vip flag and the price id it was created with.
        Store.Order order = store.orders().get(0);
        assertEquals(userid, order.userid);
        assertTrue(order.vip);
        assertEquals("m1", order.pricesid);
        // settle lets the pay screen finish whatever the tap started, so the paid flag and the
        // user's vip value are read only after the app has gone quiet.
        app.settle(pay);
        assertFalse(store.orders().get(0).paid);
        // The server keeps vip as a string, so the check compares against "0" and not a number.
        assertEquals("0", store.user(userid).vip);
    }

    @Test
    public void weChatsPaidAnswerForAnOrderTheTestMarkedPaidReachesThePayScreen() {
        WeChatApp.install();
        Activity pay = payScreenOfTheFirstTerm();
        Store store = app.server().getStore();

        click(find(pay, R.id.stv_weixin));
        assertTrue(AppRule.waitFor(() -> !store.orders().isEmpty()));
        // The test marks the order paid on the server before any answer from WeChat exists; the
        // assertion requires the server to have found this order id.
        assertTrue(app.server().markOrderPaid(store.orders().get(0).orderid));
        // A default PayResp is handed to the app as WeChat's reply to the payment.
        WeChatApp.answer(new PayResp());
        app.settle(pay);

        // The latest toast must carry the pay screen's success text once settle has run.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new user's VIP products from the Me tab, and the pay screen of the first one's first term. */
    private Activity payScreenOfTheFirstTerm() {
        // A new user's Me tab is opened and its "VIP" entry tapped; MeTab.tap returns the screen
        // the app settles on.
        Activity vip = MeTab.tap(app, MeTab.open(app), "VIP");
        assertEquals(VipActivity.class, vip.getClass());
        RecyclerView products = ((EasyRecyclerView) find(vip, R.id.easyrectclerview)).getRecyclerView();
        // The product rows arrive from the server, so the list is polled until it has at least one
        // child before the first row is clicked.
        assertTrue(AppRule.waitFor(() -> products.getChildCount() > 0));
        click(products.getChildAt(0));
        Activity terms = app.settle(vip);
        assertEquals(VipChooseTimeActivity.class, terms.getClass());
        RecyclerView prices = ((EasyRecyclerView) find(terms, R.id.easyrectclerview)).getRecyclerView();
        assertTrue(AppRule.waitFor(() -> prices.getChildCount() > 0));
        // The term list is also filled from the server; the label check makes sure the row clicked
        // next is a term row.
        assertTrue(AppRule.texts(terms).contains("1个月"));
        // The click goes to the rb_timekaitong view inside the first term row, not to the row
        // itself.
        click(prices.getChildAt(0).findViewById(R.id.rb_timekaitong));
        Activity pay = app.settle(terms);
        assertEquals(VipPayActivity.class, pay.getClass());
        assertTrue(AppRule.texts(pay).contains("支付宝支付"));
        return pay;
    }
}
