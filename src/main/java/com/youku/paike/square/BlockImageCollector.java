/*
 * Bitmap callback that appends each loaded bitmap to the list the caller passed in, so the caller
 * sees the additions. Null results are dropped and the url is ignored.
 */
package com.youku.paike.square;

import android.graphics.Bitmap;

import com.youku.paike.BitmapCallback;

import java.util.ArrayList;

final class BlockImageCollector implements BitmapCallback {
	final BlockUnitView view;
	final ArrayList bitmaps;
	
	BlockImageCollector(BlockUnitView view, ArrayList bitmaps)
	{
		this.view = view;
		this.bitmaps = bitmaps;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		if (bitmap != null)
			bitmaps.add(bitmap);
	}
}
