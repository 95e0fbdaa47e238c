// Stand-in for RangeView (com.github.iammert:rangeview, not served by Maven Central): a View with
// two thumbs dragged by touch; the listener gets the left and right values as fractions 0..1.
package com.iammert.rangeview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class RangeView extends View {
    public interface OnRangeValueListener {
        void rangeChanged(float maxValue, float minValue, float currentLeftValue, float currentRightValue);
    }

    private static final float MIN_VALUE = 0f;
    private static final float MAX_VALUE = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbWidth;
    private float mLeftValue = MIN_VALUE;
    private float mRightValue = MAX_VALUE;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int mDragging;
    private OnRangeValueListener mListener;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mThumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRangeValueChangeListener(OnRangeValueListener listener) {
        mListener = listener;
    }

    private float toX(float value) {
        return mThumbWidth / 2 + value * (getWidth() - mThumbWidth);
    }

    private float toValue(float x) {
        float value = (x - mThumbWidth / 2) / Math.max(1f, getWidth() - mThumbWidth);
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(mLeftValue);
        float right = toX(mRightValue);
        mPaint.setColor(Color.parseColor("#33000000"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.parseColor("#554A8AF4"));
        canvas.drawRect(left, 0, right, getHeight(), mPaint);
        mPaint.setColor(Color.parseColor("#FF4A8AF4"));
        float half = mThumbWidth / 2;
        canvas.drawRoundRect(left - half, 0, left + half, getHeight(), half, half, mPaint);
        canvas.drawRoundRect(right - half, 0, right + half, getHeight(), half, half, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; at equal distance the side of the touch decides.
                float toLeft = Math.abs(value - mLeftValue);
                float toRight = Math.abs(value - mRightValue);
                mDragging = toLeft < toRight || (toLeft == toRight && value < mLeftValue) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    mLeftValue = Math.min(value, mRightValue);
                } else if (mDragging == 2) {
                    mRightValue = Math.max(value, mLeftValue);
                }
                invalidate();
                if (mListener != null && mDragging != 0) {
                    mListener.rangeChanged(MAX_VALUE, MIN_VALUE, mLeftValue, mRightValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                return true;
            default:
                return true;
        }
    }
}
