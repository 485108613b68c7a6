package com.hh.wallpaper.fragment;

/** The video tab: the video feed (HomeChildFragment of type 0). */
public class VideoFragment extends HomeFragment {
    @Override
    protected int feedType() {
        return 0;
    }
}
