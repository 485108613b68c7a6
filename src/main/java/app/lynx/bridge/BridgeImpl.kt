package app.lynx.bridge

import app.sandbox.api.BaseListener

/**
 * The Bridge that the host registers in PluginManager.
 */
interface BridgeImpl : Bridge, BaseListener
