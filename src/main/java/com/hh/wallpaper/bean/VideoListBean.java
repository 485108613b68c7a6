/*
 * One server page of videos; for type 0, ListFragment appends videoList and stops loading once
 * lastPage is true.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of videos. */
public class VideoListBean implements Serializable {
    private boolean lastPage;
    private ArrayList<MediaDetailsInfo> videoList;

    public boolean isLastPage() { return lastPage; }
    public ArrayList<MediaDetailsInfo> getVideoList() { return videoList; }
}
