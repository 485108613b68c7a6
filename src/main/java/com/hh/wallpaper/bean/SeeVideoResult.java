/*
 * Carries one money amount as a string and reads it back as a double, with null or empty giving 0.
 */
package com.hh.wallpaper.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SeeVideoResult implements Serializable {

    private String money;

    public double getMoney() {
        return TextUtils.isEmpty(money)?0:Double.parseDouble(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
