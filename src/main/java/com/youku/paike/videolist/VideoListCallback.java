/*
 * Receives PageLoader events for the fragment's online video list. onLoading shows progress or
 * arms a refresh. onDataLoaded turns each entry of the "results" JSON array into a VideoInfo
 * appended to the list it is given. onFinished hides progress, resets the pull-to-refresh header
 * and, for a pending refresh, may return to the top. The fragment's pendingRefresh field carries
 * state from onLoading to onFinished.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.JsonUtils;
import com.youku.paike.model.VideoInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络回调
 */
final class VideoListCallback implements PageListener {

    final VideoListFragment fragment;

    VideoListCallback(VideoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoading() {
        // When videoLoader reports exhausted, no bar is shown. Instead the refresh header is
        // settled and pendingRefresh is set for onFinished.
        if (!fragment.videoLoader.isExhausted())
            fragment.loadingBar.setVisibility(View.VISIBLE);
        else {
            fragment.pendingRefresh = true;
            fragment.refreshListView.settleHeader();
        }
    }

    @Override
    public final void onDataLoaded(List video_list, JSONObject jsonInfo) {
        try {
            // Any JSON error, including a missing results array, ends parsing, and entries already
            // added stay in the list.
            JSONArray jsonArray = jsonInfo.getJSONArray("results");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jo = jsonArray.getJSONObject(i);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoKey = JsonUtils.getString(jo, "videoid");
                videoInfo.title = JsonUtils.getString(jo, "title");
                videoInfo.coverUrl = JsonUtils.getString(jo,
                        "img");
                videoInfo.encodedTitle = JsonUtils.getString(jo,
                        "pubdate");
                videoInfo.owner = JsonUtils.getString(jo, "userid");
                // VideoInfo fields are filled from JSON keys that differ from their names.
                // durationSeconds holds the "state" value, which the check below and the
                // fragment's context menu branch on.
                videoInfo.durationSeconds = JsonUtils.getInt(jo,
                        "state");
                videoInfo.selectedIndex = JsonUtils.getInt(jo,
                        "publicType");
                videoInfo.videoHeight = JsonUtils.getInt(jo,
                        "total_pv");
                videoInfo.videoWidth = JsonUtils.getInt(jo,
                        "total_comment");
                videoInfo.commentCount = JsonUtils.getInt(jo,
                        "total_reshared");
                videoInfo.publicFlag = JsonUtils.getBoolean(jo,
                        "has_loc");

                // mask_reason is read only for state 4 and goes into location; for other states
                // location is not set here.
                if (videoInfo.durationSeconds == 4)
                    videoInfo.location = JsonUtils.getString(jo,
                            "mask_reason");

                if (!jo.isNull("tags")) {
                    JSONArray cArray = jo.getJSONArray("tags");
                    if (cArray != null && cArray.length() > 0) {
                        for (int k = 0; k < cArray.length(); k++) {
                            // Null tag entries are skipped, so comments receives only the non-null
                            // tags, in order.
                            if (!cArray.isNull(k)) {

                                videoInfo.comments.add(cArray.getString(k));

                            }

                        }
                    }
                }
                videoInfo.description = JsonUtils.getString(jo,
                        "img_hd");
                videoInfo.playCount = JsonUtils.getInt(jo,
                        "total_liked");
                videoInfo.width = JsonUtils.getInt(jo,
                        "duration");
                videoInfo.maxLines = JsonUtils.getInt(jo,
                        "width");
                videoInfo.columns = JsonUtils.getInt(jo,
                        "height");
                videoInfo.hidden = JsonUtils.getBoolean(jo,
                        "is_liked");
                videoInfo.url = JsonUtils.getString(jo, "username");

                video_list.add(videoInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinished(boolean isPaging) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.refreshListView.scheduleReset();
        if (fragment.pendingRefresh) {
            fragment.pendingRefresh = false;
            // The jump to the first row happens only when a refresh was pending and isPaging is
            // true; the flag is cleared either way.
            if (isPaging)
                fragment.listView.setSelection(0);
        }
    }
}
