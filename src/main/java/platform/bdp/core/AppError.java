package platform.bdp.core;

/** Why an open failed: a code, a message and the cause if any. */
public class AppError {
    public final int code;
    public final String message;
    public final Throwable cause;

    public AppError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }
}
