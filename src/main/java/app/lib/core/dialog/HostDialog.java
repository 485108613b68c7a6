package app.lib.core.dialog;

/**
 * A dialog of the host app (ServiceHub.createDialog).
 */
public class HostDialog {
}
