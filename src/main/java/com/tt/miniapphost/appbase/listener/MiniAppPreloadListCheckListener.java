package com.tt.miniapphost.appbase.listener;

/**
 * Told about the mini-apps of a preload list (PreloadService.preload).
 */
public interface MiniAppPreloadListCheckListener {
    /** The list could not be preloaded, and why. */
    default void onPreloadMiniAppListInvalid(String reason) {
    }
}
