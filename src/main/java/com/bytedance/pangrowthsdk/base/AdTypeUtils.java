package com.bytedance.pangrowthsdk.base;

/** Tells which ad SDK is in the app by looking its entry class up; the open SDK wins over OPPO. */
public class AdTypeUtils {
    public static AdSdkType getAdType() {
        if (present("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return AdSdkType.OPEN;
        }
        if (present("com.bykv.vk.openvk.TTVfSdk")) {
            return AdSdkType.OPPO;
        }
        return AdSdkType.NONE;
    }

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
