/*
 * Stores itself in the static instance field during onCreate, then initializes Utils, x.Ext and
 * LitePal with itself; getInstance returns null before onCreate runs.
 */
package com.peldevo.audio;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;
import org.xutils.x;

public class MainApplication extends Application {
    public static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        x.Ext.init(this);
        LitePal.initialize(this);
    }
}
