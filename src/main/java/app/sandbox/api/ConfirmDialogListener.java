/*
 * Routes the shortcut dialog's confirm and button events to event reporting and to state changes
 * on the owning ShortcutManager2.
 */
package app.sandbox.api;

public final class ConfirmDialogListener implements ShortcutDialogs.ShortcutCallback {
    public final ShortcutManager2 manager;

    public ConfirmDialogListener(ShortcutManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onConfirm() {
        ShortcutEventReporter.reportConfirm(this.manager.getActivity());
    }

    @Override
    public void onProgress(int i) {
        if (i == 0) {
            ShortcutEventReporter.reportClick(this.manager.getActivity(), "learn_more");
            ShortcutEventReporter.openLearnMore(this.manager.getActivity());
            // the dialog reference is kept after "learn more"
            return;
        } else if (i == 1) {
            ShortcutEventReporter.reportClick(this.manager.getActivity(), "go_configuration");
            ShortcutManager2.setInSysConfigurationActivity(this.manager, true);
        } else if (i == 2) {
            ShortcutEventReporter.reportClick(this.manager.getActivity(), "back");
        } else {
            return;
        }
        ShortcutManager2.setDialog(this.manager, null);
    }
}
