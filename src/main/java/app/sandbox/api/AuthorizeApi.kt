/*
 * Declares the authorization request; the callback receives an Int-to-String map or an AuthError.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class AuthorizeApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun requestAuthorize(
        authCallback: ResultCallback3<LinkedHashMap<Int, String>, AuthError>,
        params: HashMap<String, String>?
    )

    enum class AuthError {
        USER_AUTH_DENIED,
        NOT_LOGIN
    }

}
