/*
 * Shows the user from MyApplication.getUserInfo() in three TextViews. The text is refreshed on
 * each resume and each time the fragment is unhidden, and two taps open BecomeVipActivity or
 * AboutUsActivity.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.AboutUsActivity;
import com.hh.wallpaper.activity.BecomeVipActivity;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.c.R;

/** The mine tab: the user's info as MainActivity fetched it; opens the VIP and about-us screens. */
public class MineFragment extends Fragment {
    public TextView tv_userId;
    public TextView tv_phone;
    public TextView tv_member;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tv_userId = view.findViewById(R.id.tv_userId);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_member = view.findViewById(R.id.tv_member);
        view.findViewById(R.id.tv_vip).setOnClickListener(v -> startActivity(new Intent(getActivity(), BecomeVipActivity.class)));
        view.findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(getActivity(), AboutUsActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * When a fragment is shown again through hide/show, onResume is not called, so the user is
     * redrawn here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    public void showUser() {
        UserInfo user = MyApplication.getUserInfo();
        if (user == null) {
            // Without a user only tv_userId changes; tv_phone and tv_member keep whatever they
            // showed before.
            tv_userId.setText("未登录");
            return;
        }
        tv_userId.setText("用户ID: " + user.getUserId());
        tv_phone.setText("手机号: " + (user.getPhoneNum() == null ? "未绑定" : user.getPhoneNum()));
        // A member needs status "1" and an end time still ahead. For example, memberEnd one minute
        // in the past shows 非会员 even with status "1".
        boolean member = "1".equals(user.getMemberStatus()) && System.currentTimeMillis() < user.getMemberEnd();
        tv_member.setText(member ? "会员" : "非会员");
    }
}
