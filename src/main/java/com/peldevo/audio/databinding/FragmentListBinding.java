/*
 * Abstract binding for a list screen that exposes its RecyclerView and Toolbar as fields; the
 * AppBarLayout argument is taken by the constructor but not kept.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
   
    public FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
