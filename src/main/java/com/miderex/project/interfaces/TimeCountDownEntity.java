/*
 * Describes an item driven by a countdown: a unique key, its TimeUtils value, a time-change hook,
 * and a single listener slot.
 */
package com.miderex.project.interfaces;

import com.miderex.project.common.TimeUtils;

public interface TimeCountDownEntity {

    /**
     * 返回计时器中的唯一key
     */
    String getKey();

    /**
     * 时间变化时的触发方法
     */
    void changeTime(TimeUtils time);

    /**
     * 添加监听器
     */
    void addLinstener(TimeCountDownListener linstener);

    /**
     * 获取监听器
     */
    TimeCountDownListener getLinstener();

    /**
     * 获取时间对象
     */
    TimeUtils getTime();
}
