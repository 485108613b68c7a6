package com.tt.miniapp.subscribe

import app.sandbox.api.SubscriptionStore
import app.sandbox.api.SubscriptionTemplate

/**
 * The running mini-app's subscription messages (AppContext gives it from the launch on): the
 * templates as the subscription server last described them and the user's switches, both kept in
 * the mini-app's SubscriptionStore.
 */
class SubscribeMsgService {
    val store = SubscriptionStore()

    fun getTemplateMsgInfo(tmplId: String): SubscriptionTemplate? = store.loadTemplate(tmplId)

    fun isMainSwitchOn(): Boolean = store.mainSwitch
}
