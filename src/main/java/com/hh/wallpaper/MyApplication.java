/*
 * Sets up process-wide state for the app. On creation it registers the WeChat API and an activity
 * lifecycle tracker. SDK setup runs at once only if the user has already agreed to the privacy
 * policy; otherwise it runs when the user agrees in the dialog the tracker shows over the first
 * splash screen. The tracker also detects a return from the background and sends the user back
 * through the splash screen. Static fields and accessors hold the single instance and session
 * data, and the user id and login data are also persisted through AdConfig.
 */
package com.hh.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import e.f.a.f_2;
import lib.oaid.core.helper.OaidHelper;
import lib.wallpaper.app.ad.SdkInitializer;
import lib.wallpaper.app.ad.StartupNavigator;
import lib.wallpaper.app.ad.GameSdkInitializer;
import lib.wallpaper.app.util.PrivacyPolicyDialog;
import lib.wallpaper.app.callback.InitCallback;
import lib.wallpaper.app.callback.PrivacyCallback;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.ListUtils;
import lib.wallpaper.app.util.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends MultiDexApplication {

    private static LoginBean loginBean;
    private static String userId;
    private static UserInfo userInfo;
    private static MyApplication mInstance;
    public static HashMap<String, Boolean> innerADMap = new HashMap<>();
    /**
     * Passed with mChannel into the AppLog InitConfig by initAppLog.
     */
    public static String APPID = "YOUR_APPLOG_APP_ID";
    public static String mChannel = "local_test_pangrowth_app";
    public static String oaId = "";
    private static ArrayList<MediaDetailsInfo> mediaDetailsInfos;
    private static String lastVisitResourceId;
    /**
     * Written together with lastVisitResourceId by setLastVisitResource, so the two describe the
     * same visit.
     */
    private static int lastVisitType;
    /**
     * Set to true only by the tracker, when the first activity is recreated from saved state;
     * nothing shown here sets it back to false.
     */
    public static boolean isHotLaunch = false;

    public static IWXAPI api;

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate on another instance fails fast instead of silently replacing
        // mInstance, which the static accessors read.
        if (mInstance != null) {
            throw new IllegalStateException("Not a singleton");
        }
        mInstance = this;

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Registered before any activity exists, so the tracker sees the first onActivityCreated
        // and can show the privacy dialog.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Without consent, SDK setup is deferred to the dialog's onAgree callback.
        if (AdConfig.isAgreed(this)) {
            initSdk();
        }

    }

    public class ActivityLifecycleTracker implements
            Application.ActivityLifecycleCallbacks {

        /**
         * created latches on the first activity creation; restored records whether that activity
         * came back from saved state.
         */
        public boolean created = false, restored = false;
        /**
         * Set to 1 on every pause and raised on every resume. Home press: A pauses (1), A stops
         * with 1, so the app counts as backgrounded. Opening B from A: A pauses (1), B resumes
         * (2), A stops with 2, so no background is recorded.
         */
        public int resumeCount = 0;
        public boolean inBackground = false;

        @Override
        public void onActivityCreated(final Activity activity,
                                      Bundle savedInstanceState) {
            // Only the first activity creation of the process is examined; later ones return
            // immediately.
            if (this.created) {
                return;
            }
            this.created = true;
            this.restored = savedInstanceState != null;
            // 热启动
            if (this.restored) {
                MyApplication.isHotLaunch = true;
                System.out.println("MyApplication==========热启动");
            } else {
                System.out.println("MyApplication==========冷启动");
            }
            // The dialog appears only when the first activity is the splash screen and consent is
            // missing. onDisagree does nothing, so the SDKs stay uninitialised.
            if (activity instanceof HomeSplashActivity && !AdConfig.isAgreed(activity)) {
                new PrivacyPolicyDialog(activity, new PrivacyCallback() {
                    @Override
                    public void onAgree() {
                        // SDK setup comes first, then the splash activity fetches the OAID itself.
                        initSdk();
                        ((HomeSplashActivity) activity).getOaid();
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the activity from ListUtils, keyed by its local class name.
            ListUtils.removeActivity(activity.getLocalClassName());

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            System.out.println("MyApplication==========onActivityStopped" + activity.getLocalClassName());
            // 当从前台切换至后台，最后一个stop的activity执行以下代码
            if (resumeCount == 1 && !activity.isChangingConfigurations() && !activity.isFinishing()) {
                inBackground = true;
                System.out.println("MyApplication==========从前台到后台");
            }

        }

        @Override
        public void onActivityResumed(final Activity activity) {

            System.out.println("MyApplication==========onActivityResumed");

            resumeCount++;
            if (inBackground) {// 从后台切换到前台

                // Returning from the background always goes through the splash screen, launched
                // with the flag set to true.
                HomeSplashActivity.launcher(activity, true);

                inBackground = false;
                System.out.println("MyApplication==========从后台到前台");
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            System.out.println("MyApplication==========onActivityPaused");

            // Any pause drops a pending background flag, so the splash only opens when a resume
            // directly follows the stop that set it.
            if (inBackground) {
                inBackground = false;
            }
            resumeCount = 0;
            resumeCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

    }

    public static MyApplication getmInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return mInstance;
    }

    private f_2 proxy;
    public static f_2 getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Built on the first call and reused afterwards; the context is used only to reach the
        // Application instance.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
    private f_2 newProxy() {
        f_2.b_2 builder = new f_2.b_2(this);
        builder.d(1024L * 1024 * 1024); //缓存文件1G
        builder.c(30);
        return builder.a();
    }

    private void initSdk() {
        // If the package lookup fails, appInfo stays null and the Umeng and share setup is
        // skipped, but the SDK calls after it still run.
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            Bundle meta = appInfo.metaData;
            String umengKey = meta.getString("UMENG_APPKEY");
            // preInit has to run before UMConfigure.init below.
            UMConfigure.preInit(this, umengKey, "vivo"); //友盟预初始化方法

            UMConfigure.init(this,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    "YOUR_UMENG_MESSAGE_SECRET");

            UMConfigure.setLogEnabled(true); //正式发布前关闭调试log

            MobclickAgent.setPageCollectionMode(
                    MobclickAgent.PageMode.AUTO);

            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setQQFileProvider("com.hh.wallpaper.c.wechatShare");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }

        // Both callbacks are empty, so the result is ignored and the steps below run without
        // waiting for it.
        SdkInitializer.init(this, new InitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void onFailure() {

            }
        });

        initAppLog();

        // getmInstance cannot throw here, because onCreate assigns mInstance before initSdk can be
        // reached.
        GameSdkInitializer.init(getmInstance());

        StartupNavigator.init(mInstance);

        getOaid();

    }

    private void getOaid() {
        //获取OAID
        OaidHelper.requestOaid(this);
    }

    private void initAppLog() {
        InitConfig config = new InitConfig(APPID, mChannel);
        config.setUriConfig(0);
        // The empty logger discards every AppLog message.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
            }
        });
        config.setAbEnable(true);// 开发者如需关闭Abtest功能，请调用本方法该方法，传入false。默认开启
        config.setAutoStart(true);
        AppLog.init(this, config);
    }

    public static String getUserId_2() {
        // isEmpty covers both null and "", so while the stored id is empty, each call reads
        // AdConfig again.
        if (TextUtils.isEmpty(userId)) {
            userId = AdConfig.getUserId(mInstance);
        }
        return userId;
    }

    public static void setUserId(String userId) {
        // Updates the in-memory cache and the persisted copy, so getUserId_2 returns the same
        // value after a restart.
        MyApplication.userId = userId;
        AdConfig.saveUserId(mInstance, userId);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
    }

    public static LoginBean getLoginBean() {
        // If the stored value is also null, every call asks AdConfig again.
        if (loginBean == null) {
            loginBean = AdConfig.getLoginBean(mInstance);
        }
        return loginBean;
    }

    public static void setLoginBean(LoginBean loginBean) {
        MyApplication.loginBean = loginBean;
        AdConfig.saveLoginBean(mInstance, loginBean);
    }

    public static ArrayList<MediaDetailsInfo> getMediaDetailsInfos() {
        return mediaDetailsInfos;
    }

    public static void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        // Held by reference and only in memory, so the list is gone when the process ends.
        MyApplication.mediaDetailsInfos = mediaDetailsInfos;
    }

    public static String getLastVisitResourceId() {
        return lastVisitResourceId;
    }

    public static void setLastVisitResource(String rId, int type) {
        lastVisitResourceId = rId;
        lastVisitType = type;
    }

    public static int getLastVisitType() {
        return lastVisitType;
    }

    private void getBasicInfo() {
        // On success the config is saved first and StartupNavigator is re-initialised afterwards
        // so it can use it; on failure nothing is saved.
        ApiClient.fetchAdConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                ADConfigInfo configInfo = (ADConfigInfo) object;
                AdConfig.saveAdConfig(mInstance, configInfo);
                StartupNavigator.init(mInstance);
            }

            @Override
            public void onFailure(String e, String code, String msg) {

            }
        });
    }

}
