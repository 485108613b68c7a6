package app.sandbox.api;

import android.app.Activity;

/** Opens a web page of the host on an activity, with its title. */
public interface WebPageService extends BaseListener {
    void openWebPage(Activity activity, String url, String title, boolean showShare);
}
