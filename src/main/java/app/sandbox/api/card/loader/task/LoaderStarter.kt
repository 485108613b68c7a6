package app.sandbox.api.card.loader.task

import android.os.SystemClock
import app.sandbox.api.AppParams
import app.sandbox.api.CardPayload
import app.sandbox.api.MetaLoaderGroup
import app.sandbox.api.OneCardLoader
import app.sandbox.api.OneCardTracker
import app.sandbox.api.OneCardUriEntity
import app.sandbox.api.TemplateLoaderCallback
import app.sandbox.api.ThreadUtils

/**
 * Loads the template of a card off the main thread: the one a preload read, else from the first
 * loader whose group has it; then hands it to the card's loader with the group's verify URL and
 * publish stage, the developer's standing going to the card's session.
 */
object LoaderStarter {
    fun start(group: MetaLoaderGroup, request: OneCardUriEntity, loader: OneCardLoader) {
        val begin = SystemClock.uptimeMillis()
        ThreadUtils.runOnBackground(Runnable {
            var preloaded = false
            var found: CardPayload? = null
            var verifyUrl = ""
            var innerDeveloper = false
            for (metaLoader in group.loaders) {
                found = metaLoader.store.take(request.groupId, request.cardId, request.extras)?.also { preloaded = true }
                if (found == null) {
                    metaLoader.loadTemplate(request.groupId, request.cardId, request.extras, object : TemplateLoaderCallback {
                        override fun onTemplateLoaded(payload: CardPayload?) {
                            found = payload
                        }
                    })
                }
                if (found != null) {
                    val meta = metaLoader.loadMeta(request.groupId)
                    verifyUrl = meta?.verifyUrl ?: ""
                    innerDeveloper = meta?.innerDeveloper ?: false
                    break
                }
            }
            val pubStage = (request.extras?.extras?.firstOrNull() as? AppParams)?.type ?: "current"
            ThreadUtils.runOnMain(Runnable {
                val template = found
                if (template == null) {
                    OneCardTracker.reportTemplateObtainFail(request.groupId, request.cardId, "template not found")
                    loader.onLoadFailed()
                } else {
                    OneCardTracker.reportTemplateObtainSuccess(request.groupId, request.cardId, verifyUrl,
                        SystemClock.uptimeMillis() - begin)
                    loader.pageManager.eventHandler?.setInnerDeveloper(innerDeveloper)
                    loader.onTemplateReady(template, verifyUrl, preloaded, pubStage)
                }
            })
        })
    }
}
