/*
 * Holds the command layout's views: the root LinearLayout, two RecyclerViews and three path
 * TextViews. It also keeps a CommandFragment variable, which subclasses set through setFragment.
 * FragmentCommandBindingImpl passes the root slot of its mapped array as layoutRoot, so that field
 * is the binding's root view rather than a child of it.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the command layout. The fragment is held as a variable.
 */
public abstract class FragmentCommandBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvImagePath;
    @NonNull
    public final android.widget.TextView tvmAudioPath;
    @NonNull
    public final android.widget.TextView tvtargetPath;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView videoRv;

    /**
     * Assigned only by setFragment in FragmentCommandBindingImpl, and that class's binding pass
     * does not read it.
     */
    protected com.peldevo.audio.mvvm.fragment.CommandFragment mFragment;

    public FragmentCommandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutRoot
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvImagePath
        , android.widget.TextView tvmAudioPath
        , android.widget.TextView tvtargetPath
        , androidx.recyclerview.widget.RecyclerView videoRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.tvImagePath = tvImagePath;
        this.tvmAudioPath = tvmAudioPath;
        this.tvtargetPath = tvtargetPath;
        this.videoRv = videoRv;
    }

    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.CommandFragment fragment);
}
