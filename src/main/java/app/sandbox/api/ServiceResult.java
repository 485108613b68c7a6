package app.sandbox.api;

/**
 * What a ServiceHandler makes of a payload.
 */
public class ServiceResult {
}
