/*
 * Base fragment that inflates a layout chosen by the subclass, wraps it in a data binding, and
 * hands control to the subclass's initData once the view exists. Classes marked with
 * RequiresEventBus are registered with the default EventBus in onViewCreated, before initData, and
 * unregistered in onDestroy. The remaining helpers forward to the host activity, so they need the
 * fragment to be attached. The action bar helpers also need the host to be an AppCompatActivity.
 */
package com.peldevo.audio.mvvm.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import common.event.app.core.bus.annotation.RequiresEventBus;

import com.blankj.utilcode.util.ObjectUtils;
import com.peldevo.audio.MainApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容摘要 Fragment的基类
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * 根视图
     */
    public View rootView;
    /**
     * 数据绑定对象
     */
    public T mBinding;
    /**
     * Host activity, captured in onCreateView; startActivity(Class) uses it to build the Intent.
     */
    public Context context;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; bind then wraps the view that is already inflated.
        rootView = inflater.inflate(getRootViewId(), container, false);
        mBinding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be recreated while the fragment lives on, and unregister runs only in onDestroy. The
        // isRegistered check keeps register from running twice for one instance.
        if (getClass().isAnnotationPresent(RequiresEventBus.class) &&
                !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs after the bus registration, so subscriber methods can already receive
        // events that initData posts.
        initData();
    }

    /**
     * 获取当前布局的id
     */
    public abstract int getRootViewId();


    /**
     * 初始化相关数据
     */
    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(RequiresEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public MainApplication getApp() {
        return (MainApplication) getActivity().getApplication();
    }

    /**
     * Returns the host activity's Intent, which lets subclasses read extras passed to that
     * activity.
     */
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    /**
     * 跳转activity
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    /**
     * 跳转关闭当前
     */
    public void finish() {
        getActivity().finish();
    }

    public ActionBar getSupportActionBar() {
        // Returns null when the fragment is not attached, since getActivity() is then null.
        if (ObjectUtils.isEmpty(getActivity())) {
            return null;
        }
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @SuppressLint("ResourceAsColor")
    public void setSupportActionBarBackgroup(Toolbar mToolBar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
    }

    public View getRootView() {
        return rootView;
    }
}
