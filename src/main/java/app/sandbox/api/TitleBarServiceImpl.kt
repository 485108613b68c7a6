package app.sandbox.api

import app.host.HostProvider

/**
 * The title bar service of a card: the share menu's state lives in the running mini-app
 * (AppContext.shareMenuHiddenStates).
 */
class TitleBarServiceImpl(context: HostProvider) : TitleBarService(context)
