/*
 * Builds a four-page swipeable screen where each page is a ConvertFragment opened on its own web
 * address, with a tab strip above it. initData takes the pager and indicator views from the
 * binding. It builds two parallel lists, the pages and their titles, and installs the pages on the
 * pager. It then passes the titles to initMagicIndicator8, which builds the tab strip and binds it
 * to the pager so that swiping and tapping stay in step. The title list must have the same order
 * and length as the page list.
 */
package com.peldevo.audio.mvvm.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldevo.audio.R;
import com.peldevo.audio.databinding.FragmentChangeBinding;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.view.MyFragmentPageAdapter;
import com.peldevo.audio.view.ScaleTransitionPagerTitleView;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

public class HomeChangeFragment extends BaseFragment<FragmentChangeBinding> {


    /**
     * Keeps the four pages. It is set only in initData, so it is null until initData has run.
     */
    public MyFragmentPageAdapter pageAdapter;
    public MagicIndicator magicIndicator;
    public QMUIViewPager viewPager;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_change;
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        magicIndicator = mBinding.magicIndicator;
        viewPager = mBinding.viewPager;
        // The two lists are parallel: the title at index i labels the page at index i, so pages
        // and titles must be added in the same order.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> mDataList = new ArrayList<>();
        fragmentList.add(ConvertFragment.newInstance("https://www.aconvert.com/cn/audio/"));
        fragmentList.add(ConvertFragment.newInstance("https://www.aconvert.com/cn/image/"));
        fragmentList.add(ConvertFragment.newInstance("https://www.aconvert.com/cn/pdf/"));
        fragmentList.add(ConvertFragment.newInstance("https://www.aconvert.com/cn/document/"));
        mDataList.add("音频");
        mDataList.add("图片");
        mDataList.add("PDF文件");
        mDataList.add("文档");
        // With this behaviour only the page on screen is moved to the resumed state. The other
        // pages it holds stay started but not resumed.
        pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        viewPager.setAdapter(pageAdapter);
        // A limit of 4 keeps every page alive. Pages are never more than 3 positions from the
        // current one, so none is destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter is set, so the tab strip is bound to a pager that already has its
        // pages.
        initMagicIndicator8(mDataList);
    }


    private void initMagicIndicator8(List<String> mDataList) {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                // The bezier indicator takes its colour from this list by tab position. With four
                // tabs, only the first four colours are reached.
                indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Titles are grey when idle and black when selected, and the view scales as
                // selection moves between tabs.
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's own position, so tapping tab 2 shows page 2 of the
                        // pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll callbacks to the navigator, so the indicator follows swipes as
        // well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment is non-null.
     */
    public static HomeChangeFragment newInstance() {
        Bundle args = new Bundle();
        HomeChangeFragment fragment = new HomeChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
