/* Stand-in for the WeChat open SDK (a sign-in and payment service, not rebuilt): keeps the app id. */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
