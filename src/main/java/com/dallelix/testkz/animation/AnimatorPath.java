package com.dallelix.testkz.animation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path of points to animate along: moves and cubic Bézier curves, each from the point before.
 */
public class AnimatorPath {

    private ArrayList<PathPoint> points = new ArrayList<PathPoint>();

    public void moveTo(float x, float y) {
        points.add(new PathPoint(x, y, null));
    }

    public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        points.add(new PathPoint(x, y, new float[]{c0X, c0Y, c1X, c1Y}));
    }

    public Collection<PathPoint> getPoints() {
        return points;
    }

    /**
     * An end point, with the two control points of the curve that leads to it, or none for a move.
     */
    public static class PathPoint {
        public final float x;
        public final float y;
        final float[] controls;

        PathPoint(float x, float y, float[] controls) {
            this.x = x;
            this.y = y;
            this.controls = controls;
        }
    }
}
