/*
 * Forwards handle to its delegate as an ActivityResultHandler and returns false when no delegate
 * is set; getResult always returns null.
 */
package app.sandbox.api;

import android.app.Activity;

public class BoolActivityHandler extends ForwardingHandler implements ActivityResultHandler {
    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public boolean handle(Activity activity, FeedBackAppInfo info) {
        return hasDelegate() && ((ActivityResultHandler) delegate).handle(activity, info);
    }


}
