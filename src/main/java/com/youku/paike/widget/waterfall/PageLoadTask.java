/*
 * Fetches one feed page off the main thread and turns it into WaterfallItemData for the activity.
 * doInBackground only performs the request. onPostExecute, on the main thread, checks the status
 * and parses the results, then posts to activity.handler in the what 1 / what 2 form that
 * ItemLoadHandler reads: what 1 with the new items, or what 2 on any failure. Each task serves the
 * single page given to its constructor.
 */
package com.youku.paike.widget.waterfall;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.HttpRequester;
import com.youku.paike.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 瀑布流页面加载任务
 *
 */
final class PageLoadTask extends AsyncTask {

	// 需要加载的页
	final int page;
	// 加载页面的Activity
	final PKWaterfallActivity activity;
	// 从页数据中读取的条目
	List items = new ArrayList();

	PageLoadTask(final PKWaterfallActivity wfActivity, final int pageToLoad) {
		activity = wfActivity;
		page = pageToLoad;
	}

	/**
	 * 解析项目
	 *
	 */
	private Boolean parseItems(JSONObject results) {
		try {
			// Each element of "results" becomes one item, and its "imgs" array supplies the
			// cover's url list in array order; any exception while reading, such as a missing
			// array, makes parseItems return false.
			JSONArray videoItems = results.getJSONArray("results");
			for (int i = 0; i < videoItems.length(); i++) {
				WaterfallItemData item = new WaterfallItemData();
				JSONObject videoItem = videoItems.getJSONObject(i);
				item.videoId = JsonUtils.getString(videoItem, "videoid");
				item.imageUrl = JsonUtils.getString(videoItem, "img_hd");
				item.title = JsonUtils.getString(videoItem, "title");
				item.userId = JsonUtils.getString(videoItem, "userid");
				item.username = JsonUtils.getString(videoItem, "username");
				item.pubDate = JsonUtils.getString(videoItem, "pubdate");
				item.avatarUrl = JsonUtils.getString(videoItem, "avatar");
				item.upCount = JsonUtils.getInt(videoItem, "total_up");
				item.playCount = JsonUtils.getInt(videoItem, "total_pv");
				item.commentCount = JsonUtils.getInt(videoItem, "total_comment");
				item.width = JsonUtils.getInt(videoItem, "width");
				item.height = JsonUtils.getInt(videoItem, "height");
				item.imageUrls = new ArrayList();
				JSONArray images = videoItem.getJSONArray("imgs");
				for (int j= 0; j < images.length(); j++) {
					JSONObject image = images.getJSONObject(j);
					String imageUrl = JsonUtils.getString(image, "url");
					item.imageUrls.add(imageUrl);
				}
				// 将项目放入列表中，然后再将列表提交给Handler进行处理
				activity.items.add(item);
				// Each item goes into activity.items, where its index later serves
				// ItemClickListener's id lookup, and into this task's own items list, which is the
				// only list sent in the message.
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 加载页面
	 *
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// The page number is appended to the request, and the returned object reaches
		// onPostExecute unchanged.
		return HttpRequester.sendVideoRequest(
				"http://api.example/layout/feed/new?pz=20&pg=" + page,
				false, false);
	}

	/**
	 * 页面加载完成后将结果提交给UI主线程
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// A null result, a status other than "success" and a failed parse all end in the same what
		// 2 message.
		JSONObject resultJson = (JSONObject) result;
		if (resultJson != null) {
			String status = JsonUtils.getString(resultJson, "status");
			if (status.equals("success")) {
				if (parseItems(resultJson)) {
					Message msg = activity.handler.obtainMessage(1, items);
					activity.handler.sendMessage(msg);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}

}
