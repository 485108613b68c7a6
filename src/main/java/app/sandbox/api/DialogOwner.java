package app.sandbox.api;

/**
 * What a dialog's listeners reach their dialog's task through.
 */
public interface DialogOwner {
}
