/*
 * An AppCompatButton with no behaviour of its own, offering the three usual view constructors so
 * it can be made in code or inflated from XML, with or without a default style attribute.
 */
package com.peldevo.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's action button (the audio picker's start button).
 */
public class NbButton extends AppCompatButton {
    public NbButton(Context context) {
        super(context);
    }

    public NbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NbButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
