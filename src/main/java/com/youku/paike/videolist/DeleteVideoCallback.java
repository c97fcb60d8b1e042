/*
 * Receives the outcome of a video delete request made by the owning fragment. On success it posts
 * message 7, carrying the deleted video's id, to the fragment's handler and shows a success toast.
 * On failure it reads a numeric code from the message of the fragment's delete request, shows the
 * matching error toast, then posts message 8.
 */
package com.youku.paike.videolist;

import android.os.Message;

import com.youku.paike.JsonUtils;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.youku.framework.PageListener;

final class DeleteVideoCallback implements PageListener {

    final VideoListFragment owner;
    final String videoId;

    DeleteVideoCallback(VideoListFragment owner, String videoId) {
        this.owner = owner;
        this.videoId = videoId;
    }

    @Override
    public final void onLoading() {
    }

    @Override
    public final void onDataLoaded(List items, JSONObject object) {
    }

    @Override
    public final void onFinished(boolean success) {
        if (success) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = videoId;
            owner.handler.sendMessage(msg);
            Youku.showToastById(R.string.space_video_del_video_success);

        } else {
            // Stays 0 when the request message is null or is not valid JSON, so those cases reach
            // the generic failure toast.
            int codeVal = 0;
            if (owner.deleteRequest.getMessage() != null) {
                JSONObject response = null;
                try {
                    response = new JSONObject(owner.deleteRequest.getMessage());
                    codeVal = JsonUtils.getInt(response, "code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Codes -4, -3 and -2 each have their own tip; any other code, for example -1 or the
            // default 0, shows the generic failure text.
            switch (codeVal) {
                case -4: {
                    Youku.showToastById(R.string.delete_video_recommend_error_tip);
                    break;
                }
                case -3: {
                    Youku.showToastById(R.string.delete_video_pk_error_tip);
                    break;
                }
                case -2: {
                    Youku.showToastById(R.string.delete_video_permission_error_tip);
                    break;
                }
                default: {
                    Youku.showToastById(R.string.space_video_del_video_failure);
                    break;
                }
            }
            // Posted after whichever failure toast was chosen, and only on failure.
            owner.handler.sendEmptyMessage(8);
        }
    }

}
