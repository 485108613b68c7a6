package com.hh.wallpaper.bean;

import java.io.Serializable;

/** A VIP package the server offers: its name and price. */
public class VipPackageInfo implements Serializable {
    private String id;
    private String name;
    private String price;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPrice() { return price; }
}
