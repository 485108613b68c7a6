/*
 * Drives one-cards end to end under Robolectric. Setup writes a group g1 package (config, template
 * and meta) into the first one-card loader's directory. Each test opens a schema through
 * Bdp.getInst().open into a host FrameLayout, and the host listener records each error, event and
 * status as one line in heard. Opening polls the main looper until the card view exists or the
 * host has heard something, so success shows as a card view and failure as the contents of heard.
 * Card APIs are invoked on the view's BDLynxModule and host events are dispatched through the
 * PageCardController; a MockWebServer answers as the verify service and, in one test, as the meta
 * server.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.host.common.entity.PreLoadAppEntity;
import app.plugin.manager.PluginManager;
import app.util.FileUtils;

import com.bytedance.bdp.app.onecard.api.OneCardModule;
import com.bytedance.bdp.bdpplatform.Bdp;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.LynxView;

import developerservice.DeveloperService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import platform.bdp.core.AppError;

/**
 * A one-card opened and preloaded as the platform does it (Bdp to the OneCardAppProvider that
 * AppbrandManager registers), its template read from the group's package on the phone, its API
 * module a OneCardApiManager, its events to and from the host through its controller.
 */
@RunWith(RobolectricTestRunner.class)
public class CardApis2Test {
    /**
     * Group g1 and card c1 match the directory and the card_list entry that setup writes; tests
     * reach other groups or cards with replace, e.g. SCHEMA.replace("g1", "g2") opens group g2
     * with the same card.
     */
    private static final String SCHEMA = "sslocal://microapp?app_id=tt00000000000000000b&bdp_group_id=g1&bdp_card_id=c1&version_type=current";
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The host view the card is added into; the first test expects the card view as its child 0,
     * and release must leave it empty.
     */
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * Every host callback in arrival order; tests compare whole lists, so one extra callback fails
     * them, and open stops waiting as soon as this is non-empty.
     */
    private final List<String> heard = new ArrayList<>();
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onError(AppError error) {
            // E.g. "error 2 unknown schema".
            heard.add("error " + error.code + " " + error.message);
        }

        @Override
        public void notifyEvent(String event, Bundle bundle) {
            // Event name plus the card API name the bundle carries, e.g. "_call_card_api_ share".
            heard.add(event + " " + bundle.getString("_call_card_api_name_"));
        }

