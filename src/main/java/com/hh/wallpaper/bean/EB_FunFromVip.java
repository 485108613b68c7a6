package com.hh.wallpaper.bean;

/** Asks MainActivity to run a VIP function (operationType as in AdManager) on a media file. */
public class EB_FunFromVip {
    public String id;
    public String path;
    public int operationType;
    public int mediaType;
}
