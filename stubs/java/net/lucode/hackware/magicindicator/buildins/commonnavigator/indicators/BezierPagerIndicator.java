// Stand-in for MagicIndicator (com.github.hackware1993, not served by Maven Central):
// a dot under the selected title that moves with the pager, coloured by position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final float mRadius;
    private float mX;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BezierPagerIndicator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList != null && !mPositionDataList.isEmpty()) {
            // Only one dot is drawn; the library draws two circles whose radii change with the
            // offset, joined by a Bezier-curved shape.
            canvas.drawCircle(mX, getHeight() - mRadius - UIUtil.dip2px(getContext(), 1.5), mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        float current = mPositionDataList.get(Math.min(Math.max(position, 0), last)).horizontalCenter();
        // Positions past either end are clamped to the first or last title; the library
        // extrapolates imagined bounds beyond the ends instead.
        float next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), last)).horizontalCenter();
        mX = current + (next - current) * positionOffset;
        if (mColors != null && !mColors.isEmpty()) {
            mPaint.setColor(ArgbEvaluatorHolder.eval(mColors, position, positionOffset));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
