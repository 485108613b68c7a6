/*
 * Service contract that resolves a display app name from a Context, either for the running app or
 * for a given origin package.
 */
package app.sandbox.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AppIdentityProvider extends ServiceMarker2 {

    @NonNull
    String getAppName(@NonNull Context context);

    /**
     * A null originPkg is allowed, but a non-null name must still be returned.
     */
    @NonNull
    String getAppNameFor(@NonNull Context context, @Nullable String originPkg);

}
