/*
 * Abstract data-binding class for the welcome layout; its constructor takes an animation view, an
 * image, two linear layouts and two text views, and keeps only welcomeText as a field.
 */
package com.peldevo.audio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView welcomeText;

  public ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView imageLottie, ImageView imagePic, LinearLayout viewAgreeLayout,
      LinearLayout welcomeLayout, TextView welcomeText, TextView welcometext2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeText = welcomeText;
  }
}
