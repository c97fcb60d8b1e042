/*
 * Image view that always shows one shared placeholder bitmap, decoded once when the class loads,
 * as its background.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

public class PKWaterfallFixedImageView extends ImageView {

    /**
     * Static and shared by every instance; each attach wraps it in a new BitmapDrawable instead of
     * decoding it again.
     */
    public static Bitmap placeholderBitmap = null;

    Bitmap bitmap;
    boolean loading = false;
    private boolean pending = false;
    Boolean visible = false;
    private int imageWidth = -1;
    private int imageHeight = -1;
    private final int columnSpan = 2;
    private Handler handler = new FixedImageHandler(this);
    private Context context;

    static {
        // Runs at class load, so Youku.appContext must already be set before the first instance is
        // created.
        placeholderBitmap = BitmapFactory.decodeResource(
                Youku.appContext.getResources(),
                R.drawable.head48_48);
    }

    public PKWaterfallFixedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PKWaterfallFixedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set again on each attach to the window, so the placeholder comes back even if the
        // background was changed while the view was detached.
        setBackgroundDrawable(new BitmapDrawable(placeholderBitmap));
    }
}
