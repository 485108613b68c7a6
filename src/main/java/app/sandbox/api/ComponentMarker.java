/*
 * Empty marker interface with no members; implementing types are only tagged by it.
 */
package app.sandbox.api;

public interface ComponentMarker {
}
