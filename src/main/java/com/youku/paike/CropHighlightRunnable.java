/*
 * Creates the crop selection box on the UI thread once the image matrix has been captured. The box
 * is centered on the bitmap and attached to the image view. It gets focus when it is the view's
 * only highlight.
 */
package com.youku.paike;

import android.graphics.Rect;
import android.graphics.RectF;

import com.youku.paike.widget.CropHighlightView;

final class CropHighlightRunnable implements Runnable {
    final CropMatrixRunnable task;

    CropHighlightRunnable(CropMatrixRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.crop.highlightView = new CropHighlightView(task.crop.imageView);
        int width = task.crop.bitmap.getWidth();
        int height = task.crop.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Crop box covers four fifths of the shorter side, shaped to the aspect ratio
        int cropWidth = (Math.min(width, height) * 4) / 5;
        int cropHeight = cropWidth;
        // A zero in either aspect value leaves the box square and sets it up without a fixed
        // ratio.
        if (!(task.crop.aspectX == 0 || task.crop.aspectY == 0)) {
            if (task.crop.aspectX > task.crop.aspectY) {
                // Example: an 800x600 bitmap gives 480; aspect 16:9 makes the height 9*480/16 =
                // 270, so the box is 480x270 at x=160, y=165.
                cropHeight = (task.crop.aspectY * cropWidth) / task.crop.aspectX;
            } else {
                // A tall or square ratio narrows the width instead, so the box never grows past
                // the starting square.
                cropWidth = (task.crop.aspectX * cropHeight) / task.crop.aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        task.crop.highlightView.setup(task.imageMatrix, imageRect, new RectF((float) x, (float) y, (float) (x + cropWidth), (float) (y + cropHeight)), task.crop.rotation, (task.crop.aspectX == 0 || task.crop.aspectY == 0) ? false : true);
        task.crop.imageView.addHighlight(task.crop.highlightView);
        this.task.crop.imageView.invalidate();
        // With more than one highlight, the current selection is left unchanged.
        if (this.task.crop.imageView.highlights.size() == 1) {
            this.task.crop.selectedHighlight = (CropHighlightView) this.task.crop.imageView.highlights.get(0);
            this.task.crop.selectedHighlight.focus();
        }
    }
}
