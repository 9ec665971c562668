/*
 * Walks the settings screen reached from the Me tab: the service phone call, the about page and
 * its share sheet, logging out, and clearing the cache. Both tests start from a new user and
 * meTab. The cache test writes a file under the cache directory first, so the size shown has
 * something to count.
 */
package com.miderex.project.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.AboutActivity;
import com.miderex.project.activity.mycenter.MySettingActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.dialogs.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 settings: cache, service call, about and its share sheet, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @Test
    public void settingsCallServiceOpenAboutWithItsShareSheetAndLogOut() throws Exception {
        Host.newUser();
        UserActivity me = MeTest.meTab();
        Ui.tap(me, "设置");
        MySettingActivity setting = Host.launchNext(me);

        Ui.tap(setting, "客服电话");
        // Confirming the service dialog must start a direct call intent to tel:222222.
        Dialog call = ShadowDialog.getLatestDialog();
        Ui.tap(call, "确定");
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:222222", dial.getDataString());

        Ui.tap(setting, "关于我们");
        AboutActivity about = Host.launchNext(setting);
        View share = about.getWindow().findViewById(R.id.toolbar_right_iv);
        assertTrue(share.isShown());
        share.performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The settings activity is still live after about was opened, so logging out is tapped
        // there; the Me tab must then switch from the user data to its login view.
        Ui.tap(setting, "退出登录");
        assertFalse(GlobalConfig.getInstance().isLogin());
        assertTrue(setting.isFinishing());
        assertTrue(me.findViewById(R.id.ll_login_register).isShown());
        assertFalse(me.findViewById(R.id.ll_user_data).isShown());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        Host.newUser();
        UserActivity me = MeTest.meTab();
        // 4096 bytes under cache/glide make the size label show a KB value rather than 0K.
        File dir = new File(me.getCacheDir(), "glide");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "picture"))) {
            out.write(new byte[4096]);
        }
        Ui.tap(me, "设置");
        MySettingActivity setting = Host.launchNext(me);
        TextView size = (TextView) setting.findViewById(R.id.tv_set_size);
        assertNotEquals("0K", size.getText().toString());
        assertTrue(size.getText().toString().endsWith("KB"));

        Ui.tap(setting, "清除缓存");
        // Clearing shows 0K at once and empties the cache directory while keeping the directory
        // itself; a new settings screen must read 0K too.
        assertEquals("0K", size.getText().toString());
        assertEquals(0, me.getCacheDir().listFiles().length);
        assertTrue(me.getCacheDir().isDirectory());
        Ui.tap(me, "设置");
        MySettingActivity again = Host.launchNext(me);
        assertEquals("0K", ((TextView) again.findViewById(R.id.tv_set_size)).getText().toString());
    }
}
