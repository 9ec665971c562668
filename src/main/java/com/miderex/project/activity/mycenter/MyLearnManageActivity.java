/*
 * Learning management screen that sets only its title in onCreate; onActivityCreate is empty, so
 * no content layout is ever set.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class MyLearnManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.learning_management);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

    }
}
