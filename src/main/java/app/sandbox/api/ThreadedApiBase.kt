/*
 * Base handler that requires applyFlag, which is annotated as callable from any thread.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import app.host.ApiHandler

abstract class ThreadedApiBase(context: ApiContext2): ApiHandler<ApiContext2>(context) {

    @AnyThread
    abstract fun applyFlag(flag: Boolean)
}
