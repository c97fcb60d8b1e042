/*
 * Keeps a row's title and image views so a recycled row skips findViewById.
 */
package com.youku.framework;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 用于设置ListItem层的样式， setTag 每一个item设置，省掉重复findViewById
 */ 

final class ItemHolder {
	TextView titleView;
	ImageView imageView;

}
