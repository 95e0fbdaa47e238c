/*
 * Abstract binding for a screen with a Lottie animation, an app bar, a toolbar, a lyric area and
 * an SDK WebView. Five of the six view arguments are kept as fields; the FrameLayout container is
 * accepted but not stored. Subclasses pass views by position, so the call-site order must match
 * this parameter list.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentPlayMusicBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final com.tencent.smtt.sdk.WebView webView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.LinearLayout lyric;
   
    public FragmentPlayMusicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView animationView
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.FrameLayout container
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.LinearLayout lyric
        , com.tencent.smtt.sdk.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.appbar = appbar;
        this.webView = webView;
        this.toolbar = toolbar;
        this.lyric = lyric;
    }

}
