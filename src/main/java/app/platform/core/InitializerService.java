package app.platform.core;

import android.content.Context;

import app.sandbox.api.BaseListener;

/**
 * Starts the Lynx engine that renders cards (AppInitializer, which AppbrandManager registers).
 * Card openers ask it as an engine loader: isReady, then load.
 */
public interface InitializerService extends BaseListener {
    void initLynx(Context context);

    boolean isLynxEnabled();

    default boolean isReady() {
        return isLynxEnabled();
    }

    default void load(Context context) {
        initLynx(context);
    }
}
