/*
 * Worker thread that plays a frame sequence onto a SurfaceHolder. Each raw resource id in the
 * view's frames list is decoded with the view's options. The frame is then drawn, after clearing
 * and shifting by the padding, into drawRect, with no delay between frames. Results reach the
 * view's frameListener on this thread, not the UI thread: onFinish after the loop ends, onError
 * when a step throws.
 */
package com.youku.paike.airport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

import java.io.InputStream;
import java.util.ArrayList;

final class GifDrawThread extends Thread {
    final GifView view;
    private SurfaceHolder holder;

    public GifDrawThread(GifView view, SurfaceHolder _holder) {
        super();
        this.view = view;
        this.holder = _holder;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        view.paint = new Paint();
        view.paint.setAntiAlias(true);
        try {
            for (int id : (ArrayList<Integer>) view.frames) {
                InputStream in = view.context.getResources().openRawResource(id);
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, view.decodeOptions);
                } finally {
                    in.close();
                }
                // A frame that decodes to null ends playback early, yet onFinish is still
                // reported.
                if (bitmap == null)
                    break;
                try {
                    view.canvas = holder.lockCanvas();
                    view.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    view.canvas.translate(view.getPaddingLeft(),
                            view.getPaddingTop());
                    view.canvas.drawBitmap(bitmap, null, view.drawRect,
                            view.paint);
                } catch (Exception e) {
                    view.frameListener.onError();
                    e.printStackTrace();
                    return;
                } finally {
                    if (view.canvas != null) {
                        holder.unlockCanvasAndPost(view.canvas);
                    }
                }
            }
            if (bitmap != null)
                bitmap.recycle();
        } catch (Exception e) {
            view.frameListener.onError();
            e.printStackTrace();
            return;
        }
        view.frameListener.onFinish();
    }
}
