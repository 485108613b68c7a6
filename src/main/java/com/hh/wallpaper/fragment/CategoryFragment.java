package com.hh.wallpaper.fragment;

import com.hh.wallpaper.activity.MediaDetailsActivity;

/** A category page: the media of its "type"; a tap opens them in MediaDetailsActivity, with paging. */
public class CategoryFragment extends ListFragment {
    @Override
    protected int type() {
        return getArguments().getInt("type");
    }

    @Override
    protected void onItemClick(int position) {
        MediaDetailsActivity.launch(getActivity(), type(), list, position, page, 0);
    }
}
