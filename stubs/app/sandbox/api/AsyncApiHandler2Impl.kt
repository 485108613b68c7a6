// Stand-in for the host's pay service (payment is a service that is not rebuilt): no cashier, no
// money taken, no network. It hands a payment the token of its call only once a test's own call
// (setPaid) said the user paid; else it refuses the payment as unpaid.
package app.sandbox.api

class AsyncApiHandler2Impl(@JvmField val context: ApiContext2) : AsyncApiHandler2(context) {
    override fun getApiInfo(): Token {
        check(paid) { "unpaid" }
        return TokenImpl()
    }

    override fun sendRequest(url: String, data: String, insets: Insets, callback: Callback2) {
        callback.onFailure("unpaid")
    }

    override fun flush() {
    }

    /** The token of one paid call; finishing it ends the call. */
    class TokenImpl : Token {
        fun onFinish() {
        }
    }

    companion object {
        @Volatile
        private var paid = false

        /** Whether the user paid; only a test sets it. */
        @JvmStatic
        fun setPaid(value: Boolean) {
            paid = value
        }
    }
}
