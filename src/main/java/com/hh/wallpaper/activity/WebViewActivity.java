/*
 * Opens a full-screen web view on the URL passed in the intent's "url" extra. The int entry point
 * builds that URL from the API base address.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.wallpaper.app.net.ApiClient;

/** Shows a web page: the service agreement (0), the privacy policy (1), or any URL. */
public class WebViewActivity extends AppCompatActivity {

    public static void goWebView(Context context, int type) {
        // Any type but 0 gives the privacy page, so type 2 opens baseUrl + "page/privacy". The
        // base URL must end with a slash for the join to form a path.
        goWebView(context, ApiClient.baseUrl() + (type == 0 ? "page/service" : "page/privacy"));
    }

    public static void goWebView(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
