/*
 * Handles the action button on an upload row by comparing the row's record with the upload that
 * UploadTask reports as running. A click on the running upload cancels it or moves it to state 5.
 * An idle pausable record moves to state 5 and has its status shown. A record already in state 5
 * gets its row switched to the uploading look, and a new UploadTask is started for it. Pause stats
 * are logged only on the running-upload path.
 */
package com.youku.paike.videolist;

import android.content.Context;
import android.view.View;

import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

// Referenced classes of package com.youku.paike.videolist:
//            LocalVideoAdapter, UploadItemHolder

final class UploadActionListener
    implements android.view.View.OnClickListener
{

    final LocalVideoAdapter adapter;
    final UploadInfo uploadInfo;
    final UploadItemHolder holder;

    UploadActionListener(LocalVideoAdapter localvideoadapter, UploadInfo uploadinfo, UploadItemHolder uploaditemholder)
    {
        adapter = localvideoadapter;
        uploadInfo = uploadinfo;
        holder = uploaditemholder;
    }

    public final void onClick(View view)
    {
        UploadInfo current = UploadTask.getCurrentUpload();
        if(current != null && current.getTitle().equals(uploadInfo.getTitle()))
        {
            // With no video id yet, the callback cancels the upload. The row's record becomes
            // state 5 if its status label reads R.string.uploading, or state 0 otherwise, and is
            // broadcast through an UploadTask built with null.
            if(current.getVideoId() == null)
            {
                current.getCallback().cancelUpload();
                if(holder.statusView.getText().equals(adapter.context.getString(R.string.uploading)))
                {
                    uploadInfo.setState(5);
                    (new UploadTask(null)).broadcastUpdate(uploadInfo);
                } else
                {
                    uploadInfo.setState(0);
                    (new UploadTask(null)).broadcastUpdate(uploadInfo);
                }
            } else
            {
                // A running record in state 0 with progress 100 is left alone. The click then
                // changes nothing and logs no stats.
                if(current.getState() == 0 && current.getProgress() == 100)
                    return;
                // With a video id, only the running record's state changes; nothing is broadcast
                // here.
                current.setState(5);
            }
            ClickStats.logUploadClick();
            Context context = adapter.context;
            ClickStats.logUploadPauseClick();
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "SpaceNew", "\u4E0A\u4F20\u91CC\uFF1A\u6682\u505C\u4E0A\u4F20\u70B9\u51FB\u6570");
        } else
        if(uploadInfo.canPause())
        {
            if(current == null || !current.getTitle().equals(uploadInfo.getTitle()))
            {
                uploadInfo.setState(5);
                (new UploadTask(uploadInfo)).showStatus((String)null);
            }
        } else
        if(uploadInfo.getState() == 5)
        {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "SpaceNew", "\u4E0A\u4F20\u91CC\uFF1A\u7EE7\u7EED\u4E0A\u4F20\u70B9\u51FB\u6570");
            holder.statusView.setText(R.string.uploading);
            holder.statusView.setTextColor(adapter.context.getResources().getColor(R.color.color_a7a7a7));
            holder.actionButton.setBackgroundResource(R.drawable.space_videos_upload_btn_stop);
            (new UploadTask(uploadInfo)).start();
        } else
        {
            uploadInfo.getState();
        }
    }
}
