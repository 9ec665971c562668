/*
 * Robolectric tests of the account screens against a shared test server. They cover login from the
 * Me tab, its refusals and a network failure, the new-device SMS check, a later login elsewhere
 * ending this session, registration, and password reset. Accounts come from Host.newUser or the
 * register screen. Verification codes are read from the server log by Ui.codes and Ui.codeAfter:
 * the codes are counted before a request so that only the fresh one is taken. Backend state is
 * also checked directly with Ui.login; the assertions here expect 0 as its first element for an
 * accepted login and 1 for a refused one.
 */
package com.miderex.project.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.lzy.okhttputils.OkHttpUtils;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.WebViewActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.dialogs.MyBaseDialog;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.videoplay.VideoPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static com.miderex.project.activity.login.Ui.click;
import static com.miderex.project.activity.login.Ui.clickForToast;
import static com.miderex.project.activity.login.Ui.text;
import static com.miderex.project.activity.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 log in (new device, other device), J20 register, J21 reset password, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        // Every test class starts the server in @BeforeClass so it can also run on its own.
        Host.startServer();
    }

    /** A fresh account registered on this device, then logged out. */
    private static String loggedOutUser() throws Exception {
        // Only the username, a phone number, is kept. Clearing the stored user afterwards leaves
        // the account registered but logged out, which is the start state the login tests need.
        String phone = Host.newUser().getUsername();
        GlobalConfig.getInstance().clearUserInfoAndName();
        return phone;
    }

    /**
     * Types both fields and clicks without waiting, because the answer may finish the screen or
     * start another one and each caller waits for its own outcome.
     */
    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.phone_num_edit, phone);
        type(login, R.id.key_edit, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void loginFromMeTabStoresUserAndRefreshesTab() throws Exception {
        String phone = loggedOutUser();
        // Built while logged out, so the login/register row must be showing before it is clicked.
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_login_register).getVisibility());

        click(me, R.id.ll_login_register);
        Activity login = Host.launchNext(me);
        logIn(login, phone, "12345678");
        // Login answers asynchronously; the login screen finishing is the sign that it succeeded.
        Host.waitFor(login::isFinishing);

        assertTrue(GlobalConfig.getInstance().isLogin());
        assertEquals(phone, GlobalConfig.getInstance().getUserInfo().getUsername());
        // The Me screen built before the login is updated in place, not rebuilt.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_user_data).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_login_register).getVisibility());
        // The shown name is the prefix plus phone.substring(7): for an eleven-digit number such as
        // 13712345678, that is 5678.
        assertEquals("用户" + phone.substring(7), text(me, R.id.tv_user_name));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        String phone = loggedOutUser();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // clickForToast resets toasts and waits for the next one, so the refusals are met in
        // order: empty phone, empty password, a 5-character password outside 6–16, and finally a
        // well-formed wrong password that reaches the backend.
        clickForToast(login, R.id.login_btn, "用户名不能为空");
        type(login, R.id.phone_num_edit, phone);
        clickForToast(login, R.id.login_btn, "密码不能为空");
        type(login, R.id.key_edit, "12345");
        clickForToast(login, R.id.login_btn, "请输入6-16位密码");
        type(login, R.id.key_edit, "87654321");
        clickForToast(login, R.id.login_btn, "用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(GlobalConfig.getInstance().isLogin());
    }

    @Test
    public void loginWithoutAnAnswerSaysSo() throws Exception {
        String phone = loggedOutUser();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num_edit, phone);
        type(login, R.id.key_edit, "12345678");
        // no network: the call fails before it reaches the backend
        OkHttpUtils http = OkHttpUtils.getInstance();
        // Swaps the client in OkHttpUtils' private field for one whose interceptor throws, so the
        // request fails with an IOException before any server sees it.
        ReflectionHelpers.setField(http, "mClient", http.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        try {
            clickForToast(login, R.id.login_btn, "系统繁忙");
        } finally {
            // Putting null back in finally keeps the failing client from reaching later tests,
            // even if the toast check above fails.
            ReflectionHelpers.setField(http, "mClient", null);
        }
        assertFalse(login.isFinishing());
        assertFalse(GlobalConfig.getInstance().isLogin());
    }

    @Test
    public void newDeviceScreensMaskAnEightDigitNumber() {
        // Uses the extra key as the screens read it; an eight-digit number must still be shown as
        // 137 followed by six stars on both screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDeviceActivity.class)
                .putExtra("poneNum", "13712345");
        Activity device = Robolectric.buildActivity(NewDeviceActivity.class, intent).setup().get();
        assertTrue(text(device, R.id.tv_new_device).contains("137******"));
        // The same intent is reused with another class, so the code-sending screen gets the
        // identical extra.
        intent.setClass(RuntimeEnvironment.getApplication(), MsgSendActivity.class);
        Activity send = Robolectric.buildActivity(MsgSendActivity.class, intent).setup().get();
        assertEquals("137******", text(send, R.id.tv_msg_send_phone_num));
    }

    @Test
    public void newDeviceIsVerifiedBySmsCodeThenLogsIn() throws Exception {
        String phone = loggedOutUser();
        // Storing a device id this account has not used turns the next login into a new-device
        // login.
        SPUtils.saveString("deviceId", "second-" + phone);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, "12345678");
        // The answer starts another screen instead of finishing login, and no user is stored at
        // this point.
        Ui.waitStarted(login);
        assertFalse(GlobalConfig.getInstance().isLogin());
        Activity device = Host.launchNext(login);
        // The mask is the first three digits, six stars, then the digits from index 9: 13712345678
        // gives 137******78.
        assertTrue(text(device, R.id.tv_new_device).contains(phone.substring(0, 3) + "******" + phone.substring(9)));

        click(device, R.id.tv_new_device_no);
        // Declining the check leads to SaveTipActivity rather than back to login.
        assertEquals(SaveTipActivity.class.getName(), shadowOf(device).getNextStartedActivity().getComponent().getClassName());

        // Counting first means codeAfter returns only a code produced by this click, not an older
        // one for the same phone.
        int before = Ui.codes(phone).size();
        click(device, R.id.tv_new_device_check);
        Dialog sms = ShadowDialog.getLatestDialog();
        // the dialog's content view is the one it shows
        assertSame(sms.findViewById(R.id.tv_dialog_sms_content), ((MyBaseDialog) sms).getContentView().findViewById(R.id.tv_dialog_sms_content));
        // The dialog's right button confirms, after which the device screen starts the code-entry
        // screen.
        sms.findViewById(R.id.dialog_base_tv_right).performClick();
        Ui.waitStarted(device);
        Activity send = Host.launchNext(device);
        clickForToast(send, R.id.tv_new_device_check, "请输入验证码");
        type(send, R.id.tv_msg_send_code_num, Ui.codeAfter(phone, before));
        click(send, R.id.tv_new_device_check);
        // A correct code finishes both the code screen and the new-device screen that started it.
        Host.waitFor(send::isFinishing);
        assertTrue(device.isFinishing());

        // The same login screen still holds the typed fields, and now succeeds because the device
        // has been verified.
        click(login, R.id.login_btn);
        Host.waitFor(login::isFinishing);
        assertTrue(GlobalConfig.getInstance().isLogin());
    }

    @Test
    public void laterLoginElsewhereSendsEarlierDeviceBackToLogin() throws Exception {
        UserInfo user = Host.newUser();
        // The current device id is saved so it can be restored once the other device has logged
        // in.
        String here = SPUtils.getString("deviceId");
        // the same account logs in on another device, verified by its code
        SPUtils.saveString("deviceId", "other-" + user.getUsername());
        Map<String, Object> check = new HashMap<>();
        check.put("phoneNum", user.getUsername());
        check.put("type", "1");
        // Ui.code requests a code of the same type and reads it from the server log, so this check
        // passes for the other device.
        check.put("code", Ui.code(user.getUsername(), "1"));
        Host.call("transcode_check_code", check, String.class);
        // The other device's login is accepted by the backend.
        assertEquals(0, Ui.login(user.getUsername(), "12345678")[0]);
        // Restoring the id makes the app act again as the earlier device, whose session the later
        // login replaced.
        SPUtils.saveString("deviceId", here);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("COURSE_ID", "c1").putExtra("COURSE_NAME", "c1").putExtra("CHAPTER_ID", "")
                .putExtra("COURSE_LOGO", "").putExtra("COURSE_PROGRESS", "");
        Activity video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The session message arrives only after the video screen's request is answered, so the
        // poll waits for a dialog that contains it.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的账号已在其他设备登录") != null);
        Ui.find(ShadowDialog.getLatestDialog(), "确定").performClick();

        // Confirming the dialog clears the stored user, starts login and finishes the video
        // screen.
        assertFalse(GlobalConfig.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(video));
        assertTrue(video.isFinishing());
    }

    @Test
    public void registerLogsTheNewAccountInAndShowsTheAgreement() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        click(login, R.id.register_new);
        Activity register = Host.launchNext(login);

        click(register, R.id.tv_clause);
        Ui.waitStarted(register);
        Intent page = shadowOf(register).getNextStartedActivity();
        // The clause link starts the web screen with its title passed as an extra.
        assertEquals("注册协议", page.getStringExtra(WebViewActivity.EXTRA_TITLE));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The WebView is held in a private field, so it is read by reflection to get the URL it
        // loaded.
        String url = shadowOf((WebView) ReflectionHelpers.getField(web, "mWebView")).getLastLoadedUrl();
        // startServer is called again here for the address it returns; the agreement page must
        // come from the test server.
        assertTrue(url, url.startsWith(Host.startServer()) && url.contains("agreement"));

        String phone = Ui.newPhone();
        type(register, R.id.et_phone, phone);
        int before = Ui.codes(phone).size();
        // The count is taken before the click so that codeAfter waits for the code this request
        // logs.
        clickForToast(register, R.id.tv_get_code, "验证码已发送");
        type(register, R.id.et_code, Ui.codeAfter(phone, before));
        type(register, R.id.et_password, "abcd1234");
        type(register, R.id.et_confirm_password, "abcd1234");
        type(register, R.id.et_e_mail, phone + "@mail.test");
        ((CheckBox) register.findViewById(R.id.cb_clause)).setChecked(true);
        click(register, R.id.tv_register);
        Host.waitFor(register::isFinishing);

        // A successful registration also finishes the login screen that opened the register
        // screen, and leaves the new user logged in.
        assertTrue(login.isFinishing());
        assertTrue(GlobalConfig.getInstance().isLogin());
        assertEquals(phone, GlobalConfig.getInstance().getUserInfo().getUsername());
        assertEquals(phone + "@mail.test", GlobalConfig.getInstance().getUserInfo().getMailbox());
        // The backend accepts the password chosen at registration.
        assertEquals(0, Ui.login(phone, "abcd1234")[0]);
    }

    @Test
    public void registerRefusesEmptyPhoneEmptyCodeAndWrongCode() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        clickForToast(register, R.id.tv_get_code, "手机号不能为空");
        String phone = Ui.newPhone();
        type(register, R.id.et_phone, phone);
        clickForToast(register, R.id.tv_register, "请输入验证码");
        type(register, R.id.et_code, "000000");
        type(register, R.id.et_password, "abcd1234");
        type(register, R.id.et_confirm_password, "abcd1234");
        type(register, R.id.et_e_mail, phone + "@mail.test");
        // The agreement check comes before the code is checked: with the other fields filled, the
        // agreement toast shows until the box is ticked.
        clickForToast(register, R.id.tv_register, "请阅读服务协议");
        ((CheckBox) register.findViewById(R.id.cb_clause)).setChecked(true);
        // Only with the box ticked does the made-up code reach the backend and get refused.
        clickForToast(register, R.id.tv_register, "验证码错误或已过期");
        assertFalse(GlobalConfig.getInstance().isLogin());
        // The refused registration created no account, so a login with these details fails.
        assertEquals(1, Ui.login(phone, "abcd1234")[0]);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = loggedOutUser();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        click(login, R.id.forget_key);
        Activity get = Host.launchNext(login);

        clickForToast(get, R.id.tv_get_code, "手机号不能为空");
        type(get, R.id.et_new_phone, phone);
        int before = Ui.codes(phone).size();
        clickForToast(get, R.id.tv_get_code, "验证码已发送");
        clickForToast(get, R.id.tv_submit, "请输入验证码");
        String code = Ui.codeAfter(phone, before);
        // Picks a code that differs from the real one: if the real code is 000000, 000001 is typed
        // instead.
        type(get, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        clickForToast(get, R.id.tv_submit, "验证码错误或已过期");
        type(get, R.id.et_code, code);
        click(get, R.id.tv_submit);
        // A correct code starts the screen for entering the new password.
        Ui.waitStarted(get);
        Activity reset = Host.launchNext(get);

        type(reset, R.id.et_input_new_password, "newpass99");
        type(reset, R.id.et_input_confirm_password, "newpass98");
        // Mismatched entries are refused by the screen before any request.
        clickForToast(reset, R.id.tv_submit, "确认密码有误请重新输入");
        type(reset, R.id.et_input_confirm_password, "newpass99");
        click(reset, R.id.tv_submit);
        Host.waitFor(reset::isFinishing);
        // The reset finishes the code screen too, and starts login with the new details.
        assertTrue(get.isFinishing());

        // LoginActivity is singleTask: the waiting login screen gets the new intent
        controller.newIntent(shadowOf(reset).getNextStartedActivity());
        // The new intent fills in the phone and the new password, so a plain click logs in.
        assertEquals(phone, text(login, R.id.phone_num_edit));
        assertEquals("newpass99", text(login, R.id.key_edit));
        click(login, R.id.login_btn);
        Host.waitFor(login::isFinishing);
        assertTrue(GlobalConfig.getInstance().isLogin());
        // The old password is now refused.
        assertEquals(1, Ui.login(phone, "12345678")[0]);
    }

    @Test
    public void resetRefusedByTheBackendStaysOnItsScreen() throws Exception {
        String phone = loggedOutUser();
        // no code was checked for this phone, so the backend refuses the reset
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("poneNum", phone);
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.et_input_new_password, "newpass99");
        type(reset, R.id.et_input_confirm_password, "newpass99");
        // The form is valid, so this refusal comes from the backend; the screen stays open and
        // starts nothing.
        clickForToast(reset, R.id.tv_submit, "请先验证手机号");
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The refused reset left the original password working.
        assertEquals(0, Ui.login(phone, "12345678")[0]);
    }
}
