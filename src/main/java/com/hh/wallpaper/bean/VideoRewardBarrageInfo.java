/*
 * Serializable holder for one barrage entry, with five string fields and a plain getter and setter
 * for each.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class VideoRewardBarrageInfo implements Serializable {
    /**
     * All five fields stay null until set. payMoney and payTime are returned as raw strings with
     * no parsing, unlike the money getters of the other beans.
     */
    private  String iconPath,message,nikeName,payMoney,payTime;

    public String getIconPath() {
        return iconPath;
    }

    public String getMessage() {
        return message;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
