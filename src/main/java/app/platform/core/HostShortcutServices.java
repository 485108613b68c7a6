package app.platform.core;

import android.app.Activity;

import com.hh.wallpaper.activity.WebViewActivity;

import app.sandbox.api.ApiUrlConfig;
import app.sandbox.api.LanguageManager;
import app.sandbox.api.UrlConfigService;
import app.sandbox.api.WebPageService;

/**
 * The host's services the shortcut guide uses: the host has one language, its tutorial page is
 * the platform's (ApiUrlConfig's base URL), and a web page opens in the app's WebViewActivity.
 */
public class HostShortcutServices implements LanguageManager, UrlConfigService, WebPageService {
    @Override
    public boolean isMultiLanguageEnabled() {
        return false;
    }

    @Override
    public String getDefaultUrl() {
        return ApiUrlConfig.getInstance().getBaseUrl() + "/shortcut/tutorial";
    }

    @Override
    public String getLocalizedUrlFormat() {
        return ApiUrlConfig.getInstance().getBaseUrl() + "/shortcut/tutorial/%s";
    }

    @Override
    public void openWebPage(Activity activity, String url, String title, boolean showShare) {
        WebViewActivity.goWebView(activity, url);
    }
}
