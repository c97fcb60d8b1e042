/*
 * Feeds the Sina friend pager. It toggles the loading bar or pull header as a page starts, turns
 * each entry of the JSON "results" array into a MediaSelection appended to the pager's list, and
 * on finish sends what code 101 and resets the loading widgets.
 */
package com.youku.paike;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.youku.framework.PageListener;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.MediaSelection;

final class SinaFriendLoadListener implements PageListener{

	final Activity_More_Search_Friend_Sina activity;
	
	SinaFriendLoadListener(Activity_More_Search_Friend_Sina activity) {
		this.activity= activity;
	}
	
	@Override
	public void onLoading() {
		// While more pages remain, the footer loading bar is shown; once the pager is exhausted,
		// only the pull-to-refresh header is settled.
		if(!activity.getPager().isExhausted())
		{
			activity.loadingBar.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.pullRefreshList.settleHeader();
		}
	}

	@Override
	public void onDataLoaded(List list, JSONObject data) {
		// A JSONException stops parsing silently; items already appended for this page stay in the
		// list.
		try {
			JSONArray array = data.getJSONArray("results");
			for(int i = 0; i < array.length(); i++)
			{
				MediaSelection item = new MediaSelection();
				// The model fields are reused as plain slots: stype goes to position, sid to
				// localPath, the name to remoteUrl, and the avatar URL to errorMessage.
				item.position = JsonUtils.getInt(array.getJSONObject(i), "stype");
				item.localPath = JsonUtils.getString(array.getJSONObject(i), "sid");
				item.remoteUrl = JsonUtils.getString(array.getJSONObject(i), "sname");
				item.errorMessage = JsonUtils.getString(array.getJSONObject(i), "savatar");
				// Only stype 1 entries get a MediaItem, carrying userid as its key, is_friend as
				// selected and is_follower as visible; the adapter reads these to pick a focus
				// button.
				if(item.position == 1)
				{
					MediaItem media = new MediaItem();
					media.setKey(JsonUtils.getString(array.getJSONObject(i), "userid"));
					media.setName(JsonUtils.getString(array.getJSONObject(i), "username"));
					media.setExtra(JsonUtils.getString(array.getJSONObject(i), "avatar"));
					media.setSelected(JsonUtils.getBoolean(array.getJSONObject(i), "is_friend"));
					media.setVisible(JsonUtils.getBoolean(array.getJSONObject(i), "is_follower"));
					item.media = media;
				}
				list.add(item); 
				
			}
		} catch (JSONException e) {
			
		}	
	}

	@Override
	public void onFinished(boolean end) {
		// Code 101 is sent on every finish, whether or not the page ended the data.
		activity.handler.sendEmptyMessage(101);
		activity.loadingBar.setVisibility(View.INVISIBLE);
		activity.pullRefreshList.onRefreshComplete();
	}

}
