/*
 * Concrete binding for the AI audio layout. mapBindings fills a 31-slot array, with slot 0 holding
 * the root LinearLayout and slots 1 to 30 the views whose ids appear in sViewsWithIds; the
 * constructor casts each slot and passes the views to the parent in parameter order. setVariable
 * routes variable id 1 to setFragment, whose body is empty, so no value ever reaches the views and
 * executeBindings only clears mDirtyFlags.
 */
package com.peldevo.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentAiAudioBindingImpl extends FragmentAiAudioBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> binding index
  static {
    // Each literal key is matched against a view id in the inflated layout, and the value is that
    // view's slot; a key with no matching view leaves its slot null.
    sViewsWithIds.put(2131296514, 1);
    sViewsWithIds.put(2131296520, 2);
    sViewsWithIds.put(2131296615, 3);
    sViewsWithIds.put(2131297085, 4);
    sViewsWithIds.put(2131296798, 5);
    sViewsWithIds.put(2131296799, 6);
    sViewsWithIds.put(2131296800, 7);
    sViewsWithIds.put(2131297090, 8);
    sViewsWithIds.put(2131297225, 9);
    sViewsWithIds.put(2131297226, 10);
    sViewsWithIds.put(2131297228, 11);
    sViewsWithIds.put(2131297086, 12);
    sViewsWithIds.put(2131296898, 13);
    sViewsWithIds.put(2131296899, 14);
    sViewsWithIds.put(2131296900, 15);
    sViewsWithIds.put(2131296549, 16);
    sViewsWithIds.put(2131296839, 17);
    sViewsWithIds.put(2131297272, 18);
    sViewsWithIds.put(2131297466, 19);
    sViewsWithIds.put(2131296834, 20);
    sViewsWithIds.put(2131297271, 21);
    sViewsWithIds.put(2131297190, 22);
    sViewsWithIds.put(2131296823, 23);
    sViewsWithIds.put(2131296495, 24);
    sViewsWithIds.put(2131296500, 25);
    sViewsWithIds.put(2131297223, 26);
    sViewsWithIds.put(2131296504, 27);
    sViewsWithIds.put(2131296499, 28);
    sViewsWithIds.put(2131297283, 29);
    sViewsWithIds.put(2131297102, 30);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public FragmentAiAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 slots: the root plus the thirty indexes listed above, which run from 1 to 30 without
    // gaps.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  public FragmentAiAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not in parameter order; for example the key mapped to 24 fills bindings[24], which
    // becomes aiInputAddBtn, and slot 30 becomes the RecyclerView.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[24]
        , (android.widget.Button) bindings[28]
        , (android.widget.Button) bindings[25]
        , (android.widget.Button) bindings[27]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[30]
        , (android.widget.SeekBar) bindings[22]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[29]
        , (android.widget.SeekBar) bindings[19]
        );
    // The layout root must be a LinearLayout for this cast to succeed.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses bit 0x2 where the other bindings here use 0x1; any non-zero value makes
        // hasPendingBindings return true until executeBindings runs.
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
    // Id 1 is accepted and cast before being passed to setFragment, so a non-fragment value there
    // throws ClassCastException; any other id returns false, telling the caller the variable is
    // unknown.
    boolean variableSet = true;
    if (1 == variableId) {
      setFragment((com.peldevo.audio.mvvm.fragment.AiAudioFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The fragment is neither stored nor used, and no dirty bit is set, so calling this changes
   * nothing.
   */
  @Override
  public void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.AiAudioFragment Fragment) {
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
