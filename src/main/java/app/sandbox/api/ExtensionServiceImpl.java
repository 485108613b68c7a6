package app.sandbox.api;

/**
 * The ExtensionService of this app, which adds no extension.
 */
public class ExtensionServiceImpl implements ExtensionService {
}
