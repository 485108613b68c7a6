/*
 * Fills list one page at a time from ApiClient and copies each item's name into names for a plain
 * ArrayAdapter. The next page is requested whenever the ListView is scrolled to its end. loading
 * keeps requests from overlapping, and isLastPage stops them. Subclasses supply type() and
 * onItemClick(), and they read list and page on a tap.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.c.R;

import java.util.ArrayList;

import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.ToastUtils;

/**
 * A list of the media of one type from the server, by name, a page at a time: reaching its end
 * loads the next page until the last; subclasses act on a tap.
 */
public abstract class ListFragment extends Fragment {
    public ArrayList<MediaDetailsInfo> list = new ArrayList<>();
    public ListView listView;
    /** The last page loaded, and whether it was the server's last. */
    public int page;
    public boolean isLastPage;
    /**
     * True while a request is out. It is cleared on both success and failure, so after a failed
     * page a further scroll asks for it again.
     */
    private boolean loading;
    /**
     * Kept parallel to list: entry i is the name of list.get(i), so an adapter position is also an
     * index into list.
     */
    private final ArrayList<String> names = new ArrayList<>();

    protected abstract int type();

    protected abstract void onItemClick(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible. totalItemCount > 0 skips the empty list,
                // whose first load is started from onCreateView instead.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return listView;
    }

    private void loadNextPage() {
        if (loading || isLastPage) {
            return;
        }
        loading = true;
        ApiClient.getMediaList(type(), page + 1, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                loading = false;
                // page rises only on success. Starting from 0, the first request asks for page 1,
                // and a failure leaves page alone so the same page is asked for again.
                page++;
                // Type 0 answers with a VideoListBean and every other type with an ImageListBean.
                isLastPage = type() == 0 ? ((VideoListBean) response).isLastPage() : ((ImageListBean) response).isLastPage();
                ArrayList<MediaDetailsInfo> more = type() == 0 ? ((VideoListBean) response).getVideoList() : ((ImageListBean) response).getPhotoList();
                list.addAll(more);
                for (MediaDetailsInfo media : more) {
                    names.add(media.getName());
                }
                ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
                loading = false;
                ToastUtils.show(listView.getContext(), errorMessage);
            }
        });
    }
}
