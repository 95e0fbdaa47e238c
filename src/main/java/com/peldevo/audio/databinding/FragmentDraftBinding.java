/*
 * Gives the draft list screen its RecyclerView and Lottie view as final fields, and declares
 * setFragment for a DraftSonFragment. Unlike the other bases with such a setter, it keeps no field
 * for the fragment, so storing it is up to subclasses.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the draft list layout: the list and the animation shown while it is empty.
 */
public abstract class FragmentDraftBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentDraftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView lottieAnimationView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieAnimationView = lottieAnimationView;
        this.recyclerView = recyclerView;
    }

    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.DraftSonFragment fragment);

}
