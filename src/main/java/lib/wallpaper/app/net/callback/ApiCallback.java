package lib.wallpaper.app.net.callback;

/** The answer to an ApiClient call, on the main thread: the bean, or the server's code and message. */
public interface ApiCallback {
    void onSuccess(Object response);

    void onFailure(String errorCode, String errorMessage, String serviceError);
}
