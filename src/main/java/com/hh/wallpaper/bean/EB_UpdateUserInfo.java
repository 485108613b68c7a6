package com.hh.wallpaper.bean;

/** Posted when the user's info changed on the server (a phone number bound). */
public class EB_UpdateUserInfo {
    public boolean update;

    public EB_UpdateUserInfo(boolean update) {
        this.update = update;
    }
}
