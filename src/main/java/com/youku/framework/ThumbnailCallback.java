/*
 * Finishes a thumbnail load started by ActivityItemBinder.getView. It keeps the item and position,
 * rebuilds the same tag from them, and sets the drawable on whichever ImageView in listView2 still
 * carries that tag.
 */
package com.youku.framework;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.paike.DrawableCallback;
import com.youku.paike.model.FrameTest;

/**    
 * ActivityItemBinder.java的getView方法中loadDrawable下载图片后的回调函数
 */    

final class ThumbnailCallback implements DrawableCallback {
	final FrameTest item;
	final int position;
	final ActivityItemBinder binder;
	
	ThumbnailCallback(ActivityItemBinder itemBinder, FrameTest item, int position) {
		this.binder = itemBinder;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable arg0, String arg1) {
		/*
		 * 按ActivityItemBinder.java的getView方法中给图片设置的tag(img_hd + "_" + position)查找对应的ImageView
		 */
        ImageView iv = (ImageView) binder.activity.listView2.findViewWithTag(item.img_hd + "_" + position);
        // A null lookup means no row has this tag any more, for example because the row was
        // rebound to another item, so the image is dropped.
        if (iv != null) {
            iv.setImageDrawable(arg0);
        }
	}
}
