/*
 * Abstract base for the works-screen binding: it holds the tab bar and view pager found in the
 * layout and the WorksFragment variable, while FragmentWorksBindingImpl supplies setFragment and
 * the pass that wires the title click.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the works layout. The fragment variable routes the title's clicks to its onViewClicked.
 */
public abstract class FragmentWorksBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.flyco.tablayout.CommonTabLayout tabLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIViewPager viewPager;

    /**
     * Assigned through setFragment; while it is null the title gets no click listener.
     */
    protected com.peldevo.audio.mvvm.fragment.WorksFragment mFragment;

    public FragmentWorksBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.flyco.tablayout.CommonTabLayout tabLayout
        , com.qmuiteam.qmui.widget.QMUIViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the fragment and schedule a rebind so the title's listener follows it.
     */
    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.WorksFragment fragment);
}
