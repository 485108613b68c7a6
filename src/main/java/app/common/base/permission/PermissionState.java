package app.common.base.permission;

/**
 * What a permission request flow (PermissionRequester.checkPermission) knows of one Android
 * permission; no caller reads its values yet.
 */
public enum PermissionState {
}
