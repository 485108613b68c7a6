/*
 * Full-screen host for browsing media. launch packs a display type, a list of MediaDetailsInfo, a
 * starting position, a page number and a category id into the Intent. initViews unpacks them and
 * hands the same five values to a new MediaFragment, which it adds into frameLayout.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.c.R;
import com.hh.wallpaper.fragment.MediaFragment;

import java.util.ArrayList;

public class MediaDetailsActivity extends BaseActivity {

    public int categoryId;

    public int currentPosition;

    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    public MediaFragment mediaFragment;

    public int type;

    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();

    /**
     * -1 is the default when no page is supplied, both here and when the extra is read.
     */
    public int page = -1;

    /**
     * The list travels as a Serializable extra, so its elements must be serializable too.
     */
    public static void launch(Context context, int type, ArrayList<MediaDetailsInfo> list, int position, int page, int categoryId) {
        context.startActivity(new Intent(context, MediaDetailsActivity.class)
                .putExtra("type", type)
                .putExtra("list", list)
                .putExtra("position", position)
                .putExtra("page", page)
                .putExtra("categoryId", categoryId));
    }

    @Override
    public void initViews() {
        // Without extras the fields keep their defaults (type 0, empty list, position 0, page -1,
        // category 0), and the fragment is still created. type and position are unboxed from
        // get(), so when extras exist both keys must be present.
        if (getIntent().getExtras() != null) {
            type = (Integer) getIntent().getExtras().get("type");
            urlList = (ArrayList<MediaDetailsInfo>) getIntent().getExtras().get("list");
            currentPosition = (Integer) getIntent().getExtras().get("position");
            page = getIntent().getExtras().getInt("page", -1);
            categoryId = getIntent().getExtras().getInt("categoryId");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mediaFragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("list", urlList);
        bundle.putInt("position", currentPosition);
        bundle.putInt("page", page);
        bundle.putInt("categoryId", categoryId);
        mediaFragment.setArguments(bundle);
        // The fragment is tagged with its simple class name, MediaFragment, so it can be looked up
        // by that tag.
        transaction.add(R.id.frameLayout, mediaFragment, mediaFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_details;
    }
}
