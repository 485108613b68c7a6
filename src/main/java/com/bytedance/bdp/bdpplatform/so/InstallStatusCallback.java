package com.bytedance.bdp.bdpplatform.so;

/** Hears that the engine's native libraries are installed. */
public interface InstallStatusCallback {
    void onInstalled();
}
