package app.sandbox.api

import app.host.HostProvider

/**
 * The interaction bars of this runtime: each is its page's own bottom bar
 * (com.tt.miniapp.page.AppbrandSinglePage), which hideInteractionBar hides.
 */
class InteractionBarController(context: HostProvider) : InteractionBarManager(context)
