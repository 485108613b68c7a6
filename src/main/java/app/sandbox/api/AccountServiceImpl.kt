/*
 * Supplies phone-number lookups to the sandbox through an anonymous PhoneNumberApi that getPlugin
 * hands out. The encrypted number is requested from HostLoginManager, while the phone token and
 * the masked number come from asynchronous IPC calls to the host, named by a method string and
 * sent with no arguments. Both IPC replies are read the same way: a "jsonData" object whose "code"
 * must be 0. Each outcome is sent to the caller's listener and paired with one Analytics report of
 * success or failure.
 */
package app.sandbox.api

import app.miniapp.base.ipc.data.IpcData
import app.miniapp.core.login.HostLoginManager
import app.host.HostProvider
import app.logging.Log2

class AccountServiceImpl(context: HostProvider) : StatefulApiBase(context) {
    /**
     * Held in a field so getPlugin returns the same instance every time; its callbacks log with
     * the outer tag field.
     */
    private val phoneService: PhoneNumberApi = object : PhoneNumberApi {
        var bindFlag = false

        // Delegates to HostLoginManager with a fixed true first argument. The caller's flag goes
        // both to that call and to BindPhoneCallback, which also gets this service and the
        // listener so it can report the outcome.
        override fun getEncryptedPhoneNumber(
            currentTime: Boolean,
            getBindPhoneNumberListener: ResultCallback3<PhoneNumberApi.EncryptedPhoneNumberInfo, PhoneNumberFailType>
        ) {
            HostLoginManager.getBindPhoneNumber(
                true,
                currentTime,
                BindPhoneCallback(
                    this,
                    getBindPhoneNumberListener,
                    currentTime
                )
            )
        }

        override fun getPhoneNumberToken(localPhoneNumberTokenFetchListener: ResultCallback4<PhoneNumberApi.LocalPhoneNumberToken>) {
            // Returns at once; the listener hears back only from onCallback or onFailure below.
            HostIpc.callHost(
                "getLocalPhoneNumberToken", null,
                object : IpcCallback() {
                    override fun onCallback(callData: IpcData?) {
                        try {
                            // A null callData makes the !! throw, so the catch block reports it as
                            // CallResult.error rather than as a fail message.
                            val data = callData!!.getJsonObject("jsonData")
                            if (data == null) {
                                localPhoneNumberTokenFetchListener.dispatchResult(CallResult.fail("callback is null"))
                                Analytics.reportPhoneTokenResult(false)
                                return
                            }
                            val token = data.optString("verifyToken")
                            val from = data.optString("from")
                            // A missing code defaults to -1, so only an explicit 0 reaches
                            // success. For example code 3 from "sim" gives the failure text
                            // "obtain phone token error code:3 from:sim".
                            val code = data.optInt("code", -1)
                            if (code != 0) {
                                localPhoneNumberTokenFetchListener.dispatchResult(
                                    CallResult
                                        .fail("obtain phone token error code:$code from:$from")
                                )
                                Analytics.reportPhoneTokenResult(false)
                                return
                            }
                            localPhoneNumberTokenFetchListener.dispatchResult(
                                CallResult
                                    .success(
                                        PhoneNumberApi.LocalPhoneNumberToken(
                                            token,
                                            from,
                                            code
                                        )
                                    )
                            )
                            Analytics.reportPhoneTokenResult(true)
                        } catch (e2: Throwable) {
                            Log2.logError(tag, e2)
                            localPhoneNumberTokenFetchListener.dispatchResult(
                                CallResult.error(e2)
                            )
                            Analytics.reportPhoneTokenResult(false)
                        }
                    }

                    // Called when the IPC call itself fails; reported as a plain fail with no
                    // exception attached.
                    override fun onFailure() {
                        localPhoneNumberTokenFetchListener.dispatchResult(CallResult.fail("ipc fail"))
                        Analytics.reportPhoneTokenResult(false)
                    }
                }
            )
        }

        override fun getLocalPhoneNumber(localPhoneNumberFetchListener: ResultCallback4<PhoneNumberApi.LocalPhoneNumber>) {
            // Same flow as getPhoneNumberToken, but reads only phoneMask and reports to the
            // phone-mask Analytics counter.
            HostIpc.callHost(
                "getLocalPhoneNumber", null,
                object : IpcCallback() {
                    override fun onCallback(callData: IpcData?) {
                        try {
                            val data = callData!!.getJsonObject("jsonData")
                            if (data == null) {
                                localPhoneNumberFetchListener.dispatchResult(CallResult.fail("callback is null"))
                                Analytics.reportPhoneMaskResult(false)
                                return
                            }
                            val phoneMask = data.optString("phoneMask")
                            // Defaults to -1 when absent; code 2, for example, gives "obtain phone
                            // mask error code:2".
                            val code = data.optInt("code", -1)
                            if (code != 0) {
                                localPhoneNumberFetchListener.dispatchResult(CallResult.fail("obtain phone mask error code:$code"))
                                Analytics.reportPhoneMaskResult(false)
                                return
                            }
                            localPhoneNumberFetchListener.dispatchResult(
                                CallResult
                                    .success(
                                        PhoneNumberApi.LocalPhoneNumber(
                                            phoneMask,
                                            code
                                        )
                                    )
                            )
                            Analytics.reportPhoneMaskResult(true)
                        } catch (e2: Throwable) {
                            Log2.logError(tag, e2)
                            localPhoneNumberFetchListener.dispatchResult(
                                CallResult.error(e2)
                            )
                            Analytics.reportPhoneMaskResult(false)
                        }
                    }

                    override fun onFailure() {
                        localPhoneNumberFetchListener.dispatchResult(CallResult.fail("ipc fail"))
                        Analytics.reportPhoneMaskResult(false)
                    }
                }
            )
        }

    }
    private val tag: String = "AccountServiceImpl"


    /**
     * Always the single phoneService built with this object, so callers share its state.
     */
    override fun getPlugin(): PhoneNumberApi = phoneService
}
