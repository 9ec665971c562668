/*
 * Shows the order screen: onActivityCreate sets the title and the activity_order layout, and both
 * toolbar right-icon handlers are overridden with empty bodies, so tapping those icons does
 * nothing here.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class MyOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.my_order);
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void toolbarRightIconOnClick() {

    }

    @Override
    protected void toolbarRightIconOnClick2() {

    }
}
