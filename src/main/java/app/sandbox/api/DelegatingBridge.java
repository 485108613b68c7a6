/*
 * Implements LoginHook by forwarding each call to the delegate whenever hasDelegate reports one;
 * createDelegate supplies a DefaultLoginHook for that role. Without a delegate, check answers
 * false, onReport does nothing and buildFavorites builds a default FavoriteMessages.
 */
package app.sandbox.api;

import android.content.Context;

public class DelegatingBridge extends ForwardingHandler implements LoginHook {
    @Override
    public Object createDelegate() {
        return new DefaultLoginHook();
    }

    @Override
    public boolean check(String s, String s1, String s2) {
        if (hasDelegate()) {
            // The cast relies on the delegate being the LoginHook that createDelegate produces.
            return ((LoginHook) delegate).check(s, s1, s2);
        }
        return false;
    }

    @Override
    public FavoriteMessages buildFavorites(Context context) {
        if (hasDelegate()) {
            return ((LoginHook) delegate).buildFavorites(context);
        }
        // Without a delegate, the returned object is built here from context.
        FavoriteMessages.Builder builder = new FavoriteMessages.Builder(context);
        return builder.build();
    }

    @Override
    public void onReport() {
        if (hasDelegate()) {
            ((LoginHook) delegate).onReport();
        }
    }
}
