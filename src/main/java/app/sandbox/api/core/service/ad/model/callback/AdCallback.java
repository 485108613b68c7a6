package app.sandbox.api.core.service.ad.model.callback;

/**
 * The answer of the ad service to one request: exactly one of these is called.
 */
public interface AdCallback {
    /** There is no activity or context to show the ad in. */
    void onContextException();

    void onFailure(int code, String message, Throwable throwable);

    void onNotSupported();

    void onSuccess(Object result);
}
