/*
 * Binds the music web page layout. Six ids map to slots 1 to 6 of the array mapBindings fills, and
 * slot 0 holds the root LinearLayout. The constructor hands the slots to the base class in that
 * class's parameter order. setVariable rejects every id, so the layout takes no variables, and
 * executeBindings only clears mDirtyFlags. invalidateAll sets one dirty bit and requests a rebind,
 * so hasPendingBindings is true from construction until the first pass.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.R;

/**
 * Music web page layout binding. Nothing here carries a binding expression, so a pass only clears
 * the dirty flags.
 */
public class FragmentPlayMusicBindingImpl extends FragmentPlayMusicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.lyric, 5);
        sViewsWithIds.put(R.id.animationView, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    public FragmentPlayMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 = the root plus the six mapped views. Every index in sViewsWithIds must stay below
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentPlayMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not the slots. The animation view comes first
        // from slot 6, then appbar, container, toolbar, lyric and web_view from slots 1, 3, 2, 5
        // and 4.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.tencent.smtt.sdk.WebView) bindings[4]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
        // Returns false for every id, including BR.fragment, which other layouts accept. Passing a
        // fragment here stores nothing, and the false result reports that to the caller.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock pairs with the locked read in hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
