/*
 * Process-wide holder of a debug WebView used as a render target. initDebugWebView must run on the
 * UI thread first: it replaces any earlier WebView, wires a JavaScript bridge to a new renderer,
 * loads a bundled asset page hidden, and registers the renderer with the app's WebView manager.
 * The other methods reach the view only through the renderer, so before initialisation they return
 * false, null or do nothing.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.platform.runtime.AppContext;
import app.lib.context.webview.WebViewHelper;
import app.logging.Logger2;
import app.runtime.util.UIUtils;

import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.webbridge.WebBridge;

public class DebugWebViewControl {

    public WebViewRender renderer;

    @UiThread
    public void initDebugWebView(AppContext appContext, Activity activity, ViewGroup root) {
        Logger2.info("DebugWebViewControl", "initDebugWebView");
        // A static switch that enables content debugging for every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(true);

        // Repeated calls detach the previous view first, so only the newest one stays in the
        // layout.
        WebView oldWebView = getWebView();
        if (oldWebView != null) {
            UIUtils.removeFromParent(oldWebView);
        }

        WebView webView = new WebView(activity);
        int uniqueId = View.generateViewId();
        renderer = new WebViewRender(appContext, webView, uniqueId);

        WebBridge webBridge = new WebBridge(appContext, renderer);
        webView.addJavascriptInterface(webBridge, "ttJSCore");
        webView.getSettings().setJavaScriptEnabled(true);

        // Starts hidden; toggleVisibility shows it.
        webView.setVisibility(View.GONE);
        webView.loadUrl("file:///android_asset/debugTTGame.html");

        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        WebViewHelper.setup(activity, webView);

        // Registration is skipped when the context has no manager.
        WebViewManager manager = appContext.getWebViewManager();
        if (manager != null) {
            manager.addRender(renderer);
        }
    }

    @AnyThread
    public static DebugWebViewControl getInstance() {
        return SingletonHolder.instance;
    }

    @AnyThread
    public boolean isVisible() {
        WebView webView = getWebView();
        if (webView == null) {
            return false;
        }
        return webView.getVisibility() == View.VISIBLE;
    }

    @UiThread
    public void toggleVisibility() {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        webView.setVisibility(webView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public final WebView getWebView() {
        if (renderer == null) {
            return null;
        }
        return renderer.getWebView();
    }

    public static final class SingletonHolder {
        public static final DebugWebViewControl instance = new DebugWebViewControl();
    }
}
