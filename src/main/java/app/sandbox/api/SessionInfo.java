package app.sandbox.api;

/**
 * The session that an AdItemStore's items were added in.
 */
public class SessionInfo {
}
