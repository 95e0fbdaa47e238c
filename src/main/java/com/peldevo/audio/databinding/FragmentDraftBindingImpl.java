/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView and a LottieAnimationView,
 * with no binding expressions. The constructor maps the inflated tree into a three-slot array,
 * hands slots 1 and 2 to the base class, keeps slot 0 as the root and marks the binding dirty. A
 * DraftSonFragment can be passed through setVariable, but executeBindings only clears the dirty
 * flags, so no view is changed by binding after inflation.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

public class FragmentDraftBindingImpl extends FragmentDraftBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 0 is reserved for the root, so the two id-only views take slots 1 and 2, and the
        // count of 3 passed to mapBindings is the highest index plus one.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.animationView, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    public FragmentDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the view has been captured.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; this layout has no variable bit to combine
                // with it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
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
            setFragment((com.peldevo.audio.mvvm.fragment.DraftSonFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.DraftSonFragment Fragment) {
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
