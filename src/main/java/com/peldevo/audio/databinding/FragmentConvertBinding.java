/*
 * Exposes the conversion web page layout's app bar, container LinearLayout, Lottie animation view,
 * toolbar and smtt SDK WebView as final fields fixed at construction. The layout declares no
 * variable, so the binding keeps nothing beyond these view references.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the conversion web page layout.
 */
public abstract class FragmentConvertBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.tencent.smtt.sdk.WebView webView;

    /**
     * Parameters come in field-name order, not in the slot order of the mapped array.
     * FragmentConvertBindingImpl passes slot 5 as linearLayout, for example.
     */
    public FragmentConvertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.LinearLayout linearLayout
        , com.airbnb.lottie.LottieAnimationView lottieAnimationView
        , androidx.appcompat.widget.Toolbar toolbar
        , com.tencent.smtt.sdk.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.linearLayout = linearLayout;
        this.lottieAnimationView = lottieAnimationView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
