package app.sandbox.api;

/**
 * An EventListener with no overrides, so only the interface's default methods run.
 */
public class EmptyEventListener implements EventListener {
}
