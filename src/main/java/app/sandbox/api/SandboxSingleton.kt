/*
 * Exposes one eagerly created SandboxSingleton as a static field and through getInstance().
 */
package app.sandbox.api

class SandboxSingleton {

    companion object {
        @JvmField
        val instance = SandboxSingleton()

        @JvmStatic
        fun getInstance(): SandboxSingleton {
            return instance
        }
    }
}
