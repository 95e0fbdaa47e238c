// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the confirm dialog with an
// input field; confirm passes the field's text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    private OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        editText = new EditText(getContext());
        editText.setText(inputContent);
        editText.setHint(hint);
        contentLayout.addView(editText, contentLayout.getChildCount() - 1);
    }

    @Override
    protected void onConfirm() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText.getText().toString());
        }
    }
}
