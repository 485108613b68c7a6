/*
 * Shows a vertically paged list of video or image wallpapers, seeded from the fragment arguments
 * and extended page by page from the server. initView reads the arguments, wires pull-to-refresh
 * and the page callback, then jumps to the starting item. The page callback loads the next page
 * when the last item is selected, shows an ad every so many selections and preloads the next
 * video. getData appends results to the shared urlList and hands it to the adapter, while the
 * loading flag stops the page callback from starting a second request while one is pending. The
 * two buttons set the current item as desktop or lock wallpaper once storage and overlay
 * permissions are granted.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.MediaAdFragmentAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.c.R;

import lib.wallpaper.app.ad.AdManager;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.ListUtils;
import lib.wallpaper.app.util.PermissionUtils;
import lib.wallpaper.app.util.AdConfig;

import java.util.ArrayList;

public class MediaFragment extends Fragment {

    /**
     * Content kind: 0 is read as a video list and any other value as an image list in getData; it
     * is also passed to the adapter, the play reports and the wallpaper call.
     */
    public int type;
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();
    public MediaAdFragmentAdapter fragmentAdapter;
    public int currentPosition = 0;
    public int categoryId;
    public Unbinder unbinder;
    public boolean isLastPage = false;
    /**
     * -1 means the list came without a page number, which turns off both refresh and loading more;
     * otherwise it holds the last page requested.
     */
    public int page = -1;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager2;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Counts page selections; an ad shows when the value before the increment is a multiple of the
     * configured force-ad count. With a count of 3, selections 0, 3 and 6 show one, so the first
     * selection always does.
     */
    public long countMax = 0;
    private boolean loading = false;

    /**
     * Requests the current page and, on success, appends the items, passes the list through
     * ListUtils.reorder with 0, and gives it to the adapter. A null or empty response leaves
     * urlList unchanged. Both outcomes clear loading and stop the refresh spinner.
     */
    private void getData(){
        loading = true;
        ApiClient.getMediaList(type, page, categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ArrayList<MediaDetailsInfo> data = new ArrayList<>();
                if (type==0){
                    VideoListBean videoListBean = (VideoListBean) result;
                    if (videoListBean!=null) {
                        isLastPage = videoListBean.isLastPage();
                        data = videoListBean.getVideoList();
                    }
                }else {
                    ImageListBean imageListBean = (ImageListBean) result;
                    if (imageListBean!=null) {
                        isLastPage = imageListBean.isLastPage();
                        data = imageListBean.getPhotoList();
                    }
                }
                if (data!=null && data.size()>0){
                    urlList.addAll(data);
                    urlList = ListUtils.reorder(0,urlList);
                    fragmentAdapter.setMediaDetailsInfos(urlList);
                }
                loading = false;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String errCode, String message, String data) {
                loading = false;
                // Rolls page back so the same page is asked for again on the next trigger; page 1
                // is left alone because refresh always restarts from 1.
                if (page > 1) page -= 1;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Must run after ButterKnife binding, since it uses viewPager2 and swipeRefreshLayout. The
     * "type", "list" and "position" arguments are cast and unboxed directly, so each must be
     * present; "page" defaults to -1 and "categoryId" to 0.
     */
    private void initView() {
        if (getArguments() != null) {
            type = (int) getArguments().get("type");
            urlList = (ArrayList<MediaDetailsInfo>) getArguments().get("list");
            currentPosition = (int) getArguments().get("position");
            page = getArguments().getInt("page", -1);
            categoryId = getArguments().getInt("categoryId");

            // The list is reordered with the starting position before the adapter is built, so the
            // adapter receives the reordered list.
            urlList = ListUtils.reorder(currentPosition,urlList);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no page number there is nothing to reload, so the spinner is simply
                // stopped.
                if (page == -1) swipeRefreshLayout.setRefreshing(false);
                else {
                    // Clears the list and notifies the adapter before fetching page 1, so the
                    // pager is empty while the request is pending.
                    isLastPage = false;
                    urlList.clear();
                    fragmentAdapter.notifyDataSetChanged();
                    page = 1;
                    getData();
                }
            }
        });

        fragmentAdapter  = new MediaAdFragmentAdapter(getActivity(), this, urlList, type);
        viewPager2.setAdapter(fragmentAdapter);
        //设置缓存页面数
        viewPager2.setOffscreenPageLimit(3);
        //设置显示的滚动方向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        //设置滚动回调，可以监听滚动事件
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                fragmentAdapter.setCurrentPosition(position);
                System.out.println("onPageSelected===" + position);
                // Loads more only when the last item is selected, more pages exist, paging is on
                // and no request is pending. For example, with 10 items and page 2, selecting
                // index 9 requests page 3.
                if (currentPosition == urlList.size() - 1 && !isLastPage && page != -1 && !loading) {
                    page += 1;
                    getData();
                }
                //广告
                if (countMax++ % AdConfig.getConfig(getActivity()).getForceAdICount() == 0) {
                    new AdManager(getActivity()).showAd("102134070");
                }
                // Hands the next item's video URL to the app proxy for preloading, but only when
                // that item has layout type 0 and its URL starts with http.
                int nextPosition = position + 1;
                if (nextPosition<urlList.size() && urlList.get(nextPosition).getLayoutType()==0) {
                    String url = urlList.get(nextPosition).getMovUrl();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            MyApplication.getProxy(getActivity()).preloadVideo(urlList.get(nextPosition).getMovUrl(), 10);
                        }
                    }
                }
                // Layout type 0 items are reported as played and saved as the last visited
                // resource; any other item pauses the current player instead.
                if (urlList.get(position).getLayoutType()==0) {
                    ApiClient.reportPlay(type + "", urlList.get(position).getId());
                    //保存浏览记录
                    MyApplication.setLastVisitResource(urlList.get(position).getId(), type);
                }else Jzvd.goOnPlayOnPause();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Opens at the item given by the position argument, without a scroll animation.
        viewPager2.setCurrentItem(currentPosition, false);

    }

    /**
     * Opens the system app-details settings page for this package so the user can grant storage
     * permission by hand.
     */
    private void openSetting() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        localIntent.setData(uri);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(localIntent);
    }

    /**
     * Passes 2 for desktop and 3 for lock to setWallpaper. Both buttons report a play of the
     * current item, even when setWallpaper only asks for a permission.
     */
    @OnClick({R.id.tv_setDeskTop, R.id.tv_setLock})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_setDeskTop:
                setWallpaper(urlList.get(currentPosition), 2, type);
                ApiClient.reportPlay(type+"",urlList.get(currentPosition).getId());
                break;
            case R.id.tv_setLock:
                setWallpaper(urlList.get(currentPosition), 3, type);
                ApiClient.reportPlay(type+"",urlList.get(currentPosition).getId());
                break;
        }
    }

    /**
     * Checks the conditions in order: storage permissions on API 23 and above, then overlay
     * permission. Only when both hold does it ask AdManager to show an ad for the item with its
     * id, image URL, target and type. A missing permission starts a request, and the user must tap
     * again afterwards.
     */
    private void setWallpaper(MediaDetailsInfo data, int deskTop, int type) {
        boolean floatPermission = PermissionUtils.canDrawOverlays(getActivity());
        if (Build.VERSION.SDK_INT >= 23 && (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (!floatPermission) {
            Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            PermissionUtils.requestOverlayPermission(getActivity(), 1001);
        } else {
            new AdManager(getActivity()).showAdForMedia(data.getId(),data.getImgUrl(), deskTop, type);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 0 from setWallpaper and checks just the first result. A denial
        // opens app settings, and a grant moves on to the overlay permission; setWallpaper is not
        // called again here.
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                openSetting();
            } else {
                boolean floatPermission = PermissionUtils.canDrawOverlays(getActivity());
                if (!floatPermission) {
                    Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                    PermissionUtils.requestOverlayPermission(getActivity(), 0);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is not attached here and the fragment manager
        // adds it.
        View root = inflater.inflate(R.layout.fragment_media_details, null);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and click listeners; afterwards the pager and refresh fields must
        // not be used.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses video playback whenever the fragment leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends currentPosition to the adapter again, as onPageSelected does on each selection;
        // fragmentAdapter already exists because onCreateView runs before onResume.
        fragmentAdapter.setCurrentPosition(currentPosition);
    }
}
