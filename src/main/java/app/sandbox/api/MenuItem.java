package app.sandbox.api;

/**
 * An item of the title bar's menu, known by its key ("share", "feedback_and_helper", ...).
 */
public interface MenuItem {
    String getKey();
}
