/*
 * Lets the user pick activity tags for an upload and returns the choice to the caller as one
 * joined string. onCreate splits the incoming "activities" extra on "@##@" into selectedList
 * before super.onCreate runs. initViews, initData and loadData wire the list, its binder and a
 * paged tag request with TagsLoadCallback. onBackPressed rebuilds each loaded item's checked flag
 * from the saved original string, and the submit button joins selectedList back with the same
 * separator.
 */
package com.youku.paike.upload.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.framework.ListItemBinder;
import com.youku.framework.PageListener;
import com.youku.paike.model.UploadActivity;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityUploadActivities extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	private Button submitButton;
	/**
	 * Copy of the incoming joined string, or null when nothing arrived; onBackPressed restores
	 * check marks from it.
	 */
	private String selectedActivities = null;
	/**
	 * Chosen tag values in order; the submit handler joins them into the result.
	 */
	List selectedList = new ArrayList();
	ProgressBar progressBar;
	TextView tipsText;
	TextView noDataTips;

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.listView);
		tipsText = (TextView) findViewById(R.id.tipsText);
		submitButton = (Button) findViewById(R.id.submit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		noDataTips = (TextView) findViewById(R.id.noDataTips);
		submitButton.setOnClickListener(this);
		listView
				.setOnItemClickListener(new ActivityItemClickListener(this));
	}

	@Override
	protected final void initData() {
		ListItemBinder binder = new ActivitiesAdapter(this);
		setupAdapter(listView, binder);
	}

	@Override
	protected final void loadData() {
		enableRefresh();
		setTargetClass(UploadActivity.class);
		String url = "http://api.video.example/layout/paike/tags?pz=30&pg=";
		PageListener listener = new TagsLoadCallback(this);
		requestPage(url, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place when the base class sets
		// itself up.
		setContentView(R.layout.upload_activities);
		String activityList = getIntent().getStringExtra("activities");
		// A null or empty extra leaves selectedList empty and selectedActivities null.
		if ((activityList != null) && (!activityList.equals(""))) {
			// selected activities arrive joined with "@##@"
			String[] parts = activityList.split("@##@");
			int i = parts.length;
			// Adds each part in order, then saves a copy of the whole string and stops; "a@##@b"
			// gives selectedList [a, b].
			for (int j = 0;; j++) {
				if (j >= i) {
					this.selectedActivities = new String(activityList);
					break;
				}
				String part = parts[j];
				this.selectedList.add(part);
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// For each loaded item, clears checked and sets it again only if its value matches one
		// part of the saved string, so checks changed on this screen are dropped before going
		// back. With saved "a@##@b", only items a and b end up checked.
		for (int i = 0;; i++) {
			if (i >= getPager().getItems().size()) {
				super.onBackPressed();
				return;
			}
			UploadActivity uploadActivity = (UploadActivity) getPager()
					.getItems().get(i);
			uploadActivity.checked = false;
			if ((this.selectedActivities == null)
					|| (this.selectedActivities.equals(""))) {
				continue;
			}
			String[] parts = this.selectedActivities.split("@##@");
			int j = parts.length;
			for (int k = 0;; k++) {
				if (k >= j) {
					break;
				}
				String part = parts[k];
				if (!part.equals(uploadActivity.value)) {
					continue;
				}
				uploadActivity.checked = true;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			String selectedActivitiesStr = "";
			int count = 0;
			// The separator goes only between items: [a, b, c] gives "a@##@b@##@c", and an empty
			// list gives "" with a count of 0.
			for (Object str : selectedList) {
				selectedActivitiesStr += (String) str;
				if (count != selectedList.size() - 1)
					selectedActivitiesStr += "@##@";
				count++;
			}
			Intent intent = new Intent();
			intent.putExtra("activities", selectedActivitiesStr);
			intent.putExtra("activities_count", selectedList.size());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

}
