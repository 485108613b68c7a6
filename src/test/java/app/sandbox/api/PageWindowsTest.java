/*
 * Before each test, launches mini-app "tt0009" with one page, sets up a Robolectric activity and
 * hands it to EngineCall.showOn; the activity is cleared from EngineCall after each test. The
 * tests reach the page windows through PageRouter's AppbrandViewWindowRoot and drive them by
 * moving the activity through its lifecycle with ActivityController. PageViewController is used to
 * show and hide a full-screen view and to pass audio focus between AudioFocusRequest players.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.platform.runtime.AppContext;
import app.sandbox.api.core.service.media.audio.focus.AudioFocusRequest;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.tt.miniapp.R;
import com.tt.miniapp.page.AppbrandSinglePage;
import com.tt.miniapp.page.AppbrandViewWindowRoot;
import com.tt.miniapp.route.PageRouter;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The running mini-app's page window on the activity it shows on, and a page's view full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PageWindowsTest {
    /**
     * Kept as the controller rather than the activity so tests can pause, resume, stop and destroy
     * it.
     */
    private ActivityController<Activity> shown;

    @Before
    public void launchMiniApp() throws JSONException {
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        // The page the launch opens, which gives the top window a current page.
        option.path = "pages/index";
        AppContext.getInst().launch("tt0009", new JSONObject("{\"pages\":[\"pages/index\"]}"), option);
        shown = Robolectric.buildActivity(Activity.class).setup();
        EngineCall.showOn(shown.get());
    }

    @After
    public void hide() {
        EngineCall.showOn(null);
    }

    private static AppbrandViewWindowRoot windows() {
        return AppContext.getInst().getService(PageRouter.class).getViewWindowRoot();
    }

    @Test
    public void thePageWindowPausesResumesAndGoesWithItsActivity() {
        EngineCall.card();
        windows().attach(shown.get());
        AppbrandSinglePage page = windows().getTopView().getCurrentPage();
        // Pausing the activity pauses the current page and hides the top window; resuming reverses
        // both.
        shown.pause();
        assertTrue(page.isPaused());
        assertFalse(windows().getTopView().isShown());
        shown.resume();
        assertTrue(page.isResumed());
        assertTrue(windows().getTopView().isShown());
        // Destroying the activity destroys the top window and leaves the page paused.
        shown.pause().stop().destroy();
        assertTrue(windows().getTopView().isDestroyed());
        assertTrue(page.isPaused());
    }

    @Test
    public void aFullScreenViewPausesThePageAndHidesTheFloatButtonTillItIsHidden() {
        // The float button's info is passed URL-encoded in "float_btn_info".
        String show = "{\"method\":\"_show_gold_float_btn_\",\"extra\":{\"float_btn_info\":\"%7B%22coins%22%3A5%7D\"}}";
        assertEquals("{\"errMsg\":\"callHostMethod:ok\"}", EngineCall.call("callHostMethod", show));
        // Runs the work posted to the main looper, so the button is in the activity's views before
        // findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = shown.get();
        View button = activity.findViewById(R.id.microapp_m_anchor_btn);
        FrameLayout video = new FrameLayout(activity);
        video.addView(new View(activity));
        PageViewController controller = new PageViewController(EngineCall.card());
        AppbrandSinglePage page = windows().getTopView().getCurrentPage();

        // Showing the view pauses the page, hides the float button, asks for landscape, sets the
        // full-screen flag and disables the shown view's child.
        controller.onShow(video, PageController.Orientation.LANDSCAPE);
        assertTrue(page.isPaused());
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(video.getChildAt(0).isEnabled());

        // Hiding it undoes each of those steps, and the requested orientation ends up as portrait.
        controller.onHide(video);
        assertTrue(page.isResumed());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(video.getChildAt(0).isEnabled());
    }

    @Test
    public void aPagePausedBeforeTheViewWentFullScreenStaysPaused() {
        PageViewController controller = new PageViewController(EngineCall.card());
        AppbrandSinglePage page = windows().getTopView().getCurrentPage();
        // The page is paused by hand before the view is shown, so the hide below must not resume
        // it: only a pause the show made is undone. A null view is accepted by both onShow and
        // onHide.
        page.pause();
        controller.onShow(null, PageController.Orientation.PORTRAIT);
        controller.onHide(null);
        assertTrue(page.isPaused());
    }

    @Test
    public void aFullScreenViewTakesTheAudioFocusFromTheOtherPlayersAndGivesItBack() {
        PageViewController controller = new PageViewController(EngineCall.card());
        List<AudioFocusRequest.FocusState> heard = new ArrayList<>();
        AudioFocusRequest player = new AudioFocusRequest(AudioFocusRequest.FocusState.GAIN,
                AudioFocusRequest.FocusScope.SELF_ONLY, AudioFocusRequest.Usage.USAGE_MEDIA, heard::add);
        AudioFocusRequest video = new AudioFocusRequest(AudioFocusRequest.FocusState.GAIN_TRANSIENT,
                AudioFocusRequest.FocusScope.SELF_ONLY, AudioFocusRequest.Usage.USAGE_MEDIA, state -> { });
        // A null request fails, while the player and then the transient video request are both
        // granted.
        assertEquals(AudioFocusRequest.FocusResult.FOCUS_REQUEST_FAILED, controller.requestFocus(null));
        assertEquals(AudioFocusRequest.FocusResult.FOCUS_REQUEST_GRANTED, controller.requestFocus(player));
        assertEquals(AudioFocusRequest.FocusResult.FOCUS_REQUEST_GRANTED, controller.requestFocus(video));
        controller.onFocusChanged(video);
        // By now the player has heard LOSS_TRANSIENT and then GAIN, in that order.
        assertEquals(Arrays.asList(AudioFocusRequest.FocusState.LOSS_TRANSIENT, AudioFocusRequest.FocusState.GAIN), heard);
        controller.onFocusChanged(player);
    }
}
