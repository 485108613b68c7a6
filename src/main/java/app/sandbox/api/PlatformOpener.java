package app.sandbox.api;

import androidx.annotation.Nullable;

/** Opens a mini-app or game by its schema. */
public interface PlatformOpener extends BaseListener {
    AppHandle openApp(String schema, @Nullable ParamMap options, @Nullable StatusListener listener);
}
