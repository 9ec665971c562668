/*
 * Formats prices to two decimals with half-up rounding, from a double or from text.
 */
package com.miderex.project.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 描述：价格格式化，保留两位小数（如 12.5 → "12.50"），调用方自行加 "￥"
 */
public class NumberFormatTest {

    public static String formatPrice(double price) {
        // valueOf goes through Double.toString, so 2.675 is taken as 2.675 and rounds to "2.68".
        // NaN or infinity throw NumberFormatException.
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 字符串价格；为空或不是数字时按 0 处理
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return formatPrice(0.0);
        }
        try {
            // Surrounding spaces are trimmed. Text that does not parse, including "NaN", becomes
            // "0.00".
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return formatPrice(0.0);
        }
    }
}
