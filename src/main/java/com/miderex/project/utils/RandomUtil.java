/*
 * Returns random integers from a fixed-width window above a start value.
 */
package com.miderex.project.utils;

public class RandomUtil {

    //默认随机的起始位置
    private static final int defaultStart = 100;

    /**
     * 随机区间范围
     * @return
     */
    public static int getRandomByRange() {
        return getRandomByRange(defaultStart);
    }

    /**
     * 范围随机
     *
     * @param start
     * @return
     */
    public static int getRandomByRange(int start) {
        double random = Math.random();
        // Math.random() is in [0, 1), so scaled is 0 to 99 and the result runs from start to start
        // + 99. The default start gives 100 to 199.
        int scaled = (int) (100 * random);
        return scaled + start;
    }
}
