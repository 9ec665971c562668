/*
 * Reuses the WebViewActivity screen unchanged, except that it replaces the title with the join-us
 * string after the parent's onCreate.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;

import com.miderex.project.R;
import com.miderex.project.activity.WebViewActivity;

public class MyJoinUsActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_us);
    }
}
