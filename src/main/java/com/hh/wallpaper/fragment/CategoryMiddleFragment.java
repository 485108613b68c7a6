/*
 * Shows two category pages, type 0 and type 1, in a ViewPager under two CategoryTitleView tabs,
 * and keeps the tabs and the pager in step. Tapping a tab calls changeUi and moves the pager to
 * that page. Swiping fires onPageSelected, which calls the same changeUi and requests an ad. The
 * inner adapter builds one CategoryFragment per position, passes it a "type" argument and caches
 * it by position.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.c.R;
import com.hh.wallpaper.widget.CategoryTitleView;

import lib.wallpaper.app.ad.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryMiddleFragment extends Fragment {


    public CategoryTitleView tv_dynamic;
    public CategoryTitleView tv_static;
    public ViewPager viewPager;
    public CategoryPagerAdapter adapter;

    /**
     * Index 0 selects the dynamic tab and index 1 the static one; any other index leaves both
     * unselected.
     */
    private void changeUi(int position) {
        tv_dynamic.setSelected(position == 0);
        tv_static.setSelected(position == 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        tv_dynamic = view.findViewById(R.id.ll_dynamic);
        tv_static = view.findViewById(R.id.ll_static);
        viewPager = view.findViewById(R.id.viewPager);
        // These tab types match the values in the adapter's types list, 0 and 1.
        tv_dynamic.setType(0);
        tv_static.setType(1);
        tv_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUi(0);
                viewPager.setCurrentItem(0);
            }
        });
        tv_static.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUi(1);
                viewPager.setCurrentItem(1);
            }
        });
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeUi(position);
                // Runs on every page change, whether it comes from a swipe or from a tab tap that
                // moves the pager.
                new AdManager(getActivity()).showAd("YOUR_AD_CODE_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager does not call onPageSelected for its first page, so tab 0 is marked selected
        // here by hand.
        changeUi(0);
        return view;
    }

    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps each position to the type argument its page receives, and its size sets the page
         * count, so position 1 gets type 1.
         */
        public ArrayList<Integer> types = new ArrayList<>(Arrays.asList(0, 1));
        public HashMap<Integer, Fragment> fragments = new HashMap<>();

        public CategoryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses the cached fragment for the position if there is one, but gives it a fresh Bundle
         * on every call. For position 0 the Bundle holds type=0.
         */
        public final Fragment createFragment(int position) {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("type", types.get(position));
            if (fragment == null) {
                fragment = new CategoryFragment();
            }
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the index as text, such as "0".
            return position + "";
        }

    }
}
