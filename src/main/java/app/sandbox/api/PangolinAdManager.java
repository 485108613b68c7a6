/*
 * Serves ad requests by launching an activity in the package named by AppPackageInfo and turning
 * its result into a close event. The constructor reads the ad ids from settings, handle dispatches
 * on the request type, and notifyClose reports watched time back through the request. A static
 * flag, checked and set under the class lock, allows one shown ad at a time across all instances.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import app.runtime.host.bundle.JsonBuilder;
import app.sandbox.api.core.bridge.impl.ad.request.AdRequest;
import app.logging.Log2;
import app.util.ActivityResultHelper;
import org.json.JSONObject;

public class PangolinAdManager {

    public static boolean isShowing;

    public ApiContext2 context;

    public String adCodeId;

    public String adAppId;

    public AppPackageInfo packageInfo;

    public PangolinAdManager(final ApiContext2 apiContext2) {
        this.context = apiContext2;
        BaseLaunchInfo launchInfo = apiContext2.getLaunchInfo();
        this.packageInfo = new AppPackageInfo(launchInfo.getAppId(), 0);
        JSONObject settings = SettingsReader.getSettings(this.context.getAppContext(), SettingsKey.BDP_ADD_DESKTOP_ICON_WITH_APK);
        // Without settings, both ids stay null and checkShortcut reports false. With settings,
        // optString yields empty strings for missing keys, never null.
        if (settings != null) {
            this.adCodeId = settings.optString("adCodeId");
            this.adAppId = settings.optString("adAppId");
        }
    }

    public static void closeAd(PangolinAdManager manager, AdRequest request, boolean complete) {
        manager.notifyClose(request, complete);
    }

    public final void notifyClose(AdRequest request, boolean complete) {
        isShowing = false;
        Integer duration = 30;
        // A complete view reports watchedTime 30, otherwise 0. effectiveTime and duration are
        // always 30.
        int watchedTime = complete ? 30 : 0;
        JsonBuilder builder = new JsonBuilder();
        builder.put("watchedTime", watchedTime);
        builder.put("effectiveTime", duration);
        builder.put("duration", duration);
        request.dispatchEvent("close", builder.build());
    }

    public boolean handle(Activity activity, AdRequest request) {
        String type = request.type;
        // A null type makes this string switch throw NullPointerException.
        switch (type) {
            case "load":
                // After announcing "loaded", the method breaks out and returns false.
                request.dispatchEvent("loaded", new JSONObject());
                break;
            case "show":
                synchronized (PangolinAdManager.class) {
                    try {
                        // A second show while one is on screen is refused with false. The flag is
                        // cleared only by notifyClose.
                        if (isShowing) {
                            return false;
                        }
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(this.packageInfo.getPackageName(), "com.bytedance.stark.AdActivity"));
                        intent.putExtra("adAppId", this.adAppId);
                        intent.putExtra("adCodeId", this.adCodeId);
                        // Checks that the target activity resolves before starting it, so a
                        // missing one becomes the exception handled below.
                        if (activity.getPackageManager().resolveActivity(intent, 65536) == null) {
                            throw new ActivityNotFoundException();
                        }
                        new ActivityResultHelper(activity).startActivityForResult(intent, 32766, new ActivityResultHelper.ResultCallback() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // Without result data, the view counts as incomplete.
                                boolean complete = data != null ? data.getBooleanExtra("complete", false) : false;
                                PangolinAdManager.closeAd(PangolinAdManager.this, request, complete);
                            }
                        });
                        isShowing = true;
                        return true;
                    } catch (Exception e) {
                        Log2.error("tma_PangolinAdManager", e);
                        // Any failure here is logged and answered with a close event marked
                        // complete, and the request still counts as handled.
                        notifyClose(request, true);
                        return true;
                    }
                }
            case "destroy":
                return true;
            default:
                break;
        }
        return false;
    }

    public void checkShortcut(final BooleanCallback callback) {
        if (this.adAppId != null && this.adCodeId != null) {
            this.context.getService(ShortcutManager.class).requestAddShortcut(callback);
            return;
        }
        callback.onResult(false);
    }
}
