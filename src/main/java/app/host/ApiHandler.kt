package app.host

/**
 * Base of the services a host hands out through HostProvider.getService: each service serves
 * the context it was made for.
 */
abstract class ApiHandler<T>(@JvmField val host: T)
