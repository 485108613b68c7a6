/*
 * Holds one media item's id, name, layout type, video and image URLs and like flag behind getters
 * only; ListFragment lists its name and RingFragment sends its id and movUrl.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

/** One wallpaper, video or ring. layoutType 0 is a media page. */
public class MediaDetailsInfo implements Serializable {
    private String id;
    private String name;
    private int layoutType;
    private String movUrl;
    private String imgUrl;
    private boolean like;

    public String getId() { return id; }
    public String getName() { return name; }
    public int getLayoutType() { return layoutType; }
    public String getMovUrl() { return movUrl; }
    public String getImgUrl() { return imgUrl; }
    public boolean isLike() { return like; }
}
