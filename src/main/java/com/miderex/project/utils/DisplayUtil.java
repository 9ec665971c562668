package com.miderex.project.utils;

/**
 * 描述：同 common.DisplayUtil（getCurTime 等静态方法经此类名也可调用）
 */
public class DisplayUtil extends com.miderex.project.common.DisplayUtil {
}
