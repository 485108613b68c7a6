package app.sandbox.api;

/**
 * StringHandler's default delegate: with no mapping given, a string stays as it is.
 */
public class DefaultStringTransformer implements StringTransformer2 {
    @Override
    public String transform(String raw) {
        return raw;
    }
}
