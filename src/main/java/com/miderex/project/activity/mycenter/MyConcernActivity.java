/*
 * Screen that only sets the focus_activity layout and the my_concern title; whatever it shows
 * comes from that layout.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class MyConcernActivity extends BaseActivity{

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.focus_activity);
        setTitle(R.string.my_concern);
    }
}
