package com.bytedance.pangrowthsdk.base;

/** The ad SDK the host app ships: Pangle's open SDK, its OPPO variant, or none. */
public enum AdSdkType {
    OPEN, OPPO, NONE
}
