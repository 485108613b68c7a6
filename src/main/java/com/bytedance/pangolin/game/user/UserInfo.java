package com.bytedance.pangolin.game.user;

/** The user the host has signed in, as the game SDK knows it. */
public class UserInfo {
    public String userId;
}
