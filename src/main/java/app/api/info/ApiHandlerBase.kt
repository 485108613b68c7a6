package app.api.info

import app.sandbox.api.ApiHandlerSimple

/**
 * The two-argument handler base of SandboxApiProxy and SandboxAppApi (app.sandbox.api.ApiHandlerBase
 * is the services' base): they add nothing and no registry names their APIs, so it is ApiHandlerSimple.
 */
typealias ApiHandlerBase = ApiHandlerSimple
