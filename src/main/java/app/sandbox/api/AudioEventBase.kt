package app.sandbox.api

/**
 * The base of AudioEventApi is the UI APIs' base: it is answered when the UI service it asks (the
 * title bar) answers.
 */
typealias AudioEventBase = DialogApiHandler
