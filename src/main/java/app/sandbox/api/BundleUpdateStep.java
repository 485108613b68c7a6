package app.sandbox.api;

import android.content.Context;

/**
 * A step of the base bundle's update or restart. The first step is prepared with the context and
 * the state, each links the next; execute, called on the last, runs the chain from the first,
 * each step processing the state the one before it handed on.
 */
public abstract class BundleUpdateStep {
    private BundleUpdateStep previous;
    private Context context;
    private BundleState state;

    public void prepare(Context context, BundleState state) {
        this.context = context;
        this.state = state;
    }

    public void link(BundleUpdateStep next) {
        next.previous = this;
        next.context = context;
    }

    public BundleState execute() {
        return process(context, previous == null ? state : previous.execute());
    }

    public abstract BundleState process(Context context, BundleState state);
}
