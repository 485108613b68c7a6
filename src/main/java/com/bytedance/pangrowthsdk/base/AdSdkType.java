package com.bytedance.pangrowthsdk.base;

/** The ad SDK the host app ships: the open ad SDK, its OPPO variant, or none. */
public enum AdSdkType {
    OPEN, OPPO, NONE
}
