/*
 * Robolectric checks of the cart, order confirmation, coupon and redeem-code pages against the
 * shared backend. The first test takes two carted courses through confirmation, redeems a coupon
 * and chooses it, sets a referrer, and reaches payment, which fails; the order is then left unpaid
 * and the cart is empty. The second test checks that a chosen coupon replaces the count discount,
 * stays chosen after another redemption, and brings the discount back when unticked. chooseCoupon
 * opens the coupon page from the confirm page, ticks 扫码有礼券 if asked, and submits. The last test
 * redeems the same code twice.
 */
package com.miderex.project.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.Bean.mycenter.MyOrderBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyOrderConfirmActivity;
import com.miderex.project.activity.mycenter.MyPayWayActivity;
import com.miderex.project.activity.mycenter.MyRecommendedPhoneActivity;
import com.miderex.project.activity.mycenter.MyShopActivity;
import com.miderex.project.activity.mycenter.MyUserCouponActivity;
import com.miderex.project.activity.mycenter.RedeemCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;

import java.util.List;

import static com.miderex.project.shop.Shop.addToCart;
import static com.miderex.project.shop.Shop.findText;
import static com.miderex.project.shop.Shop.text;
import static com.miderex.project.shop.Shop.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J14 cart, confirm with a redeemed coupon, pay (unpaid); a redeem code is good once. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs once for the whole class, so the server is shared by every test in it; each test begins
     * with Host.newUser().
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void cartToConfirmWithRedeemedCouponThenPayLeavesOrderUnpaid() throws Exception {
        Host.newUser();
        addToCart("c1");   // 99.00, was 199.00
        addToCart("c2");   // 79.00, was 159.00
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.expandable_shop);
        // The cart loads asynchronously; two groups means both carted courses have arrived.
        Host.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        Host.idleFor(100);
        assertNotNull(findText(list, "高一数学：函数与导数"));
        assertNotNull(findText(list, "高二语文：现代文阅读"));
        // The recommendation grid lives in a fragment of the cart page and has its own load, so it
        // is waited on separately.
        Fragment recommend = shop.getSupportFragmentManager().findFragmentById(R.id.fragment_shop_recommend);
        RecyclerView grid = (RecyclerView) recommend.getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // Checking out with nothing ticked only shows a toast.
        shop.findViewById(R.id.rl_qujiesuan).performClick();
        assertEquals("请选择要支付的课程", ShadowToast.getTextOfLatestToast());
        ((CheckBox) shop.findViewById(R.id.cb_order_all)).performClick();
        View bar = shop.findViewById(R.id.rl_one);
        // The total 178.00 is 99.00 + 79.00, and the 180.00 saving is (199.00 + 159.00) − 178.00.
        assertEquals("178.00", ((TextView) bar.findViewById(R.id.tv_coures_price)).getText().toString());
        assertEquals("180.00", ((TextView) bar.findViewById(R.id.tv_coures_price_jieyue)).getText().toString());
        shop.findViewById(R.id.rl_qujiesuan).performClick();

        MyOrderConfirmActivity confirm = Host.launchNext(shop);
        TextView pay = (TextView) confirm.findViewById(R.id.tv_myorder_coures_price);
        Host.waitFor(() -> "160.20".equals(pay.getText().toString()));   // two courses: 9折, no coupon
        // A fresh user holds no coupons yet.
        assertEquals("0", text(confirm, R.id.tv_coupon_count));

        confirm.findViewById(R.id.rl_myoder_coupon_ma).performClick();
        RedeemCodeActivity redeem = Host.launchNext(confirm);
        ((TextView) redeem.findViewById(R.id.et_redeemcode)).setText("WELCOME2017");   // 30 off from 80
        // The redeem page submits from its toolbar and finishes on success.
        toolbarRight(redeem).performClick();
        Host.waitFor(redeem::isFinishing);
        // When the redeem page finishes, the confirm page's coupon count goes up to 1.
        Host.waitFor(() -> "1".equals(text(confirm, R.id.tv_coupon_count)));

        confirm.findViewById(R.id.rl_myoder_coupon).performClick();
        MyUserCouponActivity coupons = Host.launchNext(confirm);
        Host.idleFor(100);
        // "满80元可用" is the condition text of the coupon just redeemed; its checkbox sits two
        // parents above the label.
        TextView row = findText(coupons.getWindow().getDecorView(), "满80元可用");
        ((View) row.getParent().getParent()).findViewById(R.id.cb_coupon).performClick();
        coupons.findViewById(R.id.tv_coupons_submit).performClick();
        // Submitting the coupon choice closes the coupon page at once.
        assertTrue(coupons.isFinishing());
        assertEquals("148.00", pay.getText().toString());   // 178 − 30

        confirm.findViewById(R.id.rl_myoder_recommen).performClick();
        MyRecommendedPhoneActivity referrer = Host.launchNext(confirm);
        ((TextView) referrer.findViewById(R.id.et_recommeded_phone)).setText("13800138000");
        // The referrer's phone is submitted from the toolbar like the redeem code.
        toolbarRight(referrer).performClick();
        Host.waitFor(referrer::isFinishing);

        confirm.findViewById(R.id.rl_pay_way_1).performClick();
        Host.waitFor(confirm::isFinishing);
        // Placing the order also closes the cart page behind the confirm page.
        assertTrue(shop.isFinishing());
        MyPayWayActivity payWay = Host.launchNext(confirm);
        Host.waitFor(() -> "￥148.00/年".equals(text(payWay, R.id.tv_pay_way_order_money)));
        payWay.findViewById(R.id.tv_pay_way_pay).performClick();   // 微信 is the default
        // With WeChat as the pay way and no WeChat present, payment stops at this toast.
        Host.waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        // The payment page stays open, so the user can choose again.
        assertFalse(payWay.isFinishing());

        List<MyOrderBean> orders = Shop.orders();
        assertEquals(1, orders.size());
        // The order is left unpaid (status 1) at the coupon price, 148.00, and not at the 9折
        // price.
        assertEquals(1, orders.get(0).getOrderStatus());
        assertEquals("148.00", orders.get(0).getPayPrice());
        // The ordered courses have left the cart.
        assertEquals(0, Shop.list("transcode_shoppingCart_list", Object.class).size());
    }

    @Test
    public void aChosenCouponStaysChosenAfterARedeemAndCancellingItBringsBackTheCountDiscount() throws Exception {
        Host.newUser();
        Shop.scan("QR-GIFT-10");   // 10 off, no minimum
        addToCart("c1");
        addToCart("c2");
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.expandable_shop);
        Host.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ((CheckBox) shop.findViewById(R.id.cb_order_all)).performClick();
        shop.findViewById(R.id.rl_qujiesuan).performClick();
        MyOrderConfirmActivity confirm = Host.launchNext(shop);
        TextView pay = (TextView) confirm.findViewById(R.id.tv_myorder_coures_price);
        // Both the 9折 price (178 × 0.9 = 160.20) and the single coupon count have to show before a
        // coupon is chosen.
        Host.waitFor(() -> "160.20".equals(pay.getText().toString()) && "1".equals(text(confirm, R.id.tv_coupon_count)));

        chooseCoupon(confirm, true);
        assertEquals("168.00", pay.getText().toString());   // 178 − 10, in place of 9折
        // A chosen coupon takes the place of the count discount, so the discount field falls to
        // 0.00.
        assertEquals("0.00", text(confirm, R.id.tv_myorder_discounts_price));

        // a redeemed coupon (not usable for 178) queries the coupons again; the chosen one stays chosen
        confirm.findViewById(R.id.rl_myoder_coupon_ma).performClick();
        RedeemCodeActivity redeem = Host.launchNext(confirm);
        ((TextView) redeem.findViewById(R.id.et_redeemcode)).setText("STUDY50");
        toolbarRight(redeem).performClick();
        // list_not_user is the confirm page's private list of coupons that do not apply; waiting
        // for its one entry shows that the coupon query ran again after the redemption.
        Host.waitFor(() -> ((List<?>) ReflectionHelpers.getField(confirm, "list_not_user")).size() == 1);
        // Opening the coupon page and submitting without a tap keeps the current choice; the
        // unchanged 168.00 shows the gift coupon stayed chosen.
        chooseCoupon(confirm, false);
        assertEquals("168.00", pay.getText().toString());

        chooseCoupon(confirm, true);   // unticked: no coupon, the count discount again
        assertEquals("160.20", pay.getText().toString());
        // The discount shown is 178.00 − 160.20 = 17.80.
        assertEquals("17.80", text(confirm, R.id.tv_myorder_discounts_price));
    }

    /** Opens the coupon choice, ticks or unticks 扫码有礼券 if asked, and confirms. */
    private static void chooseCoupon(MyOrderConfirmActivity confirm, boolean tap) throws Exception {
        // The coupon page is opened from the confirm page each time, so it reflects the confirm
        // page's current choice.
        confirm.findViewById(R.id.rl_myoder_coupon).performClick();
        MyUserCouponActivity coupons = Host.launchNext(confirm);
        Host.idleFor(100);
        if (tap) {
            // The coupon is found by name; its checkbox sits two parents above the name label.
            TextView row = findText(coupons.getWindow().getDecorView(), "扫码有礼券");
            ((View) row.getParent().getParent()).findViewById(R.id.cb_coupon).performClick();
        }
        coupons.findViewById(R.id.tv_coupons_submit).performClick();
        // Submitting closes the coupon page right away; callers read the confirm page's price
        // afterwards.
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void redeemCodeIsGoodOnce() throws Exception {
        Host.newUser();
        // Extras for a package order of p1, so the redeem page can be opened on its own without a
        // confirm page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemCodeActivity.class)
                .putExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_PACKAGE).putExtra("resourceId", "p1");
        RedeemCodeActivity redeem = Robolectric.buildActivity(RedeemCodeActivity.class, intent).setup().get();
        // An empty code is refused on the page with a toast.
        toolbarRight(redeem).performClick();
        assertEquals("请输入优惠卷兑换码", ShadowToast.getTextOfLatestToast());
        ((TextView) redeem.findViewById(R.id.et_redeemcode)).setText("FREE10");
        toolbarRight(redeem).performClick();
        // A successful redemption closes the page.
        Host.waitFor(redeem::isFinishing);

        // A second page from the same intent tries the same code again.
        RedeemCodeActivity again = Robolectric.buildActivity(RedeemCodeActivity.class, intent).setup().get();
        ((TextView) again.findViewById(R.id.et_redeemcode)).setText("FREE10");
        toolbarRight(again).performClick();
        Host.waitFor(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the page open.
        assertFalse(again.isFinishing());
        List<MyCouponBean> mine = Shop.list("transcode_coupons", MyCouponBean.class);
        // The user still holds one coupon, the one the first redemption granted; the refused
        // second attempt added none.
        assertEquals(1, mine.size());
        assertEquals("扫码有礼券", mine.get(0).getCouponsName());
    }
}
