package app.sandbox.api

// The bases that the handler bindings ApiInvokeBase, DefaultApiHandler2, SandboxAppApiHandler,
// SandboxAppApiHandler2, SandboxAppInfoHandler and SandboxAppStateHandler name. Those bindings add
// nothing, no registry names their APIs and nothing says what their bases do natively: each is
// ApiHandlerSimple, the handler with nothing to do on the native side, under the name its binding gives.
typealias ApiHandlerBase22 = ApiHandlerSimple
typealias BaseApiHandler8 = ApiHandlerSimple
typealias SandboxApiHandlerBase = ApiHandlerSimple
typealias BaseSandboxApiHandler = ApiHandlerSimple
typealias SandboxAppHandlerBase2 = ApiHandlerSimple
typealias SandboxAppHandlerBase = ApiHandlerSimple
