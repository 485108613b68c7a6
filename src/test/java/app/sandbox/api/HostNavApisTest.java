package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host methods, shortcuts and interactive buttons, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HostNavApisTest {
    @After
    public void hide() {
        EngineCall.showOn(null);
    }

    @Test
    public void hostMethodsAnswerAndTheGoldFloatButtonShowsOnce() {
        assertEquals("{\"errMsg\":\"callHostMethod:fail activity is null\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"openWallet\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
        assertEquals("{\"errMsg\":\"callHostMethod:fail host method not found\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"openWallet\"}"));
        assertEquals("{\"errMsg\":\"callHostMethod:fail parameter error: method is required\"}",
                EngineCall.call("callHostMethod", "{}"));
        assertEquals("{\"errMsg\":\"callHostMethod:fail float_btn_info is null\"}",
                EngineCall.call("callHostMethod", "{\"method\":\"_show_gold_float_btn_\"}"));
        String show = "{\"method\":\"_show_gold_float_btn_\",\"extra\":{\"float_btn_info\":\"%7B%22coins%22%3A5%7D\"}}";
        assertEquals("{\"errMsg\":\"callHostMethod:ok\"}", EngineCall.call("callHostMethod", show));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("金币", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        assertEquals("{\"errMsg\":\"callHostMethod:fail appInfo floatBtnInfo is not null\"}",
                EngineCall.call("callHostMethod", show));
    }
}
