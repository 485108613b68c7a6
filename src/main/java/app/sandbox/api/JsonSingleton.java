/*
 * An enum with one constant, used as a single shared instance.
 */
package app.sandbox.api;

import org.json.JSONArray;

public enum JsonSingleton {
    instance;

    private JsonSingleton() {
        new JSONArray();
        new JSONArray();
    }
}
