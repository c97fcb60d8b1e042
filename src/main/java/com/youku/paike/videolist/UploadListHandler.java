/*
 * Handles message 4 from the upload list code. It redraws the fragment's adapter and shows the
 * static upload icon on FragmentActivity_VideoList_Mine only when UploadTask still holds uploads.
 * It then asks the pull-to-refresh view to reset. All other messages are ignored.
 */
package com.youku.paike.videolist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.upload.UploadTask;

// Referenced classes of package com.youku.paike.videolist:
//            UploadListFragment

final class UploadListHandler extends Handler
{

    final UploadListFragment fragment;

    UploadListHandler(UploadListFragment uploadlistfragment)
    {
        fragment = uploadlistfragment;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 4: // '\004'
            fragment.adapter.notifyDataSetChanged();
            if(UploadTask.getAllUploads().size() == 0)
                FragmentActivity_VideoList_Mine.uploadIcon.setVisibility(View.INVISIBLE);
            else
                FragmentActivity_VideoList_Mine.uploadIcon.setVisibility(View.VISIBLE);
            fragment.refreshView.scheduleReset();
            break;
        }
        return;
    }
}
