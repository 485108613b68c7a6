package com.hh.wallpaper.bean;

import java.io.Serializable;

/** A saved login, kept whole in AdConfig. */
public class LoginBean implements Serializable {
}
