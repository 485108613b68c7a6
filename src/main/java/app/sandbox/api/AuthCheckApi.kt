/*
 * Checks real-name verification on a background thread. It needs a non-empty launch aid and app
 * id, a logged-in host user with a session id, and a token built from the app id. It then uses the
 * anti-addiction manager's stored status or asks the manager for one. An outcome is reported
 * through publishCallback or helpers such as onVerified; when no outcome is reached, startVerify
 * runs with a VerifyCallback wrapping this handler.
 */
package app.sandbox.api

import android.text.TextUtils
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult.ApiResultBuilder
import app.core.base.util.TimeUtils
import app.core.base.user.UserInfoManager
import app.lib.runtime.AppRuntime
import app.platform.runtime.AppContext
import app.core.host.VerifyCallback

class AuthCheckApi(runtime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiRuntimeBase(runtime, apiInfoEntity) {
    override fun handleApi(apiInvokeInfo: ApiInvokeInfo) {
        // All work, including the requestVerify call, runs off the caller's thread, and every
        // early exit uses return@Runnable so that only this task ends.
        ThreadUtils.execute(Runnable {
            val aid = AppRuntime.getInstance().launchInfo.aid ?: ""
            val appid = AppContext.getInst().appId ?: ""

            if (!TextUtils.isEmpty(aid) && !TextUtils.isEmpty(appid)) {
                val userInfo = UserInfoManager.getHostClientUserInfo()
                val token = AuthUtils.buildToken(appid)
                if (userInfo.isLogin && !TextUtils.isEmpty(userInfo.sessionId) && !TextUtils.isEmpty(token)) {
                    // The call fails with "no user tap action" when the current server time is
                    // later than the manager's configured tapTimeout.
                    if (TimeUtils.getServerTime() > AntiAddictionMgr.inst().config.tapTimeout) {
                        publishCallback(ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("no user tap action"), 21102).build())
                        return@Runnable
                    }
                    // This flag is set by any branch that has already produced an outcome; if it
                    // is still false after the when, verification is started at the end.
                    var verify = false
                    // A status that is neither true nor false falls to the else branch, which
                    // requests a fresh answer from the server.
                    when (AntiAddictionMgr.inst().verifyStatus) {
                        true -> {
                            verify = true
                            onVerified()
                        }
                        false -> {
                            // not verified yet: verification is started below
                        }
                        else -> {
                            val json = AntiAddictionMgr.inst().requestVerify(aid, appid, token)
                            if (json != null) {
                                // An __error__ value of 3 is reported as an expired login, and any
                                // other value as a failed verification.
                                if (json.has("__error__")) {
                                    verify = true
                                    if (3 == json.optInt("__error__")) {
                                        onLoginExpired()
                                    } else {
                                        onVerifyFailed()
                                    }
                                } else {
                                    val errCode = json.optInt("errcode")
                                    val data = json.optJSONObject("data")
                                    if (data != null && data.has("isVerified")) {
                                        // When data is present, a non-zero errcode is shown in
                                        // parentheses, so errcode 5 shows (5); errcode 0 with
                                        // isVerified false leaves verify unset, so verification
                                        // starts below.
                                        if (errCode != 0) {
                                            verify = true
                                            showErrorCode("($errCode)")
                                        } else {
                                            if (data.optBoolean("isVerified")) {
                                                verify = true
                                                onVerified()
                                            }
                                        }
                                    } else {
                                        // A response that lacks data, or whose data lacks the
                                        // isVerified key, is reported as invalid auth data.
                                        verify = true
                                        publishCallback(ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("real name auth data invalid"), 21112).build())
                                    }
                                }
                            } else {
                                verify = true
                                onVerifyFailed()
                            }
                        }
                    }
                    if (!verify) {
                        AntiAddictionMgr.inst().startVerify("api", VerifyCallback(this@AuthCheckApi))
                    }
                } else {
                    publishCallback(ApiResultBuilder.ApiErrorFactory.create(apiName, String.format("no user login"), 21100).build())
                }
            } else {
                publishCallback(createErrorResult(RuntimeException("empty aid or appId")))
            }


        })
    }
}
