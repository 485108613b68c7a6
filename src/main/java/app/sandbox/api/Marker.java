/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package app.sandbox.api;

public interface Marker {
}
