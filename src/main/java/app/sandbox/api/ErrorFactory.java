package app.sandbox.api;

/**
 * Makes the failure of a package's load: its category's kind, with the failure's text.
 */
public final class ErrorFactory {
    public static DownloadResult create(ErrorCategory category, String message) {
        return new DownloadResult(category.kind.code, category.kind.type, message);
    }
}
