package app.lynx.bridge

/** The host's side of a card (Bridge), as a card's loader names it. */
typealias LynxHostBridge = Bridge
