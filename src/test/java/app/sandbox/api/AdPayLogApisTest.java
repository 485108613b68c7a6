/*
 * Drives the ad, payment, analytics and logging APIs through EngineCall.call with a JSON argument
 * string and asserts the exact JSON reply, the same way the engine would invoke them. Side effects
 * are checked through shared static state: AppLog.events for analytics, ProxyServiceImpl.tracked
 * for ad tracking, EngineCall.takeEvents for triggered engine events and EngineCall.takeLate for
 * replies that arrive only after a dialog is answered. Because the activity set with
 * EngineCall.showOn, the paid flag and the event list are static, setUp and tearDown reset them
 * around every test so no test sees another's state.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.platform.runtime.AppContext;
import app.plugin.manager.PluginManager;

import com.bytedance.applog.AppLog;
import com.bytedance.bdp.bdlynxapi.EngineCall;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * The ad, payment and analytics APIs, called as the engine calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPayLogApisTest {
    @Before
    public void setUp() {
        // The event list is static and shared by every test, so it is emptied first; each test's
        // assertion on AppLog.events then sees only the events that test produced.
        AppLog.events.clear();
    }

    @After
    public void tearDown() {
        // Clears the activity a test may have set, so a later test that expects "activity is null"
        // or "context exception" still gets it.
        EngineCall.showOn(null);
        // Restores the unpaid state that aPaymentIsRefusedUntilTheUserPaid depends on.
        AsyncApiHandler2Impl.setPaid(false);
    }

    @Test
    public void adsLoadShowAndCloseOnTheCardsActivity() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // One show call produces three state events in order, load with the ad unit, then show,
        // then close with isEnded true, all for the same adInstanceId "a".
        assertEquals("{\"errMsg\":\"operateVideoAd:ok\"}",
                EngineCall.call("operateVideoAd", "{\"adUnitId\":\"v1\",\"adInstanceId\":\"a\",\"type\":\"show\"}"));
        String state = "BDLynxAPIModule.trigger[onVideoAdStateChange, {\"adInstanceId\":\"a\",\"state\":";
        assertEquals("[" + state + "\"load\",\"detail\":{\"adUnitId\":\"v1\"}}], " + state + "\"show\",\"detail\":{}}], "
                + state + "\"close\",\"detail\":{\"isEnded\":true}}]]", EngineCall.takeEvents(0).toString());
        assertEquals("{\"errMsg\":\"createBannerAd:ok\"}", EngineCall.call("createBannerAd", "{\"adUnitId\":\"b1\"}"));
        // Creating a banner triggers two events; only their count is checked here, not their
        // content.
        assertEquals(2, EngineCall.takeEvents(0).size());
    }

    @Test
    public void anAdWithNoActivityToShowOnFails() {
        // No activity was set for this test, so the ad fails with errNo 21300 rather than
        // returning ok.
        assertEquals("{\"errMsg\":\"operateInterstitialAd:fail context exception\",\"errNo\":21300}",
                EngineCall.call("operateInterstitialAd", "{\"adUnitId\":\"i1\"}"));
    }

    @Test
    public void analyticsEventsAreRecordedByTheHostsAppLog() {
        assertEquals("{\"errMsg\":\"reportAnalytics:ok\"}",
                EngineCall.call("reportAnalytics", "{\"event\":\"level_up\",\"value\":{\"level\":\"3\"}}"));
        assertEquals("{\"errMsg\":\"systemLog:ok\"}",
                EngineCall.call("systemLog", "{\"tag\":\"page_ready\",\"data\":{\"path\":\"index\"}}"));
        // reportAnalytics records its value object as params, and systemLog maps its tag to the
        // event name and its data to params.
        assertEquals("[{\"event\":\"level_up\",\"params\":{\"level\":\"3\"}},"
                + " {\"event\":\"page_ready\",\"params\":{\"path\":\"index\"}}]", AppLog.events.toString());
    }

    @Test
    public void appLogEventsGoToTheHostsAppLog() {
        assertEquals("{\"errMsg\":\"reportAppLog:ok\"}",
                EngineCall.call("reportAppLog", "{\"eventName\":\"click_ad\",\"params\":{\"pos\":\"top\"}}"));
        assertEquals("[{\"event\":\"click_ad\",\"params\":{\"pos\":\"top\"}}]", AppLog.events.toString());
    }

    @Test
    public void adTrackUrlsGoToTheHostsAdProxy() {
        ProxyServiceImpl.tracked.clear();
        assertEquals("{\"errMsg\":\"adTrackUrls:ok\"}", EngineCall.call("adTrackUrls",
                "{\"urls\":[\"http://localhost/track?e=show\"],\"params\":{\"ad_id\":\"7\"}}"));
        // The URL appears as http:\/\/localhost because org.json escapes forward slashes when it
        // serialises a string.
        assertEquals("[{\"urls\":[\"http:\\/\\/localhost\\/track?e=show\"],\"params\":{\"ad_id\":\"7\"}}]",
                ProxyServiceImpl.tracked.toString());
    }

    @Test
    public void adTrackUrlsWithoutParamsIsAParameterError() {
        assertEquals("{\"errMsg\":\"adTrackUrls:fail parameter error: params is required\"}",
                EngineCall.call("adTrackUrls", "{\"urls\":[]}"));
    }

    @Test
    public void adTrackUrlsFailWhereTheHostsAdProxyHasNoConfig() {
        // Brings up the card's host before the proxy service is replaced, so the override
        // registered below is the one the call finds.
        EngineCall.card();
        PluginManager.getInstance().putService(ProxyService.class, new ProxyService() {
            @Override
            public ProxyDelegate getDelegate() {
                return new ProxyServiceImpl().getDelegate();
            }

            @Override
            public ProxyConfig getConfig() {
                return null;
            }
        });
        // A proxy that returns a null config makes the call fail with a bare "fail" and no further
        // message.
        assertEquals("{\"errMsg\":\"adTrackUrls:fail\"}", EngineCall.call("adTrackUrls", "{\"urls\":[],\"params\":{}}"));
    }

    @Test
    public void aPaymentIsRefusedUntilTheUserPaid() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // Only the prefix is compared because the message continues past the exception text; the
        // refusal comes from the unpaid state that tearDown restores.
        assertTrue(EngineCall.call("requestPayment", "{}").startsWith(
                "{\"errMsg\":\"requestPayment:fail Internal error: native exception java.lang.IllegalStateException: unpaid"));
        AsyncApiHandler2Impl.setPaid(true);
        assertEquals("{\"errMsg\":\"requestPayment:ok\"}", EngineCall.call("requestPayment", "{}"));
        EngineCall.showOn(null);
        // The payment is already allowed here, so the only failure left is the missing activity.
        assertEquals("{\"errMsg\":\"requestPayment:fail activity is null\"}", EngineCall.call("requestPayment", "{}"));
    }

    @Test
    public void anEncourageCardIsTakenByTheSignedInUser() {
        EngineCall.showOn(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        signIn();
        // A null reply means the result is not returned synchronously; it arrives through takeLate
        // once the dialog is answered.
        assertNull(EngineCall.call("showEncourageCard", "{}"));
        assertEquals("[{\"errMsg\":\"showEncourageCard:ok\"}]", tap(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void anEncourageCardNeedsAnActivityAndASignedInUserAndCanBeClosed() {
        // The checks run in order: activity first (21100), then sign-in (21101), and only then the
        // dialog, whose cancel yields 21102.
        assertEquals("{\"errMsg\":\"showEncourageCard:fail activity is null\",\"errNo\":21100}",
                EngineCall.call("showEncourageCard", "{}"));
        EngineCall.showOn(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals("{\"errMsg\":\"showEncourageCard:fail not login\",\"errNo\":21101}",
                EngineCall.call("showEncourageCard", "{}"));
        signIn();
        assertNull(EngineCall.call("showEncourageCard", "{}"));
        assertEquals("[{\"errMsg\":\"showEncourageCard:fail showEncourageCard:cancel\",\"errNo\":21102}]",
                tap(DialogInterface.BUTTON_NEGATIVE));
    }

    /** The user signs in to the host (the card's host is up first). */
    private static void signIn() {
        EngineCall.card();
        // Reaches into the host's account service and flips the login flag directly; the card must
        // already be up or the service is not there.
        PluginManager.getInstance().getService(AccountService.class).getUserInfo().isLogin = true;
    }

    private static String tap(int button) {
        // Runs pending main-looper work so the dialog is actually shown, clicks the given button,
        // then idles again so the click's callback posts its late reply before takeLate collects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return EngineCall.takeLate().toString();
    }

    @Test
    public void umengEventsTakeTheAdsIdsAndCategory() {
        assertEquals("{\"errMsg\":\"sendUmengEventV1:ok\"}", EngineCall.call("sendUmengEventV1",
                "{\"tag\":\"banner\",\"label\":\"show\",\"has_ad_info\":true,\"creative_id\":\"12\",\"group_id\":\"g\","
                        + "\"log_extra\":\"x\",\"extParam\":{\"category\":\"ad\"}}"));
        // The string creative_id "12" becomes the numeric value 12, ext_value defaults to 0, and
        // extParam's category is copied both to the top level and into params along with
        // log_extra.
        assertEquals("[{\"category\":\"ad\",\"tag\":\"banner\",\"label\":\"show\",\"value\":12,\"ext_value\":0,"
                + "\"params\":{\"category\":\"ad\",\"log_extra\":\"x\"}}]", AppLog.events.toString());
    }

    @Test
    public void aSentryReportIsPostedWhereTheCardSays() throws Exception {
        MockWebServer sentry = new MockWebServer();
        // The server answers 500, yet the API still replies ok, so this API's reply does not
        // depend on the report's HTTP status.
        sentry.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("{\"errMsg\":\"sentryReport:ok\"}", EngineCall.call("sentryReport", "{\"url\":\"" + sentry.url("/api/store")
                + "\",\"method\":\"POST\",\"body\":\"{\\\"level\\\":\\\"error\\\"}\"}"));
        // Waits up to five seconds for the request, then checks that the escaped body string from
        // the argument arrived unescaped as the raw POST body.
        RecordedRequest report = sentry.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /api/store", report.getMethod() + " " + report.getPath());
        assertEquals("{\"level\":\"error\"}", report.getBody().readUtf8());
        sentry.shutdown();
    }

    @Test
    public void eventsWithoutTheirNamesAreRefused() {
        // reportAnalytics is refused for a missing value even though event is present, so every
        // required field is checked.
        assertEquals("{\"errMsg\":\"reportAnalytics:fail parameter error: value is required\"}",
                EngineCall.call("reportAnalytics", "{\"event\":\"level_up\"}"));
        assertEquals("{\"errMsg\":\"systemLog:fail parameter error: tag is required\"}", EngineCall.call("systemLog", "{}"));
        assertEquals("{\"errMsg\":\"reportAppLog:fail parameter error: params is required\"}",
                EngineCall.call("reportAppLog", "{\"eventName\":\"click_ad\"}"));
        assertEquals("{\"errMsg\":\"sendUmengEventV1:fail parameter error: label is required\"}",
                EngineCall.call("sendUmengEventV1", "{\"tag\":\"banner\"}"));
        // None of the refused calls recorded anything, so validation happens before any event
        // reaches AppLog.
        assertEquals("[]", AppLog.events.toString());
    }

    @Test
    public void aUcOrdersStatusNeedsItsOrderNumber() {
        // A known order number yields code 9 alongside ok; an absent out_order_no is a parameter
        // error.
        assertEquals("{\"code\":9,\"errMsg\":\"ucGetOrderStatus:ok\"}",
                EngineCall.call("ucGetOrderStatus", "{\"out_order_no\":\"o1\"}"));
        assertEquals("{\"errMsg\":\"ucGetOrderStatus:fail parameter error: out_order_no is required\"}",
                EngineCall.call("ucGetOrderStatus", "{}"));
    }

    @Test
    public void performanceTimingsAreTheRunningMiniAppsOwn() throws Exception {
        // The timings belong to the mini-app just launched, which has recorded none yet, hence the
        // empty list.
        AppContext.getInst().launch("tt0004", new JSONObject("{\"pages\":[\"pages/a\"]}"), new ColdLaunchOptionEntity());
        assertEquals("{\"performanceTiming\":[],\"errMsg\":\"getPerformanceTimingSync:ok\"}",
                EngineCall.call("getPerformanceTimingSync", "{}"));
    }
}
