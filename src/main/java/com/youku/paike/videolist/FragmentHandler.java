/*
 * Carries out list-deletion work for a VideoListFragment on the looper this handler was bound to.
 * Message 9 with a vid shows a non-cancelable progress dialog and starts a delete request through
 * a PageLoader with a DeleteVideoCallback. Message 7 removes the first loaded video whose videoKey
 * equals the vid and refreshes the adapter. Messages 7 and 8 both dismiss and clear the fragment's
 * shared progressDialog field, so the dialog from message 9 stays up until one of them arrives.
 */
package com.youku.paike.videolist;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.youku.framework.PageLoader;
import com.youku.paike.Youku;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.x86.R;

final class FragmentHandler extends Handler {

    FragmentHandler(VideoListFragment owner) {
        super();
        this.owner = owner;
    }

    /** 所属实例 */
    final VideoListFragment owner;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 7: // '\007'
                String vid = (String) msg.obj;
                int size = owner.videoLoader.getItems().size();
                // Only the first match is removed, and the break also keeps the loop from reading
                // past the shortened list.
                for (int i = 0; i < size; i++) {
                    VideoInfo item = (VideoInfo) owner.videoLoader
                            .getItems().get(i);
                    if (item.videoKey.equals(vid)) {
                        owner.videoLoader.getItems().remove(i);
                        owner.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (owner.progressDialog != null
                        && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    // Nulling the field lets the next delete create a fresh dialog and makes a
                    // repeated 7 or 8 do nothing.
                    owner.progressDialog = null;
                }
                break;
            case 8: // '\b'
                if (owner.progressDialog != null
                        && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                break;

            case 9: // '\t'
                String delVid = (String) msg.obj;
                // An empty vid shows an error toast and starts neither a dialog nor a request.
                if (TextUtils.isEmpty(delVid)) {
                    Youku
                            .showToastById(
                                     R.string.space_video_del_video_error);
                    return;
                }
                owner.progressDialog = new ProgressDialog(owner.activity);
                owner.progressDialog
                        .setMessage(owner
                                .getString( R.string.space_video_del_video_commiting));
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.show();
                owner.deleteRequest = new PageLoader(
                        "http://api.videoshare.example/user/uploads/del", "vid=" + delVid,
                        new DeleteVideoCallback(owner, delVid));
                owner.deleteRequest.startTask();
                break;
        }
    }
}
