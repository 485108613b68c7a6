package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * The server's switches: value "1" turns ads and the VIP badge off, provinceStatus 1 shows the
 * splash's privacy dialog, goPay 0 opens the preview splash, an ad shows every forceAdICount
 * pages, showBounced 0 shows the bounced dialog.
 */
public class MyAppServerConfigInfo implements Serializable {
    private String value;
    private String provinceStatus;
    private int goPay = 1;
    private int forceAdICount = 1;
    private int showBounced = 1;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getProvinceStatus() { return "1".equals(provinceStatus) ? 1 : 0; }
    public void setProvinceStatus(String provinceStatus) { this.provinceStatus = provinceStatus; }
    public int getGoPay() { return goPay; }
    public int getForceAdICount() { return forceAdICount; }
    public int getShowBounced() { return showBounced; }
}
