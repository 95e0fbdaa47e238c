// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the confirm dialog, built in
// code: title, content, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds its views in code with the platform's default Button and TextView look and ignores
 * popupInfo.isDarkTheme, where XPopup inflates its own confirm layout and switches to dark colours
 * when isDarkTheme is set.
 */
public class ConfirmPopupView extends CenterPopupView {
    protected CharSequence title, content, hint, cancelText = "取消", confirmText = "确定";
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    public boolean isHideCancel = false;
    protected LinearLayout contentLayout;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    protected void onCreate() {
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(pad, pad, pad, pad / 2);
        addText(title, 18, pad);
        addText(content, 15, pad);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            autoDismiss();
        });
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            onConfirm();
            autoDismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        contentLayout.addView(buttons);
        addView(contentLayout);
    }

    private void autoDismiss() {
        if (!Boolean.FALSE.equals(popupInfo.autoDismiss)) {
            dismiss();
        }
    }

    protected void onConfirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    private void addText(CharSequence text, int sp, int pad) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(sp);
            view.setPadding(0, 0, 0, pad / 2);
            contentLayout.addView(view);
        }
    }
}
