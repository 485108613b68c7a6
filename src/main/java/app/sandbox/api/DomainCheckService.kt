package app.sandbox.api

/**
 * The runtime's word on whether a url is checked against the app's domain lists: it is when the
 * app's launch asks for the check.
 */
open class DomainCheckService : BaseListener {
    open fun checkDomain(needCheck: Boolean, type: String, url: String): Boolean = needCheck
}
