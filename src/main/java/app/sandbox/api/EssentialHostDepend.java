/*
 * Implements the host's essential services by handing each call to an image, login or share
 * provider read from the AppbrandManager config at call time, so a provider set later is picked
 * up. Every method logs its call first. When the needed provider is absent, the boolean methods
 * return false and the void ones do nothing. createInitParams instead gathers app identity, host
 * strings, device id and channel from the same config into start-up parameters.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lib.context.AppContext;
import app.lib.context.user.UserInfoManager;
import app.lib.host.HostEssentialDepend;
import app.lib.host.ImageOption;
import app.lib.runtime.init.InitParams;
import app.lib.share.model.ShareDialogParams;
import app.lib.share.model.ShareRequestBuilder;
import app.lib.share.model.ShareResultCallback;
import app.appbrand.AppbrandManager;
import app.sandbox.api.appbrand.provider.ImageProvider;
import app.sandbox.api.appbrand.provider.LoginProvider;
import app.sandbox.api.appbrand.provider.ShareProvider;
import app.sandbox.api.appbrand.share.HostShareCallback;
import app.image.request.ImageRequest;

import java.util.HashMap;
import java.util.List;

/*
 * 必要服务
 *
 * */
public class EssentialHostDepend implements HostEssentialDepend {
    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String targetUrl, @Nullable List<String> imageList, int openIndex) {
        Analytics.info("EssentialHostDepend", "调用 startImagePreviewActivity 方法");
        // The provider's answer is returned unchanged; without a provider the result is false.
        ImageProvider imageProvider = AppbrandManager.getInstance().getConfig().getImageProvider();
        if (imageProvider != null) {
            return imageProvider.startImagePreviewActivity(activity, imageList, openIndex);
        }
        return false;
    }

    @Override
    public boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> custom) {
        Analytics.info("EssentialHostDepend", "调用 openLoginActivity 方法");
        Analytics.info("EssentialHostDepend", "小程序进程内获取到用户信息为：" + UserInfoManager.getUserInfo());

        // Returns the provider's result; reaching the last log line means no login provider was
        // configured.
        LoginProvider loginProvider = AppbrandManager.getInstance().getConfig().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.openLoginActivity(activity, custom);
        }

        Analytics.info("EssentialHostDepend", "调用 openLoginActivity 方法，null return");
        return false;
    }

    @Override
    public void loadImage(@NonNull Context context, ImageOption option) {
        Analytics.info("EssentialHostDepend", "调用 loadImage 方法");

        ImageProvider imageProvider = AppbrandManager.getInstance().getConfig().getImageProvider();
        if (imageProvider != null) {
            ImageRequest request = null;
            // Source choice is first match: url, then file, then a non-zero resId, then uri.
            // Example: an option with both url and resId set loads from the url and ignores resId.
            if (option != null) {
                if (option.url != null) {
                    request = new ImageRequest(option.url);
                } else if (option.file != null) {
                    request = new ImageRequest(option.file);
                } else if (option.resId != 0) {
                    request = new ImageRequest(option.resId);
                } else if (option.uri != null) {
                    request = new ImageRequest(option.uri);
                }
                // Display options are copied only when a source was found; if option is null or
                // names no source, request stays null and is still passed to the provider.
                if (request != null) {
                    request.placeholder = option.placeholder;
                    request.width = option.width;
                    request.height = option.height;
                    request.fadeIn = option.fadeIn;
                    request.centerCrop = option.centerCrop;
                    request.noCache = option.noCache;
                    request.skipMemoryCache = option.skipMemoryCache;
                    request.autoRotate = option.autoRotate;
                    request.config = option.config;
                    request.errorResId = option.errorResId;
                    request.emptyResId = option.emptyResId;
                    request.aspectRatio = option.aspectRatio;
                    request.target = option.target;
                    // Load results are reported through a new bridge holding this object and the
                    // original option.
                    request.callback = new ImageCallbackBridge(this, option);
                }
            }
            imageProvider.loadImage(context, request);
        }
    }

    @NonNull
    @Override
    public boolean handleActivityShareResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to the share provider; false when none is set.
        Analytics.info("EssentialHostDepend", "调用 handleActivityShareResult 方法");
        ShareProvider shareProvider = AppbrandManager.getInstance().getConfig().getShareProvider();
        if (shareProvider != null) {
            return shareProvider.handleActivityShareResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent data) {
        Analytics.info("EssentialHostDepend", "调用 handleActivityLoginResult 方法");
        LoginProvider loginProvider = AppbrandManager.getInstance().getConfig().getLoginProvider();
        if (loginProvider != null) {
            return loginProvider.handleActivityLoginResult(requestCode, resultCode, data);
        }

        Analytics.info("EssentialHostDepend", "调用 handleActivityLoginResult 方法，null return");
        return false;
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareRequestBuilder builder, ShareResultCallback callback) {
        Analytics.info("EssentialHostDepend", "调用 share 方法");
        // The builder is changed before the provider lookup, so it gets the current app info even
        // when false is returned; a null builder throws here.
        builder.appInfo = AppContext.getInst().getAppInfo();
        ShareProvider shareProvider = AppbrandManager.getInstance().getConfig().getShareProvider();
        if (shareProvider != null) {
            return shareProvider.share(activity, builder, new HostShareCallback() {
            });
        }
        return false;
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogParams shareParams) {
        Analytics.info("EssentialHostDepend", "调用 showShareDialog 方法");
        // Without a share provider no dialog is shown and the caller is not told.
        ShareProvider shareProvider = AppbrandManager.getInstance().getConfig().getShareProvider();
        if (shareProvider != null) {
            shareProvider.showShareDialog(activity, shareParams);
        }
    }

    @Override
    public InitParams createInitParams() {
        // Two host strings are stored under fixed integer keys: the scheme header and the file
        // provider authority, both from the config.
        SparseArray<String> qualifiers = new SparseArray<>();
        qualifiers.put(1008, AppbrandManager.getInstance().getConfig().getSchemeHeader());
        qualifiers.put(1007, AppbrandManager.getInstance().getConfig().getFileProviderAuthority());
        InitParams.Builder builder = new InitParams.Builder();
        builder.setAppId(AppbrandManager.getInstance().getConfig().getAppId());
        builder.setAppName(AppbrandManager.getInstance().getConfig().getAppName());
        builder.setHostStrings(qualifiers);
        // The device id comes from the manager itself, not from its config.
        builder.setDeviceId(AppbrandManager.getInstance().resolveDeviceId());
        builder.setChannel(AppbrandManager.getInstance().getConfig().getChannel());
        // The built params are always marked enabled.
        builder.setEnabled(true);
        return builder.build();
    }

}
