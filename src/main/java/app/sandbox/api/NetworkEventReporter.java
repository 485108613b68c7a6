package app.sandbox.api;

/**
 * Reports a request's network events to the inspector; NetworkEventReporterImpl is the one the
 * runtime has.
 */
public interface NetworkEventReporter {
}
