/*
 * Holds the video list layout's five views as final fields assigned once in the constructor: an
 * ImageView, a container LinearLayout, a Lottie view, the RecyclerView and a Toolbar. The layout
 * declares no variable and no setter.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the video list layout.
 */
public abstract class FragmentSplitVideoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout linearContainer;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters come in field-name order. A subclass must pass its mapped views in this order
     * whatever their slot numbers.
     */
    public FragmentSplitVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.LinearLayout linearContainer
        , com.airbnb.lottie.LottieAnimationView lottieView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.linearContainer = linearContainer;
        this.lottieView = lottieView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
