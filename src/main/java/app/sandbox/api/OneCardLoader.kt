/*
 * Turns a loaded card template into a displayed Lynx-based card view. When the template loader
 * reports success, onTemplateReady packs the entity fields, host bridge, page session and state
 * tracker into module parameters and configures a view builder with them. It then attaches a
 * lifecycle client and an image resolver rooted at the template URI, stores the view in the page
 * controller, mounts it and renders. On failure only the optional status listener is told.
 */
package app.sandbox.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.lynx.bridge.LynxHostBridge
import app.onecard.loader.OneCardLynxViewClient
import app.onecard.loader.TemplateLoader
import app.onecard.module.OneCardModuleParams
import com.bytedance.bdp.app.onecard.api.OneCardModule
import com.bytedance.bdp.app.onecard.view.OneCardPage
import com.bytedance.bdp.app.onecard.view.OneCardView
import com.lynx.tasm.i_2
import com.lynx.tasm.k_2
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 跳转详情页
 */
class OneCardLoader(
        val oneCardEntity: OneCardUriEntity,
        val activityRef: Ref.ObjectRef<Activity?>,
        val hostCallback: LynxHostBridge, val pageManager: PageCardController,
        val compFactory: LynxComponentFactory, val preloadKeys: Array<String>,
        val fallbackContext: Context, val loadCallback: StatusListener?,
        val container: ViewGroup? ) : TemplateLoader.Callback {
    override fun onTemplateReady(
        template: CardPayload,
        verifyUrl: String,
        isPreload: Boolean,
        pubStage: String
    ) {
        val data = OneCardModuleParams()
        data.setGroupId(oneCardEntity.groupId)
        data.setCardId(oneCardEntity.cardId)
        data.setLabel(oneCardEntity.label)
        data.setCardInfo(oneCardEntity.cardInfo)
        // activityRef.element may be null; the views below fall back to fallbackContext in that
        // case.
        data.setActivity(activityRef.element)
        data.setHostCallback(hostCallback)
        data.setVerifyUrl(verifyUrl)
        data.setPreload(isPreload)
        data.setPubStage(pubStage)
        data.setSession(pageManager.eventHandler)
        // The tracker learns the preload flag before it is handed over; a null tracker is passed
        // on as null.
        data.setStateTracker(pageManager.stateTracker?.also { it.updatePreload(isPreload) })
        val lynxViewBuilder = k_2()
        lynxViewBuilder.a("BDLynxModule", OneCardModule::class.java, data)
        lynxViewBuilder.a(compFactory.createComponents())
        lynxViewBuilder.a(i_2.a("onecard", preloadKeys))
        val lifeCycleClient = OneCardLynxViewClient(
                activityRef.element ?: fallbackContext, oneCardEntity.groupId, oneCardEntity.cardId, loadCallback
            )
        val imageInterceptor = FileUriResolver()
        // Relative image paths in the card resolve against the template's URI.
        imageInterceptor.updateBaseUri(template.uri)
        val onecardView =
            OneCardView(activityRef.element ?: fallbackContext, null)
        onecardView.setLynxViewBuilder(lynxViewBuilder)
        onecardView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        onecardView.setLynxViewClient(lifeCycleClient)
        onecardView.setImageInterceptor(imageInterceptor)

        pageManager.cardView = onecardView
        //跳转至详情页
        container?.apply {
            addView(onecardView)
        } ?: OneCardPage.show(fallbackContext, onecardView)
        // Rendering happens after the view is attached; the last argument is built like
        // onecard/g1/c1 for group g1 and card c1.
        onecardView.renderTemplate(template.data, JSONObject().toString(), "onecard/" + oneCardEntity.groupId + "/" + oneCardEntity.cardId)

    }

    override fun onLoadFailed() {
        loadCallback?.notifyStatus( StatusEvent(3, "load template fail", null))
    }
}
