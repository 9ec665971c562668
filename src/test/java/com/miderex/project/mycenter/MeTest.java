/*
 * Covers the Me tab's daily sign-in and points screens, its web pages and its grid shortcuts,
 * checking each screen against what the test server returns. meTab is shared by the other Me-tab
 * test classes: it opens the index screen, switches to the user tab and returns the UserActivity
 * hosted there. Host.call reaches the server directly; element 0 of its result is the status the
 * tests compare, and element 2 is cast to the class passed in. page links a tapped entry to the
 * WebViewActivity it starts and to the URL that page loads.
 */
package com.miderex.project.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Bean.mycenter.MyPointsBean;
import com.miderex.project.Bean.mycenter.MyPointsDetailBean;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.WebViewActivity;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.login.RegisterActivity;
import com.miderex.project.activity.mycenter.MyPointsActivity;
import com.miderex.project.activity.mycenter.MyPointsDetailsActivity;
import com.miderex.project.activity.mycenter.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 daily sign-in and points, J33 web pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    static UserActivity meTab() throws Exception {
        // The index must be set up before checking the user_intent button selects the tab;
        // launchCurrentTab then returns that tab's activity.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((RadioButton) index.findViewById(R.id.user_intent)).setChecked(true);
        return Host.launchCurrentTab(index);
    }

    @Test
    public void signInAddsPointsOnceADayAndThePointsPagesShowThem() throws Exception {
        UserInfo user = Host.newUser();
        UserActivity me = meTab();
        TextView sign = (TextView) me.findViewById(R.id.tv_my_data_sign);
        sign.performClick();
        // The toast is read only after the label has changed, so it belongs to this click.
        Host.waitFor(() -> "已签到".contentEquals(sign.getText()));
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());

        Ui.tap(me, "积分");
        MyPointsActivity points = Host.launchNext(me);
        // One sign-in is worth 5, so both the history's +5 entry and a total of 5 are expected.
        Host.waitFor(() -> Ui.find(points, "+5") != null);
        assertEquals("5", ((TextView) points.findViewById(R.id.tv_points)).getText().toString());
        assertNotNull(Ui.find(points, "签到"));
        Ui.tap(points, "更多");
        MyPointsDetailsActivity details = Host.launchNext(points);
        Host.waitFor(() -> Ui.find(details, "签到") != null);
        assertEquals("5", ((TextView) details.findViewById(R.id.tv_me_points)).getText().toString());

        // The server's own history must hold exactly one entry, from 签到, showing the screen's
        // numbers came from a single sign-in.
        MyPointsDetailBean[] history = (MyPointsDetailBean[]) Host.call("transcode_myIntegral_detail",
                Ui.params("userId", user.getUserId()), MyPointsDetailBean[].class)[2];
        assertEquals(1, history.length);
        assertEquals("签到", history[0].getIntegraSource());
    }

    @Test
    public void aSecondSignInTheSameDayAddsNothing() throws Exception {
        UserInfo user = Host.newUser();
        // Signing in through the server first returns status 0; the tab then reads 已签到 without any
        // click, so the sign-in state comes from the server.
        assertEquals(0, Host.call("transcode_sign", Ui.params("userId", user.getUserId(), "state", 0), String.class)[0]);
        UserActivity me = meTab();
        TextView sign = (TextView) me.findViewById(R.id.tv_my_data_sign);
        Host.waitFor(() -> "已签到".contentEquals(sign.getText()));
        // Resetting drops earlier toasts, so the one read next comes from this click.
        ShadowToast.reset();
        sign.performClick();
        assertEquals("今天已经签到，重复签到无效", ShadowToast.getTextOfLatestToast());
        // A second server sign-in on the same day returns 2, and the total stays at the single 5.
        assertEquals(2, Host.call("transcode_sign", Ui.params("userId", user.getUserId(), "state", 0), String.class)[0]);
        MyPointsBean total = (MyPointsBean) Host.call("transcode_myIntegral",
                Ui.params("userId", user.getUserId()), MyPointsBean.class)[2];
        assertEquals(5, total.getIntegralTotal());
    }

    @Test
    public void webPagesOpenTheServersPages() throws Exception {
        Host.newUser();
        UserActivity me = meTab();
        Ui.tap(me, "加入我们");
        // Each entry is checked by its page title, the path its URL ends with, and a word the page
        // body contains.
        page(me, "加入我们", "/h5/joinus.html", "招募");

        Ui.tap(me, "积分");
        MyPointsActivity points = Host.launchNext(me);
        Ui.tap(points, "积分规则");
        page(points, "使用帮助", "/h5/integral-help.html", "每日签到");

        // The register agreement is reached from a RegisterActivity built on its own, not from the
        // Me tab.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_clause).performClick();
        page(register, "注册协议", "/h5/agreement.html", "协议");
    }

    @Test
    public void theGridReachesLearningManagementAndStudyMaterials() throws Exception {
        Host.newUser();
        UserActivity me = meTab();
        me.findViewById(R.id.iv_learning_management).performClick();
        Activity manage = Host.launchNext(me);
        // The titles come from string resources, so the checks follow any change of wording.
        assertNotNull(Ui.find(manage, manage.getString(R.string.learning_management)));
        Ui.tap(me, "热门资料");
        Activity data = Host.launchNext(me);
        assertNotNull(Ui.find(data, data.getString(R.string.study_data)));
    }

    private static void page(Activity from, String title, String path, String content) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so launchNext below can still start it
        // after its class is checked.
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Host.launchNext(from);
        assertNotNull(Ui.find(web, title));
        // The WebView's last loaded URL is then fetched directly; a 200 and the expected word show
        // the server serves that page.
        String url = shadowOf(Ui.first(web, WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.endsWith(path));
        String[] answer = Ui.get(url);
        assertEquals("200", answer[0]);
        assertTrue(answer[1].contains(content));
    }
}
