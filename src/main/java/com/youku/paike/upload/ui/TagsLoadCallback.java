/*
 * Drives the loading indicators on the activity-tag screen: onLoading shows the progress bar and
 * hides the no-data tip, and onFinished hides the progress bar and shows the tip only when the
 * load failed.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.youku.framework.PageListener;

import java.util.List;

import org.json.JSONObject;

final class TagsLoadCallback implements PageListener {

	@Override
	public void onLoading() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.noDataTips.setVisibility(View.INVISIBLE);
	}

	final ActivityUploadActivities activity;

	TagsLoadCallback(ActivityUploadActivities activities) {
		this.activity = activities;
	}

	@Override
	public final void onDataLoaded(List list, JSONObject json) {
	}

	@Override
	public final void onFinished(boolean success) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (!success) {
			activity.noDataTips.setVisibility(View.VISIBLE);
		}
	}
}
