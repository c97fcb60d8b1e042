package com.youku.paike.widget;

/**
 * Told when ImageViewTouchBase replaces its bitmap.
 */
public interface BitmapChangedListener {
}
