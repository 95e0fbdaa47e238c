/*
 * Holds the online music layout's eleven views as final fields set once by the constructor. It
 * declares setFragment for a MusicSonFragment but keeps no fragment field of its own. The views
 * are a SmartRefreshLayout with a RecyclerView, a CardView, a LinearLayout, a
 * FloatingActionButton, a SeekBar, four TextViews and a VideoView. The class connects none of them
 * to each other, so playback, progress and refresh are left to whoever holds the binding.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the online music layout: the refreshable list and the bottom player bar, whose
 * VideoView plays the chosen track.
 */
public abstract class FragmentMusicBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView bottomLayout;
    @NonNull
    public final android.widget.LinearLayout playerLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playFloating;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.SeekBar seekBar;
    /**
     * Refresh state lives in the SmartRefreshLayout itself. The binding only keeps the reference.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvArtist;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvStart;
    /**
     * Kept as a field like any other view. Nothing here starts, pauses or releases the player, so
     * its lifecycle is the holder's task.
     */
    @NonNull
    public final xyz.doikki.videoplayer.player.VideoView videoView;

    /**
     * The four TextView parameters sit side by side (tvEnd, tvArtist, tvTitle, tvStart), so a swap
     * among them compiles and only shows up as wrong labels at runtime.
     */
    public FragmentMusicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView bottomLayout
        , android.widget.LinearLayout playerLayout
        , com.google.android.material.floatingactionbutton.FloatingActionButton playFloating
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.SeekBar seekBar
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.TextView tvEnd
        , android.widget.TextView tvArtist
        , android.widget.TextView tvTitle
        , android.widget.TextView tvStart
        , xyz.doikki.videoplayer.player.VideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.playerLayout = playerLayout;
        this.playFloating = playFloating;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.refreshLayout = refreshLayout;
        this.tvEnd = tvEnd;
        this.tvArtist = tvArtist;
        this.tvTitle = tvTitle;
        this.tvStart = tvStart;
        this.videoView = videoView;
    }

    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.MusicSonFragment fragment);

}
