package app.sandbox.api;

/**
 * The service that dispatches a request, named by its identity string, and answers its callback.
 */
public interface RequestService {
    void dispatchRequest(String requestIdentityStr, Callback callback);

    interface Callback {
    }
}
