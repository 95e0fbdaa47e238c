/*
 * Abstract binding for the player screen that keeps seven views: the container, the play button,
 * the waveform seek bar, the plain seek bar, the start and end time labels and the toolbar. The
 * AppBarLayout argument is accepted but not stored as a field, so subclasses that need it must
 * hold their own reference.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentPlayBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playFloating;
    @NonNull
    public final com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar;
    @NonNull
    public final android.widget.TextView tvStart;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
   
    /**
     * Subclasses pass views by position. Swapping same-typed parameters such as tvEnd and
     * tvStart would silently bind the wrong views.
     */
    public FragmentPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.FrameLayout container
        , com.google.android.material.floatingactionbutton.FloatingActionButton playFloating
        , com.frolo.waveformseekbar.WaveformSeekBar waveformSeekBar
        , android.widget.SeekBar seekBar
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvEnd
        , android.widget.TextView tvStart
    ) {
        // Each field is assigned from the parameter of the same name, so the order of these
        // assignments and of the field declarations has no effect on the result.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.playFloating = playFloating;
        this.waveformSeekBar = waveformSeekBar;
        this.tvStart = tvStart;
        this.seekBar = seekBar;
        this.tvEnd = tvEnd;
        this.toolbar = toolbar;
    }

}
