/*
 * Robolectric checks of the package recommendation page against the shared backend. pick() opens a
 * picker and taps the matching row. Before each pick it clears the private selectPoPWindow field,
 * so it can wait for the popup that this click creates. The first test chooses a province, school
 * and grade, reads the package price and subjects, and follows the purchase through the confirm
 * page to the payment page. The second test changes the school after the grade is set and checks
 * the new price and the resourceId the purchase carries.
 */
package com.miderex.project.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyOrderConfirmActivity;
import com.miderex.project.activity.mycenter.MyPayWayActivity;
import com.miderex.project.activity.mycenter.PackageRecommendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.miderex.project.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J13: pick province, school and grade, buy the package found, confirm its order. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    /**
     * Runs once for the whole class, so the server is shared by every test in it; each test begins
     * with Host.newUser().
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void pickSchoolAndGradeThenBuyThePackage() throws Exception {
        Host.newUser();
        PackageRecommendActivity page = Robolectric.buildActivity(PackageRecommendActivity.class).setup().get();
        // With nothing chosen yet, buying only shows a toast and starts no page.
        page.findViewById(R.id.tv_p_r_buy_immediately).performClick();
        assertEquals("请选择套餐课程", ShadowToast.getTextOfLatestToast());

        pick(page, R.id.ll_pr_province, "北京市");
        // The picker row reads "北京市", but the field shows "北京".
        assertEquals("北京", text(page, R.id.tv_p_r_province));
        pick(page, R.id.ll_pr_school, "北京第一中学");
        pick(page, R.id.ll_pr_grade, "高一");
        // The package is looked up only once the grade is set, so its price is polled.
        Host.waitFor(() -> "159.00".equals(text(page, R.id.tv_pr_money)));
        assertEquals("数学、语文", text(page, R.id.tv_pr_subject_select));

        page.findViewById(R.id.tv_p_r_buy_immediately).performClick();
        MyOrderConfirmActivity confirm = Host.launchNext(page);
        Host.idleFor(500);
        // A single package gets no count discount, so the confirm price equals the 159.00 package
        // price.
        assertEquals("159.00", text(confirm, R.id.tv_myorder_coures_price));   // one package: no count discount
        assertEquals("共1件", text(confirm, R.id.tv_myorder_size));
        // The pay-way row places the order and closes the confirm page; the payment page opens
        // next.
        confirm.findViewById(R.id.rl_pay_way_1).performClick();
        Host.waitFor(confirm::isFinishing);
        MyPayWayActivity payWay = Host.launchNext(confirm);
        Host.waitFor(() -> "￥159.00/年".equals(text(payWay, R.id.tv_pay_way_order_money)));
        // The order the confirm page placed is listed with status 1.
        assertEquals(1, Shop.orders().get(0).getOrderStatus());
    }

    @Test
    public void anotherSchoolAfterTheGradeShowsAndBuysThatSchoolsPackage() throws Exception {
        Host.newUser();
        PackageRecommendActivity page = Robolectric.buildActivity(PackageRecommendActivity.class).setup().get();
        pick(page, R.id.ll_pr_province, "北京市");
        pick(page, R.id.ll_pr_school, "北京第一中学");
        pick(page, R.id.ll_pr_grade, "高一");
        Host.waitFor(() -> "159.00".equals(text(page, R.id.tv_pr_money)));
        // Only the school changes; the grade chosen earlier still applies, so the page finds that
        // school's package without another grade pick.
        pick(page, R.id.ll_pr_school, "北京实验中学");
        Host.waitFor(() -> "49.00".equals(text(page, R.id.tv_pr_money)));
        page.findViewById(R.id.tv_p_r_buy_immediately).performClick();
        // The purchase intent carries p2, the package of the school now chosen, not the first
        // school's package.
        assertEquals("p2", shadowOf(page).getNextStartedActivity().getStringExtra("resourceId"));
    }

    /** Opens a picker and taps the row with the given text, as a finger would. */
    private static void pick(PackageRecommendActivity page, int picker, String row) {
        // Clearing the field lets the wait below tell the popup this click creates apart from one
        // left over from an earlier pick.
        ReflectionHelpers.setField(page, "selectPoPWindow", null);
        page.findViewById(picker).performClick();
        Host.waitFor(() -> ReflectionHelpers.getField(page, "selectPoPWindow") != null);
        PopupWindow popup = ReflectionHelpers.getField(page, "selectPoPWindow");
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recycler_popu_select);
        // The test also waits for the first row to have a height, because tap aims at the row's
        // centre, which would be (0, 0) on a row not yet measured.
        Host.waitFor(() -> Shop.findText(list, row) != null && list.getChildAt(0).getHeight() > 0);
        TextView item = Shop.findText(list, row);
        // The label's parent is the row that takes the touch; a dispatched touch reaches touch
        // listeners, which performClick would bypass.
        Shop.tap((android.view.View) item.getParent());
        // Choosing a row must close the popup.
        assertFalse(popup.isShowing());
    }
}
