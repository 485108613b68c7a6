package com.tt.miniapp

/**
 * The runtime's web views (the pages' renders).
 */
class WebViewManager {
    /** Where a web view API's answer goes back to the page that called it. */
    interface Callback
}
