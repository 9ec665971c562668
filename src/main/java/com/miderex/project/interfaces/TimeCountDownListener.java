/*
 * Receives the TimeCountDownEntity whose countdown time has changed.
 */
package com.miderex.project.interfaces;

public interface TimeCountDownListener {

    /**
     * 倒计时触发事件
     */
    void timeChanged(TimeCountDownEntity entity);
}
