/*
 * Moves a view along a quadratic Bezier curve by translating it each frame. The constructor stores
 * raw start, end and control values, initialize turns start and end into points once sizes are
 * known, and applyTransformation evaluates the curve at the interpolated time. The start X is
 * always 0, so the path begins at the view's own x position.
 */
package com.youku.paike.airport;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 贝塞尔曲线
 */
public final class BezierAnimation extends Animation
{
  private float controlX;
  private float controlY;
  private PointF controlPoint;
  private int endXType = 0;
  private float endXValue = 0.0F;
  private PointF endPoint;
  private int startXType = 0;
  private float startXValue = 0.0F;
  private PointF startPoint;

  /**
   * Every type is 0, which Animation.resolveSize treats as absolute pixels, so the sizes passed to
   * initialize do not scale these values.
   */
  public BezierAnimation(float endX, float startY, float endY, float controlX, float controlY)
  {
    this.startXValue = 0.0F;
    this.endXType = 0;
    this.endXValue = endX;
    this.startYType = 0;
    this.startYValue = startY;
    this.endYType = 0;
    this.endYValue = endY;
    this.controlX = controlX;
    this.controlY = controlY;
    this.startXType = 0;
  }

  private static long quadraticBezier(float t, float start, float control, float end)
  {
    // Evaluates (1-t)²·start + 2(1-t)t·control + t²·end and rounds to a whole pixel; e.g. start 0,
    // control 100, end 0 at t = 0.5 gives 0 + 50 + 0 = 50.
    return Math.round(Math.pow(1.0F - t, 2.0D) * start + 2.0F * (1.0F - t) * t * control + Math.pow(t, 2.0D) * end);
  }

  protected final void applyTransformation(float t, Transformation trans)
  {
    float x = quadraticBezier(t, this.startPoint.x, this.controlPoint.x, this.endPoint.x);
    float y = quadraticBezier(t, this.startPoint.y, this.controlPoint.y, this.endPoint.y);
    trans.getMatrix().setTranslate(x, y);
  }

  public final void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
    this.startX = resolveSize(this.startXType, this.startXValue, width, parentWidth);
    this.endX = resolveSize(this.endXType, this.endXValue, width, parentWidth);
    this.startY = resolveSize(this.startYType, this.startYValue, height, parentHeight);
    this.endY = resolveSize(this.endYType, this.endYValue, height, parentHeight);
    this.startPoint = new PointF(this.startX, this.startY);
    this.endPoint = new PointF(this.endX, this.endY);
    // The control point is used as given, without resolveSize; startPoint, endPoint and
    // controlPoint stay null until this method runs.
    this.controlPoint = new PointF(this.controlX, this.controlY);
  }

  private float startX;
  private float endX;
  private int startYType = 0;
  private float startYValue = 0.0F;
  private float startY;
  private int endYType = 0;
  private float endYValue = 0.0F;
  private float endY;
}
