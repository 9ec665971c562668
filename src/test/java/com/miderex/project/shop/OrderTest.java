/*
 * Robolectric checks of the order and payment pages against the shared backend. The first test
 * creates a two-course order through the backend, finds it unpaid in the order list, follows its
 * pay button to the payment page, and fails a payment there. It then deletes the order from the
 * same list row. The second test takes a snapshot of the live "Timer-" threads with timers(),
 * opens and destroys the payment page, and waits until no thread outside that snapshot is still
 * alive. The third test empties the confirm page's top list through its adapter.
 */
package com.miderex.project.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miderex.project.Bean.mycenter.ConfirmOrder;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyOrderActivity;
import com.miderex.project.activity.mycenter.MyOrderConfirmActivity;
import com.miderex.project.activity.mycenter.MyPayWayActivity;
import com.miderex.project.adapter.mycenter.OrderTopAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.miderex.project.shop.Shop.findText;
import static com.miderex.project.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J15: my orders lists the unpaid order, pay later answers unpaid, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Runs once for the whole class, so the server is shared by every test in it; tests that use
     * it start from Host.newUser().
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void unpaidOrderPayLaterFailsThenDelete() throws Exception {
        // A fresh user, so the order created below is the only one the list can show.
        Host.newUser();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : new String[]{"c1", "c2"}) {
            Map<String, Object> g = new HashMap<>();
            g.put("resourceId", id);
            g.put("resourceType", 1);
            goods.add(g);
        }
        // An empty couponsCode places the order with no coupon, so only the count discount applies
        // to the two courses.
        Object[] made = Host.call("transcode_confirm_order", Shop.params("goodList", goods, "couponsCode", ""), ConfirmOrder.class);
        // Index 2 of Host.call's answer is the parsed ConfirmOrder; its orderNum is later matched
        // against the extra handed to the payment page.
        String orderNum = ((ConfirmOrder) made[2]).getOrderNum();

        MyOrderActivity page = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
        // The test waits on both the adapter count and the laid-out child count, because
        // getChildAt(0) is null until the row has been laid out.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("待支付", ((android.widget.TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertNotNull(findText(row, "共计2件商品 实付 ：￥160.20"));   // 178 less 9折 for two, no coupon
        assertNotNull(findText(row, "高一数学：函数与导数"));

        // The pay button should start the payment page carrying the order's number as the
        // "orderNum" extra.
        row.findViewById(R.id.tv_sart).performClick();   // 立即支付
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(orderNum, next.getStringExtra("orderNum"));
        // Robolectric only records started activities, so the payment page is built from the
        // captured intent.
        MyPayWayActivity payWay = Robolectric.buildActivity(MyPayWayActivity.class, next).setup().get();
        Host.waitFor(() -> "￥160.20/年".equals(text(payWay, R.id.tv_pay_way_order_money)));
        RecyclerView ways = (RecyclerView) payWay.findViewById(R.id.recycler_pay_way);
        ((View) findText(ways, "支付宝支付").getParent()).findViewById(R.id.cb_pay_way).performClick();
        // The payment runs with Alipay ticked; the toast awaited next is the error the payment
        // answers with.
        payWay.findViewById(R.id.tv_pay_way_pay).performClick();
        Host.waitFor(() -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment, orderStatus is still 1, the value the list showed as 待支付.
        assertEquals(1, Shop.orders().get(0).getOrderStatus());

        // The row view is still held from the order page, so deleting works through the list even
        // after the payment page was opened.
        row.findViewById(R.id.iv_order_finsh_del).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // The backend listing is empty as well, so the deletion reached the server and not just
        // the adapter.
        assertEquals(0, Shop.orders().size());
    }

    @Test
    public void leavingThePayPageEndsItsCountdown() throws Exception {
        Host.newUser();
        Map<String, Object> g = new HashMap<>();
        g.put("resourceId", "c1");
        g.put("resourceType", 1);
        List<Map<String, Object>> goods = new ArrayList<>();
        goods.add(g);
        String orderNum = ((ConfirmOrder) Host.call("transcode_confirm_order", Shop.params("goodList", goods, "couponsCode", ""), ConfirmOrder.class)[2]).getOrderNum();
        // The snapshot is taken before the page opens, so only timer threads started afterwards
        // can block the wait below.
        Set<Thread> before = timers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPayWayActivity.class).putExtra("orderNum", orderNum);
        ActivityController<MyPayWayActivity> payWay = Robolectric.buildActivity(MyPayWayActivity.class, intent).setup();
        // The 99.00 amount, the price of c1 alone, shows that the page has loaded its order and
        // started whatever it runs.
        Host.waitFor(() -> "￥99.00/年".equals(text(payWay.get(), R.id.tv_pay_way_order_money)));
        // Takes the page through its whole teardown, down to destroy.
        payWay.pause().stop().destroy();
        // The wait passes once every live Timer thread was already alive before the page opened,
        // that is, once any thread the page started has ended.
        Host.waitFor(() -> before.containsAll(timers()));
    }

    @Test
    public void theConfirmPagesPictureRowEmptiesWhenItsPictureIsCleared() {
        // Extras describing a single package order, without touching the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderConfirmActivity.class)
                .putExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_PACKAGE).putExtra("totalCount", 1)
                .putExtra("totalPrice", 159d).putExtra("resourceId", "p1").putExtra("packageLogo", "logo.png")
                .putExtra("packageSourcePrice", "398.00");
        MyOrderConfirmActivity confirm = Robolectric.buildActivity(MyOrderConfirmActivity.class, intent).setup().get();
        RecyclerView top = (RecyclerView) confirm.findViewById(R.id.recycler_myorder_top);
        // Gives the RecyclerView time to lay out its row before children are counted.
        Host.idleFor(100);
        assertEquals(1, top.getChildCount());
        ((OrderTopAdapter) top.getAdapter()).updateListViewItem(null);
        // Gives the list time to lay out again after the picture is cleared; afterwards no row is
        // left.
        Host.idleFor(100);
        assertEquals(0, top.getChildCount());
    }

    /**
     * Thread.getAllStackTraces() covers every live thread, and java.util.Timer names its threads
     * "Timer-" followed by a number by default, so the set holds the live timer threads.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                timers.add(t);
            }
        }
        return timers;
    }
}
