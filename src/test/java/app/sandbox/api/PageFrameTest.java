/*
 * Launches a mini-app through AppContext and then calls
 * WebViewHelper.PageFrameClient.shouldInterceptRequest directly with URL strings, reading back
 * each WebResourceResponse body. On the page-frame host the client answers with the template from
 * the jssdk folder and with files of loaded packages, and otherwise with an empty body. The jssdk
 * host answers only when the URL carries from=ttjssdk, and other hosts get null. The last test
 * checks DebugWebViewControl on a real activity instead.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.appbrand.constant.AppbrandConstant;
import app.lib.context.webview.WebViewHelper;
import app.platform.runtime.AppContext;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * A page's web view and the page frame it loads: the runtime's web view client answers the page
 * frame's template, the jssdk's files and the mini-app package's files itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The client is built on its own, with no web view, and called with plain URL strings.
     */
    private final WebViewHelper.PageFrameClient client = new WebViewHelper.PageFrameClient();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static String body(WebResourceResponse response) throws Exception {
        // Reads the whole stream as UTF-8 and closes it.
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static File jssdkFile(String name, String text) throws Exception {
        // Writes into the jssdk folder of the test's application, creating its parents first; an
        // existing file is overwritten.
        File file = new File(AppbrandConstant.getJssdkDir(RuntimeEnvironment.getApplication()), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Launches a mini-app with these packages, in the runtime of this test's application. */
    private void launch(JSONArray packages) throws Exception {
        JSONObject config = new JSONObject("{\"pages\":[\"pages/index\"]}").put("packages", packages);
        AppContext.getInst().launch("tt0010", config, new ColdLaunchOptionEntity());
        EngineCall.card().getService(SubPackageLoader.class);
    }

    private void launch() throws Exception {
        // Only the main package, with md5 "0" and no URLs.
        launch(new JSONArray().put(new JSONObject().put("root", "__APP__").put("md5", "0")));
    }

    @Test
    public void thePageFrameServesAFileOfTheLoadedPackage() throws Exception {
        byte[] pkg = TtpkgFile.build(Collections.singletonMap("sub1/pages/a.js", "page a"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        launch(new JSONArray()
                .put(new JSONObject().put("root", "__APP__").put("md5", "0"))
                .put(new JSONObject().put("root", "sub1/").put("md5", TtpkgFile.md5(pkg))
                        .put("urls", new JSONArray().put(server.url("/sub1.ttpkg").toString()))));
        // Before the sub-package is loaded, its file's URL already gets a response, with an empty
        // body rather than null.
        assertEquals("", body(client.shouldInterceptRequest("https://pageframe.example/sub1/pages/a.js")));
        EngineCall.call("createLoadSubPackageTask", "{\"name\":\"sub1\"}");
        // Waits up to 50 rounds of 100 for an event containing "success"; the loop has no body and
        // doesn't fail on timeout, so the assertions below catch a load that never finished.
        for (int i = 0; i < 50 && EngineCall.takeEvents(100).stream().noneMatch(e -> e.contains("success")); i++) ;

        WebResourceResponse response = client.shouldInterceptRequest("https://pageframe.example/sub1/pages/a.js");
        assertEquals("page a", body(response));
        assertEquals("UTF-8", response.getEncoding());
        assertTrue(response.getMimeType(), response.getMimeType().contains("javascript"));
        // A path that the loaded package lacks still gets an empty body.
        assertEquals("", body(client.shouldInterceptRequest("https://pageframe.example/sub1/pages/none.js")));
        // A host other than the page frame gets null, leaving the request to the web view.
        assertNull(client.shouldInterceptRequest("https://example.com/sub1/pages/a.js"));
    }

    @Test
    public void theTemplateComesFromTheJssdkFolderElseAnEmptyPage() throws Exception {
        launch();
        // With no template in the jssdk folder, the answer is an empty text/html page.
        WebResourceResponse missing = client.shouldInterceptRequest("https://pageframe.example/page-frame.html");
        assertEquals("text/html", missing.getMimeType());
        assertEquals("", body(missing));
        jssdkFile("page-frame.html", "<html>frame</html>");
        // A template written after launch is served on the next request, with no relaunch.
        assertEquals("<html>frame</html>", body(client.shouldInterceptRequest("https://pageframe.example/page-frame.html")));
    }

    @Test
    public void jssdkFilesAreServedOnlyFromTheirFolderAndOnlyForTheJssdk() throws Exception {
        launch();
        jssdkFile("tma-core.js", "core");
        // The file sits in the jssdk folder's parent, so the "../secret.js" request below must not
        // reach it.
        new File(AppbrandConstant.getJssdkDir(RuntimeEnvironment.getApplication()).getParentFile(), "secret.js").createNewFile();
        String host = "https://jssdk-pageframe-fakehost.example/";
        assertEquals("core", body(client.shouldInterceptRequest(host + "tma-core.js?from=ttjssdk")));
        // The path leads outside the folder, so only an empty body comes back.
        assertEquals("", body(client.shouldInterceptRequest(host + "../secret.js?from=ttjssdk")));
        // Without the from=ttjssdk query, the jssdk host gets null.
        assertNull(client.shouldInterceptRequest(host + "tma-core.js"));
    }

    @Test
    public void theDebugWebViewStartsHiddenAndStaysOneAcrossInits() throws Exception {
        launch();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        DebugWebViewControl control = DebugWebViewControl.getInstance();
        // Initialising twice on the same root still leaves a single child web view.
        control.initDebugWebView(AppContext.getInst(), activity, root);
        control.initDebugWebView(AppContext.getInst(), activity, root);
        assertEquals(1, root.getChildCount());
        WebView webView = (WebView) root.getChildAt(0);
        // The debug view starts hidden; one toggle shows it, and its JavaScript is on.
        assertFalse(control.isVisible());
        control.toggleVisibility();
        assertTrue(control.isVisible());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
