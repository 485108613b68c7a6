package app.core.result;

/**
 * The detail of one request's result that a ResultCallback2 is handed.
 */
public class ResultDetail {
}
