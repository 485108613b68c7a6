package app.sandbox.api;

/**
 * Told what became of a popup that the host service shows (ServiceListener.showPopup).
 */
public interface PopupCallback {
}
