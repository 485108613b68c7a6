package com.hh.wallpaper.bean;

import java.io.Serializable;

/** The ad configuration the server sends, kept whole in AdConfig. */
public class ADConfigInfo implements Serializable {
}
