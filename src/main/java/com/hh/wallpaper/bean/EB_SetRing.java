package com.hh.wallpaper.bean;

/** Asks MainActivity to set this ring as the phone's ringtone. */
public class EB_SetRing {
    public String id;
    public String audioUrl;

    public EB_SetRing(String id, String audioUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
    }
}
