/*
 * Feeds the Tencent friend pager. It shows the loading bar or settles the pull header when a page
 * starts, appends one SelectedMedia per "results" entry, and sets the pager total from "hasnext".
 * When a page finishes, it sends code 101 and clears the loading widgets.
 */
package com.youku.paike;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.youku.framework.PageListener;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectedMedia;

final class TencentFriendLoadListener implements PageListener{

	final Activity_More_Search_Friend_Tencent activity;
	
	TencentFriendLoadListener(Activity_More_Search_Friend_Tencent activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoading() {
		// The footer bar shows only while the pager is not exhausted; otherwise just the pull
		// header is settled.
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
		try {
			JSONArray array = data.getJSONArray("results");
			for(int i = 0; i < array.length(); i++)
			{
				SelectedMedia item = new SelectedMedia();
				// The fields are reused as slots: stype goes to position, sid to localPath, the
				// display name to remoteUrl, and the avatar URL to errorMessage.
				item.position = JsonUtils.getInt(array.getJSONObject(i), "stype");
				item.localPath = JsonUtils.getString(array.getJSONObject(i), "sid");
				item.remoteUrl = JsonUtils.getString(array.getJSONObject(i), "sname");
				item.errorMessage = JsonUtils.getString(array.getJSONObject(i), "savatar");
				// Only stype 1 entries get a MediaItem. Its key (userid) is what the focus
				// requests send, and is_friend and is_follower choose the button.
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
			// Without "hasnext" the total is left unchanged. A JSONException anywhere above skips
			// this step and keeps only the items already appended.
			if(data.has("hasnext")) {
				int nextTotal = 0;
				// With hasnext 0 and 20 items in the list after this page, the total becomes 21;
				// any other hasnext value sets it to 0.
				if(data.getInt("hasnext")==0) {
					nextTotal = list.size()+1;
				}
				activity.getPager().setTotal(nextTotal);
			}
		} catch (JSONException e) {
			
		}	
	}

	@Override
	public void onFinished(boolean end) {
		// Code 101 makes TencentMessageHandler update the empty-list tip after every page.
		activity.handler.sendEmptyMessage(101);
		activity.loadingBar.setVisibility(View.INVISIBLE);
		activity.pullRefreshList.onRefreshComplete();
	}

}
