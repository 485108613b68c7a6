/*
 * Hosts a five-tab screen where each tab is a fragment in R.id.frameLayout, created on first use.
 * A tab tap calls switchFragment to hide the current fragment and add or show the target, then
 * changeUi to highlight the matching icon and label and possibly load full-screen ads. onCreate
 * reuses fragments the FragmentManager restored under their class-name tags, registers for
 * EventBus events handled on the main thread, and fetches user info. Video picking runs from a
 * storage permission check to the picker (request 1000) to an upload through ApiClient. The back
 * key returns to the home tab, or needs a second press within 2 seconds to finish.
 */
package com.hh.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.bean.EB_BackToFront;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.c.R;
import com.hh.wallpaper.fragment.CategoryMiddleFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MineFragment;
import com.hh.wallpaper.fragment.RingFragment;
import com.hh.wallpaper.fragment.VideoFragment;

import lib.wallpaper.app.ad.AdManager;
import lib.wallpaper.app.util.BouncedDialog;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.ToastUtils;
import lib.wallpaper.app.util.RingSetter;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {


    @BindView(R.id.ll_bottom) public LinearLayout ll_bottom;
    /**
     * Icons in tab order home, upload, video, ring, mine; changeUi indexes this list and textViews
     * with the same index 0–4, so this order must match the index each click handler passes.
     */
    @BindViews({R.id.img_home,R.id.img_upload,R.id.img_video,R.id.img_ring,R.id.img_mine})
    public List<ImageView> imageViews;
    @BindViews({R.id.tv_home,R.id.tv_upload,R.id.tv_video,R.id.tv_ring,R.id.tv_mine})
    public List<TextView> textViews;

    /**
     * currentFragment is the fragment now visible; switchFragment compares against it and updates
     * it, and onKeyDown uses it to decide whether back returns to home.
     */
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public HomeFragment homeFragment; //首页
    public CategoryMiddleFragment categoryFragment;//上传
    public VideoFragment videoFragment;//视频
    public RingFragment ringFragment;//铃声
    public MineFragment mineFragment;//我的

    /**
     * Time in ms of the last back press on the home tab; starting at 0 makes the first press
     * always show the toast, since currentTimeMillis minus 0 exceeds 2000.
     */
    public long clickBackTime=0;

    /**
     * Each tab handler creates its fragment on first use, switches to it and passes its fixed tab
     * index to changeUi; onKeyDown calls this one with a null view.
     */
    @OnClick(R.id.ll_home) public void clickHome(View v){
        if (homeFragment == null){
            homeFragment = new HomeFragment();
        }
        switchFragment(currentFragment, homeFragment);
        changeUi(0);
    }

    @OnClick(R.id.ll_upload) public void clickUpload(View v){
        if (categoryFragment == null){
            categoryFragment = new CategoryMiddleFragment();
        }
        switchFragment(currentFragment, categoryFragment);
        changeUi(1);
    }
    @OnClick(R.id.ll_video) public void clickVideo(View v){
        if (videoFragment == null){
            videoFragment = new VideoFragment();
        }
        switchFragment(currentFragment, videoFragment);
        changeUi(2);
    }
    @OnClick(R.id.ll_ring) public void clickRing(View v){
        if (ringFragment == null){
            ringFragment = new RingFragment();
        }
        switchFragment(currentFragment, ringFragment);
        changeUi(3);
    }
    @OnClick(R.id.ll_mine) public void clickMine(View v){
        if (mineFragment == null){
            mineFragment = new MineFragment();
        }
        switchFragment(currentFragment, mineFragment);
        changeUi(4);
    }

    /**
     * Stays -1 until the first changeUi call from onCreate, so opening the screen does not count
     * as a tab switch.
     */
    public int lastIndex = -1; //上页面的下标
    /**
     * Set once and never cleared, so the full-screen ad load below runs at most once per activity
     * instance, and only when the user is not ad-free.
     */
    public AdManager fullAdPlayerUtils;

    /**
     * 点击底部按钮
     */
    private void changeUi(int index) {
        // The tab-switch ad loads only when the index differs from the previous one, e.g.
        // lastIndex 0 and index 2 loads, but tapping tab 2 again does not.
        if (lastIndex != -1 && lastIndex != index){
            new AdManager(this).loadFullScreenAd("YOUR_AD_UNIT_ID_TAB_SWITCH");
        }
        if (fullAdPlayerUtils==null && !AdConfig.isAdFree(this)){
            fullAdPlayerUtils = new AdManager(this);
            fullAdPlayerUtils.loadFullScreenAd("YOUR_AD_UNIT_ID_FULLSCREEN");
        }
        lastIndex= index;

        // Tabs 1 and 4 get a white bar; tabs 0, 2 and 3 get black.
        ll_bottom.setBackgroundColor(getResources().getColor(index == 1 || index ==4? R.color.white:R.color.black_color)) ;
       // Marks only the entry at index as selected and clears the rest.
       for (int i =0;i<imageViews.size();++i){
           textViews.get(i).setSelected(i == index);
           imageViews.get(i).setSelected(i == index);
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // After recreation the FragmentManager can already hold tab fragments under their class
        // simple-name tags; looking them up reuses them instead of adding second copies, and the
        // non-home ones are hidden so only home is visible.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
        categoryFragment = (CategoryMiddleFragment) fragmentManager.findFragmentByTag(CategoryMiddleFragment.class.getSimpleName());
        videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(VideoFragment.class.getSimpleName());
        ringFragment = (RingFragment) fragmentManager.findFragmentByTag(RingFragment.class.getSimpleName());
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MineFragment.class.getSimpleName());
        for (Fragment f : new Fragment[]{categoryFragment, videoFragment, ringFragment, mineFragment}) {
            if (f != null) {
                transaction.hide(f);
            }
        }
        // Home is added only if it was not restored, with the same tag the lookup above uses.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.frameLayout, homeFragment, homeFragment.getClass().getSimpleName());
        } else {
            transaction.show(homeFragment);
        }
        // Home becomes current whichever tab was visible before recreation; changeUi(0) below
        // matches the bar to it.
        currentFragment = homeFragment;
        transaction.commit();

        // The bounced dialog appears only when the user is not ad-free and the config flag equals
        // 0.
        if (!AdConfig.isAdFree(this) && AdConfig.getConfig(this).getShowBounced()==0){//回弹广告
            new BouncedDialog(this,null);
        }
        AdConfig.setAppStarted(this,true);
        // First changeUi call: lastIndex is -1, so no tab-switch ad, but the one-time full-screen
        // ad may load.
        changeUi(0);
        getUserInfo();
    }

    //切换fragment
    private void switchFragment(Fragment from, Fragment to) {
        // from must be the fragment now shown; nothing happens when to is already current.
        // commitAllowingStateLoss lets a switch after state is saved go through without throwing,
        // and onCreate shows home again on restore either way.
        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                // A fragment not yet in the manager is added with its class-name tag, which is
                // what onCreate searches for after recreation.
                transaction.hide(from).add(R.id.frameLayout, to, to.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    private void checkFilePermission() {
        // Below Android M, storage permissions are granted at install, so the picker opens
        // directly; otherwise missing permissions are requested with code 0 and
        // onRequestPermissionsResult continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getVideoFileAndUpload();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            getVideoFileAndUpload();
        }
    }

    /**
     * Returns true when the app may write system settings; otherwise opens the system settings
     * page for this package and returns false so the caller stops, and nothing here resumes the
     * action after the user grants it.
     */
    private boolean checkSystemPermission() {
        // 修改系统设置的权限要单独申请，所以再次检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                // 启动获取权限界面
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return false;
            }
        }
        return true;
    }
    private void getVideoFileAndUpload() {
        // 打开相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Request code 1000 is the one onActivityResult matches.
        startActivityForResult(intent, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                //side 为标志，时长为 0 时为 1
                int side = 0;
                Uri uri = data.getData();
                // 获得内容解析者对象
                ContentResolver resolver = getContentResolver();
                // Queries the picked item with all columns; only the first row is read.
                Cursor cursor = resolver.query(uri, null,
                        null, null, null);
                String path = null;
                long size = 0;
                if (cursor != null) {
                    int duration=0;
                    if (cursor.moveToFirst()) {
                        int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                        size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                        String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        System.out.println("选取文件videoId\t" + videoId);
                        System.out.println("选取文件title\t" + title);
                        System.out.println("选取文件videoPath\t" + path);
                        System.out.println("选取文件size\t" + size);
                        System.out.println("选取文件duration\t" + duration);
                        System.out.println("选取文件imagePath\t" + imagePath);
                        System.out.println("选取文件imageId\t" + id);
                    }
                    cursor.close();
                    // Limit is 1024*1024*10 = 10,485,760 bytes; larger files show a toast and
                    // stop. If the cursor had no row, size stays 0 and passes.
                    if (size > 1024 * 1024 * 10) {
                        ToastUtils.show(this, "上传视频文件不能超过10M");
                        return;
                    }
                    // A duration of 0 sends side 1 to the upload.
                    if (duration==0){//壁纸
                        side=1;
                    }
                    // Uploads only when a path was read; with no path nothing is uploaded and no
                    // message is shown.
                    if (!TextUtils.isEmpty(path)){
                        uploadFile(side,new File(path));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传文件
    private void uploadFile(int side,File file) {
        // The outcome is reported only as a success or failure toast.
        ApiClient.uploadFile(side,file, new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                ToastUtils.show(MainActivity.this, "上传成功！");
            }

            @Override
            public void onFailure(String code, String msg, String reminderUrl) {
                ToastUtils.show(MainActivity.this, "上传失败！");
            }
        });
    }
    //获取用户信息
    private void getUserInfo(){
        // Uses the token stored in AdConfig; on success the UserInfo is stored in MyApplication,
        // and failure is ignored, leaving any earlier user info in place.
        ApiClient.getUserInfo(AdConfig.getToken(this),new ApiCallback(){

            @Override
            public void onSuccess(Object bean) {
                MyApplication.setUserInfo((UserInfo) bean);
            }

            @Override
            public void onFailure(String code, String msg, String reminderUrl) {

            }
        });
    }

    //设置铃声
    private void setRing(String path){
        // Runs only for a non-empty path to an existing file, and sets it as the phone ringtone
        // titled with the file's name.
        if (!TextUtils.isEmpty(path)&& new File(path).exists()){
            RingSetter.setRingtone(this, RingtoneManager.TYPE_RINGTONE,path, new File(path).getName());
        }
    }

    /**
     * Needs storage permissions, then write-settings permission, before calling showAdForMedia
     * with the event's id and audio URL and the constants 7 and 2. A missing storage permission
     * requests code 10001 and drops this event; the result handler only checks write settings and
     * does not replay it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_SetRing bean) {
        //申请读取sd卡权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10001);
                return;
            }
        }
        // 修改系统设置需要的权限
        if (!checkSystemPermission()) {
            return ;
        }
        new AdManager(this).showAdForMedia(bean.id,bean.audioUrl,7,2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus stops delivering to, and holding, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked; both requests list WRITE_EXTERNAL_STORAGE first, so
        // that is the result examined, and an empty permissions array goes to the else branch.
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                getVideoFileAndUpload();
            }
        }else if (requestCode == 10001){
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                checkSystemPermission();
            }

        }
    }

    /**
     * Forwards the event's id, path, operation type and media type to showAdForMedia unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_FunFromVip data) {
        if (data !=null){
            new AdManager(this).showAdForMedia(data.id,data.path,data.operationType,data.mediaType);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BackToFront data) {
        if (data !=null){
            // Bringing the app back to the front loads the tab-switch ad.
            new AdManager(this).loadFullScreenAd("YOUR_AD_UNIT_ID_TAB_SWITCH");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example on the home tab: a press at 10000 ms records the time and shows the toast; a
        // press at 11500 ms is within 2000 ms and finishes; one at 12500 ms would toast again and
        // restart the window. Returning true keeps the default back handling from running.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            if (currentFragment !=homeFragment){
                clickHome(null);
            }else {
                if (System.currentTimeMillis()-clickBackTime>2000){
                    clickBackTime =System.currentTimeMillis();
                    ToastUtils.show(this,"再点一次退出应用");
                }else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
