/*
 * Shows the VIP purchase screen edge to edge under a transparent status bar. After ButterKnife
 * binds the views, a grid of VIP benefits and a horizontal list of packages are set up, and the
 * packages are loaded asynchronously from the server into the adapter's list. Two pay buttons act
 * as a single choice: payType records the pick and changPayType mirrors it onto their selected
 * state.
 */
package com.hh.wallpaper.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.VipPackageInfo;
import com.hh.wallpaper.c.R;
import com.hh.wallpaper.widget.PayButtonView;

import e.i.a.b.VipPowerAdapter;
import lib.wallpaper.app.net.ApiClient;
import lib.wallpaper.app.net.callback.ApiCallback;

import java.util.ArrayList;
import java.util.Arrays;

public class BecomeVipActivity extends AppCompatActivity {

    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.wxPayButton)
    public PayButtonView wxPayButton;
    @BindView(R.id.aliPayButton)
    public PayButtonView aliPayButton;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.tv_service)
    public TextView tv_service;
    @BindView(R.id.gv_vipPower)
    public GridView gv_vipPower;

    /**
     * The adapter shares this list, so filling it and calling notifyDataSetChanged refreshes the
     * screen.
     */
    public ArrayList<VipPackageInfo> packageInfos = new ArrayList<>();
    public VipPackageAdapter packageAdapter;
    public int payType = 0;//0:微信支付，1:支付宝支付
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs Lollipop. The layout flags let content draw behind the status
        // bar, so the transparent color shows the layout beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_become_vip);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(BecomeVipActivity.this);

        initView();
    }

    private void initView() {

        gv_vipPower.setAdapter(new VipPowerAdapter(BecomeVipActivity.this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(BecomeVipActivity.this, LinearLayoutManager.HORIZONTAL, false);

        packageAdapter = new VipPackageAdapter(packageInfos);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(packageAdapter);
        // The packages come from the server.
        ApiClient.getVipPackages(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to an array and appended, not replacing what is there. On
                // failure the list simply stays empty.
                packageInfos.addAll(Arrays.asList((VipPackageInfo[]) response));
                packageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String serviceError) {
            }
        });
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Only the adapter's selected index changes; payType and the pay buttons are not
                // touched.
                packageAdapter.setSelectIndex(position);
            }
        });

        // These types match the payType values, 0 for WeChat and 1 for Alipay.
        wxPayButton.setType(0);
        aliPayButton.setType(1);

        // payType starts at 0, so WeChat is selected when the screen opens.
        changPayType();

    }

    private void changPayType() {
        // Since payType is only ever 0 or 1, exactly one button ends up selected.
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }

    @OnClick(R.id.img_back)
    public void clickBack(View v) {
        finish();
    }

    @OnClick({R.id.wxPayButton, R.id.aliPayButton, R.id.tv_commit})
    public void clickButtons(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:


                break;
            case R.id.wxPayButton:
                payType = 0;
                changPayType();
                break;
            case R.id.aliPayButton:
                payType = 1;
                changPayType();
                break;
        }
    }


}
