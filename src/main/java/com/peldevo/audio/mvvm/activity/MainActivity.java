/*
 * Hosts the bottom navigation: four tab items whose positions match the fragments array, with
 * showTab called at start and on each selection. showTab hides the current fragment and then shows
 * the chosen one, or on its first visit adds it to home_container, so each fragment is added at
 * most once and keeps its state while hidden. current is the only state shared between calls.
 */
package com.peldevo.audio.mvvm.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.peldevo.audio.R;
import com.peldevo.audio.databinding.ActivityMainBinding;
import com.peldevo.audio.mvvm.base.BaseActivity;
import com.peldevo.audio.mvvm.fragment.HomeChangeFragment;
import com.peldevo.audio.mvvm.fragment.HomeFragment;
import com.peldevo.audio.mvvm.fragment.MyFragment;
import com.peldevo.audio.mvvm.fragment.WorksFragment;

/**
 * The launcher: four tabs whose fragments are added to the container once and then shown or
 * hidden.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Order must match the navigation items added in initViews, since a tab position indexes this
     * array directly.
     */
    public Fragment[] fragments;
    /**
     * The fragment now visible; null until the first showTab.
     */
    public Fragment current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        fragments = new Fragment[]{HomeFragment.getInstance(), HomeChangeFragment.newInstance(),
                WorksFragment.newInstance(), MyFragment.newInstance()};
        binding.bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_home, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_change, "格式转换"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_works, "作品"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_my, "我的"))
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setFirstSelectedPosition(0)
                .initialise();
        binding.bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }
        });
        // The listener is attached after initialise, so the first fragment is shown explicitly
        // here.
        showTab(0);
    }

    public void showTab(int position) {
        Fragment fragment = fragments[position];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Example: the first visit to tab 2 adds WorksFragment; a later return to tab 2 only shows
        // it again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_container, fragment);
        }
        transaction.commit();
        // commit runs asynchronously, but current is updated at once, so the next call hides the
        // right fragment even if this transaction has not yet executed.
        current = fragment;
    }
}
