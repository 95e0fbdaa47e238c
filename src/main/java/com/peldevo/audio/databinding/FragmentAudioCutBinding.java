/*
 * Abstract base that holds direct references to the eight views of the audio cut layout, so
 * callers reach them as fields instead of looking them up by id. A subclass finds the views and
 * hands them to the constructor, which assigns each final field once. The order of constructor
 * parameters decides which view lands in which field.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base for the audio cut layout.
 */
public abstract class FragmentAudioCutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton cutButton;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playFloating;
    @NonNull
    public final android.widget.SeekBar progressSeekBar;
    @NonNull
    public final com.iammert.rangeview.library.RangeView rangeView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvStart;
    @NonNull
    public final com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar;

    /**
     * Parameters follow alphabetical field order. Swapping two views of the same class, such as
     * tvEnd and tvStart, would compile yet fill the wrong TextView.
     */
    public FragmentAudioCutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton cutButton
        , com.google.android.material.floatingactionbutton.FloatingActionButton playFloating
        , android.widget.SeekBar progressSeekBar
        , com.iammert.rangeview.library.RangeView rangeView
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvEnd
        , android.widget.TextView tvStart
        , com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar
    ) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks; the subclass
        // in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cutButton = cutButton;
        this.playFloating = playFloating;
        this.progressSeekBar = progressSeekBar;
        this.rangeView = rangeView;
        this.toolbar = toolbar;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
        this.waveformSeekBar = waveformSeekBar;
    }
}
