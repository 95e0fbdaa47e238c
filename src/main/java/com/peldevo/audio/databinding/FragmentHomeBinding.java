/*
 * Holds the eighteen views of the home layout as final fields, all set once in the constructor.
 * They are five LinearLayouts, two CardViews, an ImageView, a tab indicator, a
 * FloatingActionButton, a SeekBar, six TextViews and a ViewPager. The HomeFragment variable is a
 * public @Bindable field rather than the protected field other bases use, so code holding the
 * binding can read it directly. setFragment is the abstract setter that subclasses implement for
 * it.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Base for the home layout. The four entry layouts send their clicks to the fragment set through
 * setFragment.
 */
public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout firstEntryLayout;
    @NonNull
    public final android.widget.LinearLayout secondEntryLayout;
    @NonNull
    public final android.widget.LinearLayout thirdEntryLayout;
    @NonNull
    public final androidx.cardview.widget.CardView bottomLayout;
    @NonNull
    public final android.widget.ImageView draftClear;
    @NonNull
    public final android.widget.LinearLayout playerLayout;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final androidx.cardview.widget.CardView mixedCard;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playFloating;
    @NonNull
    public final android.widget.SeekBar progress;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvArtist;
    @NonNull
    public final android.widget.TextView report;
    @NonNull
    public final android.widget.TextView tvSong;
    @NonNull
    public final android.widget.TextView tvStart;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.LinearLayout fourthEntryLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * Assigned through setFragment, which also schedules the rebind that sets the listeners.
     */
    @Bindable
    public com.peldevo.audio.mvvm.fragment.HomeFragment fragment;

    /**
     * Parameters are neither in name order nor grouped by type, so a subclass must pass the views
     * in exactly this order. Neighbouring parameters of the same type, such as the first three
     * LinearLayouts or the six TextViews, could be swapped without any compile error.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout firstEntryLayout
        , android.widget.LinearLayout secondEntryLayout
        , android.widget.LinearLayout thirdEntryLayout
        , androidx.cardview.widget.CardView bottomLayout
        , android.widget.ImageView draftClear
        , android.widget.LinearLayout playerLayout
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , androidx.cardview.widget.CardView mixedCard
        , com.google.android.material.floatingactionbutton.FloatingActionButton playFloating
        , android.widget.SeekBar progress
        , android.widget.TextView tvEnd
        , android.widget.TextView tvArtist
        , android.widget.TextView report
        , android.widget.TextView tvSong
        , android.widget.TextView tvStart
        , android.widget.TextView tvTitle
        , android.widget.LinearLayout fourthEntryLayout
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // The local field count goes to the base class, which sizes its field-observer storage
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstEntryLayout = firstEntryLayout;
        this.secondEntryLayout = secondEntryLayout;
        this.thirdEntryLayout = thirdEntryLayout;
        this.bottomLayout = bottomLayout;
        this.draftClear = draftClear;
        this.playerLayout = playerLayout;
        this.magicIndicator = magicIndicator;
        this.mixedCard = mixedCard;
        this.playFloating = playFloating;
        this.progress = progress;
        this.tvEnd = tvEnd;
        this.tvArtist = tvArtist;
        this.report = report;
        this.tvSong = tvSong;
        this.tvStart = tvStart;
        this.tvTitle = tvTitle;
        this.fourthEntryLayout = fourthEntryLayout;
        this.viewPager = viewPager;
    }

    /**
     * Abstract here, so the subclass decides what assigning a new fragment does beyond storing it
     * in the fragment field.
     */
    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.HomeFragment fragment);

}
