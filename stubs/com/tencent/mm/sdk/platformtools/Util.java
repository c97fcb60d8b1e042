package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK's platformtools helper that turns a thumbnail into bytes.
 */
public final class Util {

	private Util() {
	}

	/** The bitmap as PNG bytes. */
	public static byte[] bmpToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
