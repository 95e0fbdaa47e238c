/*
 * Binds the home screen layout and routes clicks on four entry rows to HomeFragment.onViewClicked.
 * Construction maps nineteen view slots: slot 0 is the root, slots 1 to 4 are the four tagged
 * entry rows, and slots 5 to 18 come from the id table. setFragment stores the fragment, raises
 * bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2. executeBindings takes and
 * clears the flags under the lock and, if either bit was set, points all four rows at one shared
 * HomeClickListener, or at null when no fragment is set.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 18 are views found by id only; slots 1 to 4 are absent because mapBindings
        // finds them by their binding tags instead.
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.mixed_card, 6);
        sViewsWithIds.put(R.id.magic_indicator, 7);
        sViewsWithIds.put(R.id.report, 8);
        sViewsWithIds.put(R.id.draft_clear, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
        sViewsWithIds.put(R.id.bottom_layout, 11);
        sViewsWithIds.put(R.id.play_floating, 12);
        sViewsWithIds.put(R.id.player_layout, 13);
        sViewsWithIds.put(R.id.tv_artist, 14);
        sViewsWithIds.put(R.id.tv_song, 15);
        sViewsWithIds.put(R.id.progress, 16);
        sViewsWithIds.put(R.id.tv_start, 17);
        sViewsWithIds.put(R.id.tv_end, 18);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;
    // listeners
    public com.peldevo.audio.databinding.FragmentHomeBindingImpl.HomeClickListener mClickListener;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots cover indices 0 to 18: the root, four tagged rows and fourteen id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // After mapping, the binding tags on the four entry rows and on the root are cleared.
        this.firstEntryLayout.setTag(null);
        this.secondEntryLayout.setTag(null);
        this.thirdEntryLayout.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.fourthEntryLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 makes the next executeBindings rewire the listeners even if no fragment
                // has been set yet.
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
        if (BR.fragment == variableId) {
            setFragment((com.peldevo.audio.mvvm.fragment.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.HomeFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed; it is ORed in so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the fragment property are notified before the rebind is queued.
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
            // Copying and clearing under the lock means a setFragment call arriving during binding
            // raises a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldevo.audio.mvvm.fragment.HomeFragment fragment = this.fragment;
        com.peldevo.audio.databinding.FragmentHomeBindingImpl.HomeClickListener fragmentOnViewClickedAndroidViewViewAndroidViewView = null;
        // Mask 0x3 covers both the fragment bit and the full-rebind bit: flags 0x2 after
        // construction give 0x2, and 0x1 after setFragment gives 0x1, so both enter this branch.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fragment != null) {
                    // read fragment::onViewClicked(android.view.View)
                    if (mClickListener == null) {
                        mClickListener = new com.peldevo.audio.databinding.FragmentHomeBindingImpl.HomeClickListener();
                    }
                    fragmentOnViewClickedAndroidViewViewAndroidViewView = mClickListener.setFragment(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four rows share one listener, and each click passes the clicked view on. With a
            // null fragment the value here is null, which removes any listener attached by an
            // earlier pass.
            this.firstEntryLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.secondEntryLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.thirdEntryLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.fourthEntryLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class HomeClickListener implements android.view.View.OnClickListener{
        public com.peldevo.audio.mvvm.fragment.HomeFragment fragment;

        public HomeClickListener setFragment(com.peldevo.audio.mvvm.fragment.HomeFragment fragment) {
            this.fragment = fragment;
            // Returning null for a null fragment lets executeBindings clear the click listeners
            // rather than attach one with nothing to forward to.
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards to whichever fragment the most recent binding pass set.
            this.fragment.onViewClicked(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
