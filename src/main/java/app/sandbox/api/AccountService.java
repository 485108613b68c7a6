package app.sandbox.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.user.info.UserInfo2;

public interface AccountService extends BaseListener {
    UserInfo2 getUserInfo();
    /**
     * Needs a non-null Activity; the outcome arrives through callback.
     */
    void login(@NonNull Activity activity, LoginCallback callback);

    /** Told the account as the host has it now (HostBridge.refreshAccount). */
    interface Callback {
        default void onAccount(UserInfo2 userInfo) {
        }
    }
}
