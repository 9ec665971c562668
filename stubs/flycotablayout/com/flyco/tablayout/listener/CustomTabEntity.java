// Stand-in for com.flyco.tablayout (not the real library): what one tab of CommonTabLayout shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable id of the icon when the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable id of the icon when the tab is not selected; 0 for none. */
    int getTabUnselectedIcon();
}
