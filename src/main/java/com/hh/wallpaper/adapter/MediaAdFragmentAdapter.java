/*
 * Feeds a ViewPager2 with one PageFragment per media item. Each item and the adapter's type travel
 * in fragment arguments, so a recreated fragment can rebuild its page. Both setters replace the
 * list and then tell the pager what changed. Item ids come from the media id's hash, and
 * containsItem answers with the same hash, so the pager can tell which saved fragments still
 * belong.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.c.R;

import java.util.ArrayList;

import cn.jzvd.JzvdStd;

/**
 * The pages of a vertical media pager: a video page (type 0) holds the video player, an image page
 * the image's name; a page whose layoutType is not 0 is an ad page. Pages are keyed by media id,
 * so a reloaded list rebuilds them.
 */
public class MediaAdFragmentAdapter extends FragmentStateAdapter {
    /**
     * Replaced by reference in both setters, so the adapter reads the caller's list itself.
     */
    private ArrayList<MediaDetailsInfo> mediaDetailsInfos;
    private final int type;
    public int currentPosition;

    public MediaAdFragmentAdapter(FragmentActivity activity, Fragment fragment, ArrayList<MediaDetailsInfo> list, int type) {
        super(fragment);
        this.mediaDetailsInfos = list;
        this.type = type;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** The same list with more items at its end. */
    public void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> list) {
        // Read before the swap so the difference counts the added items: an old size of 20 and a
        // new size of 30 insert 10 items at position 20.
        int oldSize = mediaDetailsInfos.size();
        mediaDetailsInfos = list;
        if (list.size() > oldSize) {
            notifyItemRangeInserted(oldSize, list.size() - oldSize);
        } else {
            // A list that did not grow (same size or shorter) gets a full refresh, since no range
            // insert describes it.
            notifyDataSetChanged();
        }
    }

    /** A new list. */
    public void flushMediaDetailsInfos(ArrayList<MediaDetailsInfo> list) {
        mediaDetailsInfos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mediaDetailsInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Must match the hash that containsItem compares, or the pager treats live fragments as
        // stale and removes them.
        return mediaDetailsInfos.get(position).getId().hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (MediaDetailsInfo info : mediaDetailsInfos) {
            // A linear scan on each call, comparing the id's hash widened to long.
            if (info.getId().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PageFragment page = new PageFragment();
        Bundle arguments = new Bundle();
        // The media goes in as a Serializable, so a recreated page can rebuild itself from these
        // arguments alone.
        arguments.putSerializable("media", mediaDetailsInfos.get(position));
        arguments.putInt("type", type);
        page.setArguments(arguments);
        return page;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            MediaDetailsInfo media = (MediaDetailsInfo) getArguments().getSerializable("media");
            FrameLayout view = (FrameLayout) inflater.inflate(R.layout.item_media, container, false);
            TextView name = view.findViewById(R.id.tv_name);
            // The ad check comes first, so an ad item never gets a player, whatever the adapter's
            // type.
            if (media.getLayoutType() != 0) {
                name.setText("广告");
            } else if (getArguments().getInt("type") == 0) {
                // Each page view gets a new player; setUp takes the video URL and the title.
                JzvdStd player = new JzvdStd(inflater.getContext());
                player.setUp(media.getMovUrl(), media.getName());
                // Index 0 puts the player under the layout's name text, so the name draws on top
                // in the FrameLayout.
                view.addView(player, 0);
                name.setText(media.getName());
            } else {
                name.setText(media.getName());
            }
            return view;
        }
    }
}
