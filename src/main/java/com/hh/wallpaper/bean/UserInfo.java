package com.hh.wallpaper.bean;

import java.io.Serializable;

/** The user as the server keeps it. memberStatus "1" is a member until memberEnd (millis). */
public class UserInfo implements Serializable {
    private String userId;
    private String phoneNum;
    private String memberStatus;
    private long memberEnd;

    public String getUserId() { return userId; }
    public String getPhoneNum() { return phoneNum; }
    public String getMemberStatus() { return memberStatus; }
    public long getMemberEnd() { return memberEnd; }
}
