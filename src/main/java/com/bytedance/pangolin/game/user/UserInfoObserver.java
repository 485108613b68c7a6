/*
 * Gets each user passed to EPUserInfoManager.updateUserInfo, after the manager has stored it.
 */
package com.bytedance.pangolin.game.user;

public interface UserInfoObserver {
    void onUserInfoUpdate(UserInfo info);
}
