package app.sandbox.api;

import java.util.LinkedHashMap;

/**
 * What the user chose on the permission dialog: the state of each item, by its place in the
 * dialog ("auth:ok", "auth:deny", and ":no_ask" after them when the choice is to be kept).
 */
public interface AuthorizeCallback {
    void onGranted(LinkedHashMap<Integer, String> results);

    void onDenied(LinkedHashMap<Integer, String> results);
}
