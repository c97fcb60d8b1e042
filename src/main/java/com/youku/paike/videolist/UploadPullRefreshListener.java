/*
 * When a pull gesture starts, sends the upload-list refresh action that UploadListFragment
 * registers RefreshBroadcastReceiver for. The pull therefore runs the same full rebuild as any
 * other refresh request.
 */
package com.youku.paike.videolist;

import android.content.Intent;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

// Referenced classes of package com.youku.paike.videolist:
//            UploadListFragment

final class UploadPullRefreshListener
    implements OnPullStartListener
{

    final UploadListFragment fragment;

    UploadPullRefreshListener(UploadListFragment uploadlistfragment)
    {
        fragment = uploadlistfragment;
    }

    public final void onPullStart()
    {
        fragment.activity.sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_upload_list"));
    }
}
