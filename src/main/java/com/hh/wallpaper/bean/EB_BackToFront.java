package com.hh.wallpaper.bean;

/** Posted when the splash shown on a return from the background closes. */
public class EB_BackToFront {
    public boolean backToFront;

    public EB_BackToFront(boolean backToFront) {
        this.backToFront = backToFront;
    }
}
