/*
 * Declares the operations a host supplies for activities and outside apps. These cover styling and
 * transition animations, permission checks, and intent and page handling. They also cover activity
 * results passed on to a listener, and checking, opening or starting other apps by package, scheme
 * or URL. Every method returns a boolean except applyStyle and showTip.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ExternalAppHandler {
    void applyStyle(@NonNull Activity activity, int command, int animIn, int animOut);

    boolean handlePermission(Activity activity, int type, String permission);

    boolean handleIntent(@NonNull Context context, @NonNull Intent intent);

    boolean onActivityResult(int reqCode, int resultCode, Intent data, ActivityResultListener callback);

    boolean handlePage(@NonNull Activity activity, @Nullable String pageUrl);

    boolean isEnabled();

    boolean isReady();

    boolean handleExternalIntent(@NonNull Context context, @NonNull Intent intent);

    boolean isSupported(@Nullable Context ctx, String appId);

    boolean canOpen(@NonNull Context context, String scheme);

    void showTip(@NonNull Context context, String mainTitle, String subTitle, boolean strongTip);

    boolean startApp(@NonNull Context context, String url, boolean startPage);

    boolean isInstalled(Context context, String packageName);

    boolean checkPermission(@NonNull Context context, @NonNull String permission);

    boolean canOpenUrl(Activity activity, String url);

    /**
     * Takes the target schema plus an optional referrer schema, which may be null.
     */
    boolean openApp(@NonNull Context context, @NonNull String schema, @Nullable String referrerSchema);
}
