/*
 * Holds a bitmap and a rotation angle in degrees, and builds a Matrix that turns the bitmap about
 * its centre and places it inside the rotated bounds. getDisplayWidth and getDisplayHeight swap
 * the bitmap's dimensions when the angle is an odd multiple of 90, and getMatrix uses them for its
 * final translation.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.Matrix;

final public class ImageRotator {
    private int rotation;
    private Bitmap bitmap;

    public ImageRotator() {
        rotation = 0;
    }

    public ImageRotator(byte flag) {
        bitmap = null;
        rotation = 0;
    }

    public ImageRotator(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    private boolean isRotatedSideways() {
        // Integer division decides the quarter turn: 90 gives 1 and 270 gives 3 (sideways), 180
        // gives 2 (upright); 45 gives 0, so angles below 90 are treated as upright.
        return (((rotation / 90) % 2) != 0);
    }

    public final void reset() {
        rotation = 0;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final int getRotation() {
        return rotation;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the display
     * box; a 100x60 bitmap at 90 degrees is shifted by (-50,-30), rotated, then shifted by (30,50)
     * to fill 60x100.
     */
    public final Matrix getMatrix() {
        Matrix matrix = new Matrix();
        // A zero angle returns the identity and never touches the bitmap; any other angle needs a
        // non-null bitmap.
        if (rotation != 0) {
            matrix.preTranslate(-(bitmap.getWidth() / 2),
                    -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2,
                    getDisplayHeight() / 2);
        }
        return matrix;
    }

    public final int getDisplayHeight() {
        return isRotatedSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getDisplayWidth() {
        return isRotatedSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
