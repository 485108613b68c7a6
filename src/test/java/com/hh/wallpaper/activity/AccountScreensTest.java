/*
 * Robolectric tests that drive the app's account screens through a Host: phone login reached from
 * the splash dialog, and the VIP purchase and About Us screens reached from the mine tab. Each
 * test gets a new Host in startHost, which stopHost stops afterwards. The login test registers
 * this object with EventBus so that onUpdate records the user-info update, and it waits on that
 * field before checking the stored phone number. The VIP test reads the member status back through
 * ApiClient.
 */
package com.hh.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.hh.wallpaper.Host;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.AdConfig;

/** The account screens, each opened from the place the app has for it. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Host host;
    /**
     * Stays null until onUpdate receives an event; the login test polls it to know the login
     * finished.
     */
    private EB_UpdateUserInfo updated;

    @Before
    public void startHost() throws Exception {
        host = new Host();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Subscribe
    public void onUpdate(EB_UpdateUserInfo event) {
        updated = event;
    }

    /** From the launcher to MainActivity (no SIM: no splash dialog), then the mine tab. */
    private void toMine() {
        host.throughSplash();
        host.tap("ll_mine");
    }

    private WebView web() {
        // Takes the first child of the top activity's content view as the WebView; the cast fails
        // if the screen puts another view there.
        return (WebView) ((android.view.ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theSplashDialogsLoginOpensPhoneLoginWithItsPagesAndBindsThePhone() {
        // A SIM operator plus READ_PHONE_STATE before launch makes the splash dialog appear,
        // unlike the no-SIM path that toMine takes.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.launch();
        host.tap("同意");
        // Waits for the server to hold a user, then sets that first user's phoneNum, which the
        // login screen later shows prefilled in et_phone.
        host.waitFor(() -> !host.server.users.isEmpty());
        host.server.users.values().iterator().next().addProperty("phoneNum", "13900001111");
        host.wait(8000);
        // After the fixed 8 s wait, polls up to 20 times at 500 ms, so at most 10 s more, for the
        // "登录" button.
        for (int i = 0; i < 20 && host.find("登录") == null; i++) host.wait(500);  // a busy machine's answers come late
        host.tap("登录");
        assertTrue(host.top() instanceof LoginMobileAfterActivity);
        host.waitFor(() -> "13900001111".equals(((TextView) host.find("et_phone")).getText().toString()));

        host.tap("《服务协议》");
        assertEquals(host.server.baseUrl() + "page/service", shadowOf(web()).getLastLoadedUrl());
        host.back();
        host.tap("《隐私政策》");
        assertTrue(shadowOf(web()).getLastLoadedUrl().endsWith("page/privacy"));
        host.back();
        host.tap("400-000-0000");
        assertEquals(Intent.ACTION_DIAL, host.outside.get(0).getAction());

        // Validation order: an empty field gives the fill-in toast, ten digits ("1380013800") the
        // wrong-number toast, and eleven digits opens the ringtone page.
        host.type("et_phone", "");
        host.tap("img_commit");
        assertEquals("请填写手机号！", ShadowToast.getTextOfLatestToast());
        host.type("et_phone", "1380013800");
        host.tap("热门铃声");
        assertEquals("手机号码有误！", ShadowToast.getTextOfLatestToast());
        host.type("et_phone", "13800138000");
        host.tap("热门铃声");
        assertEquals("https://m.ringtone.example/LDXDRZL/#/?phone=13800138000&packageName=com.hh.wallpaper.c",
                shadowOf(web()).getLastLoadedUrl());
        host.back();

        // Registered only now, so onUpdate catches the update from this login rather than any
        // earlier one.
        EventBus.getDefault().register(this);
        host.tap("img_commit");
        host.tap("确认登录");
        host.waitFor(() -> updated != null);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("13800138000", MyApplication.getUserInfo().getPhoneNum());
    }

    @Test
    public void theMineTabOpensBecomeVipWithTheServersPackagesAndPayTypesAndBillingAnswersUnpaid() {
        toMine();
        host.tap("tv_vip");
        BecomeVipActivity vip = (BecomeVipActivity) host.top();
        host.waitFor(() -> host.find("年度会员") != null);
        host.tap("年度会员");
        // The annual package sits at index 1; WeChat pay is checked as already selected before
        // tapping Alipay, which sets payType to 1.
        assertEquals(1, vip.packageAdapter.selectIndex);
        assertTrue(vip.wxPayButton.isSelected());
        host.tap("aliPayButton");
        assertEquals(1, vip.payType);
        assertTrue(vip.aliPayButton.isSelected());
        assertEquals(4, vip.gv_vipPower.getAdapter().getCount());

        host.tap("tv_commit");
        // A one-element array lets the anonymous callback hand its result to the waitFor lambda;
        // onFailure leaves it null, so the wait does not end on failure.
        UserInfo[] user = new UserInfo[1];
        ApiClient.getUserInfo(AdConfig.getToken(host.app), new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                user[0] = (UserInfo) response;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
            }
        });
        host.waitFor(() -> user[0] != null);
        // Member status "0" shows that the commit left the user without membership.
        assertEquals("0", user[0].getMemberStatus());
        host.tap("img_back");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void theMineTabOpensAboutUsWithTheAppsVersion() {
        toMine();
        host.tap("tv_about");
        assertTrue(host.top() instanceof AboutUsActivity);
        assertEquals("关于我们", host.top().getTitle().toString());
        assertNotNull(host.find("版本号:1.0"));
    }
}
