// Stand-in for com.umeng.socialize (not the real library): keeps the app keys of the share
// platforms; the share stand-in (simbest.com.sharelib) hands shares to Android's share sheet,
// so no key is sent anywhere.
package com.umeng.socialize;

public class PlatformConfig {
    private static String sWeixinAppId;
    private static String sWeixinSecret;
    private static String sQQZoneAppId;
    private static String sQQZoneKey;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        sWeixinAppId = appId;
        sWeixinSecret = secret;
    }

    public static void setQQZone(String appId, String key) {
        sQQZoneAppId = appId;
        sQQZoneKey = key;
    }
}
