/*
 * One block of the square: a RelativeLayout sized by setBlockSize, with a bottom gradient and a
 * title added by initViews. setItems collects the image URLs of its sub items and starts loading
 * them through an ImageLoader. Bitmaps that come back at once go into a list stored in imageCache
 * under imageKey, and the same list is handed to BlockImageCollector. getImages returns that list,
 * and loadPoster fetches the first sub item's image for the background.
 */
package com.youku.paike.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.ImageLoader;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BlockUnitView extends RelativeLayout {

    private ImageView gradientView;
    private TextView titleView;
    private int blockWidth;
    private int blockHeight;
    private String key;

    /**
     * Url of the last sub item that had an image URL; the image list is cached under this key.
     */
    private String imageKey;
    protected ArrayList imageUrls;

    private boolean imagesReady = false;
    private boolean loadStarted = false;
    ImageLoader imageLoader = new ImageLoader();
    private Context context;
    private HashMap imageCache = new HashMap();

    public BlockUnitView(Context context) {
        super(context);
        this.context = context;
    }

    public BlockUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Called only from setItems, after imageUrls and imageKey have been filled.
     */
    private void loadImages() {
        loadStarted = true;
        // Bitmaps available right away are collected here, the rest via the callback
        ArrayList images = new ArrayList();
        for (int i = 0; i < imageUrls.size(); i++) {
            String url = (String) imageUrls.get(i);
            Bitmap bitmap = this.imageLoader.loadBitmap(url, new BlockImageCollector(this, images));
            if (bitmap != null) {
                images.add(bitmap);
            }
        }
        // A later setItems with the same imageKey replaces the earlier list.
        imageCache.put(this.imageKey, images);
    }

    /**
     * Must run before getGradientView or getTitleView, which return null until then; the title is
     * added after the gradient, so it draws on top, 20 px from the bottom-left corner.
     */
    public final void initViews() {
        this.gradientView = new ImageView(this.context);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.gradientView.setLayoutParams(params);
        this.gradientView.setBackgroundResource(R.drawable.gradient_bottom);
        this.addView(this.gradientView);
        this.titleView = new TextView(this.context);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_LEFT);
        params1.addRule(ALIGN_PARENT_BOTTOM);
        params1.bottomMargin = 20;
        params1.leftMargin = 20;
        this.titleView.setPadding(4, 0, 4, 0);
        this.titleView.setLayoutParams(params1);
        this.titleView.setTextSize(15);
        this.titleView.setShadowLayer(1, 1, 1, Color.BLACK);
        this.titleView.setTextColor(this.context.getResources().getColor(R.color.text_color));
        this.addView(this.titleView);
    }

    /**
     * Size is applied through LayoutParams for the parent to read; key holds the block id returned
     * by getKey.
     */
    public final void setBlockSize(int width, int height, String key) {
        this.blockWidth = width;
        this.blockHeight = height;
        this.key = key;
        LayoutParams params = new LayoutParams(width, height);
        this.setLayoutParams(params);
        this.setBackgroundResource(R.drawable.video137_103);
    }

    /**
     * Null items and items with an empty image URL are skipped. For example, three items where the
     * second has no image give two URLs, with imageKey taken from the third. Loading starts before
     * this method returns.
     */
    public final void setItems(ArrayList items) {
        this.imageUrls = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            BlockRefInfo item = (BlockRefInfo) iterator.next();
            if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
                imageUrls.add(item.imageUrl);
                this.imageKey = item.url;
            }
        }

        this.loadImages();
    }

    /**
     * Reads only the first item, so items must not be empty; a null result means no bitmap came
     * back at once, with BlockBackgroundLoader as the loader's callback.
     */
    public final Bitmap loadPoster(ArrayList items) {
        BlockRefInfo info = (BlockRefInfo) items.get(0);
        return this.imageLoader.loadBitmap(info.imageUrl,
                new BlockBackgroundLoader(this));
    }

    public final ImageView getGradientView() {
        return gradientView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final int getBlockWidth() {
        return blockWidth;
    }

    public final int getBlockHeight() {
        return blockHeight;
    }

    public final String getKey() {
        return key;
    }

    /**
     * imageCache is set when the view is created, so this returns the list stored under imageKey,
     * or null before setItems has run.
     */
    public final ArrayList getImages() {
        List list = new ArrayList();
        return (ArrayList) (imageCache != null ? (List) imageCache.get(this.imageKey) : list);
    }

}
