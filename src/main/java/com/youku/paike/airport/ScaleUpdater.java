/*
 * Sets a PKGifView's scale factors to its current size divided by its movie size.
 */
package com.youku.paike.airport;

final class ScaleUpdater implements Runnable {
    final PKGifView localGifView;

    ScaleUpdater(PKGifView gifView) {
        this.localGifView = gifView;
    }

    public final void run() {
        // For example, a view 540 px wide showing a 360 px movie gets scaleX 1.5.
        this.localGifView.scaleX = ((float) this.localGifView.getWidth() / this.localGifView.movieWidth);
        this.localGifView.scaleY = ((float) this.localGifView.getHeight() / this.localGifView.movieHeight);
    }
}
