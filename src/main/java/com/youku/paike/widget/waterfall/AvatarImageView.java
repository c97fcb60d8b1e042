/*
 * Avatar image view tied to its owning cell; before an image loads, its background is the shared
 * default avatar drawable.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;

final class AvatarImageView extends PKWaterfallImageView {
	final WaterfallCell owner;

	AvatarImageView(WaterfallCell owner, Context context) {
		super(context, false);
		this.owner = owner;
	}
	
	@Override
	protected void setDefaultBackground() {
		this.setBackgroundDrawable(WaterfallCell.DEFAULT_AVATAR);
		
	}
}
