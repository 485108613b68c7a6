/*
 * Holds the ActionSheetTask shared by the action sheet's item and cancel listeners.
 */
package app.sandbox.api;

public class DialogListenerHolder implements DialogOwner {
    public final ActionSheetTask task;

    public DialogListenerHolder(ActionSheetTask task) {
        this.task = task;
    }
}
