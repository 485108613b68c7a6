/*
 * Drives the permission and subscription dialogs as the engine does. Each EngineCall.call either
 * returns its answer at once or returns null while a dialog waits. tap then clicks a dialog view
 * found by its text, runs the main looper and collects the late answers through
 * EngineCall.takeLate. Setup shows a card on a fresh activity with both location permissions
 * granted, and teardown detaches it. The subscription tests first launch a mini-app, and most also
 * log in through the host's one-tap login.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.platform.runtime.AppContext;

/**
 * The mini-app's permissions: an API that declares one asks the user for it first on the
 * permission dialog, and getSetting gives what the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApis2Test {
    /**
     * openLocation parameters: a latitude, a longitude and a place name, reused by every location
     * call here.
     */
    private static final String OPEN_LOCATION = "{\"latitude\":39.9,\"longitude\":116.4,\"name\":\"Park\"}";

    @Before
    public void showCard() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // With both permissions granted, only the mini-app's own dialog decides, until a test
        // denies one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void hideCard() {
        EngineCall.showOn(null);
    }

    @Test
    public void anApiRunsOnceTheUserAllowsItsPermissionAndGetSettingKeepsIt() {
        // Null means the call waits on the permission dialog and has no answer yet.
        assertNull(EngineCall.call("openLocation", OPEN_LOCATION));
        // Allowing answers the waiting call, and getSetting then reports scope.userLocation as
        // true.
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:ok\"}"), tap("允许"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":true},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
        // With the dialog record cleared, a second openLocation answers at once and opens no
        // dialog, because the allowance was kept.
        ShadowDialog.reset();
        assertEquals("{\"errMsg\":\"openLocation:ok\"}", EngineCall.call("openLocation", OPEN_LOCATION));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusalFailsTheCallAndIsAskedAgainUnlessTheChoiceIsKept() {
        EngineCall.call("openLocation", OPEN_LOCATION);
        // Refusing fails the call as auth deny with errNo 10200, and getSetting then shows the
        // scope as false.
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:fail auth deny\",\"errNo\":10200}"), tap("拒绝"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":false},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
        // A plain refusal is not kept, so the next call asks again.
        assertNull(EngineCall.call("openLocation", OPEN_LOCATION));
        // Checking don't-ask-again before refusing keeps the refusal, so the following call fails
        // at once with no dialog.
        tap("不再询问");
        tap("拒绝");
        ShadowDialog.reset();
        assertEquals("{\"errMsg\":\"openLocation:fail auth deny\",\"errNo\":10200}", EngineCall.call("openLocation", OPEN_LOCATION));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void allowButtonIsOffWhileNoItemIsCheckedAndThePhoneMayStillRefuse() {
        // The phone now denies fine location, so allowing it in the mini-app still ends in a
        // system refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EngineCall.call("openLocation", OPEN_LOCATION);
        // The first tap unchecks the location item, which turns the allow button off, and the
        // second checks it again.
        tap("地理位置");
        assertEquals(false, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").isEnabled());
        tap("地理位置");
        // The system refusal carries no errNo and is stored as a false scope.
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:fail system auth deny\"}"), tap("允许"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":false},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
    }

    @Test
    public void subscriptionMessagesAreThoseTheLoggedInUserAllows() throws Exception {
        launchMiniApp();
        logIn();
        // Two templates that may be asked together wait on one dialog.
        assertNull(EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"order_shipped\",\"price_drop\"]}"));
        // Unchecking the price_drop item makes it reject while order_shipped stays accept.
        tap("降价提醒");
        assertEquals(Collections.singletonList("{\"price_drop\":\"reject\",\"order_shipped\":\"accept\",\"errMsg\":\"requestSubscribeMessage:ok\"}"),
                tap("允许"));
    }

    @Test
    public void subscriptionsAreRefusedLoggedOutUnknownOrMixedAndAChoiceIsKept() throws Exception {
        launchMiniApp();
        // Before login the request fails at once as login deny.
        assertEquals("{\"errCode\":3002,\"errMsg\":\"requestSubscribeMessage:fail login deny\",\"errNo\":21106}",
                EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"order_shipped\"]}"));
        logIn();
        // One unknown template fails the whole request.
        assertEquals("{\"errCode\":1004,\"errMsg\":\"requestSubscribeMessage:fail template not exist or invalid\",\"errNo\":21101}",
                EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"order_shipped\",\"old_notice\"]}"));
        // Templates of differing types cannot be asked together.
        assertEquals("{\"errCode\":1005,\"errMsg\":\"requestSubscribeMessage:fail template type not the same\",\"errNo\":21102}",
                EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"order_shipped\",\"new_wallpapers\"]}"));
        EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"price_drop\"]}");
        // A kept refusal makes the later request answer reject for that template without a dialog.
        tap("不再询问");
        tap("拒绝");
        ShadowDialog.reset();
        assertEquals("{\"price_drop\":\"reject\",\"errMsg\":\"requestSubscribeMessage:ok\"}",
                EngineCall.call("requestSubscribeMessage", "{\"tmplIds\":[\"price_drop\"]}"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The host's one-tap login, on a phone with a SIM. */
    private static void logIn() {
        // Gives the phone a SIM operator, then completes hostLogin's waiting dialog with the
        // one-tap login button.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
        EngineCall.call("hostLogin", "{}");
        tap("一键登录");
    }

    private static void launchMiniApp() throws Exception {
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/index";
        AppContext.getInst().launch("tt5e3a0001", new JSONObject("{\"pages\":[\"pages/index\"]}"), option);
    }

    /** Taps the view of the dialog on top that shows the text, as a person would, and gives the answers that came. */
    private static List<String> tap(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // A list item is clicked through its AdapterView so its item listener fires, which a plain
        // performClick on the row would not trigger; any other view is clicked directly.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Runs the queued main-thread work so the dialog's handlers finish before the answers are
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return EngineCall.takeLate();
    }

    private static View find(View view, String text) {
        // Depth-first search from the decor view, where the first TextView whose text matches
        // exactly wins, and null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
