/*
 * Parses each page of mentions into UserProfile rows for CommentAdapter and drives the screen's
 * loading state. onDataLoaded appends one row per result, tags it with uid and points according to
 * which nested objects are present, and caches the first page. onFinished then hides the progress
 * view, ends the pull refresh and always sends handler message 3.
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

/**
 * Turns each page of mention JSON into UserProfile rows, in the same fields as the comment page.
 */
final class CommentListCallback implements PageListener {
    final Activity_Message_At activity;

    CommentListCallback(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoading() {
        // Progress shows only while the pager still has pages to fetch.
        if (!this.activity.getPager().isExhausted()) {
            this.activity.loadProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded(List list, JSONObject jsonResult) {
        try {
            this.activity.pageOffsets[0] = JsonUtils.getInt(jsonResult, "total");
            JSONArray results = jsonResult.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                UserProfile data = new UserProfile();
                JSONObject item = results.getJSONObject(i);
                // Fields go into UserProfile by a fixed mapping that CommentAdapter reads back the
                // same way: username via getBio, avatar via getWebsite, create_at via
                // getVideoCount, post_from via getLevel, content via getAvatarUrl, ctype via
                // getFollowers, deletable via isVerified.
                data.setNickname(JsonUtils.getString(item, "id"));
                data.setVideoCount(JsonUtils.getInt(item, "create_at"));
                data.setAvatarUrl(JsonUtils.getString(item, "content"));
                data.setLevel(JsonUtils.getInt(item, "post_from"));
                data.setCity(JsonUtils.getString(item, "userid"));
                data.setBio(JsonUtils.getString(item, "username"));
                data.setWebsite(JsonUtils.getString(item, "avatar"));
                data.setFollowers(JsonUtils.getInt(item, "ctype"));
                data.setVerified(JsonUtils.getBoolean(item, "deletable"));
                // isNull is true both for a missing key and for a JSON null, so either one means
                // no status.
                boolean hasStatus = !item.isNull("status");
                if (hasStatus) {
                    JSONObject status = item.getJSONObject("status");
                    data.setCredentials(new Credentials());
                    data.getCredentials().setToken(JsonUtils.getString(status, "statusid"));
                    data.getCredentials().setSecret(JsonUtils.getString(status, "content"));
                }
                boolean hasVideo = !item.isNull("video");
                if (hasVideo) {
                    JSONObject video = item.getJSONObject("video");
                    VideoInfo info = new VideoInfo();
                    info.videoKey = JsonUtils.getString(video, "videoid");
                    info.title = JsonUtils.getString(video, "title");
                    info.owner = JsonUtils.getString(video, "userid");
                    info.url = JsonUtils.getString(video, "username");
                    info.coverUrl = JsonUtils.getString(video, "img");
                    // The adapter shows videoHeight as plays, videoWidth as comments, commentCount
                    // as forwards and playCount as likes.
                    info.videoHeight = JsonUtils.getInt(video, "total_pv");
                    info.videoWidth = JsonUtils.getInt(video, "total_comment");
                    info.commentCount = JsonUtils.getInt(video, "total_reshared");
                    info.playCount = JsonUtils.getInt(video, "total_liked");
                    info.publicFlag = JsonUtils.getBoolean(video, "has_loc");
                    data.setLatestVideo(info);
                }
                // uid: 2 for a status, else 1 for a video. Points is the row type: 3 for
                // ctype 4 or 5 (video gone), 2 video, 1 status.
                if (hasStatus) {
                    data.uid = 2;
                } else if (hasVideo) {
                    data.uid = 1;
                }
                // ctype is checked first, so a ctype 4 row with a video still gets points 3 while
                // its uid stays 1. A row with neither object and another ctype keeps UserProfile's
                // initial uid and points.
                if (data.getFollowers() == 4 || data.getFollowers() == 5) {
                    data.setPoints(3);
                } else if (hasVideo) {
                    data.setPoints(2);
                } else if (hasStatus) {
                    data.setPoints(1);
                }
                list.add(data);
            }
            // Only page 1 is cached, under message_at_list.
            if (this.activity.getPager().getPage() == 1) {
                new UserInfoCache().saveJson(jsonResult, "message_at_list", true);
            }
        } catch (Exception e) {
            // A parse error drops the rest of the page; rows already added stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinished(boolean loaded) {
        this.activity.loadProgress.setVisibility(View.GONE);
        this.activity.pullToRefreshList.onRefreshComplete();
        // The notice count is cleared only after a successful load.
        if (loaded) {
            Activity_Message_At.clearNoticeCount(this.activity);
        }
        this.activity.handler.sendEmptyMessage(3);
    }
}
