/*
 * Binds the music list screen: a SmartRefreshLayout with a RecyclerView, a bottom player card with
 * play button, seek bar, artist, song and time labels, and a VideoView. The constructor maps
 * twelve slots, passes slots 1 to 11 to the base class in that class's argument order, keeps slot
 * 0 as the root and raises the full-rebind bit. setVariable accepts a MusicSonFragment under
 * BR.fragment, but executeBindings only clears the flags and touches no view.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldevo.audio.BR;
import com.peldevo.audio.R;

public class FragmentMusicBindingImpl extends FragmentMusicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    // view ids without binding expressions, mapped to their binding indexes
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.play_floating, 4);
        sViewsWithIds.put(R.id.player_layout, 5);
        sViewsWithIds.put(R.id.tv_artist, 6);
        sViewsWithIds.put(R.id.tv_song, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.tv_start, 9);
        sViewsWithIds.put(R.id.tv_end, 10);
        // Slot indices run from 1 to 11 with 0 held for the root, so mapBindings is called with
        // 12.
        sViewsWithIds.put(R.id.video_view, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mRootLayout;

    public FragmentMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public FragmentMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 10 (tv_end) comes
        // before slot 6 (tv_artist), so reordering these casts would attach views to the wrong
        // fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.SeekBar) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (xyz.doikki.videoplayer.player.VideoView) bindings[11]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the next executeBindings resets the flags to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is recognised; any other id leaves variableSet false so the caller
        // learns the variable does not belong here.
        if (BR.fragment == variableId) {
            setFragment((com.peldevo.audio.mvvm.fragment.MusicSonFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.MusicSonFragment Fragment) {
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
