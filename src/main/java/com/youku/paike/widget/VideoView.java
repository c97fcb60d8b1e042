package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

/**
 * The trim screen's player: the platform VideoView, showing a still of the video as its
 * background until playback clears it.
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null bitmap (no still could be made) leaves the background as it is.
	 */
	public void setThumbnail(Bitmap thumbnail) {
		if (thumbnail != null) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail));
		}
	}
}
