/*
 * Runs each account API through EngineCall on a card shown on a fresh activity whose phone has a
 * SIM operator and a line number set. A call answers at once or returns null while a dialog waits.
 * tap presses a button of the top AlertDialog, idles the main looper and returns the answers that
 * came late. Login state is read back from the AccountService that PluginManager gives, and the
 * real-name test also starts a local AntiAddictionServer and launches a mini-app.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.EditText;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import antiaddiction.AntiAddictionServer;
import app.platform.runtime.AppContext;
import app.plugin.manager.PluginManager;

/**
 * The account jobs of the mini-app API layer, each called as the engine calls it, on a card shown
 * on an activity of a phone with a CMCC SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApisTest {
    @Before
    public void showCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineCall.showOn(activity);
        // Each test starts with a SIM operator set; simOperator also sets the line number that the
        // bound phone number answer carries back.
        simOperator("46000");
    }

    @Test
    public void hostLoginSignsInWhenTheUserTapsOneTapLogin() {
        // Null means the call waits on the login dialog.
        assertNull(EngineCall.call("hostLogin", "{}"));
        // The positive button logs in, as the AccountService's user info then shows.
        assertEquals(Collections.singletonList("{\"errMsg\":\"hostLogin:ok\"}"), tap(DialogInterface.BUTTON_POSITIVE));
        assertTrue(PluginManager.getInstance().getService(AccountService.class).getUserInfo().isLogin);
    }

    @Test
    public void hostLoginFailsWhenCancelledAndIsUnsupportedWithoutSim() {
        EngineCall.call("hostLogin", "{}");
        assertEquals(Collections.singletonList("{\"errMsg\":\"hostLogin:fail login fail cancel\",\"errNo\":21100}"),
                tap(DialogInterface.BUTTON_NEGATIVE));
        // With the operator cleared, even the positive button fails as not supported, and the user
        // stays logged out.
        simOperator("");
        EngineCall.call("hostLogin", "{}");
        assertEquals(Collections.singletonList("{\"errMsg\":\"hostLogin:fail login is not supported in app\",\"errNo\":21103}"),
                tap(DialogInterface.BUTTON_POSITIVE));
        assertFalse(PluginManager.getInstance().getService(AccountService.class).getUserInfo().isLogin);
    }

    @Test
    public void facialRecognitionVerifiesThePersonWhoTapsStart() {
        // A valid name and id card open a dialog whose positive button verifies with code 0.
        assertNull(EngineCall.call("startFacialRecognitionVerify", "{\"name\":\"张三\",\"idCardNumber\":\"11010519491231002X\"}"));
        assertEquals(Collections.singletonList("{\"code\":0,\"message\":\"ok\",\"errMsg\":\"startFacialRecognitionVerify:ok\"}"),
                tap(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void facialRecognitionRefusesAWrongIdCardAndAPersonWhoCancels() {
        // A wrong id card fails at once with code 3100, and a missing one with code 2001 and no
        // message.
        assertEquals("{\"code\":3100,\"message\":\"user name or id card error\",\"errMsg\":\"startFacialRecognitionVerify:fail user name or id card error\",\"errNo\":21106}",
                EngineCall.call("startFacialRecognitionVerify", "{\"name\":\"张三\",\"idCardNumber\":\"110105194912310021\"}"));
        assertEquals("{\"code\":2001,\"errMsg\":\"startFacialRecognitionVerify:fail\"}",
                EngineCall.call("startFacialRecognitionVerify", "{\"name\":\"张三\"}"));
        // A valid request cancelled on its dialog fails as user deny with errNo 10200.
        EngineCall.call("startFacialRecognitionVerify", "{\"name\":\"张三\",\"idCardNumber\":\"11010519491231002X\"}");
        assertEquals(Collections.singletonList("{\"code\":2200,\"message\":\"user deny\",\"errMsg\":\"startFacialRecognitionVerify:fail user deny\",\"errNo\":10200}"),
                tap(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void localPhoneNumberTokenIsTheCarriersOneTapToken() throws Exception {
        // The token answer comes at once, naming the carrier in from, with code 0 and a non-empty
        // verifyToken.
        JSONObject token = new JSONObject(EngineCall.call("getLocalPhoneNumberToken", "{}"));
        assertEquals("getLocalPhoneNumberToken:ok", token.getString("errMsg"));
        assertEquals("CMCC", token.getString("from"));
        assertEquals(0, token.getInt("code"));
        assertFalse(token.getString("verifyToken").isEmpty());
        // Without an operator no token is got, and the error names the failing code.
        simOperator("");
        assertEquals("{\"errMsg\":\"getLocalPhoneNumberToken:fail internal error errMsg: obtain phone token error code:600008 from:\"}",
                EngineCall.call("getLocalPhoneNumberToken", "{}"));
    }

    @Test
    public void boundPhoneNumberIsGivenEncryptedWithTheSessionOnceLoggedIn() throws Exception {
        // Before login the bound number is refused.
        assertEquals("{\"errMsg\":\"_serviceGetPhoneNumber:fail not login\",\"errNo\":21100}",
                EngineCall.call("_serviceGetPhoneNumber", "{}"));
        EngineCall.call("hostLogin", "{}");
        tap(DialogInterface.BUTTON_POSITIVE);
        // The answer's detail carries iv and encryptedData, both Base64 with no line wraps.
        JSONObject detail = new JSONObject(EngineCall.call("_serviceGetPhoneNumber", "{}")).getJSONObject("detail");
        String session = PluginManager.getInstance().getService(AccountService.class).getUserInfo().sessionId;
        // Decrypts with AES-CBC and PKCS5 padding, keyed by the MD5 digest of the logged-in
        // session id and using the answer's iv; getting the line number back shows the answer was
        // encrypted that way.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(session.getBytes()), "AES"),
                new IvParameterSpec(Base64.decode(detail.getString("iv"), Base64.NO_WRAP)));
        assertEquals("{\"phoneNumber\":\"13800138000\"}",
                new String(cipher.doFinal(Base64.decode(detail.getString("encryptedData"), Base64.NO_WRAP))));
    }

    @Test
    public void authorizeLogsTheUserInThenAsksForTheAuthTicket() {
        // authorize first needs a login, so it waits on the login dialog.
        assertNull(EngineCall.call("authorize", "{\"scopes\":{\"scope.userInfo\":true}}"));
        // The login succeeds but the later step fails as not supported, and the user stays logged
        // in.
        assertEquals(Collections.singletonList("{\"errMsg\":\"authorize:fail feature not supported errMsg:\"}"),
                tap(DialogInterface.BUTTON_POSITIVE));
        assertTrue(PluginManager.getInstance().getService(AccountService.class).getUserInfo().isLogin);
        // Once logged in, authorize gives the same failure at once, with no dialog.
        assertEquals("{\"errMsg\":\"authorize:fail feature not supported errMsg:\"}",
                EngineCall.call("authorize", "{\"scopes\":{\"scope.userInfo\":true}}"));
    }

    @Test
    public void authorizeFailsOnEmptyScopesAndOnACancelledLogin() {
        // A missing scopes object fails before any login is tried.
        assertEquals("{\"errMsg\":\"authorize:fail scopes is empty\",\"errNo\":20000}", EngineCall.call("authorize", "{}"));
        EngineCall.call("authorize", "{\"scopes\":{\"scope.userInfo\":true}}");
        // Cancelling the login fails authorize as a login cancel.
        assertEquals(Collections.singletonList("{\"errMsg\":\"authorize:fail login fail cancel\",\"errNo\":21100}"),
                tap(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void theLoggedInUserFollowsAUserAndOpensItsProfile() {
        EngineCall.call("hostLogin", "{}");
        tap(DialogInterface.BUTTON_POSITIVE);
        // After the login, following a user and opening its profile both answer ok.
        assertEquals("{\"errMsg\":\"dealUserRelation:ok\"}",
                EngineCall.call("dealUserRelation", "{\"userId\":\"u7\",\"action\":\"follow\"}"));
        assertEquals("{\"errMsg\":\"openAwemeUserProfile:ok\"}", EngineCall.call("openAwemeUserProfile", "{\"gid\":\"u7\"}"));
        // The profile opens as an alert dialog whose message shows the user id and that it is
        // followed.
        assertEquals("u7 已关注", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void relationAndProfileRefuseAMissingUserOrActionAndAUserNotLoggedIn() {
        // userId is checked first, then action, which must be a known one such as follow; only
        // valid input gets as far as the login check.
        assertEquals("{\"errMsg\":\"dealUserRelation:fail userId is invalid\",\"errNo\":20000}",
                EngineCall.call("dealUserRelation", "{\"action\":\"follow\"}"));
        assertEquals("{\"errMsg\":\"dealUserRelation:fail action is invalid\",\"errNo\":20000}",
                EngineCall.call("dealUserRelation", "{\"userId\":\"u7\",\"action\":\"like\"}"));
        assertEquals("{\"errMsg\":\"dealUserRelation:fail not login\"}",
                EngineCall.call("dealUserRelation", "{\"userId\":\"u7\",\"action\":\"follow\"}"));
        // A profile request without gid fails with errCode 1008.
        assertEquals("{\"errCode\":1008,\"errMsg\":\"openAwemeUserProfile:fail gid is empty!\",\"errNo\":20000}",
                EngineCall.call("openAwemeUserProfile", "{}"));
    }

    @Test
    public void realNameCheckAsksTheLoggedInUserToVerifyOnceOnTheForm() throws Exception {
        // Points the anti-addiction calls, through a system property, at a freshly started local
        // test server.
        System.setProperty("antiaddiction.server", AntiAddictionServer.start().baseUrl());
        AppContext.getInst().launch("tt0a11", new JSONObject("{\"pages\":[\"pages/a\"]}"), new ColdLaunchOptionEntity());
        // With no user logged in, the check fails at once.
        assertEquals("{\"errMsg\":\"authenticateRealName:fail no user login\",\"errNo\":21100}", EngineCall.call("authenticateRealName", "{}"));
        EngineCall.call("hostLogin", "{}");
        tap(DialogInterface.BUTTON_POSITIVE);
        // Once logged in, the call waits on the real-name form.
        assertNull(EngineCall.call("authenticateRealName", "{}"));
        // A wrong id card fails the check and a right one passes, after which the next check
        // passes at once without a form.
        assertEquals(Collections.singletonList("{\"errMsg\":\"authenticateRealName:fail real name auth fail\"}"), verify("张三", "110105194912310021"));
        EngineCall.call("authenticateRealName", "{}");
        assertEquals(Collections.singletonList("{\"errMsg\":\"authenticateRealName:ok\"}"), verify("张三", "11010519491231002X"));
        assertEquals("{\"errMsg\":\"authenticateRealName:ok\"}", EngineCall.call("authenticateRealName", "{}"));
    }

    /** Fills the real-name form on top and taps its 认证. */
    private static List<String> verify(String name, String idCardNumber) {
        // The form is the top dialog, its name and id card inputs found by their resource ids.
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) form.findViewById(com.tt.miniapp.R.id.real_name)).setText(name);
        ((EditText) form.findViewById(com.tt.miniapp.R.id.id_card_number)).setText(idCardNumber);
        List<String> answers = tap(DialogInterface.BUTTON_POSITIVE);
        // The verify answer may arrive after the tap returns, so this keeps idling the main looper
        // and polling takeLate for up to two seconds until one comes.
        for (long end = System.currentTimeMillis() + 2000; answers.isEmpty() && System.currentTimeMillis() < end; answers = EngineCall.takeLate()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers;
    }

    private static void simOperator(String operator) {
        // Sets the operator and a fixed line number on the shadow TelephonyManager; clearing the
        // operator is how these tests take the SIM away.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(operator);
        shadowOf(telephony).setLine1Number("13800138000");
    }

    /** Taps a button of the dialog on top, as a person would, and gives the answers that came. */
    private static List<String> tap(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the queued main-thread work so the button's handlers answer before takeLate
        // collects.
        shadowOf(Looper.getMainLooper()).idle();
        return EngineCall.takeLate();
    }
}
