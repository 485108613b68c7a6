package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdp.bdlynxapi.EngineCall;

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

/**
 * The mini-app's permissions: an API that declares one asks the user for it first on the
 * permission dialog, and getSetting gives what the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApis2Test {
    private static final String OPEN_LOCATION = "{\"latitude\":39.9,\"longitude\":116.4,\"name\":\"Park\"}";

    @Before
    public void showCard() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        EngineCall.askPermissionsFirst();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void hideCard() {
        EngineCall.showOn(null);
    }

    @Test
    public void anApiRunsOnceTheUserAllowsItsPermissionAndGetSettingKeepsIt() {
        assertNull(EngineCall.call("openLocation", OPEN_LOCATION));
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:ok\"}"), tap("允许"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":true},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
        ShadowDialog.reset();
        assertEquals("{\"errMsg\":\"openLocation:ok\"}", EngineCall.call("openLocation", OPEN_LOCATION));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusalFailsTheCallAndIsAskedAgainUnlessTheChoiceIsKept() {
        EngineCall.call("openLocation", OPEN_LOCATION);
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:fail auth deny\",\"errNo\":10200}"), tap("拒绝"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":false},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
        assertNull(EngineCall.call("openLocation", OPEN_LOCATION));
        tap("不再询问");
        tap("拒绝");
        ShadowDialog.reset();
        assertEquals("{\"errMsg\":\"openLocation:fail auth deny\",\"errNo\":10200}", EngineCall.call("openLocation", OPEN_LOCATION));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void allowButtonIsOffWhileNoItemIsCheckedAndThePhoneMayStillRefuse() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EngineCall.call("openLocation", OPEN_LOCATION);
        tap("地理位置");
        assertEquals(false, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").isEnabled());
        tap("地理位置");
        assertEquals(Collections.singletonList("{\"errMsg\":\"openLocation:fail system auth deny\"}"), tap("允许"));
        assertEquals("{\"authSetting\":{\"scope.userLocation\":false},\"errMsg\":\"getSetting:ok\"}",
                EngineCall.call("getSetting", "{}"));
    }

    /** Taps the view of the dialog on top that shows the text, as a person would, and gives the answers that came. */
    private static List<String> tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return EngineCall.takeLate();
    }

    private static View find(View view, String text) {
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
