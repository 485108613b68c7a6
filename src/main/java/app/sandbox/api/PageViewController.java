/*
 * Puts the current activity into a full-screen state while a page view is shown and undoes it when
 * the view is hidden. onShow builds a list of behaviors on first use (pause the current page, hide
 * the anchor button) and applies each one. It then disables the given view and sets the requested
 * orientation and full screen. onHide restores each behavior in the same order, re-enables the
 * view, and returns to portrait without full screen. Audio focus requests and releases go through
 * the shared AudioFocusManager with this controller's app context.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest;
import app.lib.core.view.ViewUtils;

public class PageViewController extends PageController {

    /**
     * Null until the first onShow; the same two instances are reused afterward, so their hidden
     * and paused flags carry over from apply to the matching restore.
     */
    public List<Behavior> behaviors;

    @NonNull
    public final ApiContext2 appContext;

    public PageViewController(@NotNull ApiContext2 appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    @Override
    public void onHide(View view) {
        List<Behavior> behaviors = this.behaviors;
        if (behaviors != null) {
            for (Behavior behavior : behaviors) {
                behavior.restore();
            }
        }

        if (view != null) {
            ViewUtils.setEnabledState(view, true);
        }

        // onHide always returns to plain portrait, not to whatever orientation the activity had
        // before onShow.
        setOrientation(Orientation.PORTRAIT);
        setFullscreen(false);
    }

    @Override
    public void onShow(View view, Orientation orientation) {
        if (behaviors == null) {
            behaviors = new ArrayList<>();
            behaviors.add(new PagePauseStep(appContext));
            behaviors.add(new AnchorButtonHider(appContext));
        }

        for (Behavior behavior : behaviors) {
            behavior.apply();
        }

        if (view != null) {
            ViewUtils.setEnabledState(view, false);
        }
        setOrientation(orientation);
        setFullscreen(true);
    }

    public final void setOrientation(@NonNull Orientation orientation) {
        Activity activity = appContext.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Portrait is the default, so any Orientation constant not listed in the switch also maps
        // to portrait. For example, SENSOR_LANDSCAPE gives SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        int flag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (orientation) {
            case LANDSCAPE:
                flag = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case PORTRAIT:
                flag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case REVERSE_LANDSCAPE:
                flag = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case REVERSE_PORTRAIT:
                flag = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case SENSOR_LANDSCAPE:
                flag = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case SENSOR_PORTRAIT:
                flag = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
        }
        ScreenUtils.setRequestedOrientation(activity, flag);
    }

    public final void setFullscreen(boolean isFullscreen) {
        Activity activity = appContext.getCurrentActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (isFullscreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onFocusChanged(AudioFocusRequest request){
        // Any change notice releases focus for the given request; a null request is ignored.
        if (request == null){
            return;
        }
        final AudioFocusManager manager = AudioFocusManager.Companion.getInstance();
        manager.abandonFocus(appContext, request);
    }

    @Override
    public AudioFocusRequest.FocusResult requestFocus(AudioFocusRequest request){
        // A null request fails at once without reaching the manager.
        if (request == null) {
            return AudioFocusRequest.FocusResult.FOCUS_REQUEST_FAILED;
        }
        final AudioFocusManager manager = AudioFocusManager.Companion.getInstance();
        return manager.requestFocus(appContext, request);
    }
}
