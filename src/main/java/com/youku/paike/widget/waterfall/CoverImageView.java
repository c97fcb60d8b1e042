/*
 * Cover image view tied to its owning cell; before an image loads, it shows a fixed placeholder
 * drawable as its background.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;

final class CoverImageView extends PKWaterfallImageView {

	final WaterfallCell owner;

	CoverImageView(WaterfallCell owner, Context context) {
		super(context, true);
		this.owner = owner;
	}

	@Override
	protected void setDefaultBackground() {
		setBackgroundResource(com.youku.paike.x86.R.drawable.video137_103);
	}
}