        @Override
        public void notifyStatus(StatusEvent event) {
            // E.g. "status 3 load template fail", which is what a missing or unreadable template
            // gives.
            heard.add("status " + event.code + " " + event.message);
        }
    };
    /**
     * Its URL is written into meta.json as verify_url; responses must be enqueued before the
     * request that takes them, in order.
     */
    private final MockWebServer verifyService = new MockWebServer();
    /**
     * The g1 directory under the loader's dir; its parent holds the other groups the tests create
     * or check.
     */
    private File group;

    @Before
    public void packageOnThePhone() throws Exception {
        // Host services are registered before the plugin apps are walked and before any card
        // opens.
        EngineCall.registerHostServices();
        for (PreloadService app : PluginManager.getInstance().getAllApps()) {
            if (app instanceof OneCardAppProvider) {
                // The first loader's directory is where the one-card runtime reads group packages,
                // so the files written below are "on the phone".
                group = new File(((OneCardAppProvider) app).obtainMetaLoader(activity, true).getLoaders().get(0).getDir(), "g1");
                break;
            }
        }
        write("config.json", "{\"version\":\"1\",\"android\":{\"card_list\":[{\"card_id\":\"c1\",\"card_template_path\":\"c1/template.json\"}]}}");
        // The title view is what text() reads; the suction_viewport_bottom_container key is what
        // the scroll test later finds by name.
        write("c1/template.json", "{\"title\":\"Hello card\",\"suction_viewport_bottom_container\":\"Set\"}");
        // Inner developer 0: createRequestTask is refused until a test rewrites the meta with 1.
        meta(0);
    }

    @After
    public void stopServer() throws Exception {
        verifyService.shutdown();
    }

    /** The package's meta: the group's verify service, and whether its developer is an inner one. */
    private void meta(int innerDeveloper) throws Exception {
        // Empty pkg_paths and md5 with code 0; rewriting this file between opens changes what the
        // next open reads, not what an open card already holds.
        write("meta.json", "{\"code\":0,\"data\":{\"pkg_paths\":[],\"pkg_md5\":\"\",\"verify_url\":\""
                + verifyService.url("/verify") + "\",\"inner_developer\":" + innerDeveloper + "}}");
    }

    private void write(String path, String text) throws Exception {
        File file = new File(group, path);
        // Creates c1/ and similar folders so nested template paths can be written; existing files
        // are overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the controller even when opening fails, so failure tests check heard instead of the
     * view.
     */
    private PageCardController open(String schema) {
        ParamMap params = new ParamMap();
        params.put("key_app_container", new HostHolder(container, activity));
        // The HostHolder under key_app_container gives the card its container and activity.
        PageCardController card = (PageCardController) Bdp.getInst().open(schema, params, listener);
        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 s, idling the main looper so posted work runs; it ends early on either
        // a card view or any callback.
        while (card.getCardView() == null && heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return card;
    }

    private static String text(PageCardController card) {
        LynxView view = card.getCardView().getLynxView();
        // Title text from the template, "Hello card" in setup.
        return ((TextView) view.findViewByName("title")).getText().toString();
    }

    private static String call(PageCardController card, String api, JavaOnlyMap params) {
        OneCardModule module = (OneCardModule) card.getCardView().getLynxView().getModule("BDLynxModule");
        AtomicReference<String> answer = new AtomicReference<>();
        // A non-empty return is a synchronous answer; otherwise the answer arrives through the
        // callback's first argument.
        String result = module.invoke(api, params, args -> answer.set(String.valueOf(args[0])));
        shadowOf(Looper.getMainLooper()).idle();
        // May return null if the callback never ran during the idle.
        return result.isEmpty() ? answer.get() : result;
    }

    @Test
    public void aCardOpensFromItsSchemaWithTheOneCardRuntime() throws Exception {
        PageCardController card = open(SCHEMA);
        assertEquals(card.getCardView(), container.getChildAt(0));
        assertEquals("Hello card", text(card));
        JavaOnlyMap params = new JavaOnlyMap();
        params.put("url", "http://localhost/a");
        // Refused because setup's meta marks the developer as not an inner one.
        assertEquals("{\"errMsg\":\"createRequestTask:fail feature is not supported in app api is not allowed\"}",
                call(card, "createRequestTask", params));

        // The already-open card is left as is; the next open reads inner_developer 1.
        meta(1);
        // This response answers the verify request that the inner developer's createRequestTask
        // sends.
        verifyService.enqueue(new MockResponse().setBody("{\"err_no\":0,\"message\":\"success\",\"data\":\"b2s=\"}"));
        String inner = call(open(SCHEMA), "createRequestTask", params);
        assertEquals("createRequestTask:ok", new JSONObject(inner).getString("errMsg"));
        RecordedRequest verify = verifyService.takeRequest(5, TimeUnit.SECONDS);
        // The verify request names the card's group.
        assertEquals("g1", new JSONObject(verify.getBody().readUtf8()).getString("group_id"));
    }

    @Test
    public void aPreloadedCardOpensFromWhatThePreloadRead() throws Exception {
        PreLoadAppEntity app = new PreLoadAppEntity();
        app.type = 11;
        app.schema = SCHEMA;
        // No callbacks are passed; the test instead polls for a controller whose state tracker
        // reports the preload.
        Bdp.getInst().preloadApp(Collections.singletonList(app), null, null);
        PageCardController card = open(SCHEMA);
        // Each try opens a fresh controller; up to 100 tries 20 ms apart, about 2 s, for the
        // preload to finish.
        for (int i = 0; i < 100 && !card.getStateTracker().getPreload(); i++) {
            Thread.sleep(20);
            card = open(SCHEMA);
        }
        assertEquals("Hello card", text(card));
        assertTrue(card.getStateTracker().getPreload());
        // The next open finds no preloaded template left and reads the package again.
        assertFalse("the preload's template is taken once", open(SCHEMA).getStateTracker().getPreload());
    }

    @Test
    public void aGroupNotOnThePhoneIsFetchedFromTheDeveloperService() throws Exception {
        Path packages = Files.createTempDirectory("packages");
        // The c1 folder must exist before c1/template.json is copied into it.
        Files.createDirectories(packages.resolve("g2/c1"));
        for (String file : new String[]{"config.json", "c1/template.json", "meta.json"}) {
            Files.copy(group.toPath().resolve(file), packages.resolve("g2").resolve(file));
        }
        // Removes any g2 left on the phone, so the card can only load if the service's package is
        // fetched and installed.
        FileUtils.deleteRecursive(new File(group.getParentFile(), "g2"));
        DeveloperService service = DeveloperService.start(packages);
        // System properties are JVM-wide, so this is cleared in finally to keep other tests off
        // the service.
        System.setProperty("onecard.meta.server", service.baseUrl());
        try {
            assertEquals("Hello card", text(open(SCHEMA.replace("g1", "g2"))));
            // The fetched group is written next to g1.
            assertTrue(new File(group.getParentFile(), "g2/config.json").isFile());
        } finally {
            System.clearProperty("onecard.meta.server");
            service.stop();
        }
    }

    @Test
    public void aPackageThatIsntTheOneItsMetaVouchesForIsNotInstalled() throws Exception {
        // url("") ends in "/", which the regex strips so the value has no trailing slash.
        System.setProperty("onecard.meta.server", verifyService.url("").toString().replaceAll("/$", ""));
        try {
            // The first queued response answers the meta request; it points the package download
            // at the same server.
            verifyService.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"pkg_paths\":[\""
                    + verifyService.url("/package/g3.zip") + "\"],\"pkg_md5\":\"00000000000000000000000000000000\"}}"));
            // The second queued response is served as the package body.
            verifyService.enqueue(new MockResponse().setBody("not the package"));
            open(SCHEMA.replace("g1", "g3"));
        } finally {
            System.clearProperty("onecard.meta.server");
        }
        assertEquals(Collections.singletonList("status 3 load template fail"), heard);
        // A package that fails the check leaves no g3 directory.
        assertFalse(new File(group.getParentFile(), "g3").exists());
    }

    @Test
    public void unknownSchemasMissingTemplatesAndFailedRendersReachTheHost() throws Exception {
        // Without bdp_card_id and version_type the schema is rejected before any template is read.
        open("sslocal://microapp?app_id=tt00000000000000000b&bdp_group_id=g1");
        assertEquals(Collections.singletonList("error 2 unknown schema"), heard);
        // Cleared so each assertion sees only the callbacks of its own open.
        heard.clear();
        // c9 has no entry in config.json.
        open(SCHEMA.replace("bdp_card_id=c1", "bdp_card_id=c9"));
        assertEquals(Collections.singletonList("status 3 load template fail"), heard);
        heard.clear();
        write("c1/template.json", "not a template");
        open(SCHEMA);
        // Only the start of the message is fixed; heard is printed if it fails.
        assertTrue(heard.toString(), heard.get(0).startsWith("error 4 render fail"));
    }

    @Test
    public void aCardWithNoTemplatePathLeavesItsGroupOnThePhone() throws Exception {
        // The card entry has no card_template_path.
        write("config.json", "{\"version\":\"1\",\"android\":{\"card_list\":[{\"card_id\":\"c1\"}]}}");
        open(SCHEMA);
        assertEquals(Collections.singletonList("status 3 load template fail"), heard);
        // The failed load must not delete the group's files.
        assertTrue(new File(group, "config.json").isFile());
    }

    @Test
    public void aHostMethodTheHostRegisteredIsCalledThroughTheCardsSessionAndItsAnswerComesBack() throws Exception {
        PageCardController card = open(SCHEMA);
        JavaOnlyMap params = new JavaOnlyMap();
        params.put("method", "openCouponPage");
        // Before registration the call fails synchronously.
        assertEquals("{\"errMsg\":\"callHostMethod:fail host method not found\"}", call(card, "callHostMethod", params));
        Bundle register = new Bundle();
        // The registered name is "callHostMethod" plus the method, e.g.
        // "callHostMethodopenCouponPage".
        register.putString("_register_method_name_", "callHostMethodopenCouponPage");
        card.dispatchEvent("_register_event_", register);
        OneCardModule module = (OneCardModule) card.getCardView().getLynxView().getModule("BDLynxModule");
        AtomicReference<String> answer = new AtomicReference<>();
        // An empty synchronous result means the answer will come through the callback once the
        // host replies.
        assertEquals("", module.invoke("callHostMethod", params, args -> answer.set(String.valueOf(args[0]))));
        // Waits up to 5 s for the host to hear the forwarded call.
        for (long end = System.currentTimeMillis() + 5000; heard.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(Collections.singletonList("_call_card_api_ callHostMethodopenCouponPage"), heard);

        Bundle reply = new Bundle();
        // The session holds exactly one pending call here, so its first key is that call's id.
        reply.putString("_call_card_api_id_", module.getCard().getSession().listenerMap.keySet().iterator().next());
        reply.putString("result_data", "{\"couponId\":7}");
        card.dispatchEvent("_call_card_api_", reply);
        // The host's result_data fields come back with errMsg added.
        assertEquals("{\"couponId\":7,\"errMsg\":\"callHostMethod:ok\"}", answer.get());
    }

    @Test
    public void theHostsEventsReachTheCardThroughItsController() throws Exception {
        PageCardController card = open(SCHEMA);
        CardEventBridge session = ((OneCardModule) card.getCardView().getLynxView().getModule("BDLynxModule")).getCard().getSession();
        List<Bundle> answers = new ArrayList<>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onResult(Bundle bundle) {
                answers.add(bundle);
            }
        };
        // Unregistered: returns false, and the host hears nothing, as the next list shows.
        assertFalse(session.callCardApi("share", null, callback));
        Bundle register = new Bundle();
        register.putString("_register_method_name_", "share");
        card.dispatchEvent("_register_event_", register);
        assertTrue(session.callCardApi("share", null, callback));
        assertEquals(Collections.singletonList("_call_card_api_ share"), heard);

        Bundle reply = new Bundle();
        // The only pending call's id, which ties the reply to the callback.
        reply.putString("_call_card_api_id_", session.listenerMap.keySet().iterator().next());
        card.dispatchEvent("_call_card_api_", reply);
        // The second reply finds no pending call for that id.
        card.dispatchEvent("_call_card_api_", reply);
        // Bundle does not override equals, so this proves the callback got the very Bundle
        // dispatched.
        assertEquals("an answer comes back once", Collections.singletonList(reply), answers);
        Bundle scroll = new Bundle();
        scroll.putInt("scrollY", 120);
        card.dispatchEvent("update_scroll_change", scroll);
        // scrollY 120 becomes a translationY of 120 on the named view, compared exactly.
        assertEquals("the card's bottom bar follows the host's scroll", 120f,
                card.getCardView().getLynxView().findViewByName("suction_viewport_bottom_container").getTranslationY(), 0f);
        // Release drops the card view and removes it from the host container.
        card.release();
        assertNull(card.getCardView());
        assertEquals(0, container.getChildCount());
    }
}
