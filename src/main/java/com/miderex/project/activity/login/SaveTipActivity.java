/*
 * Shows the save_tip screen, whose only action is a customer service phone row. Tapping that row
 * calls CallUtils.callTelephone with this activity.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.utils.CallUtils;

public class SaveTipActivity extends BaseActivity {
    private LinearLayout ll_customer_service_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.save_tip);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_save_tip);
        initView();
    }

    private void initView() {
        ll_customer_service_phone = (LinearLayout) findViewById(R.id.ll_customer_service_phone);
        // This row is the only view with a listener, so onClick has a single case.
        ll_customer_service_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_customer_service_phone:
                CallUtils.callTelephone(this);
                break;
        }
    }
}
