/*
 * An empty interface; implementing it adds a type but no methods.
 */
package app.sandbox.api;

public interface Marker2 {
}
