/*
 * Holds the six views of the audio picker layout as final fields, so callers reach them without
 * lookups. A subclass finds the views and passes them into the constructor once, and the
 * references do not change afterwards. The layout declares no variable and no setter.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the audio picker layout.
 */
public abstract class FragmentAudioSelectBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.peldevo.audio.view.NbButton btnStart;
    @NonNull
    public final android.widget.TextView emptyView;
    @NonNull
    public final android.widget.ProgressBar loadingView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView selectFile;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Each view argument is stored as given. The third argument goes to the base class as the
     * number of observed local fields, and FragmentAudioSelectBindingImpl passes zero for it.
     */
    public FragmentAudioSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.peldevo.audio.view.NbButton btnStart
        , android.widget.TextView emptyView
        , android.widget.ProgressBar loadingView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView selectFile
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStart = btnStart;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.selectFile = selectFile;
        this.toolbar = toolbar;
    }
}
