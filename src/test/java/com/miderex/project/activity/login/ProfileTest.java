/*
 * Robolectric tests of the profile hub and its edit screens against the shared test server.
 * Archive, phone, e-mail and password edits must show on the hub and come back after logging in
 * again with the new phone and password. Empty fields, wrong codes and a wrong current password
 * must be refused, and an account made on the register screen must be able to change its phone.
 * Codes are read from the server log through the code helper. The hub is kept as an
 * ActivityController so it can be paused while the archive screen is open and resumed before its
 * row is read.
 */
package com.miderex.project.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.Host;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyDataActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.common.GlobalConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.miderex.project.activity.login.Ui.click;
import static com.miderex.project.activity.login.Ui.clickForToast;
import static com.miderex.project.activity.login.Ui.text;
import static com.miderex.project.activity.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 profile: the Me tab's profile row, the hub and its four edits; their refusals. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** Lays the picker's list out and clicks the row that shows this text. */
    private static void pick(Dialog dialog, int listId, String row) {
        // RecyclerView creates row views only during layout, so the list is measured at 1080 wide
        // and up to 1920 high, then laid out to its measured height, before a row is searched for.
        RecyclerView list = (RecyclerView) dialog.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        Ui.find(list, row).performClick();
    }

    private static String row(Activity activity, String prefix) {
        // The match is by prefix, so asking by a row's label returns its full text including the
        // value, such as "手机号：" followed by the number.
        return Ui.find(activity, prefix).getText().toString();
    }

    private static String code(Activity edit, String to, String toast) throws Exception {
        // Counts the codes logged for the phone or address first, so that only the code this click
        // produces is returned.
        int before = Ui.codes(to).size();
        clickForToast(edit, R.id.tv_get_code, toast);
        return Ui.codeAfter(to, before);
    }

    @Test
    public void profileEditsShowOnTheHubAndSurviveANewLogin() throws Exception {
        String phone = Host.newUser().getUsername();
        UserActivity me = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(me, R.id.iv_user_right);
        ActivityController<MyDataActivity> hub = Robolectric.buildActivity(MyDataActivity.class,
                shadowOf(me).getNextStartedActivity()).setup();
        Activity data = hub.get();
        assertEquals("手机号：" + phone, row(data, "手机号"));

        // archive: name, birth date, school, grade, class, address
        Ui.find(data, "个人档案").performClick();
        // The hub is paused while the archive screen is open and resumed only after it finishes,
        // and the archive row is asserted only after the resume.
        hub.pause();
        Activity info = Host.launchNext(data);
        type(info, R.id.et_name, "张小明");
        click(info, R.id.et_brith);
        // Confirming the date picker unchanged is expected to leave today's date, checked below in
        // yyyy-MM-dd with Locale.US digits.
        Ui.find(ShadowDialog.getLatestDialog(), "确定").performClick();
        Host.waitFor(() -> text(info, R.id.et_brith).length() > 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(info, R.id.et_brith));
        click(info, R.id.ll_three);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.miderex.project.dialogs.SelectSchoolDialog);
        Dialog schools = ShadowDialog.getLatestDialog();
        // The school picker has two levels: the first pick chooses a region, and the poll waits
        // until its schools are listed before the second pick.
        pick(schools, R.id.recyclerview_select_school, "北京");
        Host.waitFor(() -> Ui.find(schools.getWindow().getDecorView(), "北京实验中学") != null);
        pick(schools, R.id.recyclerview_select_school, "北京实验中学");
        Host.waitFor(() -> text(info, R.id.et_school).equals("北京实验中学"));
        click(info, R.id.ll_four);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.miderex.project.dialogs.BottomInDialog);
        // The grade is expected in the field right after the pick, without polling.
        pick(ShadowDialog.getLatestDialog(), R.id.recycler_edit_info, "高二");
        assertEquals("高二", text(info, R.id.et_grade));
        type(info, R.id.et_class, "3班");
        type(info, R.id.et_adress, "北京市海淀区");
        click(info, R.id.tv_submit);
        Host.waitFor(info::isFinishing);
        hub.resume();
        // The archive row shows name, grade and school only; class and address are checked later
        // on the stored user.
        assertEquals("个人档案：张小明 高二 北京实验中学", row(data, "个人档案"));

        // phone
        String newPhone = Ui.newPhone();
        Ui.find(data, "手机号").performClick();
        Activity editPhone = Host.launchNext(data);
        type(editPhone, R.id.et_new_phone, newPhone);
        type(editPhone, R.id.et_code, code(editPhone, newPhone, "验证码已发送"));
        click(editPhone, R.id.tv_submit);
        Host.waitFor(editPhone::isFinishing);
        // The hub row updates only after the backend answers, so it is polled for.
        Host.waitFor(() -> row(data, "手机号").equals("手机号：" + newPhone));

        // e-mail
        String mail = newPhone + "@mail.test";
        Ui.find(data, "邮箱").performClick();
        Activity editMail = Host.launchNext(data);
        type(editMail, R.id.et_new_phone, mail);
        // The mail code is logged under the address, and Ui.codes matches it by the address.
        type(editMail, R.id.et_code, code(editMail, mail, "验证码已发送到邮箱"));
        click(editMail, R.id.tv_submit);
        Host.waitFor(editMail::isFinishing);
        Host.waitFor(() -> row(data, "邮箱").equals("邮箱：" + mail));

        // password
        Ui.find(data, "修改密码").performClick();
        Activity editPass = Host.launchNext(data);
        type(editPass, R.id.et_current_password, "12345678");
        type(editPass, R.id.et_new_password, "newpass77");
        type(editPass, R.id.et_confirm_password, "newpass77");
        click(editPass, R.id.tv_submit);
        Host.waitFor(editPass::isFinishing);

        // a new login with the new phone and password brings the edits back
        GlobalConfig.getInstance().clearUserInfoAndName();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num_edit, newPhone);
        type(login, R.id.key_edit, "newpass77");
        click(login, R.id.login_btn);
        Host.waitFor(login::isFinishing);
        // A new hub is built without an intent, after the login with the new phone and password.
        Activity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertEquals("个人档案：张小明 高二 北京实验中学", row(again, "个人档案"));
        assertEquals("手机号：" + newPhone, row(again, "手机号"));
        assertEquals("邮箱：" + mail, row(again, "邮箱"));
        UserInfo stored = GlobalConfig.getInstance().getUserInfo();
        assertEquals("3班", stored.getClassName());
        assertEquals("北京市海淀区", stored.getAddress());
        // The old phone with the old password no longer logs in.
        assertEquals(1, Ui.login(phone, "12345678")[0]);
    }

    @Test
    public void editsRefuseEmptyFieldsWrongCodeAndWrongPassword() throws Exception {
        // A logged-in user is needed for the edit screens built below.
        Host.newUser();
        Activity info = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        clickForToast(info, R.id.tv_submit, "请输入学生姓名");

        Activity editPhone = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        clickForToast(editPhone, R.id.tv_submit, "手机号不能为空");
        String newPhone = Ui.newPhone();
        type(editPhone, R.id.et_new_phone, newPhone);
        clickForToast(editPhone, R.id.tv_submit, "验证码不能为空");
        String right = code(editPhone, newPhone, "验证码已发送");
        // Picks a code that differs from the real one: if the real code is 000000, 000001 is typed
        // instead.
        type(editPhone, R.id.et_code, right.equals("000000") ? "000001" : "000000");
        clickForToast(editPhone, R.id.tv_submit, "验证码错误或已过期");
        assertFalse(editPhone.isFinishing());

        Activity editMail = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
        // The mail screen refuses to request a code while the new address is empty.
        clickForToast(editMail, R.id.tv_get_code, "请输入新邮箱");

        Activity editPass = Robolectric.buildActivity(EditPassActivity.class).setup().get();
        clickForToast(editPass, R.id.tv_submit, "当前密码不能为空");
        type(editPass, R.id.et_current_password, "wrongpass");
        type(editPass, R.id.et_new_password, "newpass77");
        type(editPass, R.id.et_confirm_password, "newpass76");
        // The confirmation mismatch is caught before the current password is sent.
        clickForToast(editPass, R.id.tv_submit, "确认密码有误请重新输入");
        type(editPass, R.id.et_confirm_password, "newpass77");
        // With matching new passwords, the wrong current password reaches the backend and is
        // refused.
        clickForToast(editPass, R.id.tv_submit, "原密码错误");
        assertFalse(editPass.isFinishing());
    }

    @Test
    public void accountRegisteredInTheAppCanChangeItsPhone() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Ui.newPhone();
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_code, code(register, phone, "验证码已发送"));
        type(register, R.id.et_password, "abcd1234");
        type(register, R.id.et_confirm_password, "abcd1234");
        type(register, R.id.et_e_mail, phone + "@mail.test");
        ((CheckBox) register.findViewById(R.id.cb_clause)).setChecked(true);
        click(register, R.id.tv_register);
        // Registration logs the new account in, so the phone edit below acts on it.
        Host.waitFor(register::isFinishing);

        Activity editPhone = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        String newPhone = Ui.newPhone();
        type(editPhone, R.id.et_new_phone, newPhone);
        type(editPhone, R.id.et_code, code(editPhone, newPhone, "验证码已发送"));
        click(editPhone, R.id.tv_submit);
        Host.waitFor(editPhone::isFinishing);
        assertTrue(GlobalConfig.getInstance().isLogin());
        // After the change, the new phone logs in with the password set at registration.
        assertEquals(0, Ui.login(newPhone, "abcd1234")[0]);
    }
}
