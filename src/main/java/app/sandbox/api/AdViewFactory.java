/*
 * Builds a PlayerEngine for a context and type string, or returns null.
 */
package app.sandbox.api;

import android.content.Context;

import androidx.annotation.Nullable;

public interface AdViewFactory {
  @Nullable PlayerEngine createAdView(Context context, String type);
}
