/*
 * Holds one reward record whose fields are all stored as strings. The time and amount getters
 * parse those strings, so an empty value reads as the current time or as 0.
 */
package com.hh.wallpaper.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RewardRecordInfo implements Serializable {

    private String createTime;
    private String id;
    private String money;
    private String userId;

    /**
     * createTime is parsed as epoch milliseconds, and null or empty returns the current time. A
     * non-numeric value throws NumberFormatException.
     */
    public long getCreateTime() {
        return TextUtils.isEmpty(createTime)?System.currentTimeMillis():Long.parseLong(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null or empty gives 0, so "12.5" yields 12.5. Text that is not a number throws
     * NumberFormatException.
     */
    public double getMoney() {
        return TextUtils.isEmpty(money)?0:Double.parseDouble(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
