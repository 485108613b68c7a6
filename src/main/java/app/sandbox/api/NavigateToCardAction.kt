/*
 * Opens a mini app from a card. It builds a schema from the target app id and start page, plus the
 * card's scene id and type when card info is present. It reports the call with the group, card and
 * scene ids, then hands the schema string to NavigateService.
 */
package app.sandbox.api

import app.plugin.manager.PluginManager
import app.util.SceneInfo

class NavigateToCardAction(
    context: ApiContext2,
    val cardInfo: SceneInfo?,
    val groupId: String,
    val cardId: String
) : ContextApiHandler(context) {
    override fun dispatch(
        navigateToMiniAppEntity: NavigateToMiniAppEntity,
        navigateMiniAppCallback: Callback
    ) {
        val builder = SceneInfo.SchemaEntityBuilder()
        builder.setAppId(navigateToMiniAppEntity.appId)
        builder.setStartPage(navigateToMiniAppEntity.startPage)

        cardInfo?.let {
            builder.setSceneId(it.sceneId)
        }

        cardInfo?.let {
            builder.setSceneType(it.sceneType)
        }

        val schema = builder.build()
        // Null card info reports an empty scene id, and the schema carries no scene fields.
        val sceneId = cardInfo?.sceneId ?: ""
        OneCardTracker.reportNaviMiniAppCall(groupId, cardId, sceneId)
        // Reporting happens before navigation. Both extra navigate arguments are null.
        host.getService(NavigateService::class.java).navigate(schema.schema, null, null)
    }
}
