package app.core.base.util

/** The time (ms) as the servers count it: the phone's clock, which no server corrects here. */
object TimeUtils {
    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis()
}
