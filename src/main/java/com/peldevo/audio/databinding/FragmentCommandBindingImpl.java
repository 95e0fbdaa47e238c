/*
 * Binds the command layout. It has no separate root field, because slot 0 of the mapped array, the
 * root LinearLayout, goes to the base class as layoutRoot. The base constructor's parameter order
 * differs from the slot order, so the three TextViews come from slots 4, 3 and 5. The
 * CommandFragment is accepted through setFragment or through setVariable with BR.fragment and is
 * only kept. executeBindings merely clears mDirtyFlags, so hasPendingBindings stays true from
 * construction until the first pass.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

/**
 * Command layout binding. No view carries a binding expression, so a pass only clears the dirty
 * flags.
 */
public class FragmentCommandBindingImpl extends FragmentCommandBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        // No entry names slot 0. The array constructor reads the root LinearLayout from there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.videoRv, 2);
        sViewsWithIds.put(R.id.tvmAudioPath, 3);
        sViewsWithIds.put(R.id.tvImagePath, 4);
        sViewsWithIds.put(R.id.tvtargetPath, 5);
    }

    public FragmentCommandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped views. Every index in sViewsWithIds must stay
        // below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentCommandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. tvImagePath is slot 4
        // and tvmAudioPath is slot 3, so a change to either list must keep each slot paired with
        // its field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // layoutRoot is the root view here, so its tag is cleared before setRootTag attaches this
        // binding to root.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.fragment returns false and leaves mFragment unchanged. A
        // non-CommandFragment value passed under BR.fragment throws ClassCastException at the
        // cast.
        if (BR.fragment == variableId) {
            setFragment((com.peldevo.audio.mvvm.fragment.CommandFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.CommandFragment Fragment) {
        // No dirty bit is set, so assigning the fragment schedules no rebind.
        this.mFragment = Fragment;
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
