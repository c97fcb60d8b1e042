/*
 * Fetches one page of comments for a video in the background, adds them to a shared list, and
 * reports the outcome to a Handler. doInBackground builds the page URL from the video id, bumps
 * the list's page counter and downloads JSON. onPostExecute runs on the UI thread and parses the
 * JSON into ContactInfo entries. It then sends 1401 on success or 1403 otherwise as the message's
 * what. The list's flagged field stays true from the start of the download until after the message
 * is sent.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;

import com.youku.paike.model.ContactInfo;
import com.youku.paike.model.RefCountedList;
import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class CommentLoadTask extends AsyncTask {
	public String videoId;
	RefCountedList commentPage;
	private CommentListAdapter adapter;
	private boolean refresh;
	private int resultCode;
	private Handler handler;

	public CommentLoadTask(RefCountedList commentPage, String videoId,
			boolean refresh, CommentListAdapter adapter) {
		this.commentPage = commentPage;
		this.videoId = videoId;
		this.refresh = refresh;
		this.adapter = adapter;
	}

	/**
	 * Starts from failure code 1403, so a null response, a status other than "success" or any
	 * exception while reading fields all return 1403; only a full pass over "results" reaches
	 * 1401. Entries added before an exception stay in the list.
	 */
	private int parseComments(JSONObject json) {
		this.resultCode = 1403;
		if (json != null) {
			if (JsonUtils.getString(json, "status").equals("success")) {
				try {
					// On refresh the old entries are dropped and the counters reset before
					// appending, so the list ends up holding only this response; the adapter is
					// told at once so it stops showing the removed rows.
					if (this.refresh) {
						this.commentPage.entries.clear();
						this.commentPage.refCount = 1;
						this.commentPage.index = 0;
						this.commentPage.position = 0;
						this.adapter.notifyDataSetChanged();
					}
					// index is overwritten with the server's total, even right after a refresh
					// reset it to 0.
					this.commentPage.index = Integer.valueOf(json.getString("total"));
					JSONArray resultJsonArray = json.getJSONArray("results");
					for (int i = 0; i < resultJsonArray.length(); i++) {
						JSONObject resultJson = resultJsonArray.getJSONObject(i);
						ContactInfo contactInfo = new ContactInfo();
						contactInfo.phone = JsonUtils.getString(resultJson,"username");
						contactInfo.address = JsonUtils.getString(resultJson,"avatar");
						contactInfo.name = JsonUtils.getString(resultJson,"content");
						contactInfo.company = JsonUtils.getString(resultJson,"userid");
						contactInfo.email = JsonUtils.getString(resultJson,"create_at");
						contactInfo.website = JsonUtils.getString(resultJson,"id");
						this.commentPage.entries.add(contactInfo);
					}
					this.resultCode = 1401;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				this.resultCode = 1403;
		}
		return this.resultCode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// execute must be called with a Handler as its first argument, since onPostExecute sends
		// the result through it.
		this.handler = (Handler) params[0];
		this.commentPage.flagged = true;
		this.commentPage.tag = "http://api.videoapp.example/openapi-wireless/videos/" + this.videoId
				+ "/comments?pz=10&pg=";
		// The counter is incremented before use, so a counter of 1 requests pg=2 and stays at 2
		// afterwards.
		return CommonUtil.getJson(this.commentPage.tag
				+ String.valueOf(++this.commentPage.refCount));
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jSONObject = (JSONObject) result;
		this.resultCode = parseComments(jSONObject);
		android.os.Message message = android.os.Message.obtain();
		message.what = this.resultCode;
		this.handler.sendMessage(message);
		this.commentPage.flagged = false;
		super.onPostExecute(result);
	}
}
