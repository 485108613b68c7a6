/*
 * Listener contract for turning one string into another string.
 */
package app.sandbox.api;

public interface StringTransformer extends BaseListener {
    String transform(String str);
}
