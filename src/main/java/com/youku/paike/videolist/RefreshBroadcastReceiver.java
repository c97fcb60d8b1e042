/*
 * Rebuilds the fragment's upload list from UploadTask.getAllUploads when a refresh broadcast
 * arrives. It runs only while the host activity implements ResumeAware, reports itself in the
 * foreground and no rebuild is underway. suppressRefresh is held true during the rebuild and
 * cleared before message 4 asks the handler to redraw.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.upload.UploadTask;

// Referenced classes of package com.youku.paike.videolist:
//            UploadListFragment

final class RefreshBroadcastReceiver extends BroadcastReceiver
{

    final UploadListFragment fragment;

    RefreshBroadcastReceiver(UploadListFragment uploadlistfragment)
    {
        fragment = uploadlistfragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if((fragment.activity instanceof ResumeAware) && ((ResumeAware)fragment.activity).isForeground() && !fragment.suppressRefresh)
        {
            fragment.suppressRefresh = true;
            fragment.refreshView.settleHeader();
            fragment.uploadList.clear();
            fragment.uploadList.addAll(UploadTask.getAllUploads());
            // Scrolls back to the first row after the list contents are swapped.
            fragment.listView.setSelection(0);
            fragment.suppressRefresh = false;
            fragment.handler.sendEmptyMessage(4);
        }
    }
}
