/*
 * An empty interface with no methods, so implementing it requires nothing.
 */
package app.sandbox.api;

public interface PlaceholderInterface {
}
