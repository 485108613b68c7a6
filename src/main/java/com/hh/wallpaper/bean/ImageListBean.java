/*
 * Holds one server page of media: its items and whether it is the last page, read through two
 * getters.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of images (or of rings). */
public class ImageListBean implements Serializable {
    private boolean lastPage;
    private ArrayList<MediaDetailsInfo> photoList;

    public boolean isLastPage() { return lastPage; }
    public ArrayList<MediaDetailsInfo> getPhotoList() { return photoList; }
}
