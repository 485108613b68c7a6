/*
 * Empty marker interface: implementing it adds no methods or state.
 */
package app.sandbox.api;

public interface ConfigMarker {}
