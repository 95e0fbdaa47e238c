/*
 * Binds the player layout, whose root is a FrameLayout that is also the container field. The
 * constructor maps eight slots, passes them to the base class in that class's argument order,
 * clears the root's binding tag and raises the full-rebind bit. setVariable accepts a PlayFragment
 * under BR.fragment, but executeBindings only clears the flags and changes no view.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

public class FragmentPlayBindingImpl extends FragmentPlayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.waveform_seek_bar, 3);
        sViewsWithIds.put(R.id.seek_bar, 4);
        sViewsWithIds.put(R.id.tv_start, 5);
        sViewsWithIds.put(R.id.tv_end, 6);
        // Slots 1 to 7 are id-only views and slot 0 is the root, giving the count of 8 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.play_floating, 7);
    }

    public FragmentPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in as container, so the root and the container field are the same view. The
        // two TextViews are passed as slot 6 then slot 5 because the base constructor takes tvEnd
        // before tvStart, and tv_end is slot 6 while tv_start is slot 5.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.frolo.waveformseekbar.WaveformSeekBar) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tag on the root through the container field, since this class keeps
        // no separate root field.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind; executeBindings resets the flags to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the flag writers hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.peldevo.audio.mvvm.fragment.PlayFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.PlayFragment Fragment) {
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
