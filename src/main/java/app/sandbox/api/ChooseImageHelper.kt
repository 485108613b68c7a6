package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo

/**
 * chooseImage: after the camera and album permissions (asked as chooseVideo asks them), the
 * phone's camera or image picker (MediaSourceConstants.chooseImage) gives at most count images
 * (9 when not given); ChooseImageCallback answers through parent, ChooseImageTask with the images.
 */
class ChooseImageHelper(runtime: SandboxAppApiRuntime, info: ApiInfoEntity) : ChooseMediaApi(runtime, info) {
    val parent: ChooseImageHelper
        get() = this

    override fun handleParams(paramParser: ChooseMediaParams, apiInvokeInfo: ApiInvokeInfo) {
        val sources = paramParser.sourceTypes?.toString().orEmpty()
        val chosen = (if ("\"camera\"" in sources) 1 else 0) or (if ("\"album\"" in sources) 2 else 0)
        val mediaSource = if (chosen == 0) 3 else chosen
        val permissions = listOfNotNull(14.takeIf { mediaSource and 1 > 0 }, 17.takeIf { mediaSource and 2 > 0 })
        val count = apiInvokeInfo.getParam("count", Int::class.javaObjectType) as? Int ?: 9
        requestPermissionsFrom(this, 0, permissions.toIntArray()) {
            runtime.getService(MediaSourceConstants::class.java).chooseImage(count, mediaSource, ChooseImageCallback(this))
        }
    }

    fun failCancelled() = failWithMessage("cancel")

    fun failGeneric(api: String) = failWithMethod(api)
}
