/*
 * Runs the startup screen: a progress bar ticks every 30 ms, a splash ad is requested when the
 * stored server configuration allows it, and the screen then routes to the main, preview or login
 * screens. A fresh launch with stored consent chains asynchronous steps: the OAID lookup starts
 * phone verification, whose result leads to fetching server configuration, which may trigger a
 * silent login that fetches configuration again until a token exists and the progress runnable is
 * posted. The runnable, the ad listeners and goToMainActivity share the flags mHasLoaded, isShowAd
 * and maxCount, which together allow up to two ad laps before leaving. Lifecycle callbacks set
 * onPaused and mForceGoMain so that coming back to this screen after it was hidden moves on.
 */
package com.hh.wallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.EB_BackToFront;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.c.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import lib.oaid.core.helper.OaidCallback;
import lib.oaid.core.helper.OaidHelper;
import lib.wallpaper.app.ad.AdLoadTracker;
import lib.wallpaper.app.ad.SdkInitializer;
import lib.wallpaper.app.ad.GameSdkInitializer;
import lib.wallpaper.app.ad.SplashAdManager;
import lib.wallpaper.app.ad.StartupNavigator;
import lib.wallpaper.app.callback.InitCallback;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.SessionManager;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.JsonUtils;
import lib.wallpaper.app.util.PrivacyDialog;
import lib.wallpaper.app.util.RingSetter;
import lib.wallpaper.app.util.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeSplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "JUZHEN_WALLPAPER_TAG" + HomeSplashActivity.class.getSimpleName();
    /**
     * Ad unit handed to GMSplashAd in loadSplashAd; the runnable sets it to the same value again
     * before each request.
     */
    private String mAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
    /**
     * 开屏广告加载超时时间
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    private GMSplashAd mTTSplashAd;
    /**
     * A Handler built without a Looper binds to the thread creating the activity, so the runnable
     * and its view updates run on the main thread.
     */
    private final Handler mHandler = new Handler();
    private static final int MSG_GO_MAIN = 1;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private boolean mForceGoMain;
    /**
     * Guards against duplicate ad requests and switches the progress bar from its free climb to
     * its capped climb; goToMainActivity clears it to allow a second request.
     */
    private boolean mHasLoaded = false;
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    /**
     * Set in onPause and never cleared, so once the screen has been paused it stays true for the
     * checks in onAdDismiss and onResume.
     */
    private boolean onPaused = false;
    /**
     * Passed to MinWindowListener and checked in goToMainActivity; it decides whether the mini
     * window plays over this screen or the app moves on when the mini window starts.
     */
    private boolean showInCurrent = false;
    private boolean isShowAd = false;//是否显示过广告
    private UMTokenResultListener mCheckListener;//校验监听器
    private UMTokenResultListener mTokenResultListener;
    public RelativeLayout rl_screenBg;
    public MyAppServerConfigInfo configInfo;//服务器配置
    private boolean backToFront = false;//是否从 后台切前台
    /**
     * Defaults to 0 and becomes 1 only when number pre-fetch reports "CMCC"; getSystemConfig
     * combines it with the server's province status.
     */
    public int phoneType;//运营商类型
    private ProgressBar progressBar;
    /**
     * Remaining ad laps: 2 on a normal launch, 1 when the screen is brought to front or opened
     * with backToFront. Each goToMainActivity call decrements it first, and reaching 1 restarts
     * the runnable for another lap.
     */
    public int maxCount = 2;
    /**
     * Drives the whole wait: it advances the bar, schedules itself again every 30 ms until an ad
     * shows, starts the ad request when allowed, and navigates when the bar reaches 100.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Before any request is made, the bar gains one step per tick, so from 0 it needs 100
            // ticks, at least 3 seconds, to finish. Once a request is out, it creeps only to 30 on
            // the first lap or 90 on the second and then waits for an ad callback. The bar is not
            // reset between laps.
            if (progressBar.getProgress() != 100) {
                if (!mHasLoaded) {
                    progressBar.setProgress(progressBar.getProgress() + 1);
                } else {
                    if (progressBar.getProgress() < 30 && maxCount == 2) {
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    } else if (progressBar.getProgress() < 90 && maxCount == 1) {//只能走一圈
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }
                }
                // After onAdShow sets isShowAd, the loop stops rescheduling itself and the ad
                // listener takes over navigation.
                if (!isShowAd) {
                    mHandler.postDelayed(runnable, 30);
                }
                //请求广告
                MyAppServerConfigInfo info = AdConfig.getServerConfig(HomeSplashActivity.this);
                if (info != null && !"1".equals(info.getValue()) && GMMediationAdSdk.configLoadSuccess()) {
                    if (!mHasLoaded) {//没有加载过
                        mAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
                        loadSplashAd();
                    }
                }
            } else {
                // This branch does not repost, so the loop ends here unless goToMainActivity
                // restarts it for a second lap.
                if (!isShowAd)
                    goToMainActivity();
            }
        }
    };
    private boolean sdkAvailable = true;
    private boolean isClickHome = false;
    /**
     * Starts this screen with the backToFront extra, which onCreate reads to run a single lap and
     * then finish with an EB_BackToFront event instead of opening another screen.
     */
    public static void launcher(Context context, boolean backToFront) {
        context.startActivity(new Intent(context, HomeSplashActivity.class)
                .putExtra("backToFront", backToFront));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        // An intent that brings an existing task forward takes a short path. The screen either
        // closes at once, or it runs a single lap with isClickHome set, so goToMainActivity later
        // just finishes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (!GMMediationAdSdk.configLoadSuccess() || configInfo == null || "1".equals(configInfo.getValue())) {
                finish();
                return;
            }
            isClickHome = true;
            maxCount = 1;
            System.out.println("点击APP启动图标");
            mHandler.postDelayed(runnable, 30);
            return;
        }
        // These views are looked up only after the brought-to-front check has had its chance to
        // return.
        progressBar = findViewById(R.id.progressBar);
        rl_screenBg = findViewById(R.id.rl_screenBg);
        if (getIntent() == null)
            return;
        // A backToFront start skips consent handling and the network chain and begins a one-lap
        // wait straight away.
        if (getIntent().getExtras() != null) {
            backToFront = getIntent().getExtras().getBoolean("backToFront", false);
            if (backToFront) {
                maxCount = 1;
                mHandler.postDelayed(runnable, 30);
                return;
            }
        }
        // Only with stored consent does the chain start: it caches the first home item and runs
        // the OAID lookup that leads into phone verification. Without consent, onCreate schedules
        // nothing.
        if (AdConfig.isAgreed(this)) {
            getFirstHomeData();
            getOaid();
        }
    }
    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The background layer stays visible while the request is pending; onAdShow hides it.
        rl_screenBg.setVisibility(View.VISIBLE);
        // Resets the shared mini-window flag so that goToMainActivity does not see a state left
        // over from an earlier ad.
        SplashAdManager.getInstance().setMinWindowShowing(false);
        //初始化开屏广告
        mTTSplashAd = new GMSplashAd(this, mAdUnitId);
        mTTSplashAd.setAdSplashListener(mSplashAdListener);

        final GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                //设置开屏广告View宽高
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
                //开启预加载
                .setSplashPreLoad(true)
                // 设置是否静音.true-静音 false-非静音
                .setMuted(false)
                // 设置视频初始音量 0 静音 1 max
                .setVolume(1.0f)
                //开屏超时时间
                .setTimeOut(AD_TIME_OUT)
                // 设置开屏按钮属性
                .setSplashButtonType(1)
                // 开屏按钮下载类型属性
                .setDownloadType(1)
                // 摇一摇相关
                .setSplashShakeButton(true)
                .build();

        AdLoadTracker.start();
        // Set before loadAd because the next tick runs 30 ms later while the request is still
        // pending; without it, a second request would start.
        mHasLoaded = true;
        mTTSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {

            // Only logs; navigation after a timeout is left to the other callbacks.
            @Override
            public void onAdLoadTimeout() {
                Log.e(TAG, "load splash ad onAdLoadTimeout ");
            }

            // A load failure goes through goToMainActivity. On the first lap this starts a second
            // lap with a fresh request; on the second lap it navigates.
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                mHasLoaded = true;
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                goToMainActivity();
                if (null != mTTSplashAd) {
                    //获取SplashAd加载信息
                    Log.d(TAG,"ad load infos: " + mTTSplashAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (null != mTTSplashAd) {

                    if (mTTSplashAd.getAdNetworkPlatformId() == 9) {
                        Log.e(TAG, "GMNetworkPlatformConst.SDK_NAME_KLEVIN");
                    }
                    // The ad is shown immediately, and then the mini-window listener is attached
                    // to the view the SDK just added, which initSplashMinWindowData expects as
                    // child 0 of the container.
                    mTTSplashAd.showAd(mSplashContainer);
                    initSplashMinWindowData(mTTSplashAd, mSplashContainer);
                    // This platform id check sets isBaiduSplashAd, which onAdDismiss and onResume
                    // read together with the click and pause flags.
                    isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
                    Log.e(TAG, "adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                    //获取SplashAd加载信息
                    Log.d(TAG,"ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
                Log.e(TAG, "load splash ad success ");
            }
        });
    }
    /**
     * Routes splash ad lifecycle events into the screen's flags and into goToMainActivity.
     */
    public GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {

        //开屏广告展示
        @Override
        public void onAdShow() {
            // Setting isShowAd stops the runnable from rescheduling itself.
            isShowAd = true;
            if (rl_screenBg != null)
                rl_screenBg.setVisibility(View.GONE);
            Log.d(TAG, "onAdShow");
        }

        //开屏广告展示失败
        @Override
        public void onAdShowFail(AdError adError) {
            // Destroying and nulling the ad here also keeps goToMainActivity from preparing a mini
            // window for it.
            Log.d(TAG, "onAdShowFail");
            // A show failure releases the failed ad and moves on as a load failure does.
            if (mTTSplashAd != null) {
                mTTSplashAd.destroy();
                mTTSplashAd = null;
            }
            goToMainActivity();
        }

        //开屏广告点击
        @Override
        public void onAdClicked() {
            // Read with onPaused so that a dismissal caused by a click can be deferred to
            // onResume.
            baiduSplashAdClicked = true;
            Log.d(TAG, "onAdClicked");
        }

        //开屏广告跳过
        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // Records 1 during the first lap (maxCount 2) and 0 on later laps before moving on;
            // onAdDismiss records values the same way.
            if (maxCount == 2) {
                RingSetter.record(HomeSplashActivity.this, 1);
            } else {
                RingSetter.record(HomeSplashActivity.this, 0);
            }
            goToMainActivity();
        }

        //开屏广告倒计时结束
        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            // In the isBaiduSplashAd case, a dismissal after a click while the screen was paused
            // does not navigate; onResume performs the move when the user returns.
            if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {//百度的点击后消失要回到前台
                return;
            } else {
                if (maxCount == 2) {
                    RingSetter.record(HomeSplashActivity.this, 1);
                } else {
                    RingSetter.record(HomeSplashActivity.this, 0);
                }
                goToMainActivity();
            }
        }
    };

    //开屏展示中、展示完成的开屏，点击缩小
    private void initSplashMinWindowData(GMSplashAd ad, ViewGroup splashContainer) {
        // Requires an ad and a container already holding the SDK's view. Otherwise no listener is
        // set and the mini-window callbacks never arrive.
        if (ad == null) {
            return;
        }
        if (splashContainer == null || splashContainer.getChildCount() <= 0) {
            return;
        }
        ad.setMinWindowListener(mSplashMinWindowListener =
                new MinWindowListener(HomeSplashActivity.this, ad, splashContainer.getChildAt(0), showInCurrent));
    }
    /***
     * 广告最小化监听
     */
    private MinWindowListener mSplashMinWindowListener;
    /**
     * Holds the activity through a SoftReference, so the listener kept by the ad does not keep it
     * reachable. Every use checks get() for null, and the listener either plays the mini window
     * over this screen or lets the app move on.
     */
    public class MinWindowListener implements GMSplashMinWindowListener {
        public SoftReference<Activity> activityRef;
        public GMSplashAd splashAd;
        public View splashView;
        public boolean showInCurrent = false;

        public MinWindowListener(Activity activity, GMSplashAd splashAd, View splashView, boolean showInCurrent) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.splashView = splashView;
            this.showInCurrent = showInCurrent;
        }

        //迷你广告窗口开始播放
        @Override
        public void onMinWindowStart() {
            Log.d(TAG, "onMinWindowStart");
            // The shared flag is raised before branching, because goToMainActivity reads it to
            // decide whether to clear the container.
            SplashAdManager.getInstance().setMinWindowShowing(true);
            if (showInCurrent) {
                Log.d(TAG, "onMinWindowStart mShowInCurrent true");
                showMinWindow();
            } else {
                Log.d(TAG, "onMinWindowStart mShowInCurrent false");
                goToMainActivity();
            }
        }

        //迷你广告窗口结束播放
        @Override
        public void onMinWindowPlayFinish() {
            Log.d(TAG, "onMinWindowPlayFinish");
            // Only the in-screen variant leaves from here; in the other case, navigation already
            // happened in onMinWindowStart.
            if (showInCurrent) {
                SplashAdManager.getInstance().clear();
                startMainActivity();
            }
        }

        /**
         * Opens MainActivity from the application context and closes the referenced activity; it
         * does nothing if the activity has already been reclaimed.
         */
        public final void startMainActivity() {
            if (activityRef.get() == null) {
                return;
            }
            Intent intent = new Intent(activityRef.get().getApplicationContext(), MainActivity.class);
            activityRef.get().startActivity(intent);
            activityRef.get().finish();
        }

        public final void showMinWindow() {
            if (activityRef.get() == null || splashAd == null || splashView == null) {
                return;
            }

            // The activity's content view is passed for both container arguments, so the mini
            // window is laid out inside this same screen.
            SplashAdManager.getInstance().showMinWindow(splashAd, splashView,
                    (ViewGroup) activityRef.get().findViewById(android.R.id.content),
                    (ViewGroup) activityRef.get().findViewById(android.R.id.content),
                    new SplashAdManager.MinWindowCallback(){

                        @Override
                        public void onStart(int topMargin) {

                        }

                        @Override
                        public void onFinish() {

                            // Tells the ad that the shrinking animation has ended, once the
                            // manager reports its finish.
                            if (splashAd != null) {
                                splashAd.splashMinWindowAnimationFinish();
                            }

                        }
                    });

        }
    }
    /**
     * Requests page 0 of the home list and stores its first video item through
     * AdConfig.saveFirstMedia. A failure is ignored and stores nothing.
     */
    private void getFirstHomeData() {
        ApiClient.fetchHomeList(0,
                new ApiCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage, String serviceError) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        {
                            ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                            if (0 == 0) {
                                VideoListBean listBean = (VideoListBean) response;
                                if (listBean != null) {
                                    list = listBean.getVideoList();//获取视频数据
                                }
                            } else {
                                ImageListBean image = (ImageListBean) response;
                                if (image != null) {
                                    list = image.getPhotoList();//获取图片数据
                                }
                            }
                            // A null or empty list leaves the previously saved item untouched.
                            if (list != null && list.size() > 0) {
                                MediaDetailsInfo mediaDetailsInfo = list.get(0);
                                AdConfig.saveFirstMedia(HomeSplashActivity.this, mediaDetailsInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化友盟等SDK
     */
    private void initSDK() {
        // Reads UMENG_APPKEY from the manifest meta-data. If the package info or meta-data is
        // missing, the Umeng and share setup is skipped, while the SDK, AppLog and game
        // initializations below still run.
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                String appkey = metaData.getString("UMENG_APPKEY");
                UMConfigure.preInit(getApplicationContext(), appkey, "vivo");
                UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
                UMConfigure.setLogEnabled(true);
                //设置页面采集模式为自动模式
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                PlatformConfig.setQQFileProvider("com.hh.wallpaper.c.wechatShare");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            }
        }
        //初始化SDK
        SdkInitializer.init(this, new InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void onFailure() {

            }
        });
        // After the SDKs, it fetches ad configuration and starts the OAID lookup, which leads into
        // phone verification.
        initAppLog();
        GameSdkInitializer.init(MyApplication.getmInstance());
        getBasicInfo();
        getOaid();
    }
    /**
     * 初始化短信SDK
     */
    public void phoneSdkInit() {
        // A failed environment check marks sdkAvailable false and goes straight to config. A
        // successful check with any code other than "600024" does the same. Only that code leads
        // to number pre-fetch first, which ends in getSystemConfig on either outcome.
        mCheckListener = new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String s) {

                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + s);
                getSystemConfig();
            }

            @Override
            public void onTokenSuccess(String s) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    String code = UMTokenRet.fromJson(s).getCode();
                    if (!"600024".equals(code)) {
                        getSystemConfig();
                        return;
                    }
                    accelerateLoginPage(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The verification helper receives the check listener here; setAuthSDKInfo is then called
        // before checkEnvAvailable starts the check.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mCheckListener);
        /*
          设置sdk秘钥
         */
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }
    /**
     * On API 23 and later, it asks for READ_PHONE_STATE with request code 0 and logs in from the
     * result callback. When the permission is already granted, or on older versions, it logs in
     * directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断该权限是否已经授权
            if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                //未授权时向系统申请该权限
                requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
            } else {
                login();
            }
        } else {
            login();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // Request code 0 matches requestPermission; login continues whatever the grant
                // result.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    login();
                } else {
                    login();
                }
                return;
            }
        }
    }
    /**
     * Without a stored token, it registers silently. On success it stores the token and user id
     * and fetches config again, which now finds the token and starts the runnable. A failure only
     * shows a toast, and no further step is scheduled from it.
     */
    private void login() {
        if (TextUtils.isEmpty(AdConfig.getToken(HomeSplashActivity.this))) {
            //没有登录过   或者没有注册过，静默注册
            ApiClient.silentLogin(new ApiCallback() {
                @Override
                public void onFailure(String errorCode, String errorMessage, String serviceError) {
                    showToast("请先检查网络");
                }

                @Override
                public void onSuccess(Object response) {
                    LoginNewBean userInfo = (LoginNewBean) response;
                    SessionManager.getInstance().clear();
                    if (userInfo != null) {
                        System.out.println("二次登录 token 已获取");
                        AdConfig.saveToken(HomeSplashActivity.this, userInfo.getAuthorization());
                        MyApplication.setUserId(userInfo.getUserId());
                        //获取系统当前的配置
                        getSystemConfig();//获取服务器配置
                    }
                }
            });

        } else {
            // With a token already stored, user info and server config are requested side by side.
            getUserInfo();
            getSystemConfig();//获取服务器配置
        }
    }
    /**
     * Acts as the hub of the startup chain. Failure stores a fallback config whose value is "1",
     * which makes the runnable skip ads and goToMainActivity open MainActivity. Either outcome
     * then logs in if no token exists, or starts the progress loop if one does.
     */
    private void getSystemConfig() {
        ApiClient.fetchSystemConfig(new ApiCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
                MyAppServerConfigInfo info = new MyAppServerConfigInfo();
                info.setValue("1");
                AdConfig.saveServerConfig(HomeSplashActivity.this, info);
                if (TextUtils.isEmpty(AdConfig.getToken(HomeSplashActivity.this))) {
                    login();
                } else {
                    mHandler.postDelayed(runnable, 30);
                }
            }

            @Override
            public void onSuccess(Object response) {
                configInfo = (MyAppServerConfigInfo) response;
                // Province status is kept at 1 only when the server sent 1 and phoneType is 1. For
                // example, a server status of 1 with phoneType 0 is stored as "0", so
                // goToMainActivity skips the PrivacyDialog.
                if (1 == configInfo.getProvinceStatus() && phoneType == 1)
                    configInfo.setProvinceStatus("1");
                else
                    configInfo.setProvinceStatus("0");
                if (configInfo != null)
                    AdConfig.saveServerConfig(HomeSplashActivity.this, configInfo);
                System.out.println("configInfo======:" + JsonUtils.toJson(configInfo));
                // Without a token, a value of "0" passes through the permission request before
                // login, and any other value logs in directly. Both paths come back here after
                // login, when the token exists and the runnable is posted.
                if (TextUtils.isEmpty(AdConfig.getToken(HomeSplashActivity.this))) {
                    if ("0".equals(configInfo.getValue())) {
                        requestPermission();
                    } else
                        login();
                } else {
                    mHandler.postDelayed(runnable, 30);
                }
            }
        });
    }
    /**
     * 获取 oaid
     */
    public void getOaid() {
        // Both outcomes start phone verification; only a successful lookup stores the id in
        // MyApplication.oaId.
        OaidHelper.getOaid(this, new OaidCallback() {
            @Override
            public void onResult(String oaId) {
                MyApplication.oaId = oaId;
                // 初始化短信SDK
                phoneSdkInit();
            }

            @Override
            public void onError(Exception e) {
                // 初始化短信SDK
                phoneSdkInit();
            }
        });
    }
    @Override
    public void onResume() {
        // Without consent, the resume checks are skipped entirely.
        if (!AdConfig.isAgreed(this)) {
            super.onResume();
            return;
        }
        // mForceGoMain is set in onStop, so returning after the screen was fully hidden moves on
        // once. The flag is cleared first so that only one navigation follows.
        if (mForceGoMain) {
            mForceGoMain = false;
            goToMainActivity();
        } else if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {//百度的需要点击才回到前台
            goToMainActivity();//跳转到主页面。
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * Called by ad callbacks and by the runnable. It either starts another lap, finishes for
     * back-to-front and brought-to-front starts, or picks the next screen from consent and stored
     * config.
     */
    private void goToMainActivity() {
        // Decrementing first means a normal launch goes from 2 to 1 on the first call, which
        // restarts the loop, and from 1 to 0 on the second, which navigates. A one-lap start goes
        // from 1 to 0 and leaves at once.
        maxCount--;
        if (!showInCurrent || !SplashAdManager.getInstance().isMinWindowShowing()) {

            // Before the container is cleared, the current ad view and the decor view are handed
            // to SplashAdManager.prepareMinWindow so that a mini window can continue.
            if (mTTSplashAd != null && mSplashContainer != null && mSplashContainer.getChildCount() > 0) {
                SplashAdManager.getInstance().prepareMinWindow(
                        mTTSplashAd, mSplashContainer.getChildAt(0), getWindow().getDecorView());

            }

            HomeSplashActivity.this.overridePendingTransition(0, 0);
            mSplashContainer.removeAllViews();
        }
        // The back-to-front path posts EB_BackToFront(true) on EventBus and closes without
        // starting another screen.
        if (backToFront) {
            EventBus.getDefault().post(new EB_BackToFront(true));
            finish();
            return;
        }
        // For a second lap, the flags are reset so the runnable can request a new ad.
        // removeCallbacks runs before postDelayed so that only one copy of the runnable is queued.
        if (maxCount == 1) {//再次走一圈
            isShowAd = false;
            mHasLoaded = false;
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 30);
            return;
        }
        if (isClickHome) {
            finish();
        } else {
            if (!AdConfig.isAgreed(HomeSplashActivity.this)) {
                startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                finish();
            } else {
                // A stored value of "1" sends the user straight to MainActivity.
                if (AdConfig.getServerConfig(this) != null && "1".equals(AdConfig.getServerConfig(this).getValue())) {
                    startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    // A province status of 1 shows the PrivacyDialog. Accept and dismiss open
                    // MainActivity; login also opens LoginMobileAfterActivity above it unless the
                    // user's member status is "1".
                    if (AdConfig.getServerConfig(this) != null && 1 == AdConfig.getServerConfig(this).getProvinceStatus()) {
                        new PrivacyDialog(this, true, new PrivacyDialog.PrivacyDialogListener() {
                            @Override
                            public void onAccept() {
                                startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onLogin() {//登录
                                startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                                if (MyApplication.getUserInfo() == null || !"1".equals(MyApplication.getUserInfo().getMemberStatus()))//没有开会员
                                    startActivity(new Intent(HomeSplashActivity.this, LoginMobileAfterActivity.class));
                                finish();
                            }

                            @Override
                            public void onDismiss() {
                                startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onAction(int type) {

                            }
                        }).show();
                    } else {
                        goPreviewSplash();
                        finish();
                    }
                }
            }
        }
    }
    /**
     * Opens PreviewSplashActivity only when the config fetched in this session has goPay 0. A null
     * configInfo, as on the fetch failure path, opens MainActivity.
     */
    private void goPreviewSplash() {
        if (configInfo != null && configInfo.getGoPay() == 0) {
            startActivity(new Intent(HomeSplashActivity.this, PreviewSplashActivity.class));
        } else {
            startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops ticks that would otherwise touch views or navigate after
        // destruction.
        mHandler.removeCallbacks(runnable);
        mSplashContainer.removeAllViews();
        //界面销毁时调用广告的 destroy 方法
        if (mTTSplashAd != null) {
            mTTSplashAd.destroy();
        }
    }
    /***
     * 初始化 AppLog
     */
    private void initAppLog() {
        // Sets up AppLog with the app id and channel, a logger whose body discards every message,
        // A/B enabled and auto start.
        InitConfig config = new InitConfig(MyApplication.APPID, MyApplication.mChannel);
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {

            }
        });
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(this, config);
    }
    /**
     * Opens the system details page for this package; FLAG_ACTIVITY_NEW_TASK starts it as a
     * separate task.
     */
    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 预取号，加快拉起授权页的速度
     */
    public void accelerateLoginPage(int timeout) {
        // Both outcomes continue to getSystemConfig, so a failed pre-fetch only leaves phoneType
        // at its default of 0.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                phoneType = "CMCC".equals(s) ? 1 : 0;
                Log.e(TAG, "预取号成功: " + s);
                getSystemConfig();
            }

            @Override
            public void onTokenFailed(String vendor, String s) {
                Log.e(TAG, "预取号失败：, " + s);
                getSystemConfig();
            }
        });
    }
    /**
     * Stores the ad configuration on success; StartupNavigator.init runs after either outcome.
     */
    private void getBasicInfo() {
        ApiClient.fetchAdConfig(new ApiCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
                StartupNavigator.init(HomeSplashActivity.this);
            }

            @Override
            public void onSuccess(Object response) {
                ADConfigInfo adConfigInfo = (ADConfigInfo) response;
                AdConfig.saveAdConfig(HomeSplashActivity.this, adConfigInfo);
                StartupNavigator.init(HomeSplashActivity.this);
            }
        });
    }
    /**
     * Stores the fetched user in MyApplication; a failure leaves whatever user info was already
     * there.
     */
    private void getUserInfo() {
        ApiClient.fetchUserInfo(AdConfig.getUserId(this),
                new ApiCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage, String serviceError) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        UserInfo userInfo = (UserInfo) response;
                        MyApplication.setUserInfo(userInfo);

                    }
                });

    }
    private void showToast(String message) {
        ToastUtils.show(this, message);
    }
}
