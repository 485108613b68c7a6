/*
 * Provides nothing: getExtra and createAdView both return null, so callers must cope with a
 * missing ad view.
 */
package app.sandbox.api;

import android.content.Context;

/**
 * Null Provider
 */
public class NoopProvider extends ForwardingHandler implements AdViewFactory{
    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public PlayerEngine createAdView(Context context, String placement_id) {
        return null;
    }
}
