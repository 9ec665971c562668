/*
 * A text-only tab entry for FlycoTabLayout. Both icon getters return 0, which is never a valid
 * resource id.
 */
package com.miderex.project.flyco_tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 描述：只有文字的 Tab（无图标）
 */
public class TabEntity implements CustomTabEntity {

    private String mTitle;

    public TabEntity(String title) {
        this.mTitle = title;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
