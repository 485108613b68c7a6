/*
 * Calls host methods and interactive buttons through the engine's call entry and checks both their
 * answers and their effects on screen. EngineCall.showOn attaches an activity that the APIs draw
 * into. Before it is set, calls that need an activity fail, and the @After hook clears it so the
 * next test starts without one. Views the APIs add are found as the last child of the activity's
 * content view, and taps are read back as events queued for the engine through takeEvents.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.tt.miniapphost.game.GameEngine;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host methods, shortcuts and interactive buttons, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HostNavApisTest {
    @After
    public void hide() {
        // Clears the activity so that a test's first calls see none.
        EngineCall.showOn(null);
    }

    @Test
    public void hostMethodsAnswerAndTheGoldFloatButtonShowsOnce() {
        // Without an activity, even an unknown method fails first on the missing activity.
        assertEquals("{\"errMsg\":\"callHostMethod:fail activity is null\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"openWallet\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
        // With an activity attached, an unregistered method name is reported as not found.
        assertEquals("{\"errMsg\":\"callHostMethod:fail host method not found\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"openWallet\"}"));
        assertEquals("{\"errMsg\":\"callHostMethod:fail parameter error: method is required\"}",
                EngineCall.call("callHostMethod", "{}"));
        // The gold float button method needs float_btn_info inside extra.
        assertEquals("{\"errMsg\":\"callHostMethod:fail float_btn_info is null\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"_show_gold_float_btn_\"}"));
        // float_btn_info is passed percent-encoded inside extra.
        String show = "{\"method\":\"_show_gold_float_btn_\",\"extra\":{\"float_btn_info\":\"%7B%22coins%22%3A5%7D\"}}";
        assertEquals("{\"errMsg\":\"callHostMethod:ok\"}", EngineCall.call("callHostMethod", show));
        // The button is added on the main thread, so the looper must be idled before looking for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The added view is the content's last child and shows the label text expected here.
        assertEquals("金币", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        // A second show is refused because the info is already set, so the button shows only once.
        assertEquals("{\"errMsg\":\"callHostMethod:fail appInfo floatBtnInfo is not null\"}",
                EngineCall.call("callHostMethod", show));
    }

    @Test
    public void anInteractiveButtonShowsOverTheGameAndATapOnItIsAnEvent() {
        String create = "{\"contentType\":\"text\",\"text\":\"Rank\",\"style\":{\"left\":10,\"top\":20,\"width\":80,\"height\":30}}";
        // Without an activity, creating the button fails with errNo 21101.
        assertEquals("{\"errMsg\":\"createInteractiveButton:fail render activity not found\",\"errNo\":21101}",
                EngineCall.call("createInteractiveButton", create));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
        String answer = EngineCall.call("createInteractiveButton", create);
        // The regex keeps only the digits of buttonId; the full answer is then checked against
        // that id.
        String id = answer.replaceAll(".*\"buttonId\":\"(\\d+)\".*", "$1");
        assertEquals("{\"buttonId\":\"" + id + "\",\"errMsg\":\"createInteractiveButton:ok\"}", answer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View button = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Rank", ((TextView) button).getText().toString());
        // Style sizes are in dp: a height of 30 becomes 30 times the display density in pixels,
        // within one pixel.
        assertEquals(30 * activity.getResources().getDisplayMetrics().density, button.getLayoutParams().height, 1);
        button.performClick();
        // A tap queues one trigger event that carries the id as a number, while the create answer
        // gave it as a string.
        assertEquals("[BDLynxAPIModule.trigger[onClickInteractiveButton, {\"buttonId\":" + id + "}]]", EngineCall.takeEvents(0).toString());
        // An image button whose file cannot be found fails with errNo 21102.
        assertEquals("{\"errMsg\":\"createInteractiveButton:fail image not found: none.png\",\"errNo\":21102}",
                EngineCall.call("createInteractiveButton", "{\"contentType\":\"image\",\"imageUrl\":\"none.png\"}"));
    }

    @Test
    public void aMoreGamesButtonOpensTheBoxOfTheGamesItMayOpen() {
        // A FragmentActivity is used here, where the other tests use a plain Activity.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EngineCall.showOn(activity);
        // The fixed more-games button needs appLaunchOptions and fails with a parameter error
        // without them.
        assertEquals("{\"errMsg\":\"createInteractiveButton:fail parameter error: appLaunchOptions is invalid\"}",
                EngineCall.call("createInteractiveButton", "{\"type\":\"more_game_fixed_btn\"}"));
        EngineCall.call("createInteractiveButton", "{\"type\":\"more_game_define_btn\",\"text\":\"More\","
                + "\"appLaunchOptions\":[{\"appId\":\"tt0123456789abcdef02\"}]}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Drains the tap's own event so that the next takeEvents shows only what the list pick
        // adds.
        EngineCall.takeEvents(0);
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // The box lists the appIds given in appLaunchOptions.
        assertEquals("tt0123456789abcdef02", box.getListView().getAdapter().getItem(0));
        shadowOf(box).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an item sends the list-item event and then the close event, both tagged from
        // define for the define button type.
        assertEquals("[BDLynxAPIModule.trigger[onClickMoreGamesListItem, {\"errCode\":0,\"errMsg\":null,\"from\":\"define\"}], "
                + "BDLynxAPIModule.trigger[onMoreGamesModalClose, {\"from\":\"define\"}]]", EngineCall.takeEvents(0).toString());
        // The picked app is the last game the engine opened.
        assertEquals("tt0123456789abcdef02", GameEngine.instance.games.get(GameEngine.instance.games.size() - 1).appId);
    }
}
