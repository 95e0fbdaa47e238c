/*
 * Binds the profile screen and sends clicks on fourteen views to MyFragment.onViewClicked.
 * Construction maps twenty slots: slot 0 is the root, slots 1 to 14 are tagged views that receive
 * the click listener, and slots 15 to 19 are id-only views. setFragment stores the fragment,
 * raises bit 0x1 and requests a rebind, while invalidateAll raises 0x2. executeBindings snapshots
 * and clears the flags under the lock and, when either bit is set, attaches one shared
 * MyClickListener to all fourteen views, or null when no fragment is set.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 15 to 19 are found by id; slots 1 to 14 are found by binding tag and so are absent
        // from this table.
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.header_container, 16);
        sViewsWithIds.put(R.id.animationView, 17);
        sViewsWithIds.put(R.id.header_layout, 18);
        sViewsWithIds.put(R.id.history_layout, 19);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;
    /**
     * titleText, subtitleText and countText are declared only in this class; they are slots 11, 7
     * and 9 and get the click listener like the base-class views.
     */
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;
    // listeners
    public com.peldevo.audio.databinding.FragmentMyBindingImpl.MyClickListener clickListener;

    public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indices 0 to 19: the root, fourteen tagged views and five id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 13 is passed as
        // btnExitLogin, slot 5 as profileLayout, and slot 15 (tv_title) as extraText, which the
        // base class does not keep.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Binding tags are cleared on the root and on each of the fourteen tagged views once they
        // are captured.
        this.btnExitLogin.setTag(null);
        this.profileLayout.setTag(null);
        this.settingsLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.vipImage.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The three extra views are read straight from the slot array because the base constructor
        // has no parameter for them.
        this.titleText = (android.widget.TextView) bindings[11];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.countText = (android.widget.TextView) bindings[9];
        this.countText.setTag(null);
        this.nameText.setTag(null);
        this.logoutLayout.setTag(null);
        this.followButton.setTag(null);
        this.fansText.setTag(null);
        this.likesText.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 makes the next pass rewire all listeners even before any fragment is
                // set.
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
            setFragment((com.peldevo.audio.mvvm.fragment.MyFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.MyFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // ORed in so an outstanding full-rebind bit is kept.
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and clear under the lock: a setFragment call during binding raises a new
            // bit and leads to another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldevo.audio.mvvm.fragment.MyFragment fragment = this.fragment;
        com.peldevo.audio.databinding.FragmentMyBindingImpl.MyClickListener fragmentOnViewClickedAndroidViewViewAndroidViewView = null;
        // Either bit enters this branch: 0x2 after construction gives 0x2 & 0x3 = 0x2, and 0x1
        // after setFragment gives 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fragment != null) {
                    // read fragment::onViewClicked(android.view.View)
                    if (clickListener == null) {
                        clickListener = new com.peldevo.audio.databinding.FragmentMyBindingImpl.MyClickListener();
                    }
                    fragmentOnViewClickedAndroidViewViewAndroidViewView = clickListener.setFragment(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All fourteen views share one listener and each click hands the clicked view to
            // onViewClicked. If the fragment is null the value is null and listeners from earlier
            // passes are removed.
            this.btnExitLogin.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.profileLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.settingsLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.avatarImage.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.vipImage.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.titleText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.subtitleText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.countText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.nameText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.logoutLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.followButton.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.fansText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.likesText.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
            this.footerLayout.setOnClickListener(fragmentOnViewClickedAndroidViewViewAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class MyClickListener implements android.view.View.OnClickListener{
        public com.peldevo.audio.mvvm.fragment.MyFragment fragment;

        public MyClickListener setFragment(com.peldevo.audio.mvvm.fragment.MyFragment fragment) {
            this.fragment = fragment;
            // A null fragment yields null so the views end up with no listener rather than one
            // with nothing to forward to.
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards to the fragment set by the latest binding pass.
            this.fragment.onViewClicked(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
