/*
 * Creates a non-null SettingsResponse for a given context and SettingsQuery.
 */
package app.sandbox.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewFactory extends BaseListener {
    @NonNull
    SettingsResponse createView(Context context, SettingsQuery viewInfo);
}
