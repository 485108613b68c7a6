package app.sandbox.api;

import android.app.Activity;
import android.content.Context;

/**
 * Lets the host's ad code take over opening a URL or a navigation, and tells it of ad events.
 */
public interface AdInterceptor extends BaseListener {
    boolean isEnabled();

    void onEvent(Context context, String event, String strCreatorIds, boolean openInNewTask);

    boolean interceptOpen(Activity activity, String openUrl, OpenRequest openRequest);

    boolean shouldOpen(Activity activity, String openUrl);

    boolean interceptNavigation(Activity activity, NavigationRequest navigationRequest);
}
