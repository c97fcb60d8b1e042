package com.youku.uplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * Stand-in for the player library's BatteryState, which can't be had: registered for
 * ACTION_BATTERY_CHANGED, it draws the charge level into the full-screen player's battery icon
 * (the frame's size; green, red below 20 %).
 */
public class BatteryState extends BroadcastReceiver {

	private final ImageView image;
	private final int width;
	private final int height;
	private int level = -1;

	public BatteryState(ImageView image, int mode, int width, int height) {
		this.image = image;
		this.width = width > 0 ? width : 1;
		this.height = height > 0 ? height : 1;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
		if (image == null) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(level < 20 ? Color.RED : Color.GREEN);
		new Canvas(bitmap).drawRect(0, 0, width * level / 100f, height, paint);
		image.setImageBitmap(bitmap);
	}
}
