package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the play layout. The appbar is passed in but not kept as a field.
 */
public abstract class FragmentPlayBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    @NonNull
    public final com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
   
    /**
     * Subclasses pass views by position. Swapping same-typed parameters such as titleText and
     * timeText would silently bind the wrong views.
     */
    public FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.FrameLayout container
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar
        , android.widget.SeekBar seekBar
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView titleText
        , android.widget.TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fab = fab;
        this.waveformSeekBar = waveformSeekBar;
        this.timeText = timeText;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}
