/*
 * Displays a static study-data screen, setting its layout and title when the base activity calls
 * onActivityCreate.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class MyHotDataActivity extends BaseActivity {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.hotdata_activity);
        setTitle(R.string.study_data);
    }
}
