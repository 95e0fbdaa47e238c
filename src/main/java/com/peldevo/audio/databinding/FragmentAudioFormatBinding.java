/*
 * Abstract base holding direct references to the twelve views of the format conversion layout. A
 * subclass locates the views and passes them to the constructor, which assigns each final field
 * exactly once. Note the types: seekBar is a WaveformSeekBar while progress is the plain SeekBar,
 * and filterRv is the RecyclerView.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the format conversion layout.
 */
public abstract class FragmentAudioFormatBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnConvert;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView filterRv;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playFloating;
    @NonNull
    public final android.widget.SeekBar progress;
    @NonNull
    public final com.frolo.waveformseekbar.WaveformSeekBar seekBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvDuration;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvFormat;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    public final android.widget.TextView tvStart;

    /**
     * Parameters come in alphabetical field order. Six are TextViews, so swapping any two of them,
     * such as tvName and tvSize, still compiles but fills the wrong fields.
     */
    public FragmentAudioFormatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnConvert
        , androidx.recyclerview.widget.RecyclerView filterRv
        , com.google.android.material.floatingactionbutton.FloatingActionButton playFloating
        , android.widget.SeekBar progress
        , com.frolo.waveformseekbar.WaveformSeekBar seekBar
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvDuration
        , android.widget.TextView tvEnd
        , android.widget.TextView tvFormat
        , android.widget.TextView tvName
        , android.widget.TextView tvSize
        , android.widget.TextView tvStart
    ) {
        // The observable field count goes to ViewDataBinding before any view is stored; the
        // subclass here passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConvert = btnConvert;
        this.filterRv = filterRv;
        this.playFloating = playFloating;
        this.progress = progress;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.tvDuration = tvDuration;
        this.tvEnd = tvEnd;
        this.tvFormat = tvFormat;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvStart = tvStart;
    }
}
