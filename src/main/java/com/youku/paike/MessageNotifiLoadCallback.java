/*
 * Page listener for the notification list. It parses each JSON page into VideoMeta items appended
 * to the list and keeps the total on the activity. It also caches page 1, and when loading ends it
 * completes the pull-to-refresh and signals the activity's handler.
 */
package com.youku.paike;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.youku.framework.PageListener;
import com.youku.paike.model.VideoMeta;

final class MessageNotifiLoadCallback implements PageListener {

    final Activity_Message_Notifi activity;

    MessageNotifiLoadCallback(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoading() {
        activity.getPager().isReloading();
    }

    @Override
    public final void onDataLoaded(List dataList, JSONObject json) {
        try {
            int pageCount = JsonUtils.getInt(json, "total");
            // The "total" value goes into itemCount[0].
            activity.itemCount[0] = pageCount;

            JSONArray array = json.getJSONArray("results");
            for (int i = 0; i < array.length(); i++) {
                VideoMeta meta = new VideoMeta();
                JSONObject item = array.getJSONObject(i);

                // VideoMeta fields are reused for notification data: title holds the user id,
                // description the user name, cover URL the avatar and duration the creation time.
                meta.setTitle(JsonUtils.getString(item, "userid"));
                meta.setDescription(JsonUtils.getString(item, "username"));
                meta.setCoverUrl(JsonUtils.getString(item, "avatar"));

                meta.setDuration(JsonUtils.getInt(item, "create_at"));

                // Width holds the type, tags the content, category the url, location the vid,
                // channel the uid and views the gender.
                meta.setWidth(JsonUtils.getInt(item, "type"));
                meta.setTags(JsonUtils.getString(item, "content"));
                meta.setCategory(JsonUtils.getString(item, "url"));
                meta.setLocation(JsonUtils.getString(item, "vid"));
                meta.setChannel(JsonUtils.getString(item, "uid"));
                meta.setViews(JsonUtils.getInt(item, "gender"));

                // Type 1 becomes rank 0, the follow notice; any other type, for example 2, becomes
                // rank 1, which shows the content.
                if (meta.getWidth() == 1) {
                    meta.setRank(0);
                } else {
                    meta.setRank(1);
                }

                dataList.add(meta);
            }

            if (activity.getPager().getPage() == 1) {
                new UserInfoCache().saveJson(json,
                        "message_notifi_list", true);
            }
        } catch (Exception e) {
            // A failure stops parsing, and the items added before it stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinished(boolean empty) {
        activity.refreshListView.onRefreshComplete();
        // Only an empty load clears the unread count; message 3 goes to the handler in both cases.
        if (empty)
            Activity_Message_Notifi.clearUnreadCount(activity);
        activity.handler.sendEmptyMessage(3);
    }

}
