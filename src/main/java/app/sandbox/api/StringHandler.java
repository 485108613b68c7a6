/*
 * Forwards transform to its delegate and returns an empty string when there is none; getResult
 * returns a new DefaultStringTransformer on each call.
 */
package app.sandbox.api;

public class StringHandler extends ForwardingHandler implements StringTransformer2 {
    @Override
    public Object getResult() {
        return new DefaultStringTransformer();
    }


    @Override
    public String transform(String raw) {
        return hasDelegate() ? ((StringTransformer2) delegate).transform(raw) : "";
    }
}
