/*
 * Shows a vertical, swipeable feed of media, videos when type is 0 and images otherwise, fetched
 * page by page through ApiClient into urlList, which MediaAdFragmentAdapter renders.
 * onPageSelected does most of the work: it records currentPosition, counts selections to space out
 * ads, loads more at the last item, preloads the next video and reports plays. Pull-to-refresh
 * reuses getData, which clears the list only while the refresh spinner is showing. The desktop and
 * lock buttons pass the current item to setWallpaper, which checks permissions before handing off
 * to AdManager. A VIP banner is shown or hidden by flushVip and slides in and out through
 * expandVip.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.MediaAdFragmentAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.c.R;

import lib.wallpaper.app.ad.AdManager;
import lib.wallpaper.app.util.DensityUtils;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.ListUtils;
import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.PermissionUtils;
import lib.wallpaper.app.util.ToastUtils;
import lib.wallpaper.app.util.RingSetter;

import java.util.ArrayList;

public class HomeChildFragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPager2 viewPager2;
    public MediaAdFragmentAdapter fragmentAdapter;
    /**
     * The same list is given to the adapter; getData replaces it with the result of
     * ListUtils.reorder and then hands the new list to the adapter again.
     */
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();
    /**
     * Stays -1 until the first page is selected, and the two wallpaper buttons ignore taps until
     * then.
     */
    public int currentPosition = -1;
    public boolean isCreated = false;
    public boolean isLastPage = false;
    public boolean isBottomToTop = true;

    public int deskLeft;
    public int deskRight;
    public int deskTop;
    public int deskBottom;

    public int lockLeft;
    public int lockRight;
    public int lockTop;
    public int lockBottom;

    public int type;
    public ImageView img_vip;
    public View vipClose;

    /**
     * Banner bounds are recorded by the first expandVip call, and vipLeft == 0 stands for "not
     * recorded yet".
     */
    public int vipLeft;
    public int vipRight;
    public int vipTop;
    public int vipBottom;

    /**
     * True while the banner sits in place and false while it is slid out; the flag flips only when
     * a slide animation ends.
     */
    public boolean isVipExpand = true;
    public RelativeLayout rl_vip;
    public int clickCloseVipCount = 0;
    public MediaDetailsInfo firstData;

    /**
     * Counts page selections, and an ad is shown whenever the count before incrementing is a
     * multiple of the configured force-ad interval.
     */
    public long countMax = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child, null);
        isCreated = true;
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        viewPager2 = view.findViewById(R.id.viewPager);
        img_vip = view.findViewById(R.id.img_vip);
        rl_vip = view.findViewById(R.id.rl_vip);
        vipClose = view.findViewById(R.id.vip_close);

        vipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap (count 0 to 1) slides the banner. The second tap (count 2) opens
                // RingSetter. From the third tap on, an even millisecond clock opens RingSetter
                // and an odd one slides the banner.
                if (clickCloseVipCount++ == 0) {
                    expandVip();
                } else {
                    if (clickCloseVipCount == 2) {
                        RingSetter.open(getActivity(), 1);
                    } else {
                        if (System.currentTimeMillis() % 2 == 0) {
                            RingSetter.open(getActivity(), 1);
                        } else {
                            expandVip();
                        }
                    }
                }
            }
        });

        // Without arguments, type keeps its default of 0, which is the video feed.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // In the video feed a configured first item takes index 0 before any fetch, so the first
        // getData sees oldSize 1.
        if (type == 0) {
            firstData = AdConfig.getFirstMedia(getActivity());
            if (firstData != null) {
                urlList.add(firstData);
            }
        }
        view.findViewById(R.id.tv_setDeskTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition < 0) return;
                // 2 asks for the desktop and 3 for the lock screen, and the feed type is passed as
                // the file type.
                setWallpaper(urlList.get(currentPosition), 2,type);
            }
        });
        view.findViewById(R.id.tv_setLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition < 0) return;
                setWallpaper(urlList.get(currentPosition), 3,type);
            }
        });
        fragmentAdapter = new MediaAdFragmentAdapter(getActivity(), this, urlList, type);
        viewPager2.setAdapter(fragmentAdapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager2.setOffscreenPageLimit(5);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selection events that arrive before any data has loaded are ignored, so
                // currentPosition stays -1.
                if (urlList.size() == 0){
                    return;
                }
                currentPosition = position;
                fragmentAdapter.setCurrentPosition(currentPosition);
                // With an interval of 3, the counts 0, 3 and 6 match, so the first, fourth and
                // seventh selections show an ad.
                if (countMax++ % AdConfig.getConfig(getActivity()).getForceAdICount() == 0) {
                    new AdManager(getActivity()).showAd("YOUR_AD_CODE_ID");
                }
                System.out.println("onPageSelected===" + position);
                if (currentPosition == urlList.size() - 1) { //滑动到最后一个时，加载数据
                    getData();
                }
                // Only a next item with layout type 0 whose movUrl starts with "http" is
                // preloaded.
                if ((position + 1) < urlList.size()) { //预加载下一个视频
                    if (urlList.get(position + 1).getLayoutType() == 0) {
                        String movUrl = urlList.get(position + 1).getMovUrl();
                        if (!TextUtils.isEmpty(movUrl) && movUrl.startsWith("http")) {
                            MyApplication.getProxy(getActivity()).preloadVideo(urlList.get(position + 1).getMovUrl(),10);
                        }
                    }

                }
                // For an item with layout type 0 the view is reported as a play and saved as the
                // last visited resource. Any other layout pauses the Jzvd player instead.
                if (urlList.get(position).getLayoutType() == 0){
                    ApiClient.reportPlay(type+"",urlList.get(position).getId());
                    MyApplication.setLastVisitResource(urlList.get(position).getId(),type);
                }else {
                    Jzvd.goOnPlayOnPause();
                }
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Any scroll brings a slid-out banner back. Until that animation ends and flips
                // the flag, each scroll callback starts it over.
                if (!isVipExpand) {
                    expandVip();
                }
                // Reset to true at rest and set to false once the drag passes half the pager
                // height, so with a 2000 px pager an offset of 1001 px clears it.
                if (positionOffsetPixels == 0) {
                    isBottomToTop = true;
                } else if (positionOffsetPixels > viewPager2.getHeight() / 2) {
                    if (isBottomToTop) {
                        isBottomToTop = false;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                System.out.println("移动=======state" + state);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In the video feed all players are released before the list is reloaded.
                if (type == 0) {
                    Jzvd.releaseAllVideos();
                }
                getData();
            }
        });
        getData();
        // The banner state is checked again 2000 ms after the view is created, and onResume checks
        // it as well.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flushVip();
            }
        }, 2000);
        return view;
    }

    private void collect(int position) {
        // Sends the opposite of the item's current isLike. The local item is not changed here;
        // only a toast reports the result.
        ApiClient.collect(urlList.get(position).getId(), !urlList.get(position).isLike(), type, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(getActivity(), "操作成功！");
            }

            @Override
            public void onFailure(String cmd, String code, String errorMsg) {
                ToastUtils.show(getActivity(), "操作失败！");
            }
        });
    }

    private void flushVip(){
        // A config value of "1" hides the banner. Otherwise a member status of "1" with a
        // memberEnd still in the future hides it. In every other case the banner shows and tapping
        // it opens RingSetter.
        if ("1".equals(AdConfig.getConfig(getActivity()).getValue())) {
            rl_vip.setVisibility(View.GONE);
        } else {
            if (MyApplication.getUserInfo() != null && "1".equals(MyApplication.getUserInfo().getMemberStatus()) && System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd()) {
                //开通会员
                rl_vip.setVisibility(View.GONE);
            } else {
                rl_vip.setVisibility(View.VISIBLE);
                rl_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RingSetter.open(getActivity(), 1);
                    }
                });
            }
        }
    }

    private void expandVip() {
        // Bounds are recorded only while vipLeft is 0, so a banner whose left edge really is 0 is
        // measured again on every call.
        if (vipLeft == 0) {
            vipLeft = rl_vip.getLeft();
            vipRight = rl_vip.getRight();
            vipTop = rl_vip.getTop();
            vipBottom = rl_vip.getBottom();
        }

        // When the banner is in place it slides from 0 to -90 dp; when it is out it slides back
        // from -90 dp to 0. setFillAfter keeps the end offset, because the view itself never
        // moves.
        TranslateAnimation translateAnimation = new TranslateAnimation(isVipExpand ? 0 : -DensityUtils.dp2px(getActivity(), 90), isVipExpand ? -DensityUtils.dp2px(getActivity(), 90) : 0, 0f, 0f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        rl_vip.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only here does the slide direction for the next call change.
                if (isVipExpand) {
                    isVipExpand = false;
                } else {
                    isVipExpand = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void getData() {
        ApiClient.getMediaList(type, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // On a refresh the old items are dropped, so the fetched page replaces the feed; a
                // load at the end of the list appends instead.
                if (swipeRefreshLayout.isRefreshing()) {
                    urlList.clear();
                }
                ArrayList<MediaDetailsInfo> data = new ArrayList<>();
                // The response is cast by feed type, VideoListBean for 0 and ImageListBean
                // otherwise; a null bean leaves data empty and the list untouched.
                if (type == 0) {
                    VideoListBean bean = (VideoListBean) o;
                    if (bean != null) {
                        isLastPage = bean.isLastPage();
                        data = bean.getVideoList();
                    }

                } else {
                    ImageListBean bean = (ImageListBean) o;
                    if (bean != null) {
                        isLastPage = bean.isLastPage();
                        data = bean.getPhotoList();
                    }
                }
                if (data != null && data.size() > 0) {

                    int oldSize = urlList.size();
                    urlList.addAll(data);
                    // reorder receives the size before appending, so it can treat the newly added
                    // tail separately.
                    urlList = ListUtils.reorder(oldSize, urlList);
                    System.out.println("oldSize = " + oldSize);
                    // When the list was empty, as after a refresh, the adapter is reset and the
                    // pager jumps to item 0 without animation. When items already exist, such as
                    // firstData at oldSize 1, only the list is updated.
                    if (oldSize == 0) {
                        fragmentAdapter.flushMediaDetailsInfos(urlList);
                        viewPager2.setCurrentItem(oldSize,false);
                    } else {
                        fragmentAdapter.setMediaDetailsInfos(urlList);
                    }
                }
                // The spinner is stopped after success and after failure, so a failed refresh
                // leaves the current list in place.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String cmd, String code, String errorMsg) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 comes from the storage request in setWallpaper. If it is denied, a toast
        // shows and app settings open. If it is granted, overlay permission is checked next, and
        // the wallpaper action is not resumed, so the user must tap again.
        switch (requestCode) {
            case 0:
                if (permissions.length != 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                    openSetting();
                } else {
                    boolean suspension = PermissionUtils.canDrawOverlays(getActivity());
                    if (!suspension) {
                        Toast.makeText(getActivity(), "请打开悬浮窗权限"
                                , Toast.LENGTH_LONG).show();
                        PermissionUtils.requestOverlayPermission(getActivity(), 0);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Here type is the wallpaper target (2 or 3) and shadows the field, while fileType carries the
     * feed type. The checks run in order: storage permissions on API 23 and up, then overlay
     * permission, and only when both pass is AdManager called with the item's id and image URL.
     */
    private void setWallpaper(MediaDetailsInfo info, int type, int fileType) {
        boolean suspension = PermissionUtils.canDrawOverlays(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                if (!suspension) {
                    Toast.makeText(getActivity(), "请打开悬浮窗权限"
                            , Toast.LENGTH_LONG).show();
                    PermissionUtils.requestOverlayPermission(getActivity(), 1001);
                } else {
                    new AdManager(getActivity()).showAdForMedia(info.getId(), info.getImgUrl(), type, fileType);
                }
            }
        } else {
            if (!suspension) {
                Toast.makeText(getActivity(), "请打开悬浮窗权限"
                        , Toast.LENGTH_LONG).show();
                PermissionUtils.requestOverlayPermission(getActivity(), 1001);
            } else {
                new AdManager(getActivity()).showAdForMedia(info.getId(), info.getImgUrl(), type, fileType);
            }
        }
    }

    /**
     * Opens the system details page for this app so the user can grant storage access by hand.
     */
    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        flushVip();
    }

    /**
     * Hands the current position to the adapter again, and passes -1 if no page has been selected
     * yet.
     */
    public void play() {
        fragmentAdapter.setCurrentPosition(currentPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
