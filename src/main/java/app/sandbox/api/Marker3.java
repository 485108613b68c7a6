/*
 * An empty marker interface; it declares no methods.
 */
package app.sandbox.api;

public interface Marker3 {
}
