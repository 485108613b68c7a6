package app.lib.base.result;

/**
 * What a host service makes of an activity's result (ServiceApi.onActivityResult).
 */
public class ActivityResultInfo {
}
