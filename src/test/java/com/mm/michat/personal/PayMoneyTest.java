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
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.testsupport.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import unnamed.UserSession;

/**
 * Recharge coins from the Me tab; the order is made on the server, payment (Alipay, or WeChat played by the
 * test) answers unpaid, the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anOrderIsMadeButLeftUnpaidSoTheCoinsStay() {
        Activity order = payScreenOfTheFirstProduct();
        String userid = UserSession.getUserid();
        Store store = app.server().getStore();
        // The balance is read before paying so it can be compared afterwards.
        int coins = store.user(userid).coins;
        click(find(order, R.id.stv_zhifubao));
        // The order appears on the server before any payment answer, so waiting for it is enough
        // to inspect it.
        assertTrue(AppRule.waitFor(() -> !store.orders().isEmpty()));

        List<Store.Order> orders = store.orders();
        assertEquals(userid, orders.get(0).userid);
        assertFalse(orders.get(0).paid);
        // An unchanged balance shows that no coins were credited for the unpaid order.
        assertEquals(coins, store.user(userid).coins);
    }

    @Test
    public void weChatsAnswerReachesThePayScreenAndTheOrderStaysUnpaid() {
        // The WeChat app is installed first, before any screen of the payment flow opens.
        WeChatApp.install();
        Activity order = payScreenOfTheFirstProduct();

        click(find(order, R.id.stv_weixin));
        PayResp left = new PayResp();
        // ERR_USER_CANCEL is the WeChat SDK's code for a payment the user backed out of.
        left.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChatApp.answer(left);
        // Settling lets the cancel answer reach the pay screen before the toast is read.
        app.settle(order);

        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Index 0 is the only order this test made.
        Store.Order made = app.server().getStore().orders().get(0);
        assertEquals("wxpay", made.mode);
        assertFalse(made.paid);
    }

    /** A link's Alipay payment (in://saalipay, here on a Me-tab entry of the server) goes to Alipay from the screen on top, unpaid. */
    @Test
    public void aLinksAlipayPaymentReachesAlipayAndLeavesTheOrderUnpaid() {
        // The link carries the amount and coin count as query parameters.
        MeTab.menu(app, "支付宝充值", "in://saalipay?money=6&name=60金币&num=60&orderid=");
        MeTab.tap(app, MeTab.open(app), "支付宝充值");

        Store store = app.server().getStore();
        // The order and the toast arrive separately, so both are waited on in one condition.
        assertTrue(AppRule.waitFor(() -> !store.orders().isEmpty() && "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("alipay", store.orders().get(0).mode);
        assertFalse(store.orders().get(0).paid);
        // The test expects the new user's balance to stay at 100.
        assertEquals(100, store.user(UserSession.getUserid()).coins);
    }

    /** A new user's coin products from the Me tab, and the pay screen of the first. */
    private Activity payScreenOfTheFirstProduct() {
        Activity pay = MeTab.tap(app, MeTab.open(app), "充值");
        assertEquals(PayMoneyActivity.class, pay.getClass());
        RecyclerView list = ((EasyRecyclerView) find(pay, R.id.easyrectclerview)).getRecyclerView();
        // The adapter must exist and hold at least two items before position 1 can be tapped.
        assertTrue(AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Activity order = app.settle(pay);
        assertEquals(PayOrderInfoActivity.class, order.getClass());
        // The order screen must offer "支付宝支付", which the Alipay test relies on.
        assertTrue(AppRule.texts(order).contains("支付宝支付"));
        return order;
    }
}
