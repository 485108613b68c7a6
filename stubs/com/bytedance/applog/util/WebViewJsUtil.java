/* Stand-in for the AppLog analytics SDK's (not rebuilt) web view JS helper: its JS bridge type only, as no caller calls a member of it. */
package com.bytedance.applog.util;

public class WebViewJsUtil {
    public static class b_2 {
    }
}
