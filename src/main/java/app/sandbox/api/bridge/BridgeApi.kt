package app.sandbox.api.bridge

/** The host's side of a card (app.lynx.bridge.Bridge), as a card's opener names it. */
typealias BridgeApi = app.lynx.bridge.Bridge
