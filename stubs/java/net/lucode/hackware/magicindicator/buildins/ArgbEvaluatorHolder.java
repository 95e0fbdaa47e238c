// Stand-in for MagicIndicator (com.github.hackware1993, not served by Maven Central):
// colour blending for the transitions.
package net.lucode.hackware.magicindicator.buildins;

import android.animation.ArgbEvaluator;

import java.util.List;

public final class ArgbEvaluatorHolder {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public static int eval(float fraction, int startValue, int endValue) {
        return (Integer) EVALUATOR.evaluate(fraction, startValue, endValue);
    }

    /** The colour offset of the way from position's colour to the next one's (the list cycles). */
    public static int eval(List<Integer> colors, int position, float offset) {
        int n = colors.size();
        return eval(offset, colors.get(Math.abs(position) % n), colors.get(Math.abs(position + 1) % n));
    }
}
