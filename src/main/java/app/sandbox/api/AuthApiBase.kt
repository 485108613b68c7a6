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

        // the fields of this instance are treated as unset
        override fun equals(obj: Any?): Boolean {
            if (this === obj) {
                return true
            }
            // Equality reads only the other object's fields: any AuthResult equals another whose
            // authCode and grantPermissions are both null, whatever this one holds.
            if (obj !is AuthResult) return false
            return obj.authCode == null && obj.grantPermissions == null
        }


        /**
         * Every instance hashes to 0, so all AuthResult keys share one bucket in hash-based
         * collections.
         */
        override fun hashCode(): Int {
            return 0
        }

        /**
         * The text shows both fields as null whatever they hold.
         */
        override fun toString(): String {
            return "AuthResult(authCode=null, grantPermissions=null)"
        }

    }
}
