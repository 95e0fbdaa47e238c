/*
 * Abstract binding for the profile screen that keeps thirteen of the sixteen views its constructor
 * receives, plus the bindable MyFragment that drives click handling. The header container, the
 * header Lottie view and the extra text view are accepted but not stored. Subclasses pass views
 * strictly by position and many parameters share a type, so the argument order at the call site
 * decides which view lands in which field. setFragment is left to the subclass, which stores the
 * fragment and schedules a rebind.
 */
package com.peldevo.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentMyBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.LinearLayout settingsLayout;
    @NonNull
    public final android.widget.ImageView vipImage;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnExitLogin;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout logoutLayout;
    @NonNull
    public final android.widget.TextView fansText;
    @NonNull
    public final android.widget.TextView likesText;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton followButton;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.LinearLayout historyLayout;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.LinearLayout profileLayout;
    /**
     * Written through setFragment; marked bindable so observers can be notified when it changes.
     */
    @Bindable
    public com.peldevo.audio.mvvm.fragment.MyFragment fragment;
   
    public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout headerContainer
        , com.airbnb.lottie.LottieAnimationView headerLottie
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton btnExitLogin
        , android.widget.LinearLayout profileLayout
        , android.widget.LinearLayout settingsLayout
        , android.widget.ImageView avatarImage
        , android.widget.ImageView vipImage
        , android.widget.LinearLayout historyLayout
        , android.widget.RelativeLayout headerLayout
        , android.widget.TextView nameText
        , android.widget.LinearLayout logoutLayout
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton followButton
        , android.widget.TextView fansText
        , android.widget.TextView likesText
        , android.widget.TextView extraText
        , android.widget.LinearLayout footerLayout
    ) {
        // Views are stored by parameter name, so the order of these assignments has no effect on
        // which view each field holds.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.settingsLayout = settingsLayout;
        this.vipImage = vipImage;
        this.btnExitLogin = btnExitLogin;
        this.headerLayout = headerLayout;
        this.logoutLayout = logoutLayout;
        this.fansText = fansText;
        this.likesText = likesText;
        this.followButton = followButton;
        this.footerLayout = footerLayout;
        this.historyLayout = historyLayout;
        this.avatarImage = avatarImage;
        this.profileLayout = profileLayout;
    }
    /**
     * Implementations store the fragment and request a rebind so the click listeners follow it.
     */
    public abstract void setFragment(@Nullable com.peldevo.audio.mvvm.fragment.MyFragment fragment);

}
