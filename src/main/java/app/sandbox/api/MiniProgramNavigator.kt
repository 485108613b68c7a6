package app.sandbox.api

import android.net.Uri
import app.core.appbrand.sdk.launch.AppbrandLauncher

/**
 * Opens another mini-app from the running one, through the platform's opener on the activity the
 * running one shows on: by the schema of its id, with its start page and the data handed to it.
 * The running mini-app's config may list the ids it may open (navigateToMiniProgramAppIdList).
 */
class MiniProgramNavigator(context: ApiContext2) : NavigateService(context) {
    override fun navigate(entity: NavigateToMiniAppEntity, handler: OperateHandler<NavigateFailType>) {
        val app = host.runtime
        val allowed = app.launchContext().config.optJSONArray("navigateToMiniProgramAppIdList")
        val failType = when {
            app.isGame -> NavigateFailType.UNSUPPORTED_ON_GAME
            entity.appId == app.appId -> NavigateFailType.JUMP_TO_SELF
            allowed != null && (0 until allowed.length()).none { allowed.optString(it) == entity.appId } ->
                NavigateFailType.NOT_IN_APP_ID_LIST
            else -> null
        }
        if (failType != null) return handler.onResult(TypedError.fail(failType))
        val schema = Uri.Builder().scheme("sslocal").authority("microapp")
            .appendQueryParameter("app_id", entity.appId)
        entity.startPage?.let { schema.appendQueryParameter("start_page", it) }
        entity.query?.let { schema.appendQueryParameter("extra_data", it) }
        entity.versionType?.let { schema.appendQueryParameter("version_type", it) }
        val opened = host.currentActivity?.let { AppbrandLauncher.open(it, schema.build().toString()) }
        handler.onResult(if (opened != null) TypedError.ok() else TypedError.fail(NavigateFailType.BUSINESS_ERROR))
    }
}
