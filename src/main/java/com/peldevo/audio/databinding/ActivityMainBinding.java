/*
 * Abstract data-binding class for the main screen layout; its constructor receives the home
 * constraint, home container and bottom navigation views but keeps only the bottom navigation bar
 * as a field.
 */
package com.peldevo.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationBar bottomNavigationBar;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeConstraint, FrameLayout homeContainer,
      BottomNavigationBar bottomNavigationBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBar = bottomNavigationBar;
  }
}
