/*
 * A callback interface that receives a single integer result code.
 */
package app.callback;

public interface ResultCallback {
    void onResult(int resultCode);
}
