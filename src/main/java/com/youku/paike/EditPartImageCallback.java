/*
 * Receives the subtitle image that EditPartClickListener requested and shows it in the head popup
 * through showHeadImage; the URL argument is not used.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

final class EditPartImageCallback implements DrawableCallback
{
	final EditPartClickListener parent;
	EditPartImageCallback(EditPartClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		Activity_Space_Mine_New.showHeadImage(parent.adapter.activity,drawable);
	}
}
