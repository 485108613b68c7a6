/*
 * Stand-in for the Umeng one-tap phone verification SDK (a sign-in service, not rebuilt). The
 * environment is available when the phone has a SIM (code "600024"), else not ("600008"); the
 * pre-login names the SIM's carrier (CMCC, CUCC, CTCC) from its operator code.
 */
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);
    void onTokenFailed(String vendor, String ret);
}
