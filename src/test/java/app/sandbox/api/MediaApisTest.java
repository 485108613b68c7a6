package app.sandbox.api;

import static com.bytedance.bdp.bdlynxapi.EngineCall.call;
import static org.junit.Assert.assertEquals;

import com.hh.wallpaper.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The media jobs of the mini-app API layer (S-location-media), each called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaApisTest {
    @Before
    public void setUp() {
        Host.mediaPlayer();
    }

    @Test
    public void backgroundAudioPlaysTheSourceItIsGiven() {
        assertEquals("{\"errMsg\":\"setBgAudioState:ok\"}", call("setBgAudioState", "{\"src\":\"/sdcard/song.mp3\",\"startTime\":1500}"));
        assertEquals("{\"errMsg\":\"operateBgAudio:ok\"}", call("operateBgAudio", "{\"operationType\":\"play\"}"));
        assertEquals("{\"duration\":60000,\"currentTime\":1500,\"bufferedTime\":60000,\"src\":\"\\/sdcard\\/song.mp3\",\"status\":\"play\",\"errMsg\":\"getBgAudioState:ok\"}",
                call("getBgAudioState", "{}"));
        call("operateBgAudio", "{\"operationType\":\"seek\",\"currentTime\":30000}");
        call("operateBgAudio", "{\"operationType\":\"pause\"}");
        assertEquals("{\"duration\":60000,\"currentTime\":30000,\"bufferedTime\":60000,\"src\":\"\\/sdcard\\/song.mp3\",\"status\":\"pause\",\"errMsg\":\"getBgAudioState:ok\"}",
                call("getBgAudioState", "{}"));
        assertEquals("{\"errMsg\":\"getBackgroundAudioContext:ok\"}", call("getBackgroundAudioContext", "{}"));
    }

    @Test
    public void backgroundAudioAnswersASourceItCannotPlayAndAnUnknownOperation() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("no such file"));
        assertEquals("{\"errMsg\":\"setBgAudioState:fail can't play \\/sdcard\\/gone.mp3: no such file\"}",
                call("setBgAudioState", "{\"src\":\"/sdcard/gone.mp3\"}"));
        assertEquals("{\"errMsg\":\"setBgAudioState:fail Failed to parse state info\"}", call("setBgAudioState", "{}"));
        assertEquals("{\"errMsg\":\"operateBgAudio:fail parameter error: operationType is invalid\"}",
                call("operateBgAudio", "{\"operationType\":\"rewind\"}"));
    }
}
