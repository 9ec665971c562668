/*
 * Callback that reports a group at a given position was checked or unchecked.
 */
package com.miderex.project.adapter.interfaces;

public interface CheckInterface {
    public void checkGroup(int groupPosition, boolean isChecked);
}
