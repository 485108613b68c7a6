package app.sandbox.api;

/**
 * Gets the response of a request sent with HttpService.requestAsync.
 */
public interface ResponseCallback {
    void onResponse(HttpResponse response);
}
