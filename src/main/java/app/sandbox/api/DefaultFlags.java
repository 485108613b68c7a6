/*
 * Holds a single false flag under three names, and all three refer to the same Boolean value.
 */
package app.sandbox.api;

public final class DefaultFlags {

    public static final Boolean DEFAULT_VALUE = false;
    public static final Boolean DEFAULT_VALUE_COPY = DEFAULT_VALUE;
    public static final Boolean DEFAULT_VALUE_ALIAS = DEFAULT_VALUE_COPY;
}
