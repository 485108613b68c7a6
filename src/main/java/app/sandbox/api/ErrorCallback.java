/*
 * Callback that receives a failure as an integer code plus a message.
 */
package app.sandbox.api;

public interface ErrorCallback {

    void onError(int code, String msg);

}
