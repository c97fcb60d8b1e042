/*
 * Crops a picture to a square 360x360 JPEG. onCreate reads the picture from the intent's Uri and
 * cancels at once if it can't be read, then hands a power-of-two sample size to a background job
 * shown behind a progress dialog. Rotating rebuilds the bitmap, clears the crop boxes and reruns
 * matrixTask. Confirming scales the selection into the output, frees the source and saves the file
 * on another background thread, and the result is then posted to the UI handler, which ends the
 * screen. busy blocks rotating and a second confirm once saving has begun.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.youku.paike.widget.CropHighlightView;
import com.youku.paike.widget.CropImageView;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片："android.intent.action.CROP"，图片在 "iamge_uri"，
 * 裁剪后的 360x360 JPEG 文件以 "crop_image_uri" 返回。
 */
public class Activity_Crop_Image extends MonitoredActivity {
	static final int OUTPUT_SIZE = 360;       // 输出的边长
	static final int MAX_SIDE = 1024;         // 显示用图片的最大边长

	public boolean busy = false;              // 保存中，裁剪框不响应触摸
	final Handler handler = new Handler();
	Bitmap bitmap;
	CropImageView imageView;
	CropHighlightView highlightView;
	CropHighlightView selectedHighlight;
	int aspectX = 1;                          // 头像：正方形
	int aspectY = 1;
	int rotation = 0;
	final Runnable matrixTask = new CropMatrixRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		imageView = (CropImageView) findViewById(R.id.crop_image);
		imageView.activity = this;
		findViewById(R.id.btn_crop_cancel).setOnClickListener(new CropCancelClickListener(this));
		findViewById(R.id.btn_crop_rotate).setOnClickListener(new CropRotateClickListener(this));
		findViewById(R.id.btn_crop_save).setOnClickListener(new CropConfirmClickListener(this));

		Uri uri = getIntent().getParcelableExtra("iamge_uri");
		bitmap = loadBitmap(uri);
		// A missing Uri, an unreadable stream or data BitmapFactory can't decode all end here with
		// RESULT_CANCELED.
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// 大图先缩小再显示
		int sampleSize = 1;
		// Doubles until the longer side divided by it fits in 1024; e.g. for 3000 px the quotient
		// goes 3000, 1500, then 750, so sampleSize ends at 4.
		while (Math.max(bitmap.getWidth(), bitmap.getHeight()) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		startBackgroundJob(getString(R.string.crop_loading), new CropBitmapRunnable(this, sampleSize));
	}

	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream is = null;
		try {
			is = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 在后台线程运行 job，期间显示进度对话框 */
	private void startBackgroundJob(String message, Runnable job) {
		// Indeterminate and not cancelable by the user.
		ProgressDialog dialog = ProgressDialog.show(this, null, message, true, false);
		new Thread(new MonitoredProgressRunnable(this, job, dialog, handler)).start();
	}

	/** 按 sampleSize 缩小图片，缩小后回收原图 */
	final Bitmap resampleBitmap(int sampleSize, Bitmap source) {
		if (sampleSize <= 1 || source == null) {
			return source;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, source.getWidth() / sampleSize,
				source.getHeight() / sampleSize, true);
		// createScaledBitmap may hand back the source itself; recycling it then would free the
		// very bitmap being returned.
		if (scaled != source) {
			source.recycle();
		}
		return scaled;
	}

	/** 图片顺时针旋转 90 度，裁剪框重新放在中间 */
	final void rotateImage() {
		if (busy || bitmap == null) {
			return;
		}
		Matrix m = new Matrix();
		m.postRotate(90);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		rotation = (rotation + 90) % 360;
		imageView.highlights.clear();
		selectedHighlight = null;
		// The view gets the new bitmap before the old one is recycled, so it never draws a freed
		// bitmap.
		imageView.setBitmapResetBase(rotated);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		bitmap = rotated;
		matrixTask.run();
	}

	/** 把选区裁成 360x360 的图片，在后台保存 */
	final void confirmCrop() {
		// busy is never reset here, because both save outcomes end the activity through
		// CropFinishRunnable.
		if (busy || selectedHighlight == null) {
			return;
		}
		busy = true;
		Rect r = selectedHighlight.getCropRect();
		Bitmap cropped = Bitmap.createBitmap(OUTPUT_SIZE, OUTPUT_SIZE, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(cropped);
		// The source rectangle is scaled to fill 360x360, so a non-square selection would be
		// stretched.
		canvas.drawBitmap(bitmap, r, new Rect(0, 0, OUTPUT_SIZE, OUTPUT_SIZE), null);
		// The view lets go of the bitmap before it is recycled.
		imageView.clearBitmap();
		bitmap.recycle();
		bitmap = null;
		// A fixed name in the cache dir, so each crop overwrites the last one.
		String path = new File(getCacheDir(), "crop_image.jpg").getAbsolutePath();
		startBackgroundJob(getString(R.string.crop_saving), new CropSaveRunnable(this, cropped, path));
	}

	/** 在后台线程调用：写 JPEG 文件，然后返回文件的 Uri */
	final void saveBitmapToFile(Bitmap image, String path) {
		FileOutputStream out = null;
		boolean saved = false;
		try {
			out = new FileOutputStream(path);
			saved = image.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failed close counts as a failed save, so no Uri is returned.
					saved = false;
				}
			}
		}
		image.recycle();
		Intent data = null;
		if (saved) {
			data = new Intent();
			data.putExtra("crop_image_uri", Uri.fromFile(new File(path)));
		}
		// setResult and finish run on the UI thread, through the handler.
		handler.post(new CropFinishRunnable(this, data));
	}
}
