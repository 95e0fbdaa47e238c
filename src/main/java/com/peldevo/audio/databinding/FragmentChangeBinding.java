/*
 * Gives the conversion tabs screen typed access to its tab indicator and view pager, both fixed in
 * the constructor. It also keeps a HomeChangeFragment variable, which subclasses fill through
 * setFragment.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the conversion tabs layout. The fragment is held as a variable.
 */
public abstract class FragmentChangeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIViewPager viewPager;

    /**
     * FragmentChangeBindingImpl assigns this in setFragment, and its executeBindings does not read
     * it.
     */
    protected com.peldevo.audio.mvvm.fragment.HomeChangeFragment mFragment;

    public FragmentChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , com.qmuiteam.qmui.widget.QMUIViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.HomeChangeFragment fragment);
}
