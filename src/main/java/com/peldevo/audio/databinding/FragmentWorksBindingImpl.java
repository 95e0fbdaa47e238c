/*
 * Binds the works layout: the tab bar and pager go to the base class, and the root and title text
 * view stay here. setFragment, also reached by setVariable with BR.fragment, stores the
 * WorksFragment, raises dirty bit 0x1 and requests a rebind. executeBindings then snapshots and
 * clears the flags under the object lock, and when bit 0x1 or the construction bit 0x2 is set it
 * installs a reusable WorksClickListener on the title. Without a fragment the title's listener is
 * set to null.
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
 * Works layout binding. The title (binding_1) sends its clicks to the fragment's onViewClicked.
 */
public class FragmentWorksBindingImpl extends FragmentWorksBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title, slot 1, has no entry here; mapBindings still places it in bindings[1], where
        // the constructor casts it.
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    // listeners
    public com.peldevo.audio.databinding.FragmentWorksBindingImpl.WorksClickListener clickListener;

    public FragmentWorksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, title 1, tab layout 2, view pager 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentWorksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.flyco.tablayout.CommonTabLayout) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[3]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the construction bit 0x2 so the first pass wires the title even if setFragment is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stays separate from the fragment bit 0x1; executeBindings tests both through
                // the mask 0x3.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.fragment == variableId) {
            setFragment((com.peldevo.audio.mvvm.fragment.WorksFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.WorksFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // OR keeps a pending 0x2 from construction, so both bits survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that the fragment property changed.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setFragment arriving during
            // the pass sets its bit afresh and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldevo.audio.mvvm.fragment.WorksFragment fragment = mFragment;
        com.peldevo.audio.databinding.FragmentWorksBindingImpl.WorksClickListener fragmentOnViewClicked = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (fragment != null) {
                // read fragment::onViewClicked(android.view.View)
                if (clickListener == null) {
                    // Created once and reused; each later pass only re-points it at the current
                    // fragment.
                    clickListener = new com.peldevo.audio.databinding.FragmentWorksBindingImpl.WorksClickListener();
                }
                fragmentOnViewClicked = clickListener.setFragment(fragment);
            }
            // Runs even when fragment is null, so fragmentOnViewClicked stays null and any earlier
            // listener is removed. Example: setFragment(null) after a fragment was set raises 0x1,
            // the 0x3 mask matches, and the title gets a null listener.
            this.titleText.setOnClickListener(fragmentOnViewClicked);
        }
    }
    // Listener Stub Implementations
    public static class WorksClickListener implements android.view.View.OnClickListener{
        /**
         * Rewritten on each pass; onClick reads whichever fragment was last set.
         */
        public com.peldevo.audio.mvvm.fragment.WorksFragment fragment;

        public WorksClickListener setFragment(com.peldevo.audio.mvvm.fragment.WorksFragment fragment) {
            this.fragment = fragment;
            // Returning null for a null fragment lets the result go straight to setOnClickListener
            // to clear the listener.
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view, the title, to the fragment.
            this.fragment.onViewClicked(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
