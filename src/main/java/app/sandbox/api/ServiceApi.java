package app.sandbox.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.lib.base.result.ActivityResultInfo;

/**
 * The host's location service: the activity results of its prompts, the check of a place and
 * the time of the last fix.
 */
public interface ServiceApi extends BaseListener {
    /**
     * Called before a location is asked for (GetLocationApi); a service with nothing to set up
     * keeps this.
     */
    default void initialize(Context context) {
    }

    ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data);

    boolean checkLocation(Activity activity, Double latitude, Double longitude, int keyInt);

    long getTimestamp();
}
