/*
 * ApiErrorResult plus an optional data payload, which only the two-argument constructor sets.
 */
package app.sandbox.api

class TypedResult(type : ApiErrorCode) : ApiErrorResult(type) {
    var data : Any? = null
        private set

    constructor(type : ApiErrorCode, data : Any) : this(type) {
        this.data = data
    }

    override fun toString(): String {
        return "Result(type=$type, data=$data)"
    }
}
