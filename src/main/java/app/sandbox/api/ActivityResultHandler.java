/*
 * Callback that handles an activity result for a given feedback app info.
 */
package app.sandbox.api;

import android.app.Activity;

public interface ActivityResultHandler {

    /**
     * The boolean result reports whether the handler dealt with the result.
     */
    boolean handle(Activity activity, FeedBackAppInfo feedBackAppInfo);

}
