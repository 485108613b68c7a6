/*
 * Stand-in for the OAID device-id SDK (not rebuilt): the id is made once per install and kept in
 * the app's preferences.
 */
package lib.oaid.core.helper;

public interface OaidCallback {
    void onResult(String oaid);
    void onError(Exception e);
}
