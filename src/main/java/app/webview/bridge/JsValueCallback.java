/*
 * Implements the imported ValueCallback while holding the WebViewJsUtil.b_2 object passed in at
 * construction.
 */
package app.webview.bridge;

import com.bytedance.applog.util.WebViewJsUtil;
import com.tencent.smtt.sdk.ValueCallback;

public final class JsValueCallback implements ValueCallback {
    public final WebViewJsUtil.b_2 jsBridge;

    public JsValueCallback(WebViewJsUtil.b_2 bridge) {
        this.jsBridge = bridge;
    }
}
