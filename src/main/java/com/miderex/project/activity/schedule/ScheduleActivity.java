/*
 * Sets up the schedule layout with its bound views and title, and finishes only on a second back
 * press within 2000 ms, the first press showing a toast and recording mExitTime.
 */
package com.miderex.project.activity.schedule;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class ScheduleActivity extends BaseActivity {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.schedule_activity);
        ButterKnife.bind(this);
        setTitle(R.string.schedule);
    }

    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this,"再按一次返回桌面",Toast.LENGTH_SHORT).show();
            mExitTime =System.currentTimeMillis();
        }else{
            finish();
        }
    }

}
