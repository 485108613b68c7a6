/*
 * Listener type for subscribe results; it adds no methods of its own.
 */
package app.sandbox.api;

public interface SubscribeSink extends BaseListener {

}
