/*
 * Backs a view pager with a list of fragments given at construction: page i is fragments.get(i)
 * and the page count is the list size, so the pager must be told whenever the list changes. The
 * behavior value goes unchanged to FragmentPagerAdapter.
 */
package com.peldevo.audio.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager adapter over a fixed list of fragments.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public MyFragmentPageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
