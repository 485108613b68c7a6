package app.platform.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.json.JSONException;

import app.sandbox.api.AccountService;
import app.sandbox.api.LoginCallback;
import app.user.info.UserInfo2;

/**
 * The host's account as the mini-apps see it: the user it keeps, and the host's login, which asks
 * the user on a dialog and then signs the phone's number (the SIM's) in through the one-tap
 * verification service (com.umeng.umverify).
 */
public class AccountServiceImpl implements AccountService {
    private final UserInfo2 userInfo = new UserInfo2();

    @Override
    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    /**
     * A phone without a SIM can't sign in: the login is unsupported there. Cancelling the dialog
     * fails the login with "cancel".
     */
    @Override
    public void login(@NonNull Activity activity, LoginCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setMessage("使用本机号码一键登录")
                .setPositiveButton("一键登录", (dialog, which) -> signIn(activity, callback))
                .setNegativeButton("取消", (dialog, which) -> callback.onLoginFail("cancel"))
                .setOnCancelListener(dialog -> callback.onLoginFail("cancel"))
                .show();
    }

    private void signIn(Activity activity, LoginCallback callback) {
        UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                try {
                    UMTokenRet token = UMTokenRet.fromJson(ret);
                    userInfo.sessionId = token.getToken();
                    userInfo.phoneNum = activity.getSystemService(TelephonyManager.class).getLine1Number();
                    userInfo.isLogin = true;
                    callback.onLoginSuccess();
                } catch (JSONException | SecurityException e) {
                    callback.onLoginFail(ret);
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                callback.onLoginUnsupported();
            }
        }).getLoginToken(activity, 5000);
    }
}
