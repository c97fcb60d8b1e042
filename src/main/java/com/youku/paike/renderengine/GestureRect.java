/*
 * One hand rectangle from RenderEngine.getStableHandRects, taken from four consecutive native
 * floats in constructor order: x, y, x range, y range.
 */
package com.youku.paike.renderengine;

public class GestureRect {
    public float percentX;
    public float percentXRange;
    public float percentY;
    public float percentYRange;

    public GestureRect(float percentX, float percentY, float percentXRange, float percentYRange) {
        this.percentX = percentX;
        this.percentY = percentY;
        this.percentXRange = percentXRange;
        this.percentYRange = percentYRange;
    }
}
