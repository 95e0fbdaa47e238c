// Stand-in for WaveformSeekBar (com.github.alexei-frolo, not served by Maven Central): a View that
// draws the waveform as bars, the played part in another colour.
package com.frolo.waveformseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws rounded bars scaled to the largest value and colours the bars up to the progress fraction
 * as played. Colours are fixed and custom XML attributes are not read. There is no touch seeking
 * or callback, unlike the library's seek bar.
 */
public class WaveformSeekBar extends View {
    private static final int PLAYED_COLOR = Color.parseColor("#FF4A8AF4");
    private static final int REST_COLOR = Color.parseColor("#FFC8C8C8");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mWaves = new int[0];
    private int mMaxWave = 1;
    private float mHeightScale = 1f;
    private volatile float mProgress;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the bar heights (relative to the largest); animate grows the bars in. */
    public void setWaveform(int[] waves, boolean animate) {
        mWaves = waves == null ? new int[0] : waves;
        mMaxWave = 1;
        for (int wave : mWaves) {
            mMaxWave = Math.max(mMaxWave, wave);
        }
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(a -> {
                mHeightScale = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            mHeightScale = 1f;
            invalidate();
        }
    }

    /** The played fraction, 0..1; may be called from any thread. */
    public void setProgressInPercentage(float percent) {
        mProgress = Math.max(0f, Math.min(1f, percent));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mWaves.length;
        if (count == 0) {
            return;
        }
        float step = (float) getWidth() / count;
        float barWidth = step * 0.6f;
        float minHeight = barWidth;
        for (int i = 0; i < count; i++) {
            float height = Math.max(minHeight, getHeight() * mHeightScale * mWaves[i] / mMaxWave);
            float left = i * step + (step - barWidth) / 2;
            float top = (getHeight() - height) / 2;
            mPaint.setColor((i + 0.5f) / count <= mProgress ? PLAYED_COLOR : REST_COLOR);
            canvas.drawRoundRect(left, top, left + barWidth, top + height, barWidth / 2, barWidth / 2, mPaint);
        }
    }
}
