/*
 * PrivacyPolicyDialog's answer; onDisagree runs before the activity finishes.
 */
package lib.wallpaper.app.callback;

public interface PrivacyCallback {
    void onAgree();

    void onDisagree();
}
