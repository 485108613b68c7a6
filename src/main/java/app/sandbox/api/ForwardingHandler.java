package app.sandbox.api;

/**
 * The base of the services that hand each call on to a delegate: the delegate is the default one
 * that the subclass makes (createDelegate, getResult or getExtra, as each names it), and with none
 * the subclass answers for itself.
 */
public abstract class ForwardingHandler {
    protected Object delegate = createDelegate();

    public Object createDelegate() {
        return getResult();
    }

    public Object getResult() {
        return getExtra();
    }

    public Object getExtra() {
        return null;
    }

    public boolean hasDelegate() {
        return delegate != null;
    }
}
