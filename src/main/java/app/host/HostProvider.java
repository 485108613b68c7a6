/*
 * Gives access to the host's current activity, which may be null, its context, and its API handler
 * services looked up by class.
 */
package app.host;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HostProvider {

    @Nullable
    Activity getCurrentActivity();

    @NotNull
    Context getContext();

    @NotNull
    <T extends ApiHandler<?>> T getService(@NotNull Class<T> clazz);

}
