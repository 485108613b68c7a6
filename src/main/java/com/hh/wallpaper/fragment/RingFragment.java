package com.hh.wallpaper.fragment;

import com.hh.wallpaper.bean.EB_SetRing;

import org.greenrobot.eventbus.EventBus;

/** The ring tab: the rings (media type 2); a tap asks MainActivity to set one as the ringtone. */
public class RingFragment extends ListFragment {
    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected void onItemClick(int position) {
        EventBus.getDefault().post(new EB_SetRing(list.get(position).getId(), list.get(position).getMovUrl()));
    }
}
