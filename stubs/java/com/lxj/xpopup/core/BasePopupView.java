// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the popup base view. On the
// first show the subclass's layout is inflated into it and onCreate() runs; it is shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BasePopupView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout inflated into the popup on its first show; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Sets up the dialog window (size, position). */
    protected void initWindow(Window window) {
    }

    /** Off the main thread, posts r to it and answers true; on the main thread answers false. */
    protected boolean runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        MAIN.post(r);
        return true;
    }

    public BasePopupView show() {
        if (runOnMain(this::show)) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(!Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside));
            dialog.setOnDismissListener(d -> {
                if (popupInfo.isDestroyOnDismiss) {
                    destroy();
                }
            });
            initWindow(dialog.getWindow());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (!runOnMain(this::dismiss) && isShow()) {
            dialog.dismiss();
        }
    }

    /** Closes the popup and releases its dialog. */
    public void destroy() {
        if (runOnMain(this::destroy) || dialog == null) {
            return;
        }
        Dialog d = dialog;
        dialog = null;
        d.setOnDismissListener(null);
        d.dismiss();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
