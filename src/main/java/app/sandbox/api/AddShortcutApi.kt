/*
 * Asks the shortcut service whether a shortcut may be added and fails at once with the default
 * failure if not. Otherwise it requests a shortcut with the service's icon and waits for the
 * callback. Errors are mapped by enum ordinal to specific error codes, and any returned shortcut
 * info becomes an empty success reply.
 */
package app.sandbox.api

import app.api.info.ApiResult.ApiResultBuilder as ApiCallbackData
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

class AddShortcutApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiBaseAction(sandboxAppApiRuntime, apiInfoEntity) {

    override fun addShortcut(apiInvokeInfo: ApiInvokeInfo) {

        val shortcutService = apiRuntime.getService(ShortcutManager::class.java)

        if (!shortcutService.canAddShortcut()) {
            publishCallback(defaultFailResult())
            return
        } else {
            val icon = shortcutService.getIcon()

            val request = ShortcutRequest(1, icon)

            shortcutService.requestShortcut(request, object : ShortcutCallback {
                override fun onShortcutError(error: ShortcutCallback.ShortcutError) {
                    // Matching is by ordinal, so reordering ShortcutError changes which message is
                    // sent; ordinal 3 and anything above 4 fall to the generic 21303 error.
                    when (error.ordinal) {
                        0 -> publishCallback(ApiCallbackData.ApiErrorFactory.create(apiName,
                            String.format("system auth deny"),
                            21301)
                            .build())
                        1 -> publishCallback(defaultFailResult())
                        2 -> publishCallback(ApiCallbackData.ApiErrorFactory.create(apiName,
                            String.format("get results timed out"),
                            21302)
                            .build())
                        4 -> publishCallback(ApiCallbackData.ApiErrorFactory.create(apiName,
                            String.format("update deny"),
                            21304)
                            .build())
                        else -> publishCallback(ApiCallbackData.ApiErrorFactory.create(apiName,
                            String.format("add shortcut fail"),
                            21303)
                            .build())
                    }
                }

                // The info object, which may be null, is not read; only an empty success is sent.
                override fun onShortcutInfo(info: ShortcutCallback.ShortcutInfo?) {
                    sendEmpty()
                }

            })
        }
    }
}
