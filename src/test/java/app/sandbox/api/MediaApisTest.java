/*
 * Drives the mini-app media APIs the way the engine does, passing a JSON string to EngineCall.call
 * and comparing the JSON string that comes back, while Robolectric shadows stand in for the media
 * store, media player, metadata retriever and started activities. Most APIs answer straight from
 * call, but the chooseVideo and chooseImage pickers answer later through EngineCall.takeLate, once
 * the chooser screen receives a result. The helpers run in a fixed order: showCardAllowedTheAlbum,
 * then asked, then answer or late. asked builds the chooser screen and stores it in the static
 * chooser field, which answer and the direct receiveResult calls then use.
 */
package app.sandbox.api;

import static com.bytedance.bdp.bdlynxapi.EngineCall.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.hh.wallpaper.Host;
import com.hh.wallpaper.MainActivity;
import com.tt.miniapp.WebViewManager;
import com.tt.miniapp.component.nativeview.NativeViewManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media jobs of the mini-app API layer, each called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaApisTest {
    /**
     * Relative paths, resolved against the working directory; getImageInfo expects this picture to
     * be a 36 by 64 PNG.
     */
    private static final String PICTURE = "stubs/backend/files/p1.png";
    private static final String VIDEO = "stubs/backend/files/v1.mp4";
    /**
     * Static and shared across helper calls: set only by asked(), so it keeps the previous test's
     * screen until asked runs again.
     */
    private static ComponentActivity chooser;

    @Before
    public void setUp() {
        Host.mediaPlayer();
        EngineCall.allowed(BdpPermission.LOCATION, BdpPermission.ALBUM);  // the person and the phone let the app
        // The platform's runtime permissions are a separate layer from the mini-app grants on the
        // line above, and both are set before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void hideCard() {
        // Detaching the card matters, because getLocation's first call expects to find no
        // activity.
        EngineCall.showOn(null);
    }

    @Test
    public void imagesAreMeasuredCompressedSavedAndPreviewedAndVideosSaved() throws Exception {
        // Answers are compared as whole strings, so the order of the JSON keys is part of what is
        // checked.
        assertEquals("{\"width\":36,\"height\":64,\"type\":\"png\",\"orientation\":\"up\",\"errMsg\":\"getImageInfo:ok\"}",
                call("getImageInfo", "{\"src\":\"" + PICTURE + "\"}"));
        JSONObject compressed = new JSONObject(call("compressImage", "{\"src\":\"" + PICTURE + "\",\"quality\":50}"));
        assertTrue(new File(compressed.getString("tempFilePath")).isFile());
        assertEquals("{\"errMsg\":\"saveImageToPhotosAlbum:ok\"}", call("saveImageToPhotosAlbum", "{\"filePath\":\"" + PICTURE + "\"}"));
        // The saved image is read back from the media store: the first row's name and the byte
        // length of its stored file must match the source, showing that the whole file was copied.
        try (Cursor album = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(album.moveToFirst());
            assertEquals("p1.png " + new File(PICTURE).length(), album.getString(0) + " " + new File(album.getString(1)).length());
        }
        // The literal path is the same file as VIDEO.
        assertEquals("{\"errMsg\":\"saveVideoToPhotosAlbum:ok\"}", call("saveVideoToPhotosAlbum", "{\"filePath\":\"stubs/backend/files/v1.mp4\"}"));
        try (Cursor videos = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME}, MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"}, null)) {
            assertTrue(videos.moveToFirst());
            assertEquals("v1.mp4", videos.getString(0));
        }
        // The empty first URL is passed over, and the viewer is started for the picture's file
        // Uri.
        assertEquals("{\"errMsg\":\"previewImage:ok\"}", call("previewImage", "{\"urls\":[\"\",\"" + PICTURE + "\"]}"));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(new File(PICTURE)), viewer.getAction() + " " + viewer.getData());
    }

    @Test
    public void imageApisAnswerAMissingFileAndAMissingParameter() {
        // A missing file, a file in a format that can't be saved and a missing parameter each give
        // a different error; the missing parameter gives no errNo.
        assertEquals("{\"errMsg\":\"getImageInfo:fail no such file or directory gone.png\",\"errNo\":21101}",
                call("getImageInfo", "{\"src\":\"gone.png\"}"));
        assertEquals("{\"errMsg\":\"saveImageToPhotosAlbum:fail Can't support this format.\",\"errNo\":21103}",
                call("saveImageToPhotosAlbum", "{\"filePath\":\"README.md\"}"));
        assertEquals("{\"errMsg\":\"compressImage:fail parameter error: src is required\"}", call("compressImage", "{}"));
        assertEquals("{\"errMsg\":\"saveVideoToPhotosAlbum:fail Can't support this format.\",\"errNo\":21103}",
                call("saveVideoToPhotosAlbum", "{\"filePath\":\"" + PICTURE + "\"}"));
        // A list holding only an empty URL still answers ok, but the assertion below shows that no
        // activity was started.
        assertEquals("{\"errMsg\":\"previewImage:ok\"}", call("previewImage", "{\"urls\":[\"\"]}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void getLocationAnswersThatTheHostGivesNoLocationService() {
        // With no card activity the call fails with an internal error; once an activity is shown,
        // the host reports the feature as unsupported.
        assertEquals("{\"errMsg\":\"getLocation:fail internal error errMsg: activity is null\"}", call("getLocation", "{}"));
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("{\"errMsg\":\"getLocation:fail feature not supported errMsg:\"}", call("getLocation", "{\"type\":\"gcj02\"}"));
    }

    @Test
    public void openLocationShowsThePlaceInThePhonesMapApp() {
        assertEquals("{\"errMsg\":\"openLocation:ok\"}",
                call("openLocation", "{\"latitude\":39.9,\"longitude\":116.4,\"name\":\"Park\",\"address\":\"1 Road\"}"));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The geo URI repeats the coordinates, adds zoom 18 and puts the name in parentheses; the
        // address travels separately as EXTRA_TEXT.
        assertEquals("geo:39.9,116.4?z=18&q=39.9,116.4(Park) 1 Road",
                map.getData() + " " + map.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openLocationAnswersCoordinatesOutOfRange() {
        // A latitude of 91 is beyond 90 and a longitude of -181 is beyond -180, so both are
        // refused with errNo 20000; a missing latitude gets a parameter error instead.
        assertEquals("{\"errMsg\":\"openLocation:fail invalid latitude\",\"errNo\":20000}",
                call("openLocation", "{\"latitude\":91,\"longitude\":116.4}"));
        assertEquals("{\"errMsg\":\"openLocation:fail invalid longitude\",\"errNo\":20000}",
                call("openLocation", "{\"latitude\":39.9,\"longitude\":-181}"));
        assertEquals("{\"errMsg\":\"openLocation:fail parameter error: latitude is required\"}",
                call("openLocation", "{\"longitude\":116.4}"));
        // None of the refused calls starts a map activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backgroundAudioPlaysTheSourceItIsGiven() {
        // startTime 1500 becomes the current time reported after play; the source comes back with
        // its slashes escaped as \/, the way org.json writes them.
        assertEquals("{\"errMsg\":\"setBgAudioState:ok\"}", call("setBgAudioState", "{\"src\":\"/sdcard/song.mp3\",\"startTime\":1500}"));
        assertEquals("{\"errMsg\":\"operateBgAudio:ok\"}", call("operateBgAudio", "{\"operationType\":\"play\"}"));
        assertEquals("{\"duration\":60000,\"currentTime\":1500,\"bufferedTime\":60000,\"src\":\"\\/sdcard\\/song.mp3\",\"status\":\"play\",\"errMsg\":\"getBgAudioState:ok\"}",
                call("getBgAudioState", "{}"));
        // A seek to 30000 followed by a pause must show up together in the next state: currentTime
        // 30000 and status pause.
        call("operateBgAudio", "{\"operationType\":\"seek\",\"currentTime\":30000}");
        call("operateBgAudio", "{\"operationType\":\"pause\"}");
        assertEquals("{\"duration\":60000,\"currentTime\":30000,\"bufferedTime\":60000,\"src\":\"\\/sdcard\\/song.mp3\",\"status\":\"pause\",\"errMsg\":\"getBgAudioState:ok\"}",
                call("getBgAudioState", "{}"));
        assertEquals("{\"errMsg\":\"getBackgroundAudioContext:ok\"}", call("getBackgroundAudioContext", "{}"));
    }

    @Test
    public void backgroundAudioAnswersASourceItCannotPlayAndAnUnknownOperation() {
        // The shadow player throws this IOException when given that path, and its message ends up
        // in errMsg.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("no such file"));
        assertEquals("{\"errMsg\":\"setBgAudioState:fail can't play \\/sdcard\\/gone.mp3: no such file\"}",
                call("setBgAudioState", "{\"src\":\"/sdcard/gone.mp3\"}"));
        // With no src at all, the state info can't be parsed.
        assertEquals("{\"errMsg\":\"setBgAudioState:fail Failed to parse state info\"}", call("setBgAudioState", "{}"));
        assertEquals("{\"errMsg\":\"operateBgAudio:fail parameter error: operationType is invalid\"}",
                call("operateBgAudio", "{\"operationType\":\"rewind\"}"));
    }

    @Test
    public void audioInstancesAreCreatedPlayedPausedStoppedAndDestroyed() throws Exception {
        // Builds the unclosed prefix {"audioId":N, which each later call completes with more
        // fields or with a closing brace.
        String audio = "{\"audioId\":" + new JSONObject(call("createAudioInstance", "{}")).getInt("audioId");
        assertEquals("{\"errMsg\":\"setAudioState:ok\"}", call("setAudioState", audio + ",\"src\":\"/sdcard/song.mp3\",\"loop\":true,\"volume\":0.5}"));
        assertEquals("{\"errMsg\":\"operateAudio:ok\"}", call("operateAudio", audio + ",\"operationType\":\"play\"}"));
        call("operateAudio", audio + ",\"operationType\":\"seek\",\"currentTime\":30000}");
        call("operateAudio", audio + ",\"operationType\":\"pause\"}");
        // title "" and playbackRate 1 are what the instance reports when they were never set.
        assertEquals("{\"schemaUrl\":\"\\/sdcard\\/song.mp3\",\"volume\":0.5,\"title\":\"\",\"currentTime\":30000,\"duration\":60000,\"bufferedTime\":60000,"
                + "\"loop\":true,\"status\":\"pause\",\"src\":\"\\/sdcard\\/song.mp3\",\"playbackRate\":1,\"errMsg\":\"getAudioState:ok\"}", call("getAudioState", audio + "}"));
        call("operateAudio", audio + ",\"operationType\":\"stop\"}");
        JSONObject stopped = new JSONObject(call("getAudioStateSync", audio + "}"));
        // Stop resets currentTime to 0, unlike pause.
        assertEquals("stop 0", stopped.getString("status") + " " + stopped.getInt("currentTime"));
        assertEquals("{\"errMsg\":\"destroyAudioInstance:ok\"}", call("destroyAudioInstance", audio + "}"));
        // After the instance is destroyed, the same id no longer has any state.
        assertEquals("{\"errMsg\":\"getAudioState:fail Failed to get audio state info.\"}", call("getAudioState", audio + "}"));
    }

    @Test
    public void audioInstancesAnswerASourceTheyCannotPlayAnUnknownIdAndBadParameters() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("no such file"));
        assertEquals("{\"errMsg\":\"setAudioState:fail can't play \\/sdcard\\/gone.mp3: no such file\"}",
                call("setAudioState", "{\"audioId\":-1,\"src\":\"/sdcard/gone.mp3\"}"));
        // The failed setAudioState above left id -1 without a source, so play is refused.
        assertEquals("{\"errMsg\":\"operateAudio:fail no audio instance -1 with a src\"}", call("operateAudio", "{\"audioId\":-1,\"operationType\":\"play\"}"));
        assertEquals("{\"errMsg\":\"operateAudio:fail parameter error: operationType is invalid\"}", call("operateAudio", "{\"audioId\":-1,\"operationType\":\"rewind\"}"));
        assertEquals("{\"errMsg\":\"destroyAudioInstance:fail Failed to destroy audio instance\"}", call("destroyAudioInstance", "{\"audioId\":-1}"));
        // Without audioId the call fails on the parameter before any instance is looked up.
        assertEquals("{\"errMsg\":\"getAudioState:fail parameter error: audioId is required\"}", call("getAudioState", "{}"));
    }

    @Test
    public void chooseVideoAnswersTheVideoThePersonPicksInTheAlbum() throws Exception {
        showCardAllowedTheAlbum();
        // The picker's answer does not come from call, which returns null; it arrives later
        // through takeLate.
        assertNull(call("chooseVideo", "{\"sourceType\":[\"album\"]}"));
        Intent picker = asked();
        assertEquals(Intent.ACTION_PICK + " video/*", picker.getAction() + " " + picker.getType());
        // Metadata is keyed by absolute path; a duration of 30500 ms is expected to come back as
        // 30 in the answer.
        ShadowMediaMetadataRetriever.addMetadata(new File(VIDEO).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30500");
        JSONObject chosen = new JSONObject(answer(picker, Uri.fromFile(new File(VIDEO))));
        assertEquals("30 " + new File(VIDEO).length(), chosen.getInt("duration") + " " + chosen.getLong("size"));
        assertTrue(chosen.getString("tempFilePath").matches("ttfile://temp/\\d+\\.mp4"));
    }

    @Test
    public void chooseVideoAnswersAVideoTheAlbumGivesAsContent() throws Exception {
        showCardAllowedTheAlbum();
        call("chooseVideo", "{\"sourceType\":[\"album\"]}");
        Uri video = Uri.parse("content://media/external/video/media/42");
        // Registering the stream lets the content resolver open this content Uri, which has no
        // file behind it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(video, Files.newInputStream(new File(VIDEO).toPath()));
        Intent picker = asked();
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));
        List<String> late = EngineCall.takeLate();
        // Reading the content stream finishes some time after the result arrives, so the test
        // idles the main looper and checks again for up to 5 s.
        for (long end = System.currentTimeMillis() + 5000; late.isEmpty() && System.currentTimeMillis() < end; late = EngineCall.takeLate()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A size equal to the source file's length shows that the whole stream was copied.
        assertEquals(new File(VIDEO).length(), new JSONObject(late.get(0)).getLong("size"));
    }

    @Test
    public void chooseVideoAnswersACancelAVideoTooLongAndAPhoneThatRefusesTheAlbum() {
        showCardAllowedTheAlbum();
        call("chooseVideo", "{\"sourceType\":[\"camera\",\"album\"]}");
        // A cancel here answers chooseVideo:ok, whereas chooseImage answers a cancel with fail
        // cancel.
        assertEquals("{\"errMsg\":\"chooseVideo:ok\"}", answer(asked(), null));
        call("chooseVideo", "{\"sourceType\":[\"camera\"],\"maxDuration\":10}");
        Intent camera = asked();
        // maxDuration 10 is handed to the camera as EXTRA_DURATION_LIMIT.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE + " 10", camera.getAction() + " " + camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        ShadowMediaMetadataRetriever.addMetadata(new File(VIDEO).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30500");
        // 30500 ms is longer than the 10 s limit, so the chosen video is refused.
        assertEquals("{\"errMsg\":\"chooseVideo:fail over the maxDuration\",\"errNo\":21101}", answer(camera, Uri.fromFile(new File(VIDEO))));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once WRITE_EXTERNAL_STORAGE is denied, call answers at once with the denial and no
        // chooser screen is started.
        assertEquals("{\"errMsg\":\"chooseVideo:fail system auth deny\"}", call("chooseVideo", "{\"sourceType\":[\"album\"]}"));
    }

    @Test
    public void chooseImageAnswersTheImagesThePersonPicksAndACancel() throws Exception {
        ComponentActivity activity = showCardAllowedTheAlbum();
        call("chooseImage", "{\"count\":1,\"sourceType\":[\"album\"]}");
        Intent picker = asked();
        // The extra is read with a default of true, so false shows that count 1 set it explicitly.
        assertEquals("image/* false", picker.getType() + " " + picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        JSONObject chosen = new JSONObject(answer(picker, Uri.fromFile(new File(PICTURE)))).getJSONArray("tempFiles").getJSONObject(0);
        // Each chosen image gets its index in the name, so the first one ends in _0.png.
        assertTrue(chosen.getString("path").matches("ttfile://temp/\\d+_0\\.png"));
        assertEquals(new File(PICTURE).length(), chosen.getLong("size"));
        call("chooseImage", "{}");
        // Empty arguments still open the picker; a cancel answers with fail cancel.
        assertEquals("{\"errMsg\":\"chooseImage:fail cancel\"}", answer(asked(), null));
        call("chooseImage", "{\"sourceType\":[\"camera\"]}");
        Intent camera = asked();
        // The camera writes to the Uri in EXTRA_OUTPUT, so the test puts the picture into the card
        // activity's cache under ttfile/temp, using that Uri's last segment as the file name.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(PICTURE).toPath(), new File(activity.getCacheDir(), "ttfile/temp/" + output.getLastPathSegment()).toPath());
        // The camera result carries no data intent; the photo has to be read from the output file
        // copied above.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);
        JSONObject photo = new JSONObject(late()).getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(new File(PICTURE).length(), photo.getLong("size"));
    }

    @Test
    public void thePickersAnswerOnTheAppsMainScreen() throws Exception {
        // Host drives the real app, and its stop in finally runs even when an assertion fails.
        Host host = new Host();
        try {
            MainActivity main = (MainActivity) host.throughSplash();
            EngineCall.showOn(main);
            call("chooseVideo", "{\"sourceType\":[\"album\"]}");
            host.pick(VIDEO);
            // Each answer from the main screen is taken from takeLate right after pick, without
            // idling the looper.
            JSONObject chosen = new JSONObject(EngineCall.takeLate().get(0));
            assertEquals("60 " + new File(VIDEO).length(), chosen.getInt("duration") + " " + chosen.getLong("size"));
            call("chooseImage", "{\"sourceType\":[\"album\"]}");
            host.pick(null);
            // A picker cancelled on the main screen leaves exactly one late answer.
            assertEquals("[{\"errMsg\":\"chooseImage:fail cancel\"}]", EngineCall.takeLate().toString());
            // The app's main screen must still be on top once both pickers have answered.
            assertSame(main, host.top());
        } finally {
            host.stop();
        }
    }

    @Test
    public void theRecorderStartsPausesResumesAndStopsIntoItsFile() {
        BaseRecorderService recorder = EngineCall.card().getService(BaseRecorderService.class);
        List<String> events = new ArrayList<>();
        recorder.registerListener(new BaseRecorderService.Callback() {
            @Override
            public void onMessage(String eventId, String message) {
                // Each event is recorded as its id and message, so the assertion checks both the
                // order and the contents.
                events.add(eventId + " " + message);
            }

            @Override
            public void onData(byte[] buffer, boolean isLastFrame) {
            }
        });
        String file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r.aac").getPath();
        recorder.operate(1, 60000, 44100, 1, 48, file, 600000);
        // Starting a second time while recording gives the error event, not a second start.
        recorder.operate(1, 60000, 44100, 1, 48, file, 600000);
        recorder.operate(3);
        recorder.operate(4);
        recorder.operate(2);
        // The expected list has five events for six calls, so a start after stop with a null
        // second argument adds no event.
        recorder.operate(1, null, 44100, 1, 48, file, 600000);
        // The assertion expects operate(3), operate(4) and operate(2) to give pause, resume and
        // stop; the stop message carries the file path with its slashes escaped.
        assertEquals(Arrays.asList("start {}", "error {\"errMsg\":\"recorder is recording\"}", "pause {}", "resume {}",
                "stop {\"tempFilePath\":\"" + file.replace("/", "\\/") + "\"}"), events);
    }

    @Test
    public void insertCameraShowsTheCameraOverThePageOnlyWhenTheMiniAppAndThePhoneAllowIt() {
        ComponentActivity activity = showCardAllowedTheAlbum();
        FrameLayout page = new FrameLayout(activity);
        NativeViewManager views = new NativeViewManager(page);
        List<String> answers = new ArrayList<>();
        WebViewManager.NativeViewHost render = new WebViewManager.NativeViewHost() {
            @Override
            public NativeViewManager getNativeViewManager() {
                return views;
            }

            @Override
            public void sendCallback(int callbackId, String result) {
                answers.add(callbackId + " " + result);
            }
        };
        // The task adds the camera view to the page through a main-looper post, so the looper is
        // idled before the page's children are counted.
        new InsertCameraTask(render, "{}", 5).act();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getChildCount());
        // After CAMERA is denied, the second task answers its own callback id 6 with errNo 104.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        new InsertCameraTask(render, "{}", 6).act();
        assertEquals(Arrays.asList("5 {\"errMsg\":\"insertCamera:ok\"}", "6 {\"errMsg\":\"insertCamera:fail system auth deny\",\"errNo\":104}"), answers);
    }

    /** The card on an activity; the person let the mini-app use the album and the camera, as the phone lets the app. */
    private static ComponentActivity showCardAllowedTheAlbum() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        EngineCall.showOn(activity);
        EngineCall.card().getService(PermissionManager.class).markGranted(14);
        EngineCall.card().getService(PermissionManager.class).markGranted(17);
        // This WRITE_EXTERNAL_STORAGE grant is the one the chooseVideo test later revokes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return activity;
    }

    /** The runtime's chooser screen that the card's activity started; what it asked the phone's picker or camera for. */
    private static Intent asked() {
        // getNextStartedActivity consumes the intent that the card's activity started, so each
        // call of a picker pairs with exactly one asked().
        chooser = Robolectric.buildActivity(ChooseMediaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return shadowOf(chooser).getNextStartedActivityForResult().intent;
    }

    /** The phone's picker answers the chooser screen with the file (null: the person cancels); the answer that came. */
    private static String answer(Intent asked, Uri file) {
        // A null file means RESULT_CANCELED with no data; otherwise RESULT_OK with the Uri as the
        // data.
        shadowOf(chooser).receiveResult(asked, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, file == null ? null : new Intent().setData(file));
        return late();
    }

    /** The answer that came late, waited for (up to 2 s) while the main looper runs: the chosen files are read off it. */
    private static String late() {
        List<String> late = EngineCall.takeLate();
        // Waits at most 2 s; if no answer has come by then, get(0) throws on the empty list.
        for (long end = System.currentTimeMillis() + 2000; late.isEmpty() && System.currentTimeMillis() < end; late = EngineCall.takeLate()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return late.get(0);
    }
}
