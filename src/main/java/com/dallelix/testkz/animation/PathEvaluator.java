package com.dallelix.testkz.animation;

import android.animation.TypeEvaluator;

/**
 * Gives the point at a fraction of the way from one path point to the next: on the cubic curve
 * for a curve, or at the end point for a move.
 */
public class PathEvaluator implements TypeEvaluator<AnimatorPath.PathPoint> {

    @Override
    public AnimatorPath.PathPoint evaluate(float t, AnimatorPath.PathPoint start, AnimatorPath.PathPoint end) {
        if (end.controls == null) {
            return end;
        }
        float u = 1 - t;
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        float[] k = end.controls;
        return new AnimatorPath.PathPoint(a * start.x + b * k[0] + c * k[2] + d * end.x,
                a * start.y + b * k[1] + c * k[3] + d * end.y, null);
    }
}
