/*
 * Accepts a login callback in registerLoginListener but does nothing with it.
 */
package app.sandbox.api

import app.host.HostProvider

class LoginApi(context: HostProvider) : LoginApiBase(context) {

    override fun registerLoginListener(hostAppLoginListener: LoginCallback) {

    }
}
