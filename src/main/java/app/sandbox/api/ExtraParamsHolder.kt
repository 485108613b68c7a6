/*
 * Holds a Marker list that only this class can set, plus an enabled toggle that defaults to true.
 */
package app.sandbox.api

open class ExtraParamsHolder() {
    var extras: List<Marker> = emptyList()
        private set
    var enabled = true

    constructor(onlyExtras: Marker) : this() {
        this.extras = listOf(onlyExtras)
    }
}
