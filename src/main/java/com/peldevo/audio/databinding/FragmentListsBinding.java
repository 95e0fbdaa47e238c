/*
 * Abstract data-binding class for the list fragment's layout. It keeps the Lottie animation view
 * and the RecyclerView that its constructor receives after setting up the base ViewDataBinding.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.audio.mvvm.fragment.ListFilesFragment;

public abstract class FragmentListsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentListsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.recyclerView = recyclerView;
  }

  /**
   * Accepts null; FragmentListsBindingImpl implements it with an empty body, so the fragment is
   * not kept.
   */
  public abstract void setFragment(@Nullable ListFilesFragment fragment);
}
