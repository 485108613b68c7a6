/*
 * Each test builds a plain Activity, shows the card on it through EngineCall.showOn, and detaches
 * it afterwards. Dialog APIs return null from EngineCall.call and answer only later. The tests run
 * the main looper, act on the latest AlertDialog and read the delayed answer through
 * EngineCall.takeLate. Failed validation, or a call made with no activity, answers at once with
 * the result JSON. ShadowTextPaint replaces text measuring. The tab bar test launches its
 * mini-apps through AppContext.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import app.engine.helium.Helium;
import app.platform.runtime.AppContext;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.hh.wallpaper.ShadowTextPaint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

/**
 * The mini-app UI APIs, called as the engine calls them, on a card shown on an activity; a person
 * answers their dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextPaint.class)
public class UiApisTest {
    private Activity activity;

    @Before
    public void showCard() {
        // setup takes the activity to resumed, so dialogs and window colours can be applied to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
    }

    @After
    public void hideCard() {
        // Detaching after each test keeps the next test from acting on a finished activity.
        EngineCall.showOn(null);
    }

    private static AlertDialog dialog() {
        // The dialog is posted to the main looper, so running it first makes sure the dialog
        // exists. The latest dialog can still be one left from an earlier call in the same test.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the button, runs the looper so the answer is delivered, and returns the first delayed
     * answer, or null if none arrived.
     */
    private static String tapped(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> late = EngineCall.takeLate();
        return late.isEmpty() ? null : late.get(0);
    }

    @Test
    public void modalAnswersTheButtonTappedWithTheTypedText() {
        // null means no answer yet; it comes when a button is tapped.
        assertNull(EngineCall.call("showModal", "{\"title\":\"Name\",\"confirmText\":\"Save\",\"inputValue\":\"Ann\"}"));
        AlertDialog dialog = dialog();
        // No cancelText was given, so the default cancel label appears.
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ((EditText) shadowOf(dialog).getView()).setText("Bob");
        assertEquals("{\"confirm\":true,\"cancel\":false,\"content\":\"Bob\",\"errMsg\":\"showModal:ok\"}",
                tapped(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void modalCancelAndItsRules() {
        assertNull(EngineCall.call("showModal", "{\"content\":\"Sure?\"}"));
        // A cancel answer has no content field.
        assertEquals("{\"confirm\":false,\"cancel\":true,\"errMsg\":\"showModal:ok\"}", tapped(AlertDialog.BUTTON_NEGATIVE));
        // Without a cancel button the modal has only its confirm button.
        assertNull(EngineCall.call("showModal", "{\"content\":\"Done\",\"showCancel\":false}"));
        // A missing negative button reads back as empty text.
        assertEquals("", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Neither title nor content is given, which is rejected before any dialog is shown.
        assertEquals("{\"errMsg\":\"showModal:fail require title or content\"}", EngineCall.call("showModal", "{}"));
        assertEquals("{\"errMsg\":\"showModal:fail parameter error: title should be String\"}",
                EngineCall.call("showModal", "{\"title\":3}"));
        // A card that shows on no activity gets no dialog: the modal is answered as cancelled.
        EngineCall.showOn(null);
        // With no activity the modal is still answered at once, as a cancel and not as a failure.
        assertEquals("{\"confirm\":false,\"cancel\":true,\"errMsg\":\"showModal:ok\"}",
                EngineCall.call("showModal", "{\"title\":\"Gone\"}"));
    }

    @Test
    public void actionSheetAnswersTheItemTapped() {
        assertNull(EngineCall.call("showActionSheet", "{\"itemList\":[\"Share\",\"Report\"]}"));
        ListView list = dialog().getListView();
        // Position 1 is Report. tapIndex is zero-based and carries the same position.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("{\"tapIndex\":1,\"errMsg\":\"showActionSheet:ok\"}"), EngineCall.takeLate());
    }

    @Test
    public void actionSheetCancelAndItsRules() {
        assertNull(EngineCall.call("showActionSheet", "{\"itemList\":[\"Share\"]}"));
        // Cancelling the dialog without picking an item answers "fail cancel".
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("{\"errMsg\":\"showActionSheet:fail cancel\"}"), EngineCall.takeLate());
        // An empty list, seven items and a missing list each fail at once, without a dialog.
        assertEquals("{\"errMsg\":\"showActionSheet:fail itemList size is 0\"}",
                EngineCall.call("showActionSheet", "{\"itemList\":[]}"));
        assertEquals("{\"errMsg\":\"showActionSheet:fail itemList should has at most 6 item\"}",
                EngineCall.call("showActionSheet", "{\"itemList\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\"]}"));
        assertEquals("{\"errMsg\":\"showActionSheet:fail parameter error: itemList is required\"}",
                EngineCall.call("showActionSheet", "{}"));
    }

    @Test
    public void measureTextGivesTheWidestLine() throws Exception {
        // The lines are ab, abcd and an empty last line after the trailing newline. The widest
        // decides the width, and the empty line doesn't widen it.
        assertEquals("{\"data\":{\"width\":4},\"errMsg\":\"measureText:ok\"}",
                EngineCall.call("measureText", "{\"text\":\"ab\\nabcd\\n\",\"fontSize\":20}"));
        assertEquals("{\"errMsg\":\"measureText:fail parameter error: text is required\"}",
                EngineCall.call("measureText", "{}"));
    }

    @Test
    public void navigationBarTakesTheTitleAndColours() {
        assertEquals("{\"errMsg\":\"setNavigationBarTitle:ok\"}", EngineCall.call("setNavigationBarTitle", "{\"title\":\"Gallery\"}"));
        assertEquals("Gallery", activity.getTitle().toString());
        assertEquals("{\"errMsg\":\"setNavigationBarColor:ok\"}",
                EngineCall.call("setNavigationBarColor", "{\"frontColor\":\"#ffffff\",\"backgroundColor\":\"#ff0000\"}"));
        // backgroundColor becomes the status bar colour and frontColor becomes the title colour.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, activity.getTitleColor());
        // "#12" is not one of the two allowed front colours, so the call fails.
        assertEquals("{\"errMsg\":\"setNavigationBarColor:fail frontColor should pass #ffffff or #000000 string\"}",
                EngineCall.call("setNavigationBarColor", "{\"frontColor\":\"#12\",\"backgroundColor\":\"#ff0000\"}"));
        assertEquals("{\"errMsg\":\"setNavigationBarTitle:fail parameter error: title is required\"}",
                EngineCall.call("setNavigationBarTitle", "{}"));
        // Without an activity the two APIs fail differently: the colour call with no errNo, and
        // the title call as an internal error with errNo 10401.
        EngineCall.showOn(null);
        assertEquals("{\"errMsg\":\"setNavigationBarColor:fail no page shows the navigation bar\"}",
                EngineCall.call("setNavigationBarColor", "{\"frontColor\":\"#000000\",\"backgroundColor\":\"#ffffff\"}"));
        assertEquals("{\"errMsg\":\"setNavigationBarTitle:fail Internal error: no page shows the navigation bar\",\"errNo\":10401}",
                EngineCall.call("setNavigationBarTitle", "{\"title\":\"Gallery\"}"));
    }

    @Test
    public void menuButtonRectIsTheCapsuleAtTheRightOfTheTitleBar() {
        // A 320dp wide screen: two 40dp buttons 10dp from its right edge, the 32dp capsule in the middle of its 48dp bar.
        assertEquals("{\"left\":230,\"top\":8,\"right\":310,\"bottom\":40,\"width\":80,\"height\":32,"
                + "\"errMsg\":\"getMenuButtonBoundingClientRect:ok\"}", EngineCall.call("getMenuButtonBoundingClientRect", "{}"));
    }

    @Test
    public void canvasEnvLoadsTheEngine() {
        // Creating the canvas environment loads Helium as a side effect, which the next assertion
        // checks.
        assertEquals("{\"errMsg\":\"createCanvasEnvSync:ok\"}", EngineCall.call("createCanvasEnvSync", "{}"));
        assertTrue(Helium.isLoaded());
    }

    @Test
    public void tabBarKeepsTheMiniAppsBadgesRedDotsItemsAndVisibility() throws Exception {
        // The tab bar has two items. Only the first has an icon.
        AppContext.getInst().launch("tt0002", new JSONObject("{\"pages\":[\"pages/a\",\"pages/b\"],\"tabBar\":{\"list\":"
                + "[{\"pagePath\":\"pages/a\",\"text\":\"A\",\"iconPath\":\"a.png\"},{\"pagePath\":\"pages/b\",\"text\":\"B\"}]}}"),
                new ColdLaunchOptionEntity());
        // The tab bar is reached as the card's ConfirmDialogService and cast, so the test depends
        // on that service being a MiniAppTabBar.
        MiniAppTabBar bar = (MiniAppTabBar) EngineCall.card().getService(ConfirmDialogService.class);
        assertEquals("{\"errMsg\":\"setTabBarBadge:ok\"}", EngineCall.call("setTabBarBadge", "{\"index\":1,\"text\":\"3\"}"));
        assertEquals("3", bar.getItems().get(1).getBadge());
        assertEquals("{\"errMsg\":\"removeTabBarBadge:ok\"}", EngineCall.call("removeTabBarBadge", "{\"index\":1}"));
        assertNull(bar.getItems().get(1).getBadge());
        EngineCall.call("showTabBarRedDot", "{\"index\":0}");
        assertTrue(bar.getItems().get(0).getRedDot());
        EngineCall.call("hideTabBarRedDot", "{\"index\":0}");
        assertFalse(bar.getItems().get(0).getRedDot());
        assertEquals("{\"errMsg\":\"setTabBarItem:ok\"}", EngineCall.call("setTabBarItem", "{\"index\":0,\"text\":\"Home\"}"));
        // setTabBarItem given only a text keeps the item's existing icon path a.png.
        assertEquals("Home a.png", bar.getItems().get(0).getText() + " " + bar.getItems().get(0).getIconPath());
        assertEquals("{\"errMsg\":\"hideTabBar:ok\"}", EngineCall.call("hideTabBar", "{\"animation\":true}"));
        assertFalse(bar.getVisible());
        // Index 2 is past the two items.
        assertEquals("{\"errMsg\":\"setTabBarBadge:fail tabbar item not found\"}", EngineCall.call("setTabBarBadge", "{\"index\":2,\"text\":\"1\"}"));
        assertEquals("{\"errMsg\":\"showTabBarRedDot:fail parameter error: index is required\"}", EngineCall.call("showTabBarRedDot", "{}"));
        // Launching a mini-app with no tabBar config makes hideTabBar fail.
        AppContext.getInst().launch("tt0003", new JSONObject("{\"pages\":[\"pages/a\"]}"), new ColdLaunchOptionEntity());
        assertEquals("{\"errMsg\":\"hideTabBar:fail tabbar is not exist\"}", EngineCall.call("hideTabBar", "{}"));
    }
}
