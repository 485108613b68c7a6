package app.base.util

/**
 * The message of a parameter that is not a value the call takes.
 */
object ParamErrors {
    @JvmStatic
    fun invalidParam(param: String): String = "parameter error: $param is invalid"
}
