/*
 * Removes the text before the first slash: "a/b/c" gives "/b/c", and "abc" gives "".
 */
package app.sandbox.api

class PathPrefixStripper : StringTransform {
    override fun transform(name: String): String {
        val filterString = name.split("/")[0]
        return name.removePrefix(filterString)
    }
}
