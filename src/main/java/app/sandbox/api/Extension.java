/*
 * Marks a listener as an extension; it adds nothing to BaseListener.
 */
package app.sandbox.api;

public interface Extension extends BaseListener {
}
