/*
 * Holds a text view and an image view for one list row.
 */
package com.youku.paike.upload.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView textView;
	ImageView imageView;
}
