/*
 * Reports an environment whose launch option carries the given page name, which may be null, and a
 * false flag.
 */
package app.sandbox.api

class PageInfoProvider(
    context: ApiContext2,
    val pageName: String?
) : ApiEnvironmentBase(context) {
    override fun getEnvironment(): LaunchOption? {
        return LaunchOption("", pageName, null, null, null, null, null, false)
    }
}
