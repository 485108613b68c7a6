/*
 * Serializable holder for one sign-in record: string id, user id and sign-in time, plus integer
 * signNo and signStatus. Its getters and setters do no parsing or checks.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {

    private String id;
    private String signInTime;
    /**
     * The int fields default to 0 when never set, while the string fields stay null.
     */
    private int signNo;
    private int signStatus;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public int getSignNo() {
        return signNo;
    }

    public void setSignNo(int signNo) {
        this.signNo = signNo;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
