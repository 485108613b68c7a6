package app.sandbox.api;

import android.view.View;

import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest;

/**
 * What a page's view asks of the page it is on when it goes full screen (a video's, say): onShow
 * in the given orientation, onHide back, and the phone's audio focus while it plays.
 */
public abstract class PageController {
    public enum Orientation {
        PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE, REVERSE_PORTRAIT, SENSOR_LANDSCAPE, SENSOR_PORTRAIT
    }

    public PageController(ApiContext2 appContext) {
    }

    public abstract void onShow(View view, Orientation orientation);

    public abstract void onHide(View view);

    public abstract void onFocusChanged(AudioFocusRequest request);

    public abstract AudioFocusRequest.FocusResult requestFocus(AudioFocusRequest request);
}
