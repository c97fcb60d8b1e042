/*
 * Bitmap callback for one BlockUnitView. A loaded bitmap becomes the view's background and shows
 * its gradient view. A null bitmap sets a fixed placeholder drawable and leaves the gradient view
 * as it was.
 */
package com.youku.paike.square;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.youku.paike.BitmapCallback;
import com.youku.paike.x86.R;

final class BlockBackgroundLoader implements BitmapCallback {
	final BlockUnitView view;

	BlockBackgroundLoader(BlockUnitView view) {
		this.view = view;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			view.getGradientView().setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundResource(R.drawable.video137_103);
		}
	}
}
