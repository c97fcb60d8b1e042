package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.youku.framework.PageListener;
import com.youku.paike.model.BackgroundImage;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Callback for a space background upload. On success it writes the new background into a fresh
 * UserInfoCache and into AppConfig, then redraws the list.
 */
final class SpaceBgUploadCallback implements PageListener {

	SpaceBgUploadCallback(Activity_Space_Mine_New activity, boolean bool,
			Object obj, String str, BackgroundImage image) {
		
		this.activity = activity;
		this.useResource = bool;
		this.selectedImage = obj;
		this.imagePath = str;
		this.imageData = image;
	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onFinished(boolean isResult) {
		// The dialog is cancelled before the result is checked, so it closes on both success and
		// failure.
		activity.uploadProgressDialog.cancel();
		if (!isResult) {
			Youku.showToastById(R.string.upload_bg_failure);
		} else {

			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "SpaceNew",
							"空间背景修改成功次数");

			UserInfoStore data = new UserInfoCache();
			Drawable back;
			// The new background is either a bundled resource or the uploaded image bytes
			if (useResource) {
				// When useResource is true, selectedImage must be a BgEntry whose resId is a
				// drawable resource id.
				BgEntry entry = (BgEntry) selectedImage;
				back = activity.getResources().getDrawable(
						entry.resId.intValue());
				data.setBackgroundUrl(imagePath);
				data.setBackground(back);
			} else {
				// Otherwise imageData must hold encoded image bytes, and the whole array is
				// decoded.
				Bitmap bm = BitmapFactory.decodeByteArray(imageData.getData(),
						0, imageData.getData().length);
				back = new BitmapDrawable(bm);
				data.setBackgroundUrl(imagePath);
				data.setBackground(back);

			}

			// AppConfig receives the same path and drawable as the cache entry.
			AppConfig.setBackgroundUrl(imagePath);
			AppConfig.setBackground(back);
			activity.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDataLoaded(List arraylist, JSONObject jsonobject) {

	}

	final boolean useResource;
	final Object selectedImage;
	final String imagePath;
	final BackgroundImage imageData;
	final Activity_Space_Mine_New activity;
}
