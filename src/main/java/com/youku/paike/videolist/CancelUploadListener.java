/*
 * Handles the confirm button of a dialog that cancels one upload row. It compares the row's record
 * with the upload that UploadTask reports as running. It stops and removes the task when that
 * title is uploading, and only removes it otherwise. In both cases it broadcasts the row's record
 * with a new state, which UploadEventReceiver passes to UploadListFragment.updateUploadItem. It
 * also cancels the status-bar notification whose id is the record's title parsed as an int, so the
 * title must be a decimal number or parseInt throws.
 */
package com.youku.paike.videolist;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

// Referenced classes of package com.youku.paike.videolist:
//            LocalVideoAdapter

final class CancelUploadListener
    implements android.content.DialogInterface.OnClickListener
{

    final LocalVideoAdapter adapter;
    final UploadInfo uploadInfo;

    CancelUploadListener(LocalVideoAdapter localvideoadapter, UploadInfo uploadinfo)
    {
        adapter = localvideoadapter;
        uploadInfo = uploadinfo;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        UploadInfo current = UploadTask.getCurrentUpload();
        // Nothing happens when the running upload with this title has progress 100. In that
        // case the dialog also stays open.
        if(current == null || !current.getTitle().equals(uploadInfo.getTitle()) || current.getProgress() != 100)
        {
            ClickStats.logUploadClick();
            Context context = adapter.context;
            ClickStats.logUploadCancelClick();
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "SpaceNew", "\u4E0A\u4F20\u91CC\uFF1A\u53D6\u6D88(\u5220\u9664)\u4E0A\u4F20\u70B9\u51FB\u6570");
            // Running path: the current upload is set to state 4 and stopped, while this row's
            // record is broadcast with state 6. updateUploadItem drops a state 6 record from the
            // list unless canCancel() returns true.
            if(UploadTask.isUploading(uploadInfo.getTitle()))
            {
                current.setState(4);
                current.getCallback().stopUpload();
                UploadTask.removeUpload(uploadInfo.getTitle());
                uploadInfo.setState(6);
                Intent intent = new Intent("com.youku.paike.broadcast_upload_event_fragment");
                Bundle bundle = new Bundle();
                bundle.putParcelable(UploadInfo.class.getName(), uploadInfo);
                intent.putExtras(bundle);
                adapter.context.sendBroadcast(intent);
                ((NotificationManager)adapter.context.getSystemService("notification")).cancel(Integer.parseInt(uploadInfo.getTitle()));
            } else
            {
                // Idle path: the record is broadcast with state 4 and file path "delete".
                // updateUploadItem removes a record with that pair when canCancel() is false,
                // instead of replacing the row.
                UploadTask.removeUpload(uploadInfo.getTitle());
                uploadInfo.setState(4);
                uploadInfo.setFilePath("delete");
                Intent intent1 = new Intent("com.youku.paike.broadcast_upload_event_fragment");
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable(UploadInfo.class.getName(), uploadInfo);
                intent1.putExtras(bundle1);
                adapter.context.sendBroadcast(intent1);
                ((NotificationManager)adapter.context.getSystemService("notification")).cancel(Integer.parseInt(uploadInfo.getTitle()));
            }
            dialoginterface.dismiss();
        }
    }
}
