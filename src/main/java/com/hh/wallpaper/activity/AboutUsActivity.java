/*
 * Shows an "About us" screen with a title and the app's version name, read from the package
 * manager.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.c.R;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_versionCode)
    public TextView tv_versionCode;

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("关于我们");

        // If the version lookup fails, the label still shows with an empty version.
        tv_versionCode.setText("版本号:" + getAppVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }


    // 获取当前版本名称的方法
    public String getAppVersionName(Context context) {
        // Stays "" if getPackageInfo throws, because the exception is caught and only printed.
        String versionName = "";
        try {// 包管理器
            PackageManager pm = context.getPackageManager();
            // 包信息
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
