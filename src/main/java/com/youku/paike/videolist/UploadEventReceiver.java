/*
 * Reads the UploadInfo stored under the class-name key of each upload-event broadcast and hands it
 * to fragment.updateUploadItem, which returns early on a null record. CancelUploadListener sends
 * these events.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.upload.UploadInfo;

// Referenced classes of package com.youku.paike.videolist:
//            UploadListFragment

final class UploadEventReceiver extends BroadcastReceiver
{

    final UploadListFragment fragment;

    UploadEventReceiver(UploadListFragment uploadlistfragment)
    {
        fragment = uploadlistfragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        UploadInfo uploadinfo = (UploadInfo)intent.getParcelableExtra(UploadInfo.class.getName());
        fragment.updateUploadItem(uploadinfo);
    }
}
