package app.sandbox.api;

import android.content.Context;

/**
 * The text of a failed download: the response's status and message, or that none came (-1).
 */
public final class ErrorMessages {
    public static String getMessage(Context context, int statusCode, String message) {
        return statusCode < 0 ? "no response" : (statusCode + " " + message).trim();
    }
}
