/*
 * Pager listener for the list of users who liked something. It shows loading state, parses each
 * page's "likers" into UploadState items, and after each load sets the pager's page token. The
 * item fields hold liker data: file path holds uid, checksum holds nickname, completed holds
 * is_follower, uploading holds is_following, progress holds the gender code and remote URL holds
 * the small avatar. onFinished also sends message 101 to the activity's handler.
 */
package com.youku.paike;

import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.youku.framework.PageListener;
import com.youku.paike.model.UploadState;

final class LikersLoadCallback implements PageListener {
    final Activity_Other_People_Like activity;

    /**
     * Holds the response's "completed" flag; it is true until a page has been parsed.
     */
    boolean hasMore;

    LikersLoadCallback(final Activity_Other_People_Like activity) {
        this.activity = activity;
        this.hasMore = true;
    }

    @Override
    public void onLoading() {
        // With rows already shown, the footer progress bar shows loading; with an empty list the
        // pull header is settled instead.
        if (!this.activity.getAdapter().isEmpty()) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.activity.pullListView.settleHeader();
        }
    }

    @Override
    public void onDataLoaded(final List list, final JSONObject json) {
        try {
            final JSONArray likers = json.getJSONArray("likers");
            // If "likers" or "completed" is missing, the JSONException is swallowed: hasMore keeps
            // its old value and no items are added from this page.
            this.hasMore = json.getBoolean("completed");
            for (int i = 0; i < likers.length(); ++i) {
                final UploadState item = new UploadState();
                item.setFilePath(JsonUtils.optString(likers.getJSONObject(i),
                        "uid"));
                item.setChecksum(JsonUtils.optString(likers.getJSONObject(i),
                        "nickname"));
                item.setCompleted(JsonUtils.optBoolean(
                        likers.getJSONObject(i), "is_follower"));
                item.setUploading(JsonUtils.optBoolean(
                        likers.getJSONObject(i), "is_following"));
                item.setProgress(JsonUtils.optInt(likers.getJSONObject(i),
                        "gender"));
                item.setRemoteUrl(JsonUtils.optString(likers.getJSONObject(i)
                        .getJSONObject("avatar"), "small"));
                list.add(item);
            }
        } catch (JSONException ex) {
        }
    }

    @Override
    public void onFinished(boolean cancelled) {
        this.activity.handler.sendEmptyMessage(101);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.pullListView.onRefreshComplete();
        // When "completed" was false, the last item's uid becomes the next page token and the bar
        // stays visible. For example, items ending with uid "42" give token "42". When it was
        // true, the token is cleared.
        if (!this.hasMore) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            // With no items at all, the token is left unchanged.
            if (this.activity.getPager().getItems().size() > 0) {
                final String cursor = ((UploadState) this.activity.getPager()
                        .getItems()
                        .get(this.activity.getPager().getItems().size() - 1))
                        .getFilePath();
                this.activity.getPager().setPageToken(cursor);
            }
        } else {
            this.activity.getPager().setPageToken(null);
        }
    }
}
