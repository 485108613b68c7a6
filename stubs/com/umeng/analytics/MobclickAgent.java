/* Stand-in for the Umeng analytics and share SDKs (not rebuilt): keeps its settings, sends nothing. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) { }
}
