package app.sandbox.api;

/**
 * A message that a subscription hands its SubscribeEventListener.
 */
public class MessageEvent {
}
