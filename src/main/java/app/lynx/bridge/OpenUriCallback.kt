package app.lynx.bridge

/**
 * Told the outcome of opening a URI (Bridge.openUri).
 */
interface OpenUriCallback
