package app.sandbox.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.base.bridge.data.BridgeData;

/**
 * A handler of the host bridge: the type of call it takes, and its answer to a call's data.
 */
public interface BridgeHandler {
    @NonNull
    String getType();

    BridgeData handle(@Nullable BridgeData data);
}
