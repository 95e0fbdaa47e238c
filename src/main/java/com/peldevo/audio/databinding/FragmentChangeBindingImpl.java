/*
 * Binds the conversion tabs layout. magicIndicator and viewPager sit in slots 1 and 2 of the array
 * mapBindings builds, and slot 0 holds the root LinearLayout. The fragment arrives through
 * setFragment or through setVariable with BR.fragment and is only stored, since executeBindings
 * just clears mDirtyFlags. invalidateAll sets a dirty bit and requests a rebind, so a pass is
 * pending from construction until it runs.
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
 * Conversion tabs layout binding. No view carries a binding expression, so a pass only clears the
 * dirty flags.
 */
public class FragmentChangeBindingImpl extends FragmentChangeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.magicIndicator, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    public FragmentChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout marks a full invalidation with bit 0x2. hasPendingBindings checks
                // only for a nonzero value, so the bit's position does not change its result.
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
        // Only BR.fragment is accepted. For example, setVariable(BR.fragment, f) calls
        // setFragment(f) and returns true, while any other id returns false and leaves mFragment
        // unchanged.
        if (BR.fragment == variableId) {
            // A null value passes through the cast, but an object that is not a HomeChangeFragment
            // throws ClassCastException.
            setFragment((com.peldevo.audio.mvvm.fragment.HomeChangeFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.HomeChangeFragment Fragment) {
        // No dirty bit is set and no rebind is requested, so assigning the fragment changes
        // nothing on screen by itself.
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
