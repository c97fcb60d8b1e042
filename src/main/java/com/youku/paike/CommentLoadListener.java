/*
 * Handles pages of comment data for Activity_Message_Comment. It shows the load spinner while more
 * pages remain, turns each JSON result into a UserProfile appended to the page list, and
 * afterwards resets the spinners and asks the handler to refresh the empty tip. Comment fields are
 * stored in UserProfile fields with unrelated names. uid and points are derived from which
 * sub-objects are present, and CommentAdapter2 and the click listeners read them back. The raw
 * JSON of page 1 is also cached.
 */
package com.youku.paike;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.model.Credentials;
import com.youku.paike.model.UserProfile;
import com.youku.paike.model.VideoInfo;

final class CommentLoadListener implements PageListener {
    final Activity_Message_Comment activity;

    CommentLoadListener(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoading() {
        // The spinner appears only while the pager still has pages to fetch.
        if (!this.activity.getPager().isExhausted()) {
            this.activity.loadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded(List list, JSONObject jsonResult) {
        // Any JSON error ends this page early. Items added before it stay in the list, and the
        // cache save is skipped.
        try {
            JsonUtils.getInt(jsonResult, "total");
            // The "results" array is required. If it is missing, this throws and nothing from the
            // page is added.
            JSONArray jsonDataList = jsonResult.getJSONArray("results");
            for (int i = 0; i < jsonDataList.length(); i++) {
                UserProfile data = new UserProfile();
                JSONObject jsonObject = jsonDataList.getJSONObject(i);
                // Field mapping: id to nickname, create_at to videoCount, content to avatarUrl,
                // post_from to level, userid to city, username to bio, avatar to website, ctype to
                // followers, deletable to verified.
                data.setNickname(JsonUtils.getString(jsonObject, "id"));
                data.setVideoCount(JsonUtils.getInt(jsonObject, "create_at"));
                data.setAvatarUrl(JsonUtils.getString(jsonObject, "content"));
                data.setLevel(JsonUtils.getInt(jsonObject, "post_from"));
                data.setCity(JsonUtils.getString(jsonObject, "userid"));
                data.setBio(JsonUtils.getString(jsonObject, "username"));
                data.setWebsite(JsonUtils.getString(jsonObject, "avatar"));
                data.setFollowers(JsonUtils.getInt(jsonObject, "ctype"));
                data.setVerified(JsonUtils.getBoolean(jsonObject, "deletable"));
                boolean hasCredential = false;
                // A non-null "status" object marks a status comment. Its statusid and content go
                // into a new Credentials as token and secret.
                if (!jsonObject.isNull("status")) {
                    hasCredential = true;
                    data.setCredentials(new Credentials());
                    JSONObject jsonCredentials = jsonObject.getJSONObject("status");
                    data.getCredentials().setToken(JsonUtils.getString(jsonCredentials, "statusid"));
                    data.getCredentials().setSecret(JsonUtils.getString(jsonCredentials, "content"));
                }
                boolean hasVideo = false;
                // A non-null "video" object marks a video comment, and its fields fill a new
                // VideoInfo.
                if (!jsonObject.isNull("video")) {
                    hasVideo = true;
                    data.setLatestVideo(new VideoInfo());
                    JSONObject jsonSubData = jsonObject.getJSONObject("video");
                    data.getLatestVideo().videoKey = JsonUtils.getString(jsonSubData, "videoid");
                    data.getLatestVideo().title = JsonUtils.getString(jsonSubData, "title");
                    data.getLatestVideo().owner = JsonUtils.getString(jsonSubData, "userid");
                    data.getLatestVideo().url = JsonUtils.getString(jsonSubData, "username");
                    data.getLatestVideo().coverUrl = JsonUtils.getString(jsonSubData, "img");
                    data.getLatestVideo().videoHeight = JsonUtils.getInt(jsonSubData, "total_pv");
                    data.getLatestVideo().videoWidth = JsonUtils.getInt(jsonSubData, "total_comment");
                    data.getLatestVideo().commentCount = JsonUtils.getInt(jsonSubData, "total_reshared");
                    data.getLatestVideo().playCount = JsonUtils.getInt(jsonSubData, "total_liked");
                    data.getLatestVideo().publicFlag = JsonUtils.getBoolean(jsonSubData, "has_loc");
                }
                // uid is the list type used for deletion: 2 for status, 1 for video, otherwise
                // left unset. Status is checked first, so it wins when both objects are present.
                if (hasCredential) {
                    data.uid = 2;
                } else if (hasVideo) {
                    data.uid = 1;
                }
                // points is the row type. ctype 4 or 5 gives 3 whatever sub-objects exist;
                // otherwise video gives 2 and status gives 1. Video wins here while status wins
                // for uid, so ctype 1 with both objects gives uid 2 and points 2.
                if (data.getFollowers() == 4 || data.getFollowers() == 5) {
                    data.setPoints(3);
                } else if (hasVideo) {
                    data.setPoints(2);
                } else if (hasCredential) {
                    data.setPoints(1);
                }
                list.add(data);
            }
            // Only page 1 is cached, under "message_comment_list".
            if (this.activity.getPager().getPage() == 1) {
                new UserInfoCache().saveJson(jsonResult, "message_comment_list", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinished(boolean isResetAdapter) {
        // Both the footer spinner and the pull-to-refresh state are reset here.
        this.activity.loadProgressBar.setVisibility(View.GONE);
        this.activity.refreshListView.onRefreshComplete();
        // The unread count is cleared only when the adapter was reset.
        if (isResetAdapter) {
            Activity_Message_Comment.clearUnreadCount(this.activity);
        }
        // Message 3 makes CommentHandler2 show or hide the empty tip for the new list size.
        this.activity.handler.sendEmptyMessage(3);

    }
}
