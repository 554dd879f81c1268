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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;
import unnamed.UserSession;

/** Job 37: recharge coins from the Me tab; the order is made on the server, payment answers unpaid, the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anOrderIsMadeButLeftUnpaidSoTheCoinsStay() {
        Activity home = MeTab.open(app);
        String userid = UserSession.getUserid();
        Store store = app.server().getStore();
        int coins = store.user(userid).coins;
        Activity pay = MeTab.tap(app, home, "充值");
        assertEquals(PayMoneyActivity.class, pay.getClass());
        RecyclerView list = ((EasyRecyclerView) find(pay, R.id.easyrectclerview)).getRecyclerView();
        assertTrue(AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));

        RecyclerView.ViewHolder firstProduct = list.findViewHolderForAdapterPosition(1);
        click(firstProduct.itemView);
        Activity order = app.settle(pay);
        assertEquals(PayOrderInfoActivity.class, order.getClass());
        click(find(order, R.id.stv_zhifubao));
        assertTrue(AppRule.waitFor(() -> !store.orders().isEmpty()));

        List<Store.Order> orders = store.orders();
        assertEquals(userid, orders.get(0).userid);
        assertFalse(orders.get(0).paid);
        assertEquals(coins, store.user(userid).coins);
    }
}
