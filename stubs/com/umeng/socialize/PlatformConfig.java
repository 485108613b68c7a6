/* Stand-in for the Umeng analytics and share SDKs (not rebuilt): keeps its settings, sends nothing. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) { }
    public static void setQQFileProvider(String authority) { }
    public static void setQQZone(String appId, String appKey) { }
}
