package com.tt.miniapp.webbridge

import app.platform.runtime.AppContext
import app.sandbox.api.WebViewRender

/**
 * The object a page's scripts reach as ttJSCore in the render's web view. No file of this build
 * names a method that the scripts call on it, so it offers them none.
 */
class WebBridge(val appContext: AppContext, val render: WebViewRender)
