package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** A list of the first page of media of one type from the server, by name; subclasses act on a tap. */
public abstract class ListFragment extends Fragment {
    public ArrayList<MediaDetailsInfo> list = new ArrayList<>();
    public ListView listView;

    protected abstract int type();

    protected abstract void onItemClick(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        ApiClient.getMediaList(type(), 1, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                list = type() == 0 ? ((VideoListBean) response).getVideoList() : ((ImageListBean) response).getPhotoList();
                ArrayList<String> names = new ArrayList<>();
                for (MediaDetailsInfo media : list) {
                    names.add(media.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
                ToastUtils.show(inflater.getContext(), errorMessage);
            }
        });
        return listView;
    }
}
