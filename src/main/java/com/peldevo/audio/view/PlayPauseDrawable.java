/*
 * Draws a white icon that moves between a pause sign and a play triangle as progress goes from 0
 * to 1. animateTo drives progress, either at once or over a 200 ms animation, and each change
 * redraws. draw builds two four-corner shapes, and quad places each corner by linear interpolation
 * between its pause and play positions.
 */
package com.peldevo.audio.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A white play/pause icon that can morph between the two: the pause bars turn into the two
 * halves of the play triangle.
 */
public class PlayPauseDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /**
     * 0 shows pause, 1 shows play.
     */
    public float progress;
    public ValueAnimator animator;

    public PlayPauseDrawable() {
        paint.setColor(Color.WHITE);
    }

    public void transformToPlay(boolean animated) {
        animateTo(1f, animated);
    }

    public void transformToPause(boolean animated) {
        animateTo(0f, animated);
    }

    private void animateTo(float target, boolean animated) {
        // Cancel any running animation so it cannot keep writing progress over the new target.
        if (animator != null) {
            animator.cancel();
        }
        if (!animated) {
            progress = target;
            invalidateSelf();
            return;
        }
        // Start from the current progress, so a reversal mid-way continues from the shape on
        // screen.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        // The icon fills a centred square whose side is half the smaller side of the bounds: in
        // 100 by 100 bounds, s is 50, the square spans 25 to 75, and each bar is about 16.7 wide
        // with a gap of the same width between them.
        float s = Math.min(b.width(), b.height()) / 2f;
        float l = b.exactCenterX() - s / 2, t = b.exactCenterY() - s / 2, r = l + s, btm = t + s;
        float cx = l + s / 2, cy = t + s / 2, bar = s / 3;
        path.reset();
        // left bar -> left half of the triangle
        quad(l, t, l, t, l + bar, t, cx, t + s / 4, l + bar, btm, cx, btm - s / 4, l, btm, l, btm);
        // right bar -> right half of the triangle
        quad(r - bar, t, cx, t + s / 4, r, t, r, cy, r, btm, r, cy, r - bar, btm, cx, btm - s / 4);
        canvas.drawPath(path, paint);
    }

    /**
     * Adds a four-corner shape, each corner moved from its pause point to its play point.
     */
    private void quad(float... p) {
        // p holds four corners as pauseX, pauseY, playX, playY, so exactly 16 values; at progress
        // 0.5 the corner (41.7, 25) to (50, 37.5) lands at (45.8, 31.25).
        for (int i = 0; i < 16; i += 4) {
            float x = p[i] + (p[i + 2] - p[i]) * progress;
            float y = p[i + 1] + (p[i + 3] - p[i + 1]) * progress;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
