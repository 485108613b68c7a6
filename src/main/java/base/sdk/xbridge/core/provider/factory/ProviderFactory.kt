package base.sdk.xbridge.core.provider.factory

/**
 * The objects a bridge is installed with, by their class (the page's Context, ...).
 */
class ProviderFactory {
    private val providers = HashMap<Class<*>, Any>()

    fun <T : Any> registerProvider(clazz: Class<T>, provider: T) {
        providers[clazz] = provider
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getProvider(clazz: Class<T>): T? = providers[clazz] as T?
}
