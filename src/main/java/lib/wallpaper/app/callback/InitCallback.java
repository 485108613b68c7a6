/*
 * Result of SdkInitializer.init: exactly one method runs per init.
 */
package lib.wallpaper.app.callback;

public interface InitCallback {
    void success();

    void onFailure();
}
