package app.util;

/**
 * Text forms of a Throwable for error messages.
 */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    /**
     * The frames from index from up to, not including, index to, one a line.
     */
    public static String stackTraceString(Throwable throwable, int from, int to) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < to && i < stackTrace.length; i++) {
            builder.append(stackTrace[i]).append('\n');
        }
        return builder.toString();
    }
}
