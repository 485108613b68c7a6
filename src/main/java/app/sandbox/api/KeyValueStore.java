/*
 * Declares saving and deleting string values by key, as a service.
 */
package app.sandbox.api;

/**
 * 拓展API
 */
public interface KeyValueStore extends ServiceMarker2 {

    void save(String key, String value);

    void delete(String key, String value);
}
