// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the loading popup, built in
// code: a spinning progress indicator and a title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public enum Style { Spinner, ProgressBar }

    private Style style = Style.Spinner;
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
    }

    public LoadingPopupView setStyle(Style style) {
        this.style = style;
        return this;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        if (runOnMain(() -> setTitle(title))) {
            return this;
        }
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }

    @Override
    protected void onCreate() {
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext(), null,
                style == Style.Spinner ? android.R.attr.progressBarStyleLarge : android.R.attr.progressBarStyle));
        titleView = new TextView(getContext());
        titleView.setPadding(0, pad / 2, 0, 0);
        layout.addView(titleView);
        addView(layout);
        setTitle(title);
    }
}
