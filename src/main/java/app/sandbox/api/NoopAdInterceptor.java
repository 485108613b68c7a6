/*
 * An ad interceptor that is always disabled. It ignores events, and every open, should-open and
 * navigation check returns false, so it never claims a request.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 广告拦截器
 * open/navigation
 */
public class NoopAdInterceptor implements AdInterceptor {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onEvent(Context context, String event, String strCreatorIds, boolean openInNewTask) {

    }

    @Override
    public boolean interceptOpen(Activity activity, String openUrl, OpenRequest openRequest) {
        return false;
    }

    @Override
    public boolean shouldOpen(@NonNull Activity activity, String openUrl) {
        return false;
    }

    @Override
    public boolean interceptNavigation(@NonNull Activity activity, @NonNull NavigationRequest navigationRequest) {
        return false;
    }
}
