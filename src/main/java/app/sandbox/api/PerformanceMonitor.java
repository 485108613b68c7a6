package app.sandbox.api;

/**
 * Hears the Lynx engine's render timings; a platform may give none (LynxPlatform.getPerformanceMonitor).
 */
public interface PerformanceMonitor {
}
