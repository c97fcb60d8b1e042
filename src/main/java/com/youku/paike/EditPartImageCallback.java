package com.youku.paike;

import android.graphics.drawable.Drawable;

final class EditPartImageCallback implements CoverImageCallback
{
	final EditPartClickListener parent;
	EditPartImageCallback(EditPartClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// This runs even if the popup has since been dismissed.
		Activity_Space_Mine_New.updateHeadPopup(parent.adapter.activity,drawable);
	}
}
