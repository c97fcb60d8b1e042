/*
 * Receives PageLoader callbacks for ActivityTest and toggles its progress bar and no-data tip.
 * After each load it posts an AutoCompleteConfig event that ActivityTest receives.
 */
package com.youku.framework;

import android.view.View;

import com.youku.paike.autocomplete.AutoCompleteConfig;

import java.util.List;

import org.json.JSONObject;

/** 
 * ActivityTest分页数据加载回调
 */ 

final class PageLoadListener implements PageListener {
	final ActivityTest activity;
	
	PageLoadListener(ActivityTest activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoading() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.noDataTips.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onDataLoaded(List items, JSONObject object) {
	}
	
	@Override
	public final void onFinished(boolean hasException) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (!hasException) {
			activity.noDataTips.setVisibility(View.VISIBLE);
		}
        AutoCompleteConfig acc = new AutoCompleteConfig();
        acc.maxCount = 111;
    	// Posted whether or not the load failed, and delivered only while ActivityTest is
    	// registered.
    	ActivityTest.postEvent(acc);
	}

}
