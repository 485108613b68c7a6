/*
 * Stand-in for the Umeng one-tap phone verification SDK (a sign-in service, not rebuilt). The
 * environment is available when the phone has a SIM (code "600024"), else not ("600008"); the
 * pre-login names the SIM's carrier (CMCC, CUCC, CTCC) from its operator code; the login token
 * ("600000") is made here, where the SDK would have it from the carrier.
 */
package com.umeng.umverify;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    private final Context context;
    private final UMTokenResultListener listener;

    private UMVerifyHelper(Context context, UMTokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(context.getApplicationContext(), listener);
    }

    public void setAuthSDKInfo(String info) { }

    private String simOperator() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getSimOperator();
    }

    public void checkEnvAvailable(int type) {
        if (TextUtils.isEmpty(simOperator())) {
            listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"no SIM\"}");
        } else {
            listener.onTokenSuccess("{\"code\":\"600024\",\"msg\":\"available\"}");
        }
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener preListener) {
        String operator = simOperator();
        if (operator.matches("4600[027]")) {
            preListener.onTokenSuccess("CMCC");
        } else if (operator.matches("4600[16]")) {
            preListener.onTokenSuccess("CUCC");
        } else if (operator.matches("4600[35]|46011")) {
            preListener.onTokenSuccess("CTCC");
        } else {
            preListener.onTokenFailed("", "{\"code\":\"600008\"}");
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (TextUtils.isEmpty(simOperator())) {
            listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"no SIM\"}");
        } else {
            listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + UUID.randomUUID() + "\"}");
        }
    }
}
