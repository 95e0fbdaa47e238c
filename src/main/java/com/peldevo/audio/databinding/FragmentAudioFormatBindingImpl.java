/*
 * Builds the format conversion binding from an inflated root. mapBindings gathers the root and the
 * twelve id'd views into an array by index, and the constructor casts each slot to its view class
 * for the base class. The constructor then marks the binding dirty and requests a rebind.
 * mDirtyFlags is the only mutable state, and each method here reads or writes it inside
 * synchronized(this).
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.R;

/**
 * Format conversion layout binding. No view carries a binding expression, so a pass only clears the
 * dirty flags.
 */
public class FragmentAudioFormatBindingImpl extends FragmentAudioFormatBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        // Indexes start at 1 because slot 0 of the bindings array holds the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDuration, 3);
        sViewsWithIds.put(R.id.tvSize, 4);
        sViewsWithIds.put(R.id.tvFormat, 5);
        sViewsWithIds.put(R.id.playFloating, 6);
        sViewsWithIds.put(R.id.tvStart, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.tvEnd, 9);
        sViewsWithIds.put(R.id.seekBar, 10);
        sViewsWithIds.put(R.id.filterRv, 11);
        sViewsWithIds.put(R.id.btnConvert, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    public FragmentAudioFormatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root plus the twelve ids above. A view whose id is missing
        // from the layout would leave its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public FragmentAudioFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by the index given in sViewsWithIds. For example, bindings[12] comes from
        // R.id.btnConvert and must be a QMUIRoundButton, and bindings[10] from R.id.seekBar must
        // be a WaveformSeekBar; a mismatch throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (com.frolo.waveformseekbar.WaveformSeekBar) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, which getDataBinder needed only to pick this class.
        // setRootTag then attaches this binding to the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pass pending from the start, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag set; any nonzero value counts as pending.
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
        // No variables are declared for this layout; the value is ignored and true is returned for
        // every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind, matching the 0 observable
        // fields passed to the base constructor.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, under the lock shared with invalidateAll and
            // hasPendingBindings; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
