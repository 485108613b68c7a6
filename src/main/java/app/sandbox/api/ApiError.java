package app.sandbox.api;

import androidx.annotation.Nullable;

/**
 * Why a service could not do what an API asked: a code the handler maps to its answer, and a
 * message (for a jump count limit, the limit).
 */
public class ApiError {
    private final int code;
    @Nullable
    private final String message;

    public ApiError(int code, @Nullable String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
