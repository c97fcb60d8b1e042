/*
 * Waterfall cell image. It holds the URL and display size of one item and loads its bitmap once
 * per binding on the shared WaterfallColumnManager executor through ImageLoadRunnable. A
 * switchable instance also sets up the picture-switching touch handling it inherits, and when it
 * is cleared it starts clearing that cache. The call order is: set the size and URL with
 * setImageInfo or setImageDimensions, call loadImage to bind and load, and call clearImage to
 * release.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.paike.x86.R;

public class PKWaterfallImageView extends SwitchPicImageView {

    Bitmap bitmap;
    String imageUrl;
    private int srcWidth;
    private int srcHeight;
    private int imageWidth;
    private int imageHeight;
    private int position = -1;
    private int columnIndex = -1;
    boolean loading = false;
    /**
     * Stays true after one request until clearImage, so repeated loadImage calls on a bound view
     * start no second load.
     */
    private boolean imageRequested = false;
    /**
     * Set by loadImage and reset by clearImage; clearImage does nothing on a view that is not
     * bound.
     */
    boolean bound = false;
    private final int loadPriority = 1;
    Handler handler = new ImageHandler(this);
    private Context context;

    private boolean switchable;

    public PKWaterfallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PKWaterfallImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Only this constructor sets switchable. The XML constructors get listeners from the
     * superclass constructor, but super(context) does not set them, so they are added here only
     * when switchable is true.
     */
    public PKWaterfallImageView(Context context, boolean switchable) {
        super(context);
        this.context = context;
        this.switchable = switchable;
        if (switchable) {
            super.initListeners();
            setOnBitmapListener(new ImageViewCallback(this));
        }
    }

    /**
     * Resets bitmap and imageRequested so a later loadImage requests the image again; the loading
     * flag is not touched here.
     */
    public final void clearImage() {
        if (bound) {
            bitmap = null;
            imageRequested = false;
            bound = false;
            setImageBitmap(null);
            if (switchable) {
                super.startClearCache();
            }
        }
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * The height keeps the source aspect ratio with integer division, e.g. source 400x300 at width
     * 200 gives 300*200/400 = 150. A srcWidth of 0 throws ArithmeticException.
     */
    public final void setImageInfo(int srcWidth, int srcHeight, int imageWidth, String imageUrl) {
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.imageWidth = imageWidth;
        this.imageUrl = imageUrl;
        this.imageHeight = this.srcHeight * this.imageWidth / this.srcWidth;
    }

    /**
     * Takes the height as given, without scaling it from a source size.
     */
    public final void setImageDimensions(int imageWidth, int imageHeight, String imageUrl) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageUrl = imageUrl;
    }

    /**
     * Marks the view bound even when no load starts. A load is queued only for a non-empty URL
     * with no bitmap and no load running or already requested.
     */
    public final void loadImage() {
        bound = true;
        if (!TextUtils.isEmpty(imageUrl) && bitmap == null && !loading && !imageRequested) {
            loading = true;
            imageRequested = true;
            WaterfallColumnManager.executor.execute(new ImageLoadRunnable(this));
        }
    }

    public final void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Protected so a subclass can supply a different default background.
     */
    protected void setDefaultBackground() {
        this.setBackgroundResource(R.drawable.video137_103);
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    /**
     * Resets the default background each time the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setDefaultBackground();
    }
}
