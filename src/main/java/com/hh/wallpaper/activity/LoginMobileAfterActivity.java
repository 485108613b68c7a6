/*
 * Screen where the user enters an 11-character phone number. On start it fetches the user profile
 * to pre-fill the number, and it turns phrases in a tip view into coloured, clickable links: two
 * agreement pages, a dial action and a web page that needs the number. Submitting checks the
 * number and shows a PhonePopup; success posts an EB_UpdateUserInfo event through EventBus and
 * closes, and cancelling also closes. The network callback and the span handlers both read the
 * ButterKnife-bound fields, so they depend on onCreate binding them first.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.c.R;

import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;
import lib.wallpaper.app.util.PhonePopup;
import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginMobileAfterActivity extends AppCompatActivity {

    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    /**
     * Set in onCreate before initTextView, because the span code reads colours and starts web
     * views through it.
     */
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 on, the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The content view must exist before ButterKnife.bind looks up views in it, and binding
        // must come before initTextView and getUserInfo, which use tv_tip and et_phone.
        setContentView(R.layout.activity_login_mobile_after);
        ButterKnife.bind(this);
        mContext = this;
        initTextView();

        getUserInfo();
    }

    /**
     * Requests the profile with the parameters AdConfig builds. On success the result is cast to
     * UserInfo, stored in MyApplication, and its phone number is read back into et_phone; on
     * failure the field is left as it was.
     */
    private void getUserInfo() {
        ApiClient.request(AdConfig.buildParams(this), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo temp = (UserInfo) data;
                MyApplication.setUserInfo(temp);
                et_phone.setText(MyApplication.getUserInfo().getPhoneNum());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String url) {

            }
        });
    }


    /**
     * tv_tip's layout text acts as a template: the literal words app_name and service_phone are
     * replaced by the string resources, and each target phrase found in the result gets spans on
     * one shared SpannableString. Offsets come from matching the same service string that backs
     * the spannable, so they line up. The flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void initTextView() {
        String servicePhone = getResources().getString(R.string.service_phone);
        String service = tv_tip.getText().toString()
                .replace("app_name", getResources().getString(R.string.app_name))
                .replace("service_phone", servicePhone);
        SpannableString spannable = new SpannableString(service);
        Pattern pattern = Pattern.compile("《服务协议》");
        Matcher matcher = pattern.matcher(service);
        // Every occurrence gets its own span. tv_tip is reset inside the loop, so its text changes
        // only if the phrase occurs at least once. Because the spannable is shared, each later
        // setText carries every span added so far.
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The agreement link passes 0 and the privacy link below passes 1 to
                    // WebViewActivity.goWebView.
                    WebViewActivity.goWebView(mContext, 0);
                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
            // LinkMovementMethod is what makes a ClickableSpan respond to taps; without it the
            // text would be coloured but would not react.
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        pattern = Pattern.compile("《隐私政策》");
        matcher = pattern.matcher(service);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.goWebView(mContext, 1);
                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The price phrase gets a clickable span with an empty handler plus the dark red colour,
        // so it is highlighted but tapping it does nothing.
        pattern = Pattern.compile("6元/月");
        matcher = pattern.matcher(service);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_red)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
        }

        // The phrase is the app name resource followed by a fixed suffix, so it tracks whatever
        // app_name is.
        pattern = Pattern.compile(getResources().getString(R.string.app_name) + "权益");
        matcher = pattern.matcher(service);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_red)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The service number is highlighted, and a tap opens the dialer pre-filled with tel: plus
        // that number; ACTION_DIAL only fills the number in and does not place the call.
        pattern = Pattern.compile(servicePhone);
        matcher = pattern.matcher(service);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + servicePhone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_red)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        pattern = Pattern.compile("热门铃声");
        matcher = pattern.matcher(service);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // These are the same checks clickCommit makes. An empty field and any length
                    // other than 11 each show a toast and stop; for example, 10 characters such as
                    // 1380000000 produce the second toast.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtils.show(LoginMobileAfterActivity.this, "请填写手机号！");
                        return;
                    }

                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.show(LoginMobileAfterActivity.this, "手机号码有误！");
                        return;
                    }
                    // The entered number and a fixed package name are appended as query parameters
                    // to the web page address.
                    WebViewActivity.goWebView(mContext, "https://m.ringtone.example/LDXDRZL/#/?phone=" + et_phone.getText().toString() + "&packageName=com.hh.wallpaper.c");
                }
            }, matcher.start(), matcher.end(), 33);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_red)), matcher.start(), matcher.end(), 33);

            tv_tip.setText(spannable);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @OnClick({R.id.img_close})
    public void clickClose(View view) {
        finish();
    }

    @OnClick({R.id.img_commit})
    public void clickCommit(View view) {
        // Emptiness is checked before length, so an empty field gets the fill-in prompt rather
        // than the wrong-number message.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.show(LoginMobileAfterActivity.this, "请填写手机号！");
            return;
        }

        if (et_phone.getText().toString().length() != 11) {
            ToastUtils.show(LoginMobileAfterActivity.this, "手机号码有误！");
            return;
        }

        // PhonePopup receives the validated number. The activity finishes whether the popup
        // succeeds or is cancelled, but only success posts the update event.
        PhonePopup pop = new PhonePopup(this, et_phone.getText().toString());
        pop.show(new PhonePopup.OnResultListener() {
            @Override
            public void onSuccess() {
                // Subscribers on the default EventBus receive this event, built with the flag
                // true.
                EB_UpdateUserInfo eb_newUserInfo = new EB_UpdateUserInfo(true);
                EventBus.getDefault().post(eb_newUserInfo);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
