/*
 * PageListener for the attention-video pager. It shows the progress bar when a page starts loading
 * and parses each entry of the response's "results" array into the item list through parseStatus.
 * When loading finishes it hides progress, ends pull-to-refresh and updates the empty tip. After a
 * successful first page it also broadcasts type 103 to TabMain.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.youku.framework.PageListener;

class ListDataCallback implements PageListener {
	final Activity_AttentionVideo video;

    ListDataCallback(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void onLoading() {
		// Once the pager is exhausted no new page comes, so the spinner stays hidden.
		if(!video.getPager().isExhausted()) {
			video.loadingProgress.setVisibility(View.VISIBLE);
		}
    }

    @Override
    public void onDataLoaded(List list, JSONObject object) {
		try {
			JSONArray jsonArray = object.getJSONArray("results");
			for(int i = 0; i < jsonArray.length(); i++) {
				video.parseStatus(jsonArray, i, list);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onFinished(boolean success) {
		video.loadingProgress.setVisibility(View.GONE);
		video.pullToRefreshList.onRefreshComplete();
		Activity_AttentionVideo.updateNoRelateTip(video);
		// getPage() <= 1 limits the broadcast to page 0 or 1, so for example page 2 sends nothing.
		// It is also skipped while another load is in progress.
		if(success && video.getPager().getPage() <= 1 && !video.getPager().isLoading()) {
			Intent i = new Intent(TabMain.tabMainClassName);
			i.putExtra("BROADCAST_TYPE", 103);
        	video.sendBroadcast(i);
		}
    }
}
