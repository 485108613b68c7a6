// Stand-in for the host's UC pay manager (payment is a service that is not rebuilt): one instance,
// no cashier, no orders, no money taken. The UC pay handlers only ask that it is there.
package app.sandbox.api

class UcManager private constructor() {
    object UcManagerHolder {
        private val inst = UcManager()

        @JvmStatic
        fun getInst(): UcManager = inst
    }

    companion object {
        @JvmStatic
        fun getInst(): UcManager = UcManagerHolder.getInst()
    }
}
