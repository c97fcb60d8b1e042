/*
 * Listens to the PageLoader for the liked-videos list. onLoading shows a spinner or marks a pull
 * refresh in progress. onDataLoaded turns each entry of the response's "likes" array into a
 * VideoItem and appends it to the given list. onFinished hides progress and sets the page token
 * for the next request. The completed flag links the last two calls: onDataLoaded reads it from
 * the response, and onFinished uses it to decide whether paging continues from the last item's vid
 * or stops with a null token.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class LikeListLoadCallback implements PageListener {
	boolean completed;

	final LikeListFragment fragment;

	LikeListLoadCallback(LikeListFragment fragment){
		this.fragment = fragment;
		// Starts true, so a finish before any response has been read clears the page token.
		completed = true;
	}

	@Override
	public void onLoading() {
		// When isExhausted is false, the plain progress bar is shown. When it is true, loadingMore
		// is set and the pull header is settled, and onFinished later uses loadingMore to scroll
		// back to the top.
		if (!fragment.dataSource.isExhausted()) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			
		}else {
			fragment.loadingMore = true;
			fragment.refreshView.settleHeader();
			
		}
	}

	@Override
	public void onDataLoaded(List items, JSONObject json) {
		try {
			
			// A missing or null "likes" key returns before completed is read, so completed keeps
			// its value from the previous page.
			if (json.isNull("likes")) {
				return;
			}
			JSONArray array = json.getJSONArray("likes");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonVideo = array.getJSONObject(i);
				VideoItem item = new VideoItem();
				item.vid = JsonUtils.getString(jsonVideo, "vid");
				item.icon = JsonUtils.getString(jsonVideo, "icon");
				item.cover = JsonUtils.getString(jsonVideo, "cover");
				item.title = JsonUtils.getString(jsonVideo, "title");
				item.link = JsonUtils.getString(jsonVideo, "link");
				
				// thumbs is an object keyed "0", "1" and so on, read in index order up to its key
				// count. getJSONObject throws if it is missing, which stops parsing, and items
				// already added stay in the list.
				JSONObject jsonThumbs = jsonVideo.getJSONObject("thumbs");
				for (int j = 0; j < jsonThumbs.length(); j++) {
					item.thumbs.add(JsonUtils.getString(jsonThumbs, j+""));
				}
				
				item.duration = JsonUtils.getLong(jsonVideo, "duration");
				
				if (!jsonVideo.isNull("tags")) {
					JSONArray jsonArray = jsonVideo.getJSONArray("tags");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int j = 0; j < jsonArray.length(); j ++) {
							// Null tag entries are skipped.
							if (!jsonArray.isNull(j)) {
								item.tags.add(jsonArray.getString(j));
							}
						}
					}
				}
				
				item.collected = JsonUtils.getBoolean(jsonVideo, "is_collected");
				item.uploadTime = JsonUtils.getFloat(jsonVideo, "upload_time");
				item.hasLocation = JsonUtils.getBoolean(jsonVideo, "has_location");
				
				// The creator's uid, avatar, nickname, callname, gender and link go into the
				// bean's videoId, title, description, url, type and createTime; LikeListAdapter
				// shows description as the nickname. Without a creator object, the item keeps its
				// empty default bean.
				if(!jsonVideo.isNull("creator")){
					JSONObject jsonCreator = jsonVideo.getJSONObject("creator");
					VideoInfoBean creator = new VideoInfoBean();
					creator.videoId = JsonUtils.getString(jsonCreator, "uid");
					creator.title = JsonUtils.getString(jsonCreator, "avatar");
					creator.description = JsonUtils.getString(jsonCreator, "nickname");
					creator.url = JsonUtils.getString(jsonCreator, "callname");
					creator.type = JsonUtils.getInt(jsonCreator, "gender");
					creator.createTime = JsonUtils.getString(jsonCreator, "link");
					
					item.creator = creator;
				}
				
				if (!jsonVideo.isNull("statistics")) {
					JSONObject jsonStatistics = jsonVideo.getJSONObject("statistics");
					
					item.totalPlayed = JsonUtils.getInt(jsonStatistics, "total_played");
					item.totalCollected = JsonUtils.getInt(jsonStatistics, "total_collected");
					item.totalLiked = JsonUtils.getInt(jsonStatistics, "total_liked");
					item.totalCommented = JsonUtils.getInt(jsonStatistics, "total_commented");
					item.totalReshared = JsonUtils.getInt(jsonStatistics, "total_reshared");
					
				}
				
				items.add(item);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		// Runs even after a parse exception, so paging is still decided from the response.
		completed = JsonUtils.readBoolean(json, "completed");		
	}

	@Override
	public void onFinished(boolean resetAdapter) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.refreshView.onRefreshComplete();
		if (fragment.loadingMore) {
			fragment.loadingMore = false;
			// resetAdapter comes from the PageLoader; when it is set after a pull refresh, the
			// list jumps to the first row.
			if (resetAdapter) {
				fragment.listView.setSelection(0);
			}
		}
      
		// For example, a page ending with vid "v9" and completed false makes "v9" the token for
		// the next request, while an empty item list leaves the token unchanged.
		if (completed == false) {
			//set pageToken to vid
			if (fragment.dataSource.getItems().size() > 0) {
				VideoItem item = (VideoItem) fragment.dataSource.getItems().get(fragment.dataSource.getItems().size() - 1);
				fragment.dataSource.setPageToken(item.vid);
			}
		}else {
			fragment.dataSource.setPageToken(null);
		}  
		
		
	}
}
