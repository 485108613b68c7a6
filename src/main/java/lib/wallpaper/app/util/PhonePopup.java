/*
 * Shows a dialog with the number that cannot be cancelled. Confirming asks the verification SDK
 * for a login token with a 5000 ms timeout, then ApiClient.bindPhone sends the number and token.
 * On success the returned UserInfo is stored in MyApplication before the listener hears onSuccess.
 * Cancel calls onCancel. A failed verification or a server refusal only shows a toast, and the
 * listener hears nothing.
 */
package lib.wallpaper.app.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.UserInfo;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;

/**
 * Asks to log in with this phone number by one-tap verification; the verification token and the
 * number go to the server, which binds the number to the user.
 */
public class PhonePopup {
    public interface OnResultListener {
        void onSuccess();

        void onCancel();
    }

    private final Activity activity;
    private final String phone;

    public PhonePopup(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void show(OnResultListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("一键登录")
                .setMessage("使用 " + phone + " 登录")
                .setCancelable(false)
                .setPositiveButton("确认登录", (dialog, which) -> verify(listener))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    private void verify(OnResultListener listener) {
        UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    // A token string that fails to parse lands in the catch below and is handled
                    // like a failed verification.
                    ApiClient.bindPhone(phone, UMTokenRet.fromJson(ret).getToken(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // The cast holds because bindPhone asks ApiClient to read data as
                            // UserInfo, and ApiClient runs this on the main thread.
                            MyApplication.setUserInfo((UserInfo) response);
                            listener.onSuccess();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage, String serviceError) {
                            // Only a toast with the server's message; the dialog has already
                            // closed and the listener is not told.
                            ToastUtils.show(activity, errorMessage);
                        }
                    });
                } catch (Exception e) {
                    onTokenFailed(ret);
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                // Also reached from the catch above, so any failure before the server call shows
                // this same message.
                ToastUtils.show(activity, "本机号码校验失败");
            }
        }).getLoginToken(activity, 5000);
    }
}
