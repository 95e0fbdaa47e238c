/*
 * Base activity that locks the screen orientation, inflates a data-binding layout chosen by the
 * subclass and, for classes marked with RequiresEventBus, registers with the default EventBus for
 * the activity's lifetime. onCreate calls the subclass hooks in a set order: isPortrait,
 * prepareBeforeBinding, getLayoutId, then initViews. onDestroy unregisters from the bus.
 */
package com.peldevo.audio.mvvm.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.event.app.core.bus.annotation.RequiresEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容摘要 BaseActivity
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * DataBinding对象
     */
    public T binding;
    /**
     * Holds the Bundle passed to onCreate and is null on a first launch; it is assigned before
     * prepareBeforeBinding, so both that hook and initViews can read it.
     */
    public Bundle savedState;

    /**
     * 是否为竖屏，默认为是
     */
    public boolean isPortrait() {
        return true;
    }

    /**
     * DataBinding绑定之前进行一些操作
     */
    public void prepareBeforeBinding() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //兼容vector选择状态
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        savedState = savedInstanceState;
        prepareBeforeBinding();
        // Inflation comes after prepareBeforeBinding and before initViews, so binding is non-null
        // only from initViews onward.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
        if (getClass().isAnnotationPresent(RequiresEventBus.class) &&
                !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same annotation check as onCreate, so only annotated classes call unregister.
        if (getClass().isAnnotationPresent(RequiresEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取当前布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     */
    public abstract void initViews();

    /**
     * 关闭界面
     */
    public void back(View view) {
        // The View parameter matches the signature of a layout onClick handler.
        finish();
    }

}
