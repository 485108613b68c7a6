/* Stand-in for the Umeng analytics and share SDKs (not rebuilt): keeps its settings, sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
    }

    public static void init(Context context, int deviceType, String pushSecret) { }

    public static void setLogEnabled(boolean enabled) { }
}
