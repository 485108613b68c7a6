/*
 * Lists two kinds of filesystem entry, a regular file and a directory.
 */
package app.sandbox.api;

public enum FileType {
    FILE,
    DIR
}
