package app.sandbox.api;

/**
 * null callback
 */
public class NoopCallback implements SubscribeSink {
}
