package com.bytedance.pangrowthsdk.base;

/** The checks PangrowthGameSDK.init runs on its config: a failed one throws with its message. */
public class AssertUtils {
    /** Fails on a null value. */
    public static void assertParams(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Fails when the condition (a missing value) holds. */
    public static void assertParams(boolean missing, String message) {
        assertHelper(missing, message);
    }

    public static void assertHelper(boolean missing, String message) {
        if (missing) {
            throw new IllegalArgumentException(message);
        }
    }
}
