/*
 * Profile screen built in code. onActivityCreate stacks five text rows; four of them open an edit
 * screen when tapped, and onResume fills them from the UserInfo held by GlobalConfig. Phone and
 * email edits also arrive as EventBus events: onEventMainThread writes the new value into that
 * UserInfo, saves it back through GlobalConfig and redraws the rows.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.activity.login.EditEmailActivity;
import com.miderex.project.activity.login.EditInformationActivity;
import com.miderex.project.activity.login.EditPassActivity;
import com.miderex.project.activity.login.EditPhoneActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.DensityUtil;

/**
 * 描述：个人资料，显示保存的资料，并进入各项修改页面（档案、手机号、邮箱、密码）
 */
public class MyDataActivity extends BaseActivity {

    private TextView mNicknameTv;
    private TextView mPhoneTv;
    private TextView mEmailTv;
    private TextView mInfoTv;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle("个人资料");
        // Registers this activity so that onEventMainThread receives results posted by the edit
        // screens.
        openEventBus();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The nickname row gets no target, so it shows text but ignores taps.
        mNicknameTv = addRow(root, null);
        mInfoTv = addRow(root, EditInformationActivity.class);
        mPhoneTv = addRow(root, EditPhoneActivity.class);
        mEmailTv = addRow(root, EditEmailActivity.class);
        // The password row keeps this fixed text; showUserInfo never rewrites it.
        addRow(root, EditPassActivity.class).setText("修改密码");
        setContentView(root);
    }

    /**
     * Builds a padded text row, adds it to root in call order and returns it, so the caller keeps
     * a handle for later text updates.
     */
    private TextView addRow(LinearLayout root, final Class<?> target) {
        TextView row = new TextView(this);
        int padding = DensityUtil.dip2px(this, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(15);
        // Only rows with a target class get a click listener that opens that screen.
        if (target != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(target);
                }
            });
        }
        root.addView(row);
        return row;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes saved by the edit screens when the user returns to this
        // page.
        showUserInfo();
    }

    //显示保存的资料
    private void showUserInfo() {
        UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
        // Values are concatenated directly, so a null field shows as the text null.
        mNicknameTv.setText("昵称：" + userInfo.getNickname());
        // Name, grade and school are joined by single spaces into one line.
        mInfoTv.setText("个人档案：" + userInfo.getName() + " " + userInfo.getGradeName() + " " + userInfo.getSchoolName());
        mPhoneTv.setText("手机号：" + userInfo.getUsername());
        mEmailTv.setText("邮箱：" + userInfo.getMailbox());
    }

    /**
     * 修改手机号（type 1）、邮箱（type 2）成功后收到新值，保存并显示
     */
    public void onEventMainThread(EventBean eventBean) {
        UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
        if (eventBean.type == EventBean.TYPE_EDIT_PHONE) {
            // The cast expects the event object to be the new phone string; any other type throws
            // ClassCastException.
            userInfo.setUsername((String) eventBean.object);
        } else if (eventBean.type == EventBean.TYPE_EDIT_EMAIL) {
            userInfo.setMailbox((String) eventBean.object);
        } else {
            // Other event types are ignored, with no save and no redraw.
            return;
        }
        // Writes the edited object back, so GlobalConfig holds the same values that are shown.
        GlobalConfig.getInstance().setUserInfo(userInfo);
        showUserInfo();
    }
}
