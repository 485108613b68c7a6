package app.sandbox.api;

/**
 * A whole result that a ResultCallback2 is handed.
 */
public class ResultModel {
}
