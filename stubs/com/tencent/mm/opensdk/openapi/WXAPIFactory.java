/* Stand-in for the WeChat open SDK (a sign-in and payment service, not rebuilt): keeps the app id. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return registered -> registered != null && registered.equals(appId);
    }
}
