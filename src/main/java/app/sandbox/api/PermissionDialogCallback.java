package app.sandbox.api;

/**
 * The answer of the permission dialog that PermissionRequester.createPermissionDialog builds; no
 * caller calls its members yet.
 */
public interface PermissionDialogCallback {
}
