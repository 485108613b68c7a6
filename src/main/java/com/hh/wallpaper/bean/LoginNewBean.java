package com.hh.wallpaper.bean;

import java.io.Serializable;

/** The answer to a silent login: the token to send from now on and the new user's id. */
public class LoginNewBean implements Serializable {
    private String authorization;
    private String userId;

    public String getAuthorization() { return authorization; }
    public String getUserId() { return userId; }
}
