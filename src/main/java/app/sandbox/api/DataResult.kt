/*
 * Carries a data string and its type, plus the schedule flag that goes to ResultHolder.
 */
package app.sandbox.api

class DataResult(schedule: Boolean, @JvmField val data: String,
                 @JvmField val dataType: String) : ResultHolder(schedule)
