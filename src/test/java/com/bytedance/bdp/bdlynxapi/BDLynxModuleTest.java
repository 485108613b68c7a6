/*
 * Checks four ways an API call can be answered through EngineCall: a sync API's string returned at
 * once by invoke, an async API's answer through the callback, the fail message for an unknown
 * name, and the fail message for bad parameters. The tests share no module, since EngineCall
 * builds a new one for each test's application.
 */
package com.bytedance.bdp.bdlynxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the mini-app API layer, each called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BDLynxModuleTest {
    @Test
    public void syncApiAnswersAtOnce() {
        assertEquals("{\"errMsg\":\"setStorageSync:ok\"}",
                EngineCall.call("setStorageSync", "{\"key\":\"score\",\"data\":\"42\"}"));
        // The data string is stored unchanged under its key in the tma_storage_ preferences file.
        assertEquals("42", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tma_storage_", Context.MODE_PRIVATE).getString("score", null));
    }

    @Test
    public void asyncApiAnswersThroughTheCallback() {
        assertEquals("{\"errMsg\":\"showToast:ok\"}",
                EngineCall.call("showToast", "{\"title\":\"Saved\",\"icon\":\"success\",\"duration\":3000}"));
        // Runs what the API posted to the main thread after its callback had answered, so the
        // toast is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownApiIsAnsweredNoExistApi() {
        assertEquals("{\"errMsg\":\"getFortune:fail no exist api\"}", EngineCall.call("getFortune", "{}"));
    }

    @Test
    public void parameterErrorIsAnsweredWithItsMessage() {
        assertEquals("{\"errMsg\":\"showToast:fail parameter error: title is required\"}",
                EngineCall.call("showToast", "{\"icon\":\"none\"}"));
    }
}
