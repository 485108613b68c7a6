/*
 * Stand-in for the mini-app platform's subscription message server (a server that is not
 * rebuilt). It knows each mini-app's templates from templates.json beside it and describes the
 * ones asked for (unknown ids are left out); it keeps, for each mini-app and user session, the
 * templates the user accepted. A caller without a session is refused with 1004 (login deny).
 */
package app.subscribe

import org.json.JSONObject
import java.io.File

object SubscribeServer {
    private val templates = JSONObject(File("stubs/app/subscribe/templates.json").readText())
    private val accepted = HashMap<String, MutableSet<String>>()

    /** {"templates":{id: template}} for the ids the mini-app has, or {"error":1004}. */
    @Synchronized
    fun describe(appId: String?, session: String?, tmplIds: List<String>): JSONObject {
        if (session.isNullOrEmpty()) return JSONObject().put("error", 1004)
        val known = templates.optJSONObject(appId ?: "") ?: JSONObject()
        val described = JSONObject()
        tmplIds.filter { known.has(it) }.forEach { described.put(it, known.getJSONObject(it)) }
        return JSONObject().put("templates", described)
    }

    /** Keeps the user's choices ("accept" or "reject" for each id); gives what the user has accepted. */
    @Synchronized
    fun subscribe(appId: String?, session: String, choices: Map<String, String>): Set<String> {
        val set = accepted.getOrPut("$appId/$session") { LinkedHashSet() }
        for ((id, choice) in choices) if (choice == "accept") set.add(id) else set.remove(id)
        return set
    }
}
