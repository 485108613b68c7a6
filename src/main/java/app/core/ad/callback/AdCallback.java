package app.core.ad.callback;

/** How an ad call ends for the game: done, failed, out of context, or not supported. */
public abstract class AdCallback {
    public abstract void onSuccess(Object data);

    public abstract void onFailure(int code, String message, Throwable tr);

    public abstract void onContextException();

    public abstract void onNotSupported();

    public void onSuccess() {
        onSuccess(null);
    }

    public void onFailure(int code, String message) {
        onFailure(code, message, null);
    }
}
