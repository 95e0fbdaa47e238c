/*
 * Sets up a two-tab screen in which a tab strip and a pager show the same two pages, each a
 * DownFragment built with a different argument. Two listeners keep the selected tab and the
 * visible page in step. initData fills the tab entries from mTitles and the page list in the same
 * order, so tab i always matches page i.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldevo.audio.R;
import com.peldevo.audio.bean.TabEntity;
import com.peldevo.audio.databinding.FragmentWorksBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.view.MyFragmentPageAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

public class WorksFragment extends BaseFragment<FragmentWorksBinding> {
    /**
     * Holds one entry per element of mTitles, added in initData in the same order as the pages.
     */
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public String[] mTitles = {"已转化", "已下载"};
    public CommonTabLayout tabLayout;
    public QMUIViewPager viewPager;
    public MyFragmentPageAdapter pageAdapter;

    /**
     * Attaches an empty argument Bundle, since the fragment takes no parameters.
     */
    public static WorksFragment newInstance() {
        Bundle args = new Bundle();
        WorksFragment fragment = new WorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        tabLayout = mBinding.tabLayout;
        viewPager = mBinding.viewPager;
        // Both icons are the same drawable, so a tab's icon looks the same whether selected or
        // not.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_app_default, R.drawable.ic_app_default));
        }
        tabLayout.setTabData(mTabEntities);

        List<Fragment> fragmentList = new ArrayList<>();
        // Page 0 is built with argument 2 and page 1 with argument 1. This order must follow
        // mTitles so each tab title sits over its page.
        fragmentList.add(DownFragment.newInstance(2));
        fragmentList.add(DownFragment.newInstance(1));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state, and the other page stays started.
        pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        viewPager.setAdapter(pageAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed when it is off screen, and
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe in the pager moves the tab indicator to the same index.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the page at the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent(context, ContentActivity.class);
    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_works;
    }
}
