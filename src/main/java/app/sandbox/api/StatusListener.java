package app.sandbox.api;

import platform.bdp.core.AppError;

/** Hears why an open failed. */
public interface StatusListener {
    void onError(AppError error);
}
