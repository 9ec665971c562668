/*
 * Robolectric checks of the coupon page against the backend that Host.startServer brings up. The
 * first test gives a fresh user coupons through backend calls: three QR scans, one redeem code,
 * and an order that spends the gift coupon. It then opens the coupon page, reads each status tab's
 * count and the listed coupon, and follows the toolbar "more" menu to the message page. The second
 * test drives CouponCanUserAdapter directly, with no activity and no backend.
 */
package com.miderex.project.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.miderex.project.Bean.mycenter.ConfirmOrder;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.activity.mycenter.MyCouponAActivity;
import com.miderex.project.adapter.mycenter.CouponCanUserAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.miderex.project.shop.Shop.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J16: my coupons by status (unused, used, expired; void ones are not listed); the "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Runs once for the whole class, so the server is shared by every test in it; the backend test
     * starts from Host.newUser() instead.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void couponsListedByStatus() throws Exception {
        // Every later backend call goes through Shop.params, which sends the userId held in
        // SPUtils.
        Host.newUser();
        Shop.scan("QR-GIFT-10");     // 扫码有礼券, used below
        // Read right after the first scan, while the gift coupon is the only coupon, so get(0) is
        // that coupon; the order below spends it, and it becomes the one entry counted as used.
        String gift = Shop.list("transcode_coupons", MyCouponBean.class).get(0).getCouponsCode();
        Shop.scan("QR-SUMMER-30");   // expired
        Shop.scan("QR-VOID-20");     // void
        // Index 0 of Host.call's answer is the result code, and 0 is what each setup call must get
        // back.
        assertEquals(0, Host.call("transcode_coupons_verificationCode", Shop.params("verificationCode", "STUDY50"), String.class)[0]);
        List<Map<String, Object>> goods = new ArrayList<>();
        Map<String, Object> g = new HashMap<>();
        g.put("resourceId", "c1");
        g.put("resourceType", 1);
        goods.add(g);
        // Confirming an order with couponsCode set to the gift coupon is what moves it to the used
        // status.
        assertEquals(0, Host.call("transcode_confirm_order", Shop.params("goodList", goods, "couponsCode", gift), ConfirmOrder.class)[0]);

        MyCouponAActivity page = Robolectric.buildActivity(MyCouponAActivity.class).setup().get();
        View tabs = page.findViewById(R.id.tl_2);
        // The tab titles fill in only after the page's own load, so the first count is polled;
        // once it shows, the other two are read directly.
        Host.waitFor(() -> findText(tabs, "未使用(1)") != null);
        assertNotNull(findText(tabs, "已使用(1)"));
        assertNotNull(findText(tabs, "已过期(1)"));
        // Lets the list in fl_change render before its coupon text is searched.
        Host.idleFor(100);
        assertNotNull(findText(page.findViewById(R.id.fl_change), "满200减50"));

        // Looked up from the decor view because the toolbar icon is searched for outside the
        // content view; the visibility that matters is its parent's.
        View more = page.getWindow().getDecorView().findViewById(R.id.toolbar_right_iv);
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        more.performClick();
        // The popup is created by the click and kept in the private popWindow field, so it is read
        // by reflection.
        PopupWindow popup = ReflectionHelpers.getField(page, "popWindow");
        RecyclerView menu = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_popu_more);
        // The menu rows arrive asynchronously, so the test waits for the "消息" label before
        // clicking its row.
        Host.waitFor(() -> findText(menu, "消息") != null);
        ((View) findText(menu, "消息").getParent()).performClick();
        // The click should have started the message page; Robolectric records the intent instead
        // of launching it.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aChosenCouponAddedAfterOthersIsTheSelection() {
        // A null list and the application context are enough, because only addData and
        // getSelectPosition are exercised.
        CouponCanUserAdapter adapter = new CouponCanUserAdapter(null, RuntimeEnvironment.getApplication());
        MyCouponBean first = new MyCouponBean();
        MyCouponBean chosen = new MyCouponBean();
        chosen.setChoosed(true);
        adapter.addData(Collections.singletonList(first));
        adapter.addData(Collections.singletonList(chosen));
        // The two items come in separate addData calls, so the expected index 1 counts across both
        // batches; within its own batch the chosen item would be at 0.
        assertEquals(1, adapter.getSelectPosition());
    }
}
