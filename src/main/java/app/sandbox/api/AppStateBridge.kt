/*
 * Maps the auth API's three entry points onto the AppManager singleton. Each call wraps the
 * caller's callback in a small adapter that turns AppManager replies into onSuccess or onFailed.
 * startAuth dispatches on a numeric command, queryState fetches an integer, and requestAuthCode
 * parses JSON before querying.
 */
package app.sandbox.api

import app.runtime.base.entity.AppInfoParser
import app.runtime.main.host.state.AppManager
import app.runtime.main.host.state.AuthState

internal class AppStateBridge(context: ApiContext2) : BaseAuthApi(context) {
    public override fun startAuth(i: Int, callback: BaseAuthApi.ActionCallback, vararg args: Any?) {
        val state: AppManager.ErrorCallback = CommandCallback(callback)
        // Commands 1 to 4 each pass the same wrapper to AppManager, and any other value fails at
        // once with code 1.
        if (i == 1) {
            AppManager.getInstance().addListener(state)
        } else if (i == 2) {
            AppManager.getInstance().removeListener(state)
        } else if (i == 3) {
            AppManager.getInstance().addStateListener(state)
        } else if (i == 4) {
            // The argument is args[0] only when it is an Int, otherwise 0. For example, args of
            // ("x") or no args both request state 0.
            AppManager.getInstance().requestState((if (args.isNotEmpty() && args.get(0) is Int) args.get(0) as Int else 0), state)
        } else {
            callback.onFailed(1, "Unknown command $i")
        }
    }

    public override fun queryState(callback: BaseAuthApi.ResultCallback<Int>) {
        AppManager.getInstance().getManager(ManagerCallback(callback))
    }

    public override fun requestAuthCode(jsonParams: String, callback: BaseAuthApi.ActionCallback) {
        val state: AuthState? = AuthState.parse(jsonParams, AppInfoParser())
        // If parsing fails, the call fails with code 2 and AppManager is never queried.
        if (state == null) {
            callback.onFailed(2, "Failed to parse state info")
            return
        }
        AppManager.getInstance().queryState(state, StateCallback(callback))
    }
}
