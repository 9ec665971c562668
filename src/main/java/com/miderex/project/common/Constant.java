package com.miderex.project.common;

/**
 * 描述：全局常量
 */
public class Constant {

    /**
     * 后台服务地址（协议+主机[:端口]）。可用系统属性 miderex.server 覆盖：启动命令和测试把它指向本地的
     * 后台替身。The app's backend address; the start command and the tests point it at the local
     * stand-in.
     */
    public static final String SERVER = System.getProperty("miderex.server", "https://203.0.113.10");

    /** 默认每页条数 */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /** 每页 20 条 */
    public static final int DEFAULT_PAGE_SIZE_TWENTY = 20;
}
