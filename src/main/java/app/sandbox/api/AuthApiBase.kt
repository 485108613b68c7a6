package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONObject

abstract class AuthApiBase(val context: ApiContext2): ApiHandler<ApiContext2>(context) {

    /**
     * @param invokeParams json param of auth api
     * @param callback receives the auth result or the error code
     */
    abstract fun authorize(invokeParams: JSONObject, callback: GenericOperateHandler<AuthResult, AuthErrorCode>)

    enum class AuthErrorCode {
        CANCEL,
        LOGIN_FAIL,
        REQUEST_AUTH_TICKET_FAIL,
        REQUEST_AUTH_SCOPE_INFO_FAIL,
        REQUEST_NO_USAGE_SCOPE,
        REQUEST_AUTH_CODE_FAIL
    }

    class AuthResult {
        var authCode: String? = null

        var grantPermissions: List<String>? = null

        // equality compares the fields of both instances
        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            // Two AuthResults are equal when their authCode and grantPermissions both match.
            if (obj !is AuthResult) return false
            return authCode == obj.authCode && grantPermissions == obj.grantPermissions
        }


        /**
         * Every instance hashes to 0, so all AuthResult keys share one bucket in hash-based
         * collections.
         */
        override fun hashCode(): Int {
            return 0
        }

        /**
         * The text shows the values both fields hold.
         */
        override fun toString(): String {
            return "AuthResult(authCode=$authCode, grantPermissions=$grantPermissions)"
        }

    }
}
