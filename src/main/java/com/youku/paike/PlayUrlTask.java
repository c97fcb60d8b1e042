/*
 * Fetches play data for the owner's video in the background, fills the shared static M3u8Playlist
 * with the segments of one stream type, and returns a Message that onPostExecute sends to
 * owner.handler. The owner AccessCheckTask supplies format, password, videoId, requestId and
 * handler, and this task overwrites its streamType. Outcomes: 1020 with code 200 and requestId in
 * arg1 when parsing succeeds; 1030 with code -999 when the response is null or parsing fails; 1040
 * with the server code for six listed failure codes; no message for any other status.
 */
package com.youku.paike;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.CommonUtil;
import com.youku.uplayer.m3u8.M3u8Playlist;
import com.youku.uplayer.m3u8.PlaylistSegment;
import com.youku.uplayer.m3u8.RedirectResolver;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlayUrlTask extends AsyncTask {

    final AccessCheckTask owner;

    PlayUrlTask(AccessCheckTask owner) {
        super();
        this.owner = owner;
    }
    
    /**
     * Returns true only when results holds a non-null entry for streamType, and only then is the
     * playlist reset, so a missing stream leaves earlier contents in place. Any exception, such as
     * a missing results object, is swallowed and gives false. If it is thrown after the reset, the
     * playlist can be left partly filled.
     */
    private boolean parsePlaylist(JSONObject json) {
        boolean parsed = false;

        try {
            JSONObject results = json.getJSONObject("results");
            if (!results.isNull(this.owner.streamType)) {
                M3u8Playlist.reset();
                // totalseconds is read from the top-level object, not from results; optInt yields
                // 0 when it is absent.
                M3u8Playlist.setTargetDuration(json.optInt("totalseconds"));
                JSONArray segments = results.getJSONArray(this.owner.streamType);
                if (segments != null) {
                    for (int index = 0; index < segments.length(); ++index) {
                        JSONObject segment = segments.optJSONObject(index);
                        // Null or non-object array elements are skipped, so the playlist can hold
                        // fewer segments than the array.
                        if (segment != null) {
                            M3u8Playlist.addSegment(new PlaylistSegment(
                                    segment.optString("id"),
                                    segment.optString("seconds"),
                                    RedirectResolver.resolveUrl(segment
                                            .optString("url"))));
                        }
                    }
                }

                M3u8Playlist.setSourceUrl(this.owner.videoId);
                parsed = true;
            }
        } catch (Exception e) {
        }

        return parsed;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The player-level check runs first; streamType is then set to flvhd, and that value is
        // what parsePlaylist reads.
        AccessCheckTask.checkPlayerLevel(this.owner);
        this.owner.streamType = "flvhd";

        // Format goes in unencoded and the password only when non-empty, encoded with Uri.encode;
        // format F with password "a b" gives "?format=F&password=a%20b".
        StringBuilder query = new StringBuilder();
        query.append("?");
        query.append("format=" + this.owner.format);
        if (!TextUtils.isEmpty(this.owner.password)) {
            query.append("&password=" + Uri.encode(this.owner.password));
        }

        JSONObject json = CommonUtil.getJsonAllowingError(ApiUrls.getPlayUrl(this.owner.videoId)
                + query.toString());
        Message message;
        if (json != null) {
            if (JsonUtils.getStringField(json, "status").equals("success")) {
                if (this.parsePlaylist(json)) {
                    message = Message.obtain();
                    message.what = 1020;
                    // Only the success message sets arg1 to requestId; the others come from
                    // Message.obtain with arg1 left at 0.
                    message.arg1 = this.owner.requestId;
                    Bundle data = new Bundle();
                    data.putInt("code", 200);
                    message.setData(data);
                } else {
                    message = Message.obtain();
                    message.what = 1030;
                    Bundle data = new Bundle();
                    data.putInt("code", -999);
                    message.setData(data);
                }
            } else {
                if (JsonUtils.getStringField(json, "status").equals("failed")) {
                    int code = JsonUtils.getIntField(json, "code");
                    // The early return skips the shared return below; a failed status with any
                    // other code falls through to a null message.
                    if (-100 == code || -101 == code || -102 == code
                            || -104 == code || -105 == code || -106 == code) {
                        message = Message.obtain();
                        message.what = 1040;
                        Bundle data = new Bundle();
                        data.putInt("code", code);
                        message.setData(data);
                        return message;
                    }
                }
                // Any status other than success, or a failed status with an unlisted code, yields
                // null, so onPostExecute sends nothing and the handler is never told.
                message = null;
            }
        } else {
            // A null response gets the same 1030 and -999 as a parse failure, so the handler
            // cannot tell the two apart.
            message = Message.obtain();
            message.what = 1030;
            Bundle data = new Bundle();
            data.putInt("code", -999);
            message.setData(data);
        }

        return message;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        // Nothing is sent when the owner has no handler or doInBackground returned null.
        if (this.owner.handler != null && msg != null) {
            this.owner.handler.sendMessage(msg);
        }
    }
};
