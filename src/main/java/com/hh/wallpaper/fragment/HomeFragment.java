/*
 * Builds a FrameLayout in code and puts one HomeChildFragment in it, passing feedType() as the
 * child's "type" argument; VideoFragment changes the feed only by overriding feedType().
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hh.wallpaper.c.R;

/** The home tab: the image feed (HomeChildFragment of type 1). */
public class HomeFragment extends Fragment {

    protected int feedType() {
        return 1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // The id is what the child transaction uses to find the container it adds the feed into.
        layout.setId(R.id.fl_child);
        // Only on a fresh create: after a restore, the child fragment manager brings back the
        // earlier feed, and adding another would stack a second one.
        if (savedInstanceState == null) {
            HomeChildFragment feed = new HomeChildFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("type", feedType());
            feed.setArguments(arguments);
            getChildFragmentManager().beginTransaction().add(R.id.fl_child, feed).commit();
        }
        return layout;
    }
}
