/*
 * Builds the audio cut binding from an inflated root. mapBindings collects the root and eight id'd
 * views into an array by index, and the constructor casts them and hands them to the base class.
 * The constructor then marks the binding dirty and requests a rebind. mDirtyFlags is the only
 * mutable state, and each method here reads or writes it inside synchronized(this).
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.R;

/**
 * Audio cut layout binding. No view carries a binding expression, so a pass only clears the dirty
 * flags.
 */
public class FragmentAudioCutBindingImpl extends FragmentAudioCutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.waveformSeekBar, 2);
        sViewsWithIds.put(R.id.rangeView, 3);
        sViewsWithIds.put(R.id.playFloating, 4);
        sViewsWithIds.put(R.id.tvStart, 5);
        sViewsWithIds.put(R.id.progressSeekBar, 6);
        sViewsWithIds.put(R.id.tvEnd, 7);
        sViewsWithIds.put(R.id.cutButton, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    /**
     * 9 is the array size: the root at slot 0 plus the eight ids mapped to 1 through 8. Each view
     * whose id appears in sViewsWithIds is stored at its mapped index.
     */
    public FragmentAudioCutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to its declared view class, so a view of another class under that id fails
     * here with ClassCastException. For example, slot 6, from R.id.progressSeekBar, must be a
     * SeekBar.
     */
    public FragmentAudioCutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.SeekBar) bindings[6]
            , (com.iammert.rangeview.library.RangeView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.frolo.waveformseekbar.WaveformSeekBar) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which getDataBinder needed only to pick this class.
        // setRootTag then attaches this binding to the root view so it can be found from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pass pending from the start, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
