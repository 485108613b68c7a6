package app.sandbox.api;

/**
 * The answer of ServiceHub.requestPermission, the request for an auth ticket over some scopes.
 */
public interface PermissionCallback {
    enum FailType {
        FEATURE_NOT_SUPPORTED
    }

    void onFail(FailType failType, String failReason);
}
