/*
 * Stand-in for the Umeng one-tap phone verification SDK (a sign-in service, not rebuilt). The
 * environment is available when the phone has a SIM (code "600024"), else not ("600008"); the
 * pre-login names the SIM's carrier (CMCC, CUCC, CTCC) from its operator code.
 */
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {
    private String code;
    private String token;

    public static UMTokenRet fromJson(String json) throws JSONException {
        UMTokenRet ret = new UMTokenRet();
        ret.code = new JSONObject(json).optString("code");
        ret.token = new JSONObject(json).optString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
