package com.bytedance.pangolin.game.user;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the host's current user and tells the observers (AppLogManager) when it changes. */
public class EPUserInfoManager {
    private static final EPUserInfoManager instance = new EPUserInfoManager();
    /** The user id that ad requests carry, set before each code-id request. */
    private static String uid;
    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();
    private UserInfo userInfo;

    public static EPUserInfoManager getInstance() {
        return instance;
    }

    public static void updateUidConfig(String userId) {
        uid = userId;
    }


    public void addUserInfoObserver(UserInfoObserver observer) {
        observers.add(observer);
    }

    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        for (UserInfoObserver observer : observers) {
            observer.onUserInfoUpdate(userInfo);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
