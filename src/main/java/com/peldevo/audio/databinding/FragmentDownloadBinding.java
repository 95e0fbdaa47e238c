/*
 * Holds the works list layout's RecyclerView and Lottie animation view as final references set
 * once in the constructor. The layout declares no variables.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the works list layout.
 */
public abstract class FragmentDownloadBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * FragmentDownloadBindingImpl passes slot 2 as the animation view and slot 1 as the list.
     */
    public FragmentDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView lottieAnimationView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieAnimationView = lottieAnimationView;
        this.recyclerView = recyclerView;
    }
}
