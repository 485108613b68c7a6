/*
 * Runnable that, for a NestWebView, prepares its full-screen video helper with a video URL and an
 * orientation derived from an angle. It then runs a script in the WebView and passes the host's
 * current state back to updateState. A helper is created and attached only when the view has none,
 * so later runs reuse it. Any other WebView still runs the script and the state update.
 */
package app.sandbox.api;

import android.webkit.WebView;

import app.miniapp.video.VideoFullScreenHelper;

import com.tt.miniapp.view.webcore.NestWebView;

public class OrientationScriptTask implements Runnable {
    public final WebViewScriptHost host;
    public final String script;
    public final int videoOrientation;
    public final String videoUrl;
    public final WebView webView;

    public OrientationScriptTask(WebViewScriptHost host, WebView webView2, String str, int i, String str2) {
        this.host = host;
        this.webView = webView2;
        this.videoUrl = str;
        this.videoOrientation = i;
        this.script = str2;
    }

    @Override
    public void run() {
        VideoFullScreenHelper.Orientation orientation;
        if (this.webView instanceof NestWebView) {
            VideoFullScreenHelper videoFullScreenHelper = ((NestWebView) this.webView).getVideoFullScreenHelper();
            if (videoFullScreenHelper == null) {
                videoFullScreenHelper = new VideoFullScreenHelper();
                ((NestWebView) this.webView).setVideoFullScreenHelper(videoFullScreenHelper);
            }
            videoFullScreenHelper.setVideoUrl(this.videoUrl);
            int i = this.videoOrientation;
            // The angle maps as -90 to reverse landscape and 90 to landscape; any other value,
            // such as 0 or 180, gives portrait.
            if (i == -90) {
                orientation = VideoFullScreenHelper.Orientation.REVERSE_LANDSCAPE;
            } else if (i == 90) {
                orientation = VideoFullScreenHelper.Orientation.LANDSCAPE;
            } else {
                orientation = VideoFullScreenHelper.Orientation.PORTRAIT;
            }
            videoFullScreenHelper.setOrientation(orientation);
        }
        WebView webView2 = this.webView;
        // The script runs by loading it as a javascript: URL.
        webView2.loadUrl("javascript:" + this.script);
        this.host.updateState(this.host.getState());
    }
}
